/*
 * Shows one day's drinking progress in one of two child layouts, a ring or a summary view, and
 * setEvroRaType chooses which one is shown. Each layout is built the first time it is chosen.
 * Switching hides the other layout but does not remove it, so at most one is visible.
 * setDinkWaters stores the day's data and passes it to whichever of the two views already exists,
 * animating the ring's angle, percent, amount and three wave layers.
 */
package evrora;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Size;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.activity.AppHelpers;

import summary.DrinkSummaryView;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import progress2.RingProgressView;
import ring.DrinkRingView;
import app.timer.PeriodicTimer;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class EvroRaView extends RoundedRelativeLayout {

    public EvroRaView(Context context) {
        super(context);
    }

    public PeriodicTimer dataSource;

    public WTDrinkOneDayData dayData;

    /**
     * Returns the target minus the positive water, in the units dayData reports, and goes negative
     * once the target is passed. dayData must already be set by setDinkWaters.
     */
    public float getRemainingDrinks() {
        float dailyTarget = dayData.getDailyTarget();
        float positiveWater = dayData.getPositiveWater();
        return dailyTarget - positiveWater;
    }

    /**
     * Only views that exist at call time receive the data, so a view built later shows nothing
     * until this is called again.
     */
    public void setDinkWaters(WTDrinkOneDayData dayData) {
        this.dayData = dayData;
        if (null != roleView) {
            roleView.bindData(dayData,true);
        }
        if (null != ringView) {
            ringView.dayData = dayData;
            float dailyTarget = dayData.getDailyTarget();
            // Negative intake is clamped to 0, but the ratio has no upper cap: a target of 2000
            // with 2500 drunk gives 1.25.
            float drunk = Math.max(0.0f, dayData.getPositiveWater());
            float ratio = drunk / dailyTarget;
            // A target near zero skips every ring update, so a ratio from dividing by zero is
            // never used.
            if (!AppHelpers.nearlyEqual(0.0f, dailyTarget)) {
                RingProgressView progressRing = ringView.progressLayout.progressRing;
                // The angle is the ratio clamped to 0..1, times 360. For example, 500 of 2000
                // gives 90 degrees and 2500 of 2000 gives 360.
                progressRing.updateProgressAngle(Math.max(Math.min(ratio, 1.0f), 0.0f) * 360.0f, true);
                // The percent is not clamped, so 2500 of 2000 shows 125.
                ringView.percentLabel.animatePercent((int) (100.0f * ratio), true);
                ringView.amountLabel.animateNumber(WTAppOneDrinkData.convertToWater(drunk), true);
                float progress = Math.max(Math.min(1.0f, ratio), 0.0f);
                // The travel distance is the wave container's current width minus 30dp, so it
                // depends on that width having been measured.
                int waveHeight = ringView.waveContainer.getWidth() - ScreenUtils.dpToPx(30);
                // 水波层随进度上移
                for (int i = 0; i < 3; i++) {
                    float y = ringView.waveViews[i].getY();
                    Animator animator = ObjectAnimator.ofFloat(ringView.waveViews[i], "translationY", y, -waveHeight * progress);
                    animator.setInterpolator(new LinearInterpolator());
                    AnimatorSet set = new AnimatorSet();
                    set.play(animator);
                    set.setDuration(1000L);
                    set.start();
                }
            }
        }
    }

    /**
     * Choosing the type already shown returns early and leaves visibility as it is. Choosing the
     * other type hides the other container and creates the chosen one only once.
     */
    public void setEvroRaType(WTEnumUtils.WTEvroRaType type) {
        if (null != progressType && progressType == type) {
            progressType = type;
            return;
        }
        progressType = type;
        if (WTEnumUtils.WTEvroRaType.WTEvroRaTypeRing == progressType) {
            showRingView();
        } else if (WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole == progressType) {
            if (null != ringContainer) {
                ringContainer.setHidden(true);
            }
            if (null == roleContainer) {
                roleContainer = new RoundedRelativeLayout(getContext());
                addView(roleContainer, new DpRelativeLayoutParams());

                roleView = new DrinkSummaryView(getContext());
                roleContainer.addView(roleView, new DpRelativeLayoutParams());
            }
            roleContainer.setHidden(false);
        }
    }
    public WTEnumUtils.WTEvroRaType progressType;
    // 环形展示
    public RoundedRelativeLayout ringContainer;
    public DrinkRingView ringView;
    /**
     * Builds the ring container once, 87dp below the top, with a 226 by 226 ring centered in it.
     * The Size is converted to pixels with dpToPx, while the layout params receive the raw 226
     * values.
     */
    public final void showRingView() {
        if (null != roleContainer) {
            roleContainer.setHidden(true);
        }
        if (null == ringContainer) {
            ringContainer = new RoundedRelativeLayout(getContext());
            // layout
            RelativeLayout.LayoutParams a = new DpRelativeLayoutParams();
            a.topMargin = ScreenUtils.dpToPx(87);
            addView(ringContainer, a);

            Size size = new Size(ScreenUtils.dpToPx(226), ScreenUtils.dpToPx(226));
            ringView = new DrinkRingView(getContext(), size);

            a = new DpRelativeLayoutParams(226, 226);
            a.addRule(RelativeLayout.CENTER_IN_PARENT);
            ringContainer.addView(ringView, a);
        }
        ringContainer.setHidden(false);
    }
    public RoundedRelativeLayout roleContainer;
    public DrinkSummaryView roleView;
}
