/*
 * Receives the picture chosen in the gallery picker. It decodes the first item from a content URI
 * or a file path and writes it as PNG to the avatar path. Only on success does it update the
 * profile screen's avatar and mark the profile changed.
 */
package app.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTFileUtils;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import app.settings.profile.GenderSelectListener;

// 相册选图的结果：选中的图片存为用户头像，资料页的头像随之更新
public final class ResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final GenderSelectListener listener;

    public ResultCallback(GenderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        // A null or empty result returns without touching the avatar.
        if (result == null || result.isEmpty()) {
            return;
        }
        WTProfileActivity activity = this.listener.activity;
        // Only the first selected item is used; any others are ignored.
        String path = result.get(0).getAvailablePath();
        Bitmap bitmap = null;
        try {
            // Content URIs must be read through the content resolver; plain paths are decoded from
            // the file directly.
            if (PictureMimeType.isContent(path)) {
                try (InputStream input = activity.getContentResolver().openInputStream(Uri.parse(path))) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
            // A path that fails to decode leaves the existing avatar and profile state as they
            // were.
            if (bitmap == null) {
                return;
            }
            Path avatarPath = WTFileUtils.getAvatarPath();
            // Creates the parent folders first so the write does not fail on a fresh install.
            Files.createDirectories(avatarPath.getParent());
            try (OutputStream output = Files.newOutputStream(avatarPath)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
        } catch (Exception e) {
            // Any read or write failure is logged, and the screen is left unchanged.
            AppUtils.logException(e);
            return;
        }
        // The view is updated only after the file has been written, so screen and stored avatar
        // match.
        activity.avatarImage.setBitmap(bitmap);
        activity.profileChanged = true;
    }

    @Override
    public final void onCancel() {
    }
}
