/*
 * ImageButton that keeps the visibility it shows apart from the visibility it remembers. Every
 * change goes through setVisibilityInternal, which always applies the value. It stores the value
 * in userSetVisibility only when the caller marks it important, so temporary hides can be undone
 * by reading getUserSetVisibility.
 */
package app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageButton;

/**
 * 中文说明：可记忆“用户期望可见性”的 ImageButton。
 * 1) setVisibility(...) 会“记忆 + 生效”（等价 setVisibilityInternal(v, true)）；
 * 2) setVisibilityInternal(v, false) 只改变可见性，不记忆；
 * 3) getUserSetVisibility() 返回最近一次被记忆的可见性。
 * <p>
 * 英文说明：ImageButton that remembers the user-requested visibility.
 * 1) setVisibility(...) = remember + apply (same as setVisibilityInternal(v, true));
 * 2) setVisibilityInternal(v, false) changes visibility WITHOUT remembering;
 * 3) getUserSetVisibility() returns the last remembered visibility.
 */
@SuppressLint("AppCompatCustomView")
public class VisibilityImageButton extends ImageButton {
    /**
     * 中文：记忆“用户显式设置的可见性”（View.VISIBLE / INVISIBLE / GONE）。
     * 英文：Remember the user-requested visibility (VISIBLE/INVISIBLE/GONE).
     */
    public int userSetVisibility;

    /**
     * 中文：统一入口，用于设置可见性；可选择是否“记忆用户设置”。
     * 英文：Single entry to set visibility; decide whether to remember it as user-set.
     *
     * @param visibility   目标可见性 / target visibility
     * @param isImportant  true=记住用户选择；false=仅临时调整（不记忆） / true=remember; false=transient only
     */
    public final void setVisibilityInternal(int visibility, boolean isImportant) {
        // Calling super here, rather than the overridden setVisibility, avoids endless recursion,
        // since the override routes back into this method.
        super.setVisibility(visibility);
        if (isImportant) {
            this.userSetVisibility = visibility;
        }
    }

    /**
     * 中文：返回最近一次被记忆的可见性。
     * 英文：Returns the last remembered visibility.
     */
    public final int getUserSetVisibility() {
        // Before any remembered call, this is the field default 0, which equals View.VISIBLE.
        return userSetVisibility;
    }

    /**
     * 中文：公有入口为“记忆并生效”。
     * 英文：Public setter always remembers & applies.
     */
    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }

    protected VisibilityImageButton(Context context) {
        super(context);
    }
}
