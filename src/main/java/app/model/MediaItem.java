/*
 * MediaItem is the Parcelable record for one media entry, with ids, sizes, crop bounds,
 * timestamps, several candidate names, flags that choose among them, and state flags.
 * getDisplayName resolves which name to show. equals and hashCode identify an item by itemId,
 * title and path. writeToParcel and CREATOR round-trip every instance field except matchedItem in
 * one fixed order, and a static cache shared by all items can be emptied with clearCache.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.LinkedList;

import pool.ContextLock;

public final class MediaItem implements Parcelable {
    /**
     * Shared by all instances; clearCache empties it and resets it to null.
     */
    public static ContextLock cache;
    public long itemId;
    public long size;
    public int width;
    public int height;
    public int rotation;
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
    public int pageIndex;
    public int pageCount;
    public long createdTime;
    public long modifiedTime;
    public long durationMillis;
    public String tag;
    public String title;
    public String path;
    public String alias;
    public String subtitle;
    public String localizedName;
    public String customName;
    public String sourceUrl;
    public String label;
    public String mimeType;
    public String note;
    public String description;
    public MediaItem matchedItem;
    public float scale;

    public boolean usePrimaryName;
    public boolean hidden;
    public boolean selected;
    public boolean useAlias;
    public boolean useSecondaryName;
    public boolean pinned;
    public boolean archived;
    public boolean useLocalizedName;

    public MediaItem() {
        // modifiedTime defaults to -1, not 0; the other numeric fields keep Java's zero defaults.
        modifiedTime = -1;
    }

    public static void clearCache() {
        if(null != MediaItem.cache) {
            // The list is cleared under the cache's own lock object, and the static reference is
            // nulled only afterwards, so a second call finds null and does nothing.
            synchronized (MediaItem.cache.lock) {
                ((LinkedList) MediaItem.cache.items).clear();
            }
            MediaItem.cache = null;
        }
    }
    /**
     * Each later rule overrides an earlier one, so priority runs from lowest to highest: title,
     * localizedName when usePrimaryName is set, subtitle when useAlias is set, a non-empty label,
     * alias when useSecondaryName is set, then a non-empty customName. Example: title "A", label
     * "B" and an empty customName give "B". If title is null and no rule fires, the result is
     * null.
     */
    public final String getDisplayName() {
        String name = title;

        if (hasPrimaryName()) {
            name = localizedName;
        }

        if (useAlias && !TextUtils.isEmpty(subtitle)) {
            name = subtitle;
        }

        if(!TextUtils.isEmpty(label)) {
            name = label;
        }

        if (useSecondaryName && !TextUtils.isEmpty(alias)) {
            name = alias;
        }

        if(!TextUtils.isEmpty(customName)) {
            name = customName;
        }
        return name;
    }

    public final boolean hasPrimaryName() {
        // True only when the usePrimaryName flag is set and localizedName is non-empty;
        // hasLocalName runs the same test with useLocalizedName.
        return usePrimaryName && !TextUtils.isEmpty(localizedName);
    }
    public final boolean hasLocalName() {
        return useLocalizedName && !TextUtils.isEmpty(localizedName);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // An identity match returns true here without touching matchedItem.
        if (this == obj) {
            return true;
        }

        if(!(obj instanceof MediaItem)) {
            return false;
        }

        MediaItem mi = (MediaItem) obj;
        boolean same = true;

        // Items are equal when itemId matches and title and path are equal as strings, with two
        // nulls counting as equal; no other field is compared.
        if (!TextUtils.equals(title, mi.title) || !TextUtils.equals(path, mi.path) || itemId != mi.itemId) {
            same = false;
        }
        // equals has a side effect: this item's matchedItem becomes the compared item on a match
        // and null otherwise.
        matchedItem = same ? mi : null;
        return same;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal items hash alike; the long
        // id is folded into 32 bits by xoring its two halves.
        int h = (int) (itemId ^ (itemId >>> 32));
        h = 31 * h + (title == null ? 0 : title.hashCode());
        h = 31 * h + (path == null ? 0 : path.hashCode());
        return h;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            MediaItem mi = new MediaItem();

            // Reads must mirror writeToParcel exactly in type and order; each boolean travels as
            // one byte, and any non-zero byte reads as true.
            mi.itemId = in.readLong();
            mi.title = in.readString();
            mi.path = in.readString();
            mi.alias = in.readString();
            mi.subtitle = in.readString();
            mi.localizedName = in.readString();
            mi.customName = in.readString();
            mi.sourceUrl = in.readString();
            mi.label = in.readString();
            mi.size = in.readLong();
            mi.hidden = in.readByte() != 0;
            mi.usePrimaryName = in.readByte() != 0;
            mi.width = in.readInt();
            mi.height = in.readInt();
            mi.mimeType = in.readString();
            mi.rotation = in.readInt();
            mi.selected = in.readByte() != 0;
            mi.useAlias = in.readByte() != 0;
            mi.cropLeft = in.readInt();
            mi.cropTop = in.readInt();
            mi.cropRight = in.readInt();
            mi.cropBottom = in.readInt();
            mi.pageIndex = in.readInt();
            mi.pageCount = in.readInt();
            mi.scale = in.readFloat();
            mi.createdTime = in.readLong();
            mi.useSecondaryName = in.readByte() != 0;
            mi.note = in.readString();
            mi.description = in.readString();
            mi.modifiedTime = in.readLong();
            mi.durationMillis = in.readLong();
            mi.tag = in.readString();
            mi.pinned = in.readByte() != 0;
            mi.archived = in.readByte() != 0;
            mi.useLocalizedName = in.readByte() != 0;
            return mi;
        }

        @Override
        public final MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes is the wire format that CREATOR reads; inserting or moving a
        // write without the matching read shifts every later field.
        parcel.writeLong(itemId);
        parcel.writeString(title);
        parcel.writeString(path);
        parcel.writeString(alias);
        parcel.writeString(subtitle);
        parcel.writeString(localizedName);
        parcel.writeString(customName);
        parcel.writeString(sourceUrl);
        parcel.writeString(label);
        parcel.writeLong(size);
        parcel.writeByte((byte) (hidden ? 1 : 0));
        parcel.writeByte((byte) (usePrimaryName ? 1 : 0));
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(mimeType);
        parcel.writeInt(rotation);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (useAlias ? 1 : 0));
        parcel.writeInt(cropLeft);
        parcel.writeInt(cropTop);
        parcel.writeInt(cropRight);
        parcel.writeInt(cropBottom);
        parcel.writeInt(pageIndex);
        parcel.writeInt(pageCount);
        parcel.writeFloat(scale);
        parcel.writeLong(createdTime);
        parcel.writeByte((byte) (useSecondaryName ? 1 : 0));
        parcel.writeString(note);
        parcel.writeString(description);
        parcel.writeLong(modifiedTime);
        parcel.writeLong(durationMillis);
        parcel.writeString(tag);
        parcel.writeByte((byte) (pinned ? 1 : 0));
        parcel.writeByte((byte) (archived ? 1 : 0));
        parcel.writeByte((byte) (useLocalizedName ? 1 : 0));
    }
}
