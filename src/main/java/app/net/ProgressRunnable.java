/*
 * Main-thread runnable created for each download progress update with the task and a completed
 * fraction; run reads the task's callback.
 */
package app.net;

public final class ProgressRunnable implements Runnable {
    public final DownloadTask task;

    public ProgressRunnable(DownloadTask downloadTask, float f) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        DiscountProvider callback = this.task.callback;
    }
}
