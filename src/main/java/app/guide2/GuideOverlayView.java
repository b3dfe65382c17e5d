/*
 * Subclasses WTBaseGuideView and adds only a constant, passing the context to the base
 * constructor.
 */
package app.guide2;

import android.content.Context;

import com.lanratix.brirora.homeeditor.view.guideview.baseguideview.WTBaseGuideView;

public final class GuideOverlayView extends WTBaseGuideView {
    public static final int DEFAULT_VALUE = 0;

    public GuideOverlayView(Context context) {
        super(context);
    }
}
