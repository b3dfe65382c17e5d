/*
 * Fills a RecyclerView with twenty fixed 80 dp preset rows. Each row has a logo on the left, a
 * title label, a divider line and two icons sharing one spot on the right. onCreateViewHolder
 * builds the row and places its children into PresetItemView's public fields. onBindViewHolder
 * only decides, from the position, which icon shows and whether the divider shows.
 */
package ui.preset;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;

public final class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetViewHolder> {

    @Override
    public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PresetItemView presetItem = new PresetItemView(parent.getContext());
        presetItem.setLayoutParams(new DpRelativeLayoutParams(false, 80));
        presetItem.logoImage = new RoundImageView(presetItem.getContext(), 0);
        presetItem.logoImage.setImageResource(R.drawable.preset_img_logo);
        presetItem.divider = new RoundedRelativeLayout(presetItem.getContext());
        presetItem.divider.setBackgroundColor(presetItem.getContext().getColor(R.color.system_line));
        // A 1 dp line with no vertical rule, so it sits along the row's top edge; starting at 96
        // dp, it lines up with the title text rather than the logo.
        RelativeLayout.LayoutParams dividerParams = new DpRelativeLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1, 0);
        dividerParams.leftMargin = ScreenUtils.dpToPx(96);
        presetItem.addView(presetItem.divider, dividerParams);
        // The logo's 16 dp margin plus its 64 dp width end at 80 dp; the title and divider start
        // at 96 dp, leaving a 16 dp gap.
        RelativeLayout.LayoutParams logoParams = new DpRelativeLayoutParams(64, 64);
        logoParams.leftMargin = ScreenUtils.dpToPx(16);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        presetItem.addView(presetItem.logoImage, logoParams);
        presetItem.titleText = new TextLabelView(presetItem.getContext(), 0);
        presetItem.titleText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        presetItem.titleText.setTextColor(presetItem.getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams labelParams = new DpRelativeLayoutParams();
        labelParams.leftMargin = ScreenUtils.dpToPx(96);
        // The 46 dp right margin keeps the title clear of the 20 dp icon and its 16 dp margin,
        // with 10 dp to spare.
        labelParams.rightMargin = ScreenUtils.dpToPx(46);
        presetItem.addView(presetItem.titleText, labelParams);
        presetItem.lockedIcon = new RoundImageView(presetItem.getContext(), 0);
        presetItem.lockedIcon.setImageResource(R.drawable.uni_btn_selecte);
        // Both icons take the same 20 dp spot, 16 dp from the right edge and vertically centred;
        // setLocked keeps exactly one of them visible.
        RelativeLayout.LayoutParams lockedParams = new DpRelativeLayoutParams(20, 20);
        lockedParams.rightMargin = ScreenUtils.dpToPx(16);
        lockedParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lockedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        presetItem.addView(presetItem.lockedIcon, lockedParams);
        presetItem.unlockedIcon = new RoundImageView(presetItem.getContext(), 0);
        presetItem.unlockedIcon.setImageResource(R.drawable.setting_img_icon_locked);
        RelativeLayout.LayoutParams unlockedParams = new DpRelativeLayoutParams(20, 20);
        unlockedParams.rightMargin = ScreenUtils.dpToPx(16);
        unlockedParams.addRule(RelativeLayout.CENTER_VERTICAL);
        unlockedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        presetItem.addView(presetItem.unlockedIcon, unlockedParams);
        return new PresetViewHolder(presetItem);
    }

    @Override
    public void onBindViewHolder(PresetViewHolder holder, int position) {
        final PresetItemView presetItem = holder.presetItem;
        // Positions 0 to 5 keep lockedIcon, with the uni_btn_selecte drawable, visible; from
        // position 6 on, unlockedIcon, with the setting_img_icon_locked drawable, shows instead.
        presetItem.setLocked(position > 5);
        // The first row hides its top divider, so lines appear only between rows.
        presetItem.setShowLine(!(position == 0));
    }

    @Override
    public int getItemCount() {
        // The list length is fixed at 20 and does not depend on any data.
        return 20;
    }

    public static final class PresetViewHolder extends RecyclerView.ViewHolder {
        public final PresetItemView presetItem;

        public PresetViewHolder(PresetItemView presetItem) {
            super(presetItem);
            this.presetItem = presetItem;
        }
    }
}
