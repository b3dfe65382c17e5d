/*
 * Card of the history page listing the drinks of the shown week, month or year that rose (up) or
 * fell (down) against the period of the same length before it.
 */
package com.lanratix.brirora.homeeditor.activity.homeactivity.historyview.adiview;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.List;

import adi.ADIAdapter;
import app.header.HeaderLayout;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import decoration.ItemSpacingDecoration;

public final class WTADIView extends RoundedRelativeLayout {
    /**
     * Only chooses which of the two title strings the header shows.
     */
    public enum WTADIType {
        WTADITypeUp,
        WTADITypeDown
    }

    /**
     * 48dp header on top; the list below gets a 48dp top margin so it starts under the header.
     */
    public final HeaderLayout titleView;
    public final ADIAdapter adapter;
    public WTADIType adiType = WTADIType.WTADITypeUp;

    public WTADIView(Context context) {
        super(context);
        titleView = new HeaderLayout(getContext());
        addView(titleView, new DpRelativeLayoutParams(false, 48));
        RecyclerView listView = new RecyclerView(getContext(), null);
        // The list does not scroll on its own as a nested child.
        listView.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams listParams = new DpRelativeLayoutParams(false, true);
        listParams.topMargin = ScreenUtils.dpToPx(48.0F);
        // Vertical and not reversed.
        listView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter = new ADIAdapter());
        listView.addItemDecoration(new ItemSpacingDecoration(12, 0, 0));
        addView(listView, listParams);
        // Sets the default Up title before the card is first shown.
        setADIType(adiType);
    }

    /**
     * Changes only the title. The listed drinks stay as they are until setDrinks is called with
     * the matching list.
     */
    public void setADIType(WTADIType type) {
        adiType = type;
        titleView.setText(getContext().getString(WTADIType.WTADITypeUp == type ? R.string.history_adi_up : R.string.history_adi_down));
    }

    public void setDrinks(List<WTAppOneDrinkData> drinks) {
        adapter.setItems(drinks);
    }

    /**
     * The listener is kept on the adapter, so it applies to the rows it binds.
     */
    public void setWtadiAdapterListener(ADIAdapter.WTADIAdapterListener listener) {
        adapter.listener = listener;
    }
}
