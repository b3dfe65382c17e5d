/*
 * Runnable whose body is chosen by kind. Kind 7 tells a purchase callback about a successful
 * purchase. Kind 6 loads the numbered loading_img_ drawables, in order, into a holder's frame
 * animation. target and value are untyped, so callers must pass the types that match kind.
 */
package tasks;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.utils.WTIdUtils;

import holder.AdDrawableHolder;

// 启动时在后台准备的任务；kind 选择做法（7：通知购买回调；6：把加载动画的各帧 loading_img_<序号> 填入 AdDrawableHolder）
public final class ConfigWarmupTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ConfigWarmupTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                // tell the purchase callback that a product was bought
                WTIAPManager.PurchaseCallback callback = (WTIAPManager.PurchaseCallback) this.target;
                // A null callback is skipped.
                if (callback != null) {
                    callback.onPurchaseSuccess();
                }
                break;
            case 6:
                AdDrawableHolder holder = (AdDrawableHolder) this.target;
                // For kind 6, value must be a Context.
                Context context = (Context) this.value;
                // Frames are looked up by index from 0, and the loop stops at the first index with
                // no resource (id 0). Numbering must therefore have no gaps: with frames 0, 1 and
                // 3, frame 3 is never loaded.
                for (int i = 0; ; i++) {
                    int id = WTIdUtils.getDrawableId(context, i, "loading_img_");
                    if (id == 0) {
                        break;
                    }
                    Drawable frame = context.getDrawable(id);
                    if (frame != null) {
                        // Each frame is shown for 30 ms.
                        holder.animation.addFrame(frame, 30);
                    }
                }
                // The animation loops rather than stopping on its last frame.
                holder.animation.setOneShot(false);
                break;
            default:
                break;
        }
    }
}
