package app.compat;

import android.view.ViewGroup;

import app.base.BaseActivity;
import app.ui.ScreenUtils;

// Posted layout task; `kind` selects the job: 7 takes a toast (`view`) off its layout (`holder`),
// 8 keeps the toolbar title clear of the back button once its text is laid out.
public final class ViewRemover implements Runnable {
    public final int kind;
    public final Object view;
    public final Object holder;

    public ViewRemover(int kind, Object view, Object holder) {
        this.kind = kind;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (7 == kind) {
            ((ViewGroup) holder).removeView((android.view.View) view);
            return;
        }
        // The title stays centred, so both sides leave room for the back button.
        BaseActivity activity = (BaseActivity) view;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder;
        int margin = Math.max(ScreenUtils.dpToPx(48.0f), activity.backButton.getRight());
        params.leftMargin = margin;
        params.rightMargin = margin;
        activity.titleView.setLayoutParams(params);
    }
}
