package cup;

import androidx.activity.j_2;
import androidx.recyclerview.widget.RecyclerView;

public final class RunnableWrapper implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    public RunnableWrapper(j_2 runnable) {
        this.runnable = runnable;
    }

    public final Runnable runnable;

    @Override
    public void onAnimationsFinished() {
        runnable.run();
    }
}
