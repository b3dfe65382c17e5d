/*
 * Splash-screen keep condition whose kind picks the behaviour. For kind 12 the call starts the
 * home activity by class name and finishes the splash activity. Every kind returns false, so the
 * splash is never held.
 */
package app.glue;

import android.app.Activity;
import android.content.Intent;

import androidx.core.splashscreen.SplashScreen;

// 启动页的回调；kind 选择做法（12：启动页结束，打开首页并关闭启动页）
public final class AuthorFileProvider implements SplashScreen.KeepOnScreenCondition {
    public final Object target;
    public final int kind;

    public AuthorFileProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        switch (this.kind) {
            case 12:
                // For kind 12, target must be the splash Activity, or this cast throws.
                Activity activity = (Activity) this.target;
                // 首页按清单里的名字打开
                activity.startActivity(new Intent().setClassName(activity,
                        "com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity"));
                activity.finish();
                // False lets the splash screen go once the home activity has been started.
                return false;
            default:
                return false;
        }
    }
}
