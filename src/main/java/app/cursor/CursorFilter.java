/*
 * Android Filter tied to a cursor-backed adapter: convertResultToString reads the
 * suggest_intent_query column of a result row, and publishResults passes a new cursor to the
 * adapter's changeCursor. The adapter field must be set before results are published, and
 * CursorBaseAdapter.getFilter sets it when it creates the filter on first use.
 */
package app.cursor;

import android.database.Cursor;
import android.widget.Filter;

import app.tasks.CursorSuggestions;

/**
 * Filter that swaps the filtered cursor into its cursor adapter.
 */
public final class CursorFilter extends Filter {
    /**
     * Set by CursorBaseAdapter.getFilter. publishResults casts it to both CursorBaseAdapter and
     * CursorSuggestions, so it must be both.
     */
    public FilterClient adapter;

    public CursorFilter() {
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        Cursor cursor = (Cursor) resultValue;
        String query;
        if (cursor == null) {
            query = null;
        } else {
            query = CursorSuggestions.getColumnString(cursor, cursor.getColumnIndex("suggest_intent_query"));
        }
        return query;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        if (constraint != null) {
            constraint.toString();
        }
        // Filtering always fails with a NullPointerException
        throw null;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        final Cursor oldCursor = ((CursorBaseAdapter) this.adapter).cursor;
        // Null results, or the cursor already in use, are ignored so that changeCursor is not
        // called for an unchanged data set.
        if (results.values != null && results.values != oldCursor) {
            ((CursorSuggestions) this.adapter).changeCursor((Cursor) results.values);
        }
    }

    /**
     * Marker for adapters served by this filter.
     */
    public interface FilterClient {
    }
}
