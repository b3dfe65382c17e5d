/*
 * Static helpers that build playback state and track change events, fill metrics and track
 * builders, mark jobs expedited and shift the widget's third cup view. Callers create builders
 * here with i or k and pass them to the setters, which return nothing except g.
 */
package androidx.core.splashscreen;

import android.app.job.JobInfo;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;

public final class j_2 {
    /**
     * Stamps a fixed player name and returns the builder from setPlayerName so calls can be
     * chained.
     */
    public static PlaybackMetrics.Builder g(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static void B(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

    public static PlaybackStateEvent.Builder i() {
        return new PlaybackStateEvent.Builder();
    }

    public static void C(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void D(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    /**
     * The int is the track type handed to the TrackChangeEvent builder constructor, and this
     * method does no checking of its own.
     */
    public static TrackChangeEvent.Builder k(int i) {
        return new TrackChangeEvent.Builder(i);
    }

    public static void m() {
        LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void n(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void o(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }

    public static void r(TrackChangeEvent.Builder builder, float frameRate) {
        builder.setVideoFrameRate(frameRate);
    }

    public static void s(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void t(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    /**
     * Margin update for the third cup view, matching the first and second cup helpers.
     */
    public static void v(RemoteViews remoteViews, float margin) {
        remoteViews.setViewLayoutMargin(R.id.widget_cup_view_3_id, 0, margin, 1);
    }
}
