/*
 * Shows a short text message over the current activity's root layout. Each call builds a new toast
 * holding a padded TextView of at most five lines, adds it to the root and schedules a ViewRemover
 * for the same toast and root. No earlier toast is reused or replaced.
 */
package ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.util.ClickHandler;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;

import app.compat.ViewRemover;

public final class MessageToast extends RoundedRelativeLayout {
    public static final int NONE = 0;
    public TextView label;

    public MessageToast(@NonNull Context context) {
        super(context);
    }

    /**
     * WTApplication.getCurrentActivity() and its rootLayout must be available. Because the method
     * creates and adds views, it must run on the UI thread.
     */
    public static void show(@NonNull String text) {
        RelativeLayout rootLayout = WTApplication.getCurrentActivity().rootLayout;
        MessageToast toast = new MessageToast(rootLayout.getContext());
        DpRelativeLayoutParams lp1 = new DpRelativeLayoutParams(true, true);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the label inside the toast.
        lp1.addRule(13);
        int left = ScreenUtils.dpToPx(16.0f);
        int right = ScreenUtils.dpToPx(16.0f);
        int top = ScreenUtils.dpToPx(10.0f);
        int bottom = ScreenUtils.dpToPx(10.0f);

        toast.label = new TextView(toast.getContext());
        toast.label.setTypeface(WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedSemiBold));
        // Text longer than five lines is cut off with an ellipsis at the end.
        toast.label.setMaxLines(5);
        toast.label.setPadding(left, top, right, bottom);
        toast.label.setEllipsize(TextUtils.TruncateAt.END);
        toast.label.setTextColor(toast.getContext().getColor(R.color.text_w1));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15 sp and follows the user's font
        // scale.
        toast.label.setTextSize(2, 15.0f);
        toast.label.setIncludeFontPadding(false);
        // Value 4 is View.TEXT_ALIGNMENT_CENTER.
        toast.label.setTextAlignment(4);
        // A 100 dp minimum width keeps very short messages from producing a tiny pill.
        toast.label.setMinWidth(ScreenUtils.dpToPx(100.0f));
        toast.label.setBackgroundColor(ClickHandler.colorWithAlpha(0.6f, -16777216));
        ScreenUtils.setRoundedOutline(toast.label, 8.0f);

        toast.addView(toast.label, lp1);

        toast.label.setText(text);

        // The text is set before the toast joins the root layout, so the toast is laid out with
        // its final size.
        rootLayout.addView(toast, new DpRelativeLayoutParams());
        // The toast is taken off the root layout again after 1.5 seconds.
        ThreadUtils.runDelayedMillis(new ViewRemover(7, toast, rootLayout), 1500L);
    }
}
