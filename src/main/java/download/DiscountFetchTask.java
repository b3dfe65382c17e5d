package download;

import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;

import app.net.DownloadTask;

import iap.DiscountHolder;

import java.nio.file.Path;

// Started on a worker thread when the app comes to the foreground; `kind` selects the body
// (1: download the discount JSON into `directory` and hand it to the holder). The URL is read from the
// "DiscountUrl" preference when set, else the one given.
public final class DiscountFetchTask implements Runnable {
    public static final String URL_KEY = "DiscountUrl";

    public final Path directory;
    public final DiscountHolder holder;
    public final String url;
    public final int kind;

    public DiscountFetchTask(Path directory, DiscountHolder holder, String url, int kind) {
        this.directory = directory;
        this.holder = holder;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                DownloadTask task = new DownloadTask();
                task.directory = this.directory;
                task.callback = this.holder;
                task.execute(new String[]{WTStorageHelper.instance.preferences.getString(URL_KEY, this.url)});
                break;
            default:
                break;
        }
    }
}
