/*
 * A rounded popup holding a title and a text field that keeps its panel clear of the on-screen
 * keyboard and animates itself away. While attached to a window it listens for KeyboardChanged
 * broadcasts, and setKeyboarHeight either centres the panel or pins it above the keyboard. submit
 * writes nonblank trimmed text into the host WTDrinkInputActivity's name button, then calls
 * dismiss, which shrinks the panel and fades the dim view; DismissAnimationListener removes the
 * view afterwards. The dismissing flag stops the exit from being started twice.
 */
package app.ui.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;

import app.dispatch.MultiTypeCallback;
import remind.IconTextView;
import app.ui.ScreenUtils;

public final class InputDialogView extends RoundedRelativeLayout implements WTBroadcast.ActionListener {
    /**
     * Fallback height when the broadcast intent has no height extra; a height of 0 makes
     * setKeyboarHeight centre the panel.
     */
    public static final int DEFAULT_FLAG = 0;
    public EditText inputField;
    public RelativeLayout panel;
    public View dimView;
    public TextView titleView;
    /**
     * Set when the exit animation starts and cleared by DismissAnimationListener after removal;
     * while set, dismiss returns at once.
     */
    public boolean dismissing;
    /**
     * When null, submit skips updating the name button but still dismisses.
     */
    public MultiTypeCallback host;
    public IconTextView keyboardState;
    public IconTextView pendingState;

    public InputDialogView(Context context) {
        super(context);
    }

    /**
     * Repositions the panel when the keyboard height changes.
     */
    @Override
    // com.lanratix.brirora.common.model.broadcast.WTBroadcast.ActionListener
    public final void onAction(WTBroadcast.Action action, Context context, Intent intent) {
        if (WTBroadcast.Action.KeyboardChanged == action) {
            setKeyboarHeight(intent.getIntExtra("kKeyboardHeight", DEFAULT_FLAG));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow means keyboard broadcasts
        // reach the dialog only while it is attached.
        WTBroadcast.instance.register(this, WTBroadcast.Action.KeyboardChanged);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.KeyboardChanged);
    }

    /**
     * Start animation to dismiss
     */
    public final void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // Pivot at the centre of a 259 by 136 dp panel, so the shrink to 90 percent happens around
        // its middle.
        float dpToPx = ScreenUtils.dpToPx(259.0f) / 2.0f;
        float dpToPx2 = ScreenUtils.dpToPx(136.0f) / 2.0f;
        ScreenUtils.hideKeyboard(inputField);
        panel.clearAnimation();
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, dpToPx, dpToPx2);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(false);
        panel.setAnimation(scaleAnimation);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(dimView, "alpha", 0.4f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat);
        animatorSet.setDuration(250);
        animatorSet.start();
        // Removal happens in DismissAnimationListener once the 250 ms fade ends, not here.
        animatorSet.addListener(new DismissAnimationListener(this));
    }

    /**
     * Set Y value of panel
     *
     * @args height Height of keyboard
     */
    public void setKeyboarHeight(int height) {
        // Only a focused field moves the panel, so keyboard changes for other inputs leave it
        // where it is.
        if (!inputField.isFocused()) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        // Example: on a 2000 px screen where 136 dp is 408 px, the threshold is 1000 - 204 = 796
        // px; a 900 px keyboard pins the panel 900 px plus 10 dp above the bottom, a 600 px one
        // keeps it centred.
        if (height > ScreenUtils.getScreenHeight(getContext()) / 2 - ScreenUtils.dpToPx(136.0f) / 2) {
            layoutParams.bottomMargin = height + ScreenUtils.dpToPx(10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        panel.setLayoutParams(layoutParams);
    }

    /**
     * Set max length of text in the field
     */
    public void setLimitTextLength(int i) {
        // Replaces any filters already on the field, so only this length limit remains.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
    }

    /**
     * Set placeholder
     */
    public void setPlaceholder(String str) {
        inputField.setHint(str);
    }

    /**
     * Set title
     */
    public void setTitle(String str) {
        titleView.setText(str);
    }

    /**
     * Passes the entered text to the host activity, then dismisses
     */
    public final void submit() {
        // The emptiness check runs on the trimmed text, so whitespace-only input leaves the name
        // button unchanged.
        String text = inputField.getText().toString().trim();
        if (host != null) {
            WTDrinkInputActivity activity = (WTDrinkInputActivity) host.target;
            if (text != null && !text.isEmpty()) {
                activity.nameButton.setText(text);
            }
        }
        // Clears pendingState's selection before hiding the keyboard and starting the exit.
        pendingState.selected = false;
        ScreenUtils.hideKeyboard(inputField);
        dismiss();
    }

}
