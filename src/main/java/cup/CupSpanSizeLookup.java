/*
 * Lets the cup grid's GridLayoutManager ask the adapter which entries are dividers, so each
 * divider starts and fills its own row.
 */
package cup;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public CupSpanSizeLookup(CupListAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public final CupListAdapter adapter;
    public final GridLayoutManager layoutManager;

    // Divider rows take the whole row, everything else one span.
    @Override
    public int getSpanSize(int position) {
        if (adapter.isDivider(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
