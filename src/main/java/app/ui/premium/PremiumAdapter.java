/*
 * A fixed list of five rows, each a vertical PremiumTitleView holding a title label above a nested
 * RecyclerView of presets. onCreateViewHolder builds every row the same way and ignores viewType.
 * onBindViewHolder only decides whether the title is shown.
 */
package app.ui.premium;

import android.view.ViewGroup;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import decoration.ItemSpacingDecoration;
import ui.preset.PresetAdapter;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

public final class PremiumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Initialization and Layout
        PremiumTitleView titleView = new PremiumTitleView(context);
        titleView.setOrientation(LinearLayout.VERTICAL);
        titleView.setLayoutParams(new DpRelativeLayoutParams(false, true));

        // Settings: Title
        TextLabelView titleLabel = titleView.title = new TextLabelView(titleView.getContext(), 0);

        // UI & Styles: Title
        titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        titleLabel.setTextColor(titleView.getContext().getColor(R.color.text_b1));
        titleLabel.setText(titleView.getContext().getString(R.string.premium_icons));
        titleView.addView(titleLabel, new DpRelativeLayoutParams(false, 32));

        RecyclerView recyclerView = new RecyclerView(titleView.getContext(), null);
        recyclerView.setBackgroundColor(titleView.getContext().getColor(R.color.bg_item));
        // Rounds the inner list's outline with radius 10 over its item background.
        ScreenUtils.setRoundedOutline(recyclerView, 10);

        recyclerView.setLayoutManager(new LinearLayoutManager(
                titleView.getContext(), LinearLayoutManager.VERTICAL, false
        ));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // With nested scrolling off, the inner list does not pass scroll deltas to or take them
        // from an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Each row gets its own PresetAdapter instance.
        recyclerView.setAdapter(new PresetAdapter());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
        titleView.addView(recyclerView, new DpLinearLayoutParams(false, true));

        return new PremiumViewHolder(titleView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PremiumViewHolder viewHolder = (PremiumViewHolder) holder;

        // Row 0 gets null, which hides its title; rows 1 to 4 show the fixed label.
        String label = position == 0 ? null : "限定";
        viewHolder.titleView.setTitle(label);
    }

    @Override
    public final int getItemCount() {
        // Always five rows, whatever the data.
        return 5;
    }

    /**
     * Keeps a typed reference to the row so binding need not cast itemView.
     */
    public static final class PremiumViewHolder extends RecyclerView.ViewHolder {
        public final PremiumTitleView titleView;

        public PremiumViewHolder(PremiumTitleView titleView) {
            super(titleView);
            this.titleView = titleView;
        }
    }



}
