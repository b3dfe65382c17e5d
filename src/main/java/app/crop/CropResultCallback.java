/*
 * Ends UCropActivity once cropping is done: on success it returns the output URI, aspect ratio,
 * size and offsets as result-intent extras, plus the input location; on failure it passes the
 * error to z and finishes.
 */
package app.crop;

import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCropActivity;

import java.text.SimpleDateFormat;

import app.callback.CropCallback;
import app.util.CropFileUtils;

public final class CropResultCallback implements CropCallback {

    public final UCropActivity activity;

    public CropResultCallback(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropFinished(Uri outputUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        UCropActivity a = activity;
        float aspectRatio = a.z.getTargetAspectRatio();
        // The launching intent must carry this extra; without it inputUri is null and the toString
        // call below throws.
        Uri inputUri = a.getIntent().getParcelableExtra("com.yalantis.ucrop.InputUri");

        Intent resultIntent = new Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", outputUri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", aspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY);

        SimpleDateFormat dateFormat = CropFileUtils.DATE_FORMAT;
        // Content and http URIs are returned whole, since getPath would drop their scheme and
        // host; any other URI, such as a file one, is reduced to its path.
        String original = CropFileUtils.isContentUri(inputUri.toString()) || CropFileUtils.isHttpUri(inputUri.toString())
                ? inputUri.toString()
                : inputUri.getPath();
        a.setResult(-1, resultIntent.putExtra("com.yalantis.ucrop.CropInputOriginal", original));
        a.finish();
    }

    @Override
    public void onCropFailed(Throwable error) {
        UCropActivity a = activity;
        a.z(error);
        a.finish();
    }
}
