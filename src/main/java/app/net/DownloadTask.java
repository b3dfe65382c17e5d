/*
 * Downloads one URL into a file under directory on an AsyncTask background thread. doInBackground
 * names the file after the URL's last path segment, deletes any old copy, streams the body in 1 KB
 * chunks and publishes pairs of content length and chunk size; onProgressUpdate turns each pair
 * into a fraction for ProgressRunnable. A true result makes onPostExecute queue TaskRunnable code
 * 0, and any exception queues code 1. callback and directory are read from fields, so they are set
 * before execution.
 */
package app.net;

import android.os.AsyncTask;

import app.ui.ThreadUtils;

import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTFileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class DownloadTask extends AsyncTask {
    public static final int DEFAULT_MODE = 0;
    public DiscountProvider callback;
    public Path directory;
    public Path outputPath;

    @Override
    public final Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        Boolean bool = Boolean.TRUE;
        try {
            String str = strArr[0];
            String str2 = null;
            // A null URL calls AppUtils.exitIfDebuggable and leaves the file name null.
            if (str == null) {
                AppUtils.exitIfDebuggable();
            } else {
                // The file name is the last '/' segment, so a/b/c.json is saved as c.json, and a
                // string without '/' is used whole.
                String[] split = str.split("/");
                if (1 == split.length) {
                    str2 = str;
                } else {
                    str2 = split[split.length - 1];
                }
            }
            Path resolve = Paths.get(this.directory.toString(), str2);
            this.outputPath = resolve;
            try {
                // A missing old file is expected and ignored; other delete errors are logged and
                // the download continues.
                Files.delete(resolve);
            } catch (NoSuchFileException unused) {
            } catch (IOException e) {
                AppUtils.logException(e);
            }
            WTFileUtils.ensureFile(this.outputPath);
            URLConnection openConnection = new URL(str).openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            // getContentLength reports -1 when the server sends no length.
            int contentLength = httpURLConnection.getContentLength();
            // The first update reports zero bytes, so progress starts at 0.
            publishProgress(new Integer[]{Integer.valueOf(contentLength), 0});
            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                 FileOutputStream fileOutputStream = new FileOutputStream(this.outputPath.toFile());
                 BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read != -1) {
                        bufferedOutputStream.write(bArr, 0, read);
                        bufferedOutputStream.flush();
                        // Each update carries this chunk's size, not a running total: with a
                        // length of 4096, a 1024-byte read gives 0.25.
                        publishProgress(new Integer[]{Integer.valueOf(contentLength), Integer.valueOf(read)});
                    } else {
                        // The try block closes the streams, on normal end and on failure alike.
                        return bool;
                    }
                }
            } finally {
                // Disconnects on both the normal return and an exception from the stream block.
                httpURLConnection.disconnect();
            }
        } catch (Exception e2) {
            // Failure is reported on the main thread, and the false result keeps onPostExecute
            // from taking the success path.
            ThreadUtils.runOnMainThread(new TaskRunnable(this, 1));
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        if (Boolean.TRUE.equals(obj)) {
            ThreadUtils.runOnMainThread(new TaskRunnable(this, 0));
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        Integer[] numArr = (Integer[]) objArr;
        super.onProgressUpdate(numArr);
        // The fraction is the update's byte count divided by the content length, handed to
        // ProgressRunnable on the main thread.
        ThreadUtils.runOnMainThread(new ProgressRunnable(this, numArr[1].intValue() / (numArr[0].intValue() * 1.0f)));
    }
}
