/*
 * Shows a fixed list of 20 MelroRen rows, creating a new row for each holder. Binding hides the
 * divider on position 0 only and turns on the pro badge for positions above 5, so rows 0 to 5 show
 * their subtitle and rows 6 to 19 show the badge.
 */
package melroren;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class MelroRenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class MelroRenViewHolder extends RecyclerView.ViewHolder {
        public final MelroRen cellView;

        public MelroRenViewHolder(MelroRen view) {
            super(view);
            cellView = view;
        }
    }


    @Override
    public int getItemCount() {
        return 20;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int pos) {
        MelroRenViewHolder vh = (MelroRenViewHolder) viewHolder;
        boolean hideLine = pos == 0;
        MelroRen cellView = vh.cellView;
        cellView.setLineHide(hideLine);
        boolean vip = pos > 5;
        cellView.setVip(vip);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        MelroRen cell = new MelroRen(parent.getContext());
        return new MelroRenViewHolder(cell);
    }

}
