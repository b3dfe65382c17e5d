/*
 * Turns a view into a bitmap and hands image files to the system share sheet. snapshotView can lay
 * the view out at a target size, then posts a ViewSnapshotTask to the main thread to draw it and
 * report the bitmap. shareBitmap may append a watermark strip, saves the result to a fixed file
 * and passes that path to shareFile, which starts an ACTION_SEND chooser.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTFileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

public final class ShareUtils {
    public interface SnapshotCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public static void snapshotView(ViewGroup vg, Size size, boolean layoutToSize, boolean sizeInPixels, SnapshotCallback callback) {
        int width = size.getWidth();
        // Size is in dp unless sizeInPixels is set; 200 dp at density 2 becomes 400 px.
        if (!sizeInPixels) {
            width = ScreenUtils.dpToPx(width);
        }
        int height = size.getHeight();
        if (!sizeInPixels) {
            height = ScreenUtils.dpToPx(height);
        }
        int left = layoutToSize ? 0 : vg.getLeft();
        int top = layoutToSize ? 0 : vg.getTop();
        if (layoutToSize) {
            // The view is laid out at the origin, measured at exactly the target size, then laid
            // out again with the measured size so its children are placed for the snapshot.
            vg.layout(left, top, width, height);
            vg.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            vg.layout(left, top, vg.getMeasuredWidth(), vg.getMeasuredHeight());
        }
        int measuredWidth = vg.getMeasuredWidth();
        int measuredHeight = vg.getMeasuredHeight();
        // A view with no measured area gets null at once on the caller's thread; otherwise the
        // bitmap arrives later on the main thread.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            callback.onBitmapReady(null);
        } else {
            ThreadUtils.runOnMainThread(new ViewSnapshotTask(measuredWidth, measuredHeight, vg, callback));
        }
    }

    public static void shareFile(Context ctx, Path path) {
        try {
            File file = path.toFile();
            // The file is exposed as a FileProvider content URI under a fixed authority, and its
            // MIME type is looked up from that URI; on any failure the error is logged and no
            // chooser appears.
            Uri uri = FileProvider.getUriForFile(ctx, "com.example.brirora.fileprovider", file);
            String type = ctx.getContentResolver().getType(uri);
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, uri);
            i.setType(type);
            ctx.startActivity(Intent.createChooser(i, null));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public static void shareBitmap(Context context, Bitmap bitmap) {
        if (null != bitmap) {
            if (!(WTIAPManager.isProUser() && WTProfileData.getInstance().removeWatermark)) {
                Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_img_download_390);
                int width = bitmap.getWidth();
                // The strip height is the bitmap width times a fixed ratio; a 1080 px wide image
                // gets a 260 px strip drawn below it.
                int watermarkHeight = (int) (width * 0.24102564102564103);
                int newHeight = watermarkHeight + bitmap.getHeight();
                Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermark, width, watermarkHeight, true);
                Bitmap merged = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(merged);
                canvas.drawBitmap(bitmap, 0f, 0f, null);
                canvas.drawBitmap(scaledWatermark, 0f, newHeight - watermarkHeight, null);
                bitmap = merged;
            }
            Path filePath = WTFileUtils.getFilePath("image.png");
            try {
                // The fixed file image.png is replaced on every share; a missing file is ignored,
                // other delete errors are logged, and saving still goes ahead.
                Files.delete(filePath);
            } catch (NoSuchFileException noSuchFileException) {
            } catch (IOException e) {
                AppUtils.logException(e);
            }
            WTFileUtils.saveBitmap(bitmap, filePath);
            shareFile(context, filePath);
        }
    }
}
