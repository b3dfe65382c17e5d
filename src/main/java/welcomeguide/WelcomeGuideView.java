/*
 * The welcome page of the guide; it adds nothing to the base guide view.
 */
package welcomeguide;

import android.content.Context;

import com.lanratix.brirora.homeeditor.view.guideview.baseguideview.WTBaseGuideView;

// 引导第一页：欢迎
public final class WelcomeGuideView extends WTBaseGuideView {
    public static final int DEFAULT_VALUE = 0;

    public WelcomeGuideView(Context context) {
        super(context);
    }
}
