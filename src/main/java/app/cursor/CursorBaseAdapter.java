package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Adapter that exposes data from a {@link Cursor}.
 * The Cursor must include a column named {@code "_id"} or this class will not work.
 */
public abstract class CursorBaseAdapter extends BaseAdapter implements Filterable, CursorFilter.FilterClient {
    /**
     * The cursor being wrapped
     */
    public Cursor cursor;
    /**
     * Whether the cursor used by this adapter holds valid data
     */
    public boolean dataValid;
    /**
     * The column in the cursor containing the {@code _id} value
     */
    public int rowIdColumn;

    /**
     * Filter created on first use.
     */
    public CursorFilter filter;

    @Override
    public final int getCount() {
        if (this.dataValid && this.cursor != null) {
            return this.cursor.getCount();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        if (this.dataValid && this.cursor != null) {
            this.cursor.moveToPosition(position);
            return this.cursor;
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        if (this.dataValid && this.cursor != null && this.cursor.moveToPosition(position)) {
            return this.cursor.getLong(this.rowIdColumn);
        }
        return 0;
    }

    @Override
    public final Filter getFilter() {
        if (this.filter == null) {
            CursorFilter cursorFilter = new CursorFilter();
            cursorFilter.adapter = this;
            this.filter = cursorFilter;
        }
        return this.filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        } else {
            // No new views are created here; a recycled view is required
            if (convertView == null) {
                throw null;
            }
            this.bindView(convertView, this.cursor);
            return convertView;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (this.dataValid) {
            this.cursor.moveToPosition(position);
            if (convertView == null) {
                throw null;
            }
            this.bindView(convertView, this.cursor);
            return convertView;
        } else {
            return null;
        }
    }

    /**
     * Bind an existing view to the data pointed to by cursor
     *
     * @param view    Existing view
     * @param cursor The cursor from which to get the data. The cursor is already moved to the correct position.
     */
    public abstract void bindView(View view, Cursor cursor);

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor it will be closed.
     *
     * @param newCursor The new cursor to be used.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor oldCursor = this.cursor;
        if (newCursor == oldCursor) {
            oldCursor = null;
        } else {
            this.cursor = newCursor;
            if (newCursor != null) {
                this.rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
                dataValid = true;
                // notify the observers about the new cursor
                notifyDataSetChanged();
            } else {
                rowIdColumn = -1;
                dataValid = false;
                // notify the observers about the lack of a data set
                notifyDataSetInvalidated();
            }
        }
        if (oldCursor != null) {
            oldCursor.close();
        }
    }
}
