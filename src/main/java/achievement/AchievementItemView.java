/*
 * Builds one fixed-size achievement tile in code. It has a square cover image as wide as the tile,
 * a small reward medal in the top-right corner, a progress badge over the cover's lower edge, and
 * a thin progress bar and two-line description beneath. All vertical positions are measured from
 * size.getWidth(), which is the cover's height. The adapter writes type, position and value and
 * sets every child's content on each bind.
 */
package achievement;

import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import app.widget.TextLabelView;
import progress.SplitProgressLayout;

public final class AchievementItemView extends RoundedRelativeLayout {

    public final RoundImageView coverImage;
    public final RoundImageView medalImage;
    public final SplitProgressLayout progressBar;
    public final TextLabelView descriptionView;
    public final TextLabelView badgeView;

    /**
     * Set by the adapter on every bind, so they describe the item this recycled view currently
     * shows.
     */
    public WTAchievementData.WTAchievementType type;
    public int position;
    public int value;
    public static final int INDEX_NONE = 0;

    public AchievementItemView(Context context, Size size) {
        super(context);

        this.setLayoutParams(new DpRelativeLayoutParams(size.getWidth(), size.getHeight(), 0));

        // 图片
        coverImage = new RoundImageView(this.getContext(), 0);
        // Added first, so the badge and medal, which are added later, draw above it.
        this.addView(coverImage, new DpRelativeLayoutParams(size.getWidth(), size.getWidth(), 0));

        // 勋章
        medalImage = new RoundImageView(this.getContext(), 0);
        medalImage.setImageResource(R.drawable.medal_img_reward);

        badgeView = new TextLabelView(this.getContext(), 2);
        badgeView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 11);
        badgeView.setTextColor(this.getContext().getColor(R.color.text_w1));
        badgeView.setAlignment(4);
        badgeView.setRadius(2.0f);
        badgeView.setBackgroundColor(this.getContext().getColor(R.color.bg_white));
        badgeView.setTextBackgroundColor(getContext().getColor(R.color.system_primary));
        badgeView.textView.setPadding(ScreenUtils.dpToPx(4),
                                      ScreenUtils.dpToPx(0),
                                      ScreenUtils.dpToPx(4),
                                      ScreenUtils.dpToPx(0));
        badgeView.setTextRadius(2.0f);
        badgeView.setInset(2);

        DpRelativeLayoutParams layoutParams = new DpRelativeLayoutParams(true, 18);
        // Puts the badge's top 18dp above the cover's bottom edge, so it overlaps the image
        // instead of sitting below it.
        layoutParams.topMargin = size.getWidth() - ScreenUtils.dpToPx(18);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(badgeView, layoutParams);
        badgeView.setFitContent(true);

        layoutParams = new DpRelativeLayoutParams(20, 20);
        layoutParams.topMargin = ScreenUtils.dpToPx(4);
        layoutParams.rightMargin = ScreenUtils.dpToPx(4);
        // Anchored right with 4dp margins, which tucks the 20dp medal into the cover's top-right
        // corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(medalImage, layoutParams);

        // 描述
        descriptionView = new TextLabelView(this.getContext(), 0);
        descriptionView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        descriptionView.setTextColor(this.getContext().getColor(R.color.text_b1));
        descriptionView.setMaxLines(2);
        // The vertical centering is dropped only when the inner text view's params are of this
        // type, so wrapped text starts at the top of its box instead of floating mid-height.
        if (descriptionView.textView.getLayoutParams() instanceof DpRelativeLayoutParams) {
            ((DpRelativeLayoutParams) descriptionView.textView.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
        }
        descriptionView.setAlignment(4);
        layoutParams = new DpRelativeLayoutParams(false, true);
        // Starts 10dp below the cover, which leaves room for the progress bar placed 4dp below it.
        layoutParams.topMargin = size.getWidth() + ScreenUtils.dpToPx(10);
        layoutParams.leftMargin = ScreenUtils.dpToPx(12);
        layoutParams.rightMargin = ScreenUtils.dpToPx(12);
        this.addView(descriptionView, layoutParams);

        // 进度条
        progressBar = new SplitProgressLayout(this.getContext(), true);
        progressBar.setRadius(2.0f);
        // A placeholder value that onBindViewHolder replaces with the real fraction.
        progressBar.setProgress(0.5f);
        layoutParams = new DpRelativeLayoutParams(false, 4);
        layoutParams.topMargin = size.getWidth() + ScreenUtils.dpToPx(4);
        layoutParams.leftMargin = ScreenUtils.dpToPx(12);
        layoutParams.rightMargin = ScreenUtils.dpToPx(12);
        this.addView(progressBar, layoutParams);

        this.setOnClickListener(new ClickHandler(this, 1));
    }
}
