/*
 * Builds a full-screen alert with a dimmed backdrop and a rounded, centred panel holding an
 * optional title, an optional message and one button per WTAlertMenuType. The constructor lays
 * everything out, starts fading the backdrop in, and registers PreDrawScaleListener on the panel
 * and FadeScaleAnimListener on the fade. show is the entry point here: it creates a single-OK
 * alert on the application context, fills or hides the text views, and adds the alert to the
 * current activity's root layout. dismiss reverses the entry by shrinking the panel and fading the
 * backdrop out, and RemoveViewAnimListener is attached to that fade.
 */
package app.ui.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.utils.WTEnumUtils.WTAlertMenuType;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.glue.Callback;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import java.util.ArrayList;
import java.util.List;

public final class MessageAlertView extends RoundedRelativeLayout {
    public static final int DEFAULT_FLAG = 0;

    public interface DialogCallback {
    }

    public final WTLinearLayout panel;
    /**
     * Created in the field initializer, so it exists before the constructor body adds it as the
     * first child, drawn beneath the panel.
     */
    public final View dimView = new View(this.getContext());
    public final TextView titleView;
    public final TextView messageView;
    public List<WTAlertMenuType> menuTypes;
    public boolean visible;
    /**
     * Guards dismiss, so a second call during the exit animation does nothing.
     */
    public boolean dismissing;
    /**
     * dismiss reads this for the scale pivot, so it must be set before dismiss runs; this class
     * never assigns it.
     */
    public Size size;
    public Callback stateHolder;

