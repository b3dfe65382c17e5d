package video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * 视频播放器 View
 */
public final class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    public VideoPlayerView(Context context) {
        super(context);
    }

    public MediaPlayer mediaPlayer;
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public VideoSurfaceView surfaceView;
    public VideoSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public static final class VideoSurfaceView extends SurfaceView {

        public VideoSurfaceView(Context context, AttributeSet attributeSet, int defStyleInt) {
            super(context, attributeSet, defStyleInt);
        }

        public int videoWidth;
        public int videoHeight;

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            if (0 < videoWidth && 0 < videoHeight) {
                int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                width = widthSpecSize;
                int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                height = heightSpecSize;
                if (MeasureSpec.EXACTLY == widthSpecMode && MeasureSpec.EXACTLY == heightSpecMode) {
                    // the size is fixed
                    if (videoWidth * height < width * videoHeight) {
                        // (width / height) > (videoWidth / videoHeight)
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height > width * videoHeight) {
                        // (width / height) < (videoWidth / videoHeight)
                        height = width * videoHeight / videoWidth;
                    }
                } else if (MeasureSpec.EXACTLY == widthSpecMode) {
                    // only the width is fixed, adjust the height to match aspect ratio if possible
                    height = width * videoHeight / videoWidth;
                    if (MeasureSpec.AT_MOST == heightSpecMode && height > heightSpecSize) {
                        // couldn't match aspect ratio within the constraints
                        height = heightSpecSize;
                    }
                } else if (MeasureSpec.EXACTLY == heightSpecMode) {
                    // only the height is fixed, adjust the width to match aspect ratio if possible
                    width = height * videoWidth / videoHeight;
                    if (MeasureSpec.AT_MOST == widthSpecMode && width > widthSpecSize) {
                        // couldn't match aspect ratio within the constraints
                        width = widthSpecSize;
                    }
                } else {
                    // neither the width nor the height are fixed, try to use actual video size
                    width = videoWidth;
                    height = videoHeight;
                    if (MeasureSpec.AT_MOST == heightSpecMode && height > heightSpecSize) {
                        // too tall, decrease both width and height
                        height = heightSpecSize;
                        width = height * videoWidth / videoHeight;
                    }
                    if (MeasureSpec.AT_MOST == widthSpecMode && width > widthSpecSize) {
                        // too wide, decrease both width and height
                        width = widthSpecSize;
                        height = width * videoHeight / videoWidth;
                    }
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {

    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {

    }
}
