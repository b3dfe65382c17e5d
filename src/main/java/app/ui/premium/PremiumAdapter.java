package app.ui.premium;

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

public final class PremiumAdapter extends RecyclerView.Adapter<RecyclerView.a0_2> {
    @Override
    public final RecyclerView.a0_2 i(RecyclerView parent, int viewType) {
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
        ScreenUtils.setRoundedOutline(recyclerView, 10);

        recyclerView.setLayoutManager(new LinearLayoutManager(
                LinearLayoutManager.VERTICAL, false
        ));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.c_2());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new PresetAdapter());
        recyclerView.g(new ItemSpacingDecoration(0, 0, 0));
        titleView.addView(recyclerView, new DpLinearLayoutParams(false, true));

        return new PremiumViewHolder(titleView);
    }

    @Override
    public final void h(RecyclerView.a0_2 holder, int position) {
        PremiumViewHolder viewHolder = (PremiumViewHolder) holder;

        String label = position == 0 ? null : "限定";
        viewHolder.titleView.setTitle(label);
    }

    @Override
    public final int a() {
        return 5;
    }

    public static final class PremiumViewHolder extends RecyclerView.a0_2 {
        public final PremiumTitleView titleView;

        public PremiumViewHolder(PremiumTitleView titleView) {
            super(titleView);
            this.titleView = titleView;
        }
    }



}
