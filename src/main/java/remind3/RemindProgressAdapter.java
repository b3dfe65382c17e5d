/*
 * Lists reminder progress steps as MelroRen rows built from the items list. Each bind gives the
 * row the shared listener and its position, so the row can report which step it is. It also sets
 * the row's percentage title, selection and custom flag. refreshItems rebinds every row after
 * items or listener change.
 */
package remind3;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindProgress;
import app.solladex.SollaDexListener;
import fenrorex.MelroRen;

import java.util.ArrayList;

public final class RemindProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RemindProgressAdapter() {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MelroRen progressView = new MelroRen(parent.getContext(), false);
        return new RemindViewHolder(progressView);
    }

    public final ArrayList<WTRemindProgress> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        RemindViewHolder holder = (RemindViewHolder) viewHolder;
        holder.progressView.listener = listener;
        // The index is the position at bind time. It stays accurate only while rows are rebound
        // after each change, as refreshItems does.
        holder.progressView.index = position;

        WTRemindProgress info = items.get(position);

        // Turns the fraction into a whole percent by truncation: 0.456 becomes 45.6, then 45%.
        String progress = (int) (info.progress * 100) + "%";
        holder.progressView.setTitle(progress);
        // The first row is drawn without a line.
        holder.progressView.setHideLine(position == 0);
        holder.progressView.setSelected(info.activate);
        holder.progressView.setIsCustom(info.isCustom);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class RemindViewHolder extends RecyclerView.ViewHolder {
        public final MelroRen progressView;

        public RemindViewHolder(MelroRen view) {
            super(view);
            this.progressView = view;
        }
    }

    public SollaDexListener listener;

    public final void refreshItems() {
        notifyDataSetChanged();
    }

}
