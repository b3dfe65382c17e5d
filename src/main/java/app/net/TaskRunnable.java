/*
 * Main-thread follow-up to a download. Code 0 reads the saved file as text and passes it to
 * DiscountManager.updateDiscount with the manager of the callback, cast to DiscountHolder; any
 * other code logs an HTTP failure. With no callback set, neither path does anything.
 */
package app.net;

import files.TextFileReader;

import com.lanratix.brirora.common.model.utils.AppUtils;

import iap.DiscountHolder;
import iap.DiscountManager;

import java.nio.file.Path;

public final class TaskRunnable implements Runnable {
    public final DownloadTask task;
    public final int taskType;

    public TaskRunnable(DownloadTask task, int type) {
        this.taskType = type;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.taskType != 0) {
            if (this.task.callback != null) {
                AppUtils.logFatal("[Discount] Http failed");
            }
            return;
        }
        DiscountProvider callback = this.task.callback;
        if (callback != null) {
            Path path = this.task.outputPath;
            DiscountHolder holder = (DiscountHolder) callback;
            try {
                String content = TextFileReader.readText(path.toString());
                DiscountManager.updateDiscount(holder.manager, content);
            } catch (Exception e) {
                AppUtils.logFatal("[Discount] Http decode fail");
            }
        }
    }
}
