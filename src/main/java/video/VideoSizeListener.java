/*
 * Passes a MediaPlayer's video size on to the player view's VideoSurfaceView. It stores the width
 * and height on that view, fixes the surface buffer to that size and requests a layout, so the
 * view's onMeasure can fit the aspect ratio.
 */
package video;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoPlayerView videoView;

    public VideoSizeListener(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VideoPlayerView.VideoSurfaceView surfaceView = videoView.surfaceView;
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        // The size is read from the player instead of the callback arguments. If either dimension
        // is zero, the surface is left as it was. videoView.surfaceView must be non-null at this
        // point.
        if (0 != videoWidth && 0 != videoHeight) {
            surfaceView.videoWidth = videoWidth;
            surfaceView.videoHeight = videoHeight;
            surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            surfaceView.requestLayout();
        }
    }
}
