/*
 * Plain holder of a media item's orientation, pixel size and duration; toString always prints
 * videoThumbnail as the literal 'null'.
 */
package app.model;

public final class MediaExtraInfo {
    public String orientation;
    public int width;
    public int height;
    public long duration;

    @Override
    public final String toString() {
        return "MediaExtraInfo{videoThumbnail='null', width="
                + width + ", height=" + height + ", duration=" + duration + ", orientation='"
                + orientation + "'}";
    }

    public MediaExtraInfo() {
    }
}
