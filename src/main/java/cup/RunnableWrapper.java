/*
 * Adapts a KindActionRunnable to RecyclerView's item-animator callback, running it when pending
 * item animations have finished.
 */
package cup;

import androidx.activity.KindActionRunnable;
import androidx.recyclerview.widget.RecyclerView;

public final class RunnableWrapper implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    public RunnableWrapper(KindActionRunnable runnable) {
        this.runnable = runnable;
    }

    public final Runnable runnable;

    @Override
    public void onAnimationsFinished() {
        runnable.run();
    }
}
