/*
 * More one-call static helpers for playback metrics and track change builders, content info links,
 * network event builders and one widget margin. The builder setters here return nothing, so
 * callers keep their own reference to the builder; only i hands its builder back for chaining.
 */
package androidx.core.splashscreen;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;


public final class f_2 {
    /**
     * Stamps a fixed player version string and returns the builder that setPlayerVersion gives
     * back.
     */
    public static PlaybackMetrics.Builder i(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.5.0-alpha01");
    }

    public static void q(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }

    public static void r(PlaybackMetrics.Builder builder, long value) {
        builder.setMediaDurationMillis(value);
    }

    public static void A(PlaybackMetrics.Builder builder, int i) {
        builder.setAudioUnderrunCount(i);
    }

    public static void B(PlaybackMetrics.Builder builder, long value) {
        builder.setNetworkTransferDurationMillis(value);
    }

    public static void v(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }

    public static void w(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    public static void u(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }

    public static void C(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }

    public static void D(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void x(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static NetworkEvent.Builder f() {
        return new NetworkEvent.Builder();
    }

    /**
     * This is a plain cast. Null passes through, and any object that is not an OutcomeReceiver
     * throws ClassCastException.
     */
    public static OutcomeReceiver m(Object obj) {
        return (OutcomeReceiver) obj;
    }

    /**
     * Applies the same margin update as the other cup helpers, but to the second cup view.
     */
    public static void y(RemoteViews remoteViews, float margin) {
        remoteViews.setViewLayoutMargin(R.id.widget_cup_view_2_id, 0, margin, 1);
    }
}
