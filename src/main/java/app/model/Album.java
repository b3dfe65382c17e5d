/*
 * Album is a Parcelable record of one album: identity, display fields, flags and its list of
 * MediaItem entries. writeToParcel and CREATOR.createFromParcel handle the same fields in the same
 * order, so a field added to one must go at the same position in the other or every later value is
 * misread. The accessors give callers a non-null list and a non-empty name without changing the
 * stored fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class Album implements Parcelable {
    public long albumId;
    public String name;
    public String coverPath;
    public String albumDescription;
    public int sortOrder;
    public boolean hiddenAlbum;
    public ArrayList<MediaItem> items;
    public int layoutVersion;
    public boolean pinnedAlbum;

    public Album() {
        // A new album starts with id -1, an empty item list and layoutVersion 1; createFromParcel
        // overwrites all three.
        albumId = -1;
        items = new ArrayList<>();
        layoutVersion = 1;
    }

    public final ArrayList<MediaItem> getItems() {
        // createTypedArrayList yields null when a null list was written, and this guard covers
        // that case; the fallback list is new and not stored, so anything added to it is lost.
        return null != items ? items : new ArrayList<>();
    }

    public final String getName() {
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<Album> CREATOR = new Creator<>() {
        @Override
        public Album createFromParcel(Parcel in) {
            Album album = new Album();
            album.albumId = in.readLong();
            album.name = in.readString();
            album.coverPath = in.readString();
            album.albumDescription = in.readString();
            album.sortOrder = in.readInt();
            album.hiddenAlbum = in.readByte() != 0;
            album.items = in.createTypedArrayList(MediaItem.CREATOR);
            album.layoutVersion = in.readInt();
            album.pinnedAlbum = in.readByte() != 0;
            return album;
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(albumId);
        parcel.writeString(name);
        parcel.writeString(coverPath);
        parcel.writeString(albumDescription);
        parcel.writeInt(sortOrder);
        parcel.writeByte((byte) (hiddenAlbum ? 1 : 0));
        parcel.writeTypedList(items);
        parcel.writeInt(layoutVersion);
        parcel.writeByte((byte) (pinnedAlbum ? 1 : 0));
    }
}
