/*
 * Mutable pair of a list of selected MediaItem objects and a boolean flag.
 */
package app.model;

import java.util.ArrayList;

public final class MediaSelection {
    public ArrayList<MediaItem> selectedItems;
    public boolean selectedFlag;

    public MediaSelection() {
    }
}