    public MessageAlertView(Context context, ArrayList<WTAlertMenuType> arrayList) {
        super(context);
        addView(this.dimView, new DpRelativeLayoutParams());
        setOnClickListener(new SharedClickListener(this, 2));
        this.panel = new WTLinearLayout(this.getContext());
        this.panel.setOrientation(1);
        this.panel.setBackgroundColor(this.getContext().getColor(R.color.bg_white_sec));
        this.panel.setRadius(10.0f);
        // Panel width is the screen width less 40 dp, capped at 285 dp; a 360 dp wide screen gives
        // min(320, 285) = 285 dp, a 300 dp one gives 260 dp.
        int minWidth = Math.min(ScreenUtils.getScreenWidth(this.getContext()) - ScreenUtils.dpToPx(40.0f), ScreenUtils.dpToPx(285.0f));
        /** Frame */
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(minWidth, -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, centring the panel both ways; height -2 is
        // WRAP_CONTENT.
        layoutParams.addRule(13);
        addView(this.panel, layoutParams);
        /** Title Frame */
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 1 is CENTER_HORIZONTAL.
        layoutParams2.gravity = 1;
        layoutParams2.topMargin = ScreenUtils.dpToPx(20.0f);
        layoutParams2.bottomMargin = ScreenUtils.dpToPx(0.0f);
        layoutParams2.leftMargin = ScreenUtils.dpToPx(20.0f);
        layoutParams2.rightMargin = ScreenUtils.dpToPx(20.0f);
        /** Title  UI */
        this.titleView = new TextView(this.getContext());
        this.titleView.setTypeface(WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedSemiBold));
        this.titleView.setMaxLines(3);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Alignment 4 is TEXT_ALIGNMENT_CENTER, and text size unit 2 is scaled pixels.
        this.titleView.setTextAlignment(4);
        this.titleView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.titleView.setTextSize(2, 17.0f);
        // Visibility 8 is GONE; the title stays hidden and takes no space until show gives it
        // text.
        this.titleView.setVisibility(8);
        this.titleView.setIncludeFontPadding(false);
        this.panel.addView(this.titleView, layoutParams2);
        /** message Frame */
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.gravity = 1;
        // The 10 dp gap assumes a title above; show raises it to 20 dp when there is no title.
        layoutParams3.topMargin = ScreenUtils.dpToPx(10.0f);
        layoutParams3.bottomMargin = ScreenUtils.dpToPx(0.0f);
        layoutParams3.leftMargin = ScreenUtils.dpToPx(20.0f);
        layoutParams3.rightMargin = ScreenUtils.dpToPx(20.0f);
        /** message UI */
        this.messageView = new TextView(this.getContext());
        this.messageView.setTypeface(WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedMedium));
        this.messageView.setMaxLines(10);
        this.messageView.setEllipsize(TextUtils.TruncateAt.END);
        this.messageView.setTextAlignment(4);
        this.messageView.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.messageView.setTextSize(2, 15.0f);
        this.messageView.setVisibility(8);
        this.messageView.setIncludeFontPadding(false);
        this.panel.addView(this.messageView, layoutParams3);
        /** menuLayout */
        WTLinearLayout menuLayout = new WTLinearLayout(this.getContext());
        // two buttons sit side by side, any other count is stacked vertically
        if (2 == arrayList.size()) {
            // Orientation 0 is horizontal, 1 is vertical.
            menuLayout.setOrientation(0);
        } else {
            menuLayout.setOrientation(1);
        }
        DpLinearLayoutParams dpLinearLayoutParams = new DpLinearLayoutParams(false, true);
        dpLinearLayoutParams.topMargin = ScreenUtils.dpToPx(20.0f);
        dpLinearLayoutParams.bottomMargin = ScreenUtils.dpToPx(20.0f);
        dpLinearLayoutParams.leftMargin = ScreenUtils.dpToPx(20.0f);
        dpLinearLayoutParams.rightMargin = ScreenUtils.dpToPx(20.0f);
        this.panel.addView(menuLayout, dpLinearLayoutParams);
        // One button per menu type, in list order; an empty list leaves an empty menu layout
        // framed by its 20 dp margins.
        for (int i = 0; i < arrayList.size(); i++) {
            WTAlertMenuType menuType = arrayList.get(i);
            TextLabelView textLabelView = new TextLabelView(this.getContext(), 0);
            textLabelView.setBackgroundColor(this.getContext().getColor(R.color.system_placeholder_gray));
            textLabelView.setRadius(8.0f);
            textLabelView.setAlignment(4);
            textLabelView.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 17);
            textLabelView.setTextColor(getContext().getColor(R.color.text_b1));
            // Labels are read from the application context's resources, not from this view's
            // context.
            Context ctx = WTApplication.getInstance().getApplicationContext();
            switch (menuType) {
                case WTAlertMenuTypeOk:
                    textLabelView.setText(ctx.getString(R.string.ok));
                    break;
                case WTAlertMenuTypeDone:
                    textLabelView.setText(ctx.getString(R.string.done));
                    break;
                case WTAlertMenuTypeCancel:
                    textLabelView.setText(ctx.getString(R.string.cancel));
                    break;
                default:
                    // Types other than Ok, Done and Cancel get a blank label but still receive a
                    // click handler.
                    textLabelView.setText("");
                    break;
            }
            // Each button's CupClickHandler is given this alert and that button's own menu type.
            textLabelView.setOnClickListener(new CupClickHandler(this, menuType, DEFAULT_FLAG));
            if (2 == arrayList.size()) {
                // Side-by-side buttons are 40 high with weight 1, sharing the row equally; only
                // the first gets a 10 dp right margin as the gap between them.
                DpLinearLayoutParams dpLinearLayoutParams2 = new DpLinearLayoutParams((int) DEFAULT_FLAG, 40);
                if (i == 0) {
                    dpLinearLayoutParams2.rightMargin = ScreenUtils.dpToPx(10.0f);
                }
                dpLinearLayoutParams2.weight = 1.0f;
                menuLayout.addView(textLabelView, dpLinearLayoutParams2);
            } else {
                DpLinearLayoutParams dpLinearLayoutParams3 = new DpLinearLayoutParams(false, 40);
                // Stacked buttons get a 10 dp top margin, except the first, which sits directly
                // under the message.
                if (i != 0) {
                    dpLinearLayoutParams3.topMargin = ScreenUtils.dpToPx(10.0f);
                }
                menuLayout.addView(textLabelView, dpLinearLayoutParams3);
            }
        }
        this.dimView.setBackgroundColor(Color.BLACK);
        // The backdrop starts fully transparent and fades to 0.4 over 200 ms, the same alpha
        // dismiss fades down from.
        this.dimView.setAlpha(0.0f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.dimView, "alpha", new float[]{0.0f, 0.4f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat);
        animatorSet.setDuration(200L);
        this.panel.getViewTreeObserver().addOnPreDrawListener(new PreDrawScaleListener(this));
        animatorSet.start();
        // FadeScaleAnimListener is added after start, the same order dismiss uses for its
        // listener.
        animatorSet.addListener(new FadeScaleAnimListener(this));
    }

    /** Show dialog */
    public static void show(String title, String message) {
        // The alert is built on the application context but attached to the current activity's
        // root layout.
        Context applicationContext = WTApplication.getInstance().getApplicationContext();
        ArrayList<WTAlertMenuType> arrayList = new ArrayList<>();
        arrayList.add(WTAlertMenuType.WTAlertMenuTypeOk);
        MessageAlertView alertView = new MessageAlertView(applicationContext, arrayList);
        // With no title, the message's top margin grows from 10 to 20 dp, so the panel keeps the
        // same top padding.
        if (title == null || title.isEmpty()) {
            alertView.titleView.setVisibility(8);
            alertView.titleView.setText("");
            ((LinearLayout.LayoutParams) alertView.messageView.getLayoutParams()).topMargin = ScreenUtils.dpToPx(20.0f);
        } else {
            alertView.titleView.setVisibility(0);
            alertView.titleView.setText(title);
        }
        // A null or empty message stays GONE; with neither title nor message, only the button row
        // shows.
        if (message == null || message.isEmpty()) {
            alertView.messageView.setVisibility(8);
            alertView.messageView.setText("");
        } else {
            alertView.messageView.setVisibility(0);
            alertView.messageView.setText(message);
        }
        alertView.stateHolder = new Callback(null, 5);
        // -1 is MATCH_PARENT both ways, so the alert and its backdrop cover the whole root layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        WTApplication.getCurrentActivity().rootLayout.addView(alertView, layoutParams);
    }

    public final void dismiss() {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        // Pivot at the centre of the recorded size; a 600 by 400 size scales around (300, 200).
        float width = size.getWidth() / 2.0f;
        float height = size.getHeight() / 2.0f;
        this.panel.clearAnimation();
        // The panel shrinks to about 90 percent around that centre over 200 ms, matching the
        // backdrop fade.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.899999976f, 1.0f, 0.899999976f, width, height);
        scaleAnimation.setDuration(200L);
        // Fill-after false means the panel is not held at the shrunk size once the animation ends.
        scaleAnimation.setFillAfter(false);
        this.panel.setAnimation(scaleAnimation);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.dimView, "alpha", new float[]{0.4f, 0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat);
        animatorSet.setDuration(200L);
        animatorSet.start();
        // RemoveViewAnimListener is called when the 200 ms backdrop fade ends.
        animatorSet.addListener(new RemoveViewAnimListener(this));
    }
}
