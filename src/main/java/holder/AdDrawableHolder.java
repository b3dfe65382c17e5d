/*
 * Shared singleton holding the loading animation and three boolean flags that other code reads and
 * sets directly.
 */
package holder;

import android.graphics.drawable.AnimationDrawable;

// 加载动画和首页的一次性状态
public final class AdDrawableHolder {

    public static final AdDrawableHolder instance = new AdDrawableHolder();

    public boolean enabled = true;
    // 加载动画（启动时由 ConfigWarmupTask 填入各帧）
    public AnimationDrawable animation;
    // 快速模式的添加面板已显示过
    public boolean shown;
    // 提醒设置改动后需要刷新
    public boolean needsRefresh;
}
