/*
 * Builds the home screen's progress ring from stacked layers, all inside the constructor. First
 * comes a circular water container inset from the edge, holding three translucent strips near its
 * bottom. Above it goes the progress ring's own layer, at full size. Last come the percent label
 * and the amount label. The public fields give other code access to these parts so it can update
 * them.
 */
package ring;

import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.NumberUnitView;
import app.widget.PercentView;
import progress2.RingProgressView;

// 首页的环形进度：外圈进度环，圆内水波随进度上升，中间是百分比和已喝量
public final class DrinkRingView extends RoundedRelativeLayout {

    // 进度环所在的层
    public static final class ProgressLayout extends RoundedRelativeLayout {
        public RingProgressView progressRing;

        public ProgressLayout(Context context) {
            super(context);
        }
    }

    public WTDrinkOneDayData dayData;
    public final ProgressLayout progressLayout;
    public final RoundedRelativeLayout waveContainer;
    public final RoundedRelativeLayout[] waveViews = new RoundedRelativeLayout[3];
    public final PercentView percentLabel;
    public final NumberUnitView amountLabel;

    public DrinkRingView(Context context, Size size) {
        super(context);
        // Only the width of size is read, and the whole view is laid out as a square, side by
        // side.
        int side = size.getWidth();
        int inset = ScreenUtils.dpToPx(15.0f);

        // 水波：圆形裁剪，三层半透明的水从底部按进度上移
        waveContainer = new RoundedRelativeLayout(context);
        waveContainer.setBackgroundColor(context.getColor(R.color.special_home_card_bg));
        // A radius of half the inner side makes the container round. For example, side 300 and
        // inset 45 give a 210 square with radius 105.
        waveContainer.setRadius((side - 2 * inset) / 2.0f);
        RelativeLayout.LayoutParams waveParams = new DpRelativeLayoutParams(side - 2 * inset, side - 2 * inset, 0);
        waveParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(waveContainer, waveParams);
        float[] alphas = {0.3f, 0.5f, 0.8f};
        // Layers 0 to 2 get alpha 0.3, 0.5 and 0.8 and corner radius 8, 16 and 24 dp. Each is as
        // tall as the container, and its top margin leaves only its top 4, 8 or 12 dp inside the
        // container's height. They are added in index order, so the most opaque layer is drawn
        // last.
        for (int i = 0; i < 3; i++) {
            waveViews[i] = new RoundedRelativeLayout(context);
            waveViews[i].setBackgroundColor(context.getColor(R.color.text_w1));
            waveViews[i].setAlpha(alphas[i]);
            waveViews[i].setRadius(ScreenUtils.dpToPx(8.0f * (i + 1)));
            RelativeLayout.LayoutParams lp = new DpRelativeLayoutParams(side - 2 * inset, side - 2 * inset, 0);
            // Example: with an inner side of 210 and a 4 dp strip of 12 px, the first layer starts
            // at y 198.
            lp.topMargin = side - 2 * inset - ScreenUtils.dpToPx(4.0f * (i + 1));
            waveContainer.addView(waveViews[i], lp);
        }

        // 外圈进度环，从十二点开始顺时针
        progressLayout = new ProgressLayout(context);
        progressLayout.progressRing = new RingProgressView(context);
        progressLayout.progressRing.radius = side;
        progressLayout.progressRing.strokeWidth = ScreenUtils.dpToPx(8.0f);
        progressLayout.progressRing.paint.setStrokeWidth(progressLayout.progressRing.strokeWidth);
        progressLayout.progressRing.paint.setColor(context.getColor(R.color.text_w1));
        progressLayout.addView(progressLayout.progressRing, new DpRelativeLayoutParams(side, side, 0));
        // progressLayout is added after waveContainer, so the ring draws above the water.
        addView(progressLayout, new DpRelativeLayoutParams(side, side, 0));

        percentLabel = new PercentView(context);
        percentLabel.setTextColor(context.getColor(R.color.text_w1));
        percentLabel.setSymbolColor(context.getColor(R.color.text_w1));
        percentLabel.setAlignment(4);
        percentLabel.setPercent(0);
        // The percent label is 64 tall and centred vertically. The amount label below it starts
        // half the side plus 36 dp from the top.
        RelativeLayout.LayoutParams percentParams = new DpRelativeLayoutParams(false, 64);
        percentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(percentLabel, percentParams);

        amountLabel = new NumberUnitView(context);
        amountLabel.setNumberFont(WTTypefaceUtils.Font.RoundedMedium, 17);
        amountLabel.setUnitFont(WTTypefaceUtils.Font.RoundedMedium, 15);
        amountLabel.setTextColor(context.getColor(R.color.text_w1));
        amountLabel.setAlignment(4);
        // The unit is read once from the profile, when the view is built.
        amountLabel.setUnit(WTProfileData.getInstance().unit);
        amountLabel.setNumber(0);
        RelativeLayout.LayoutParams amountParams = new DpRelativeLayoutParams(false, 24);
        amountParams.topMargin = side / 2 + ScreenUtils.dpToPx(36.0f);
        addView(amountLabel, amountParams);
    }
}
