/*
 * A `LinearLayoutManager` whose smooth scrolling runs a `CenteredSmoothScroller` targeted at the
 * requested position, started through `startSmoothScroll`.
 */
package com.lanratix.brirora.common.view.pagerecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.CenteredSmoothScroller;

public class WTPageCenterLayoutManager extends LinearLayoutManager {
    public WTPageCenterLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        CenteredSmoothScroller scroller = new CenteredSmoothScroller(view.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
