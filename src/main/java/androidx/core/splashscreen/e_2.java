/*
 * Static helpers that create or fill builders for playback metrics, playback errors, track changes
 * and content info, plus two that move widget views by a margin. Each helper is one builder call
 * or constructor, so callers build an event by passing the same builder through several of them.
 */
package androidx.core.splashscreen;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;


public final class e_2 {
    public static PlaybackMetrics.Builder g() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackErrorEvent.Builder d() {
        return new PlaybackErrorEvent.Builder();
    }

    public static void A(PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    public static void q(PlaybackMetrics.Builder builder, long value) {
        builder.setNetworkBytesRead(value);
    }

    public static void D(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static void p(PlaybackMetrics.Builder builder, int i) {
        builder.setDrmType(i);
    }

    public static void u(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void B(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    /**
     * Always sets the track state to the fixed value 0, while f_2.u sets 1 instead.
     */
    public static void s(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void t(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void w(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void x(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    /**
     * Sets one margin of the first cup view in the widget. Only the margin value varies and the
     * type and unit arguments are fixed, so y and C differ only in the target view.
     */
    public static void y(RemoteViews remoteViews, float margin) {
        remoteViews.setViewLayoutMargin(R.id.widget_cup_view_1_id, 0, margin, 1);
    }

    public static void C(RemoteViews remoteViews, float margin) {
        remoteViews.setViewLayoutMargin(R.id.widget_add_button_id, 0, margin, 1);
    }
}
