package app.ui.scroll;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import header.HeaderAdapter;

public final class ScrollHeader extends RoundedRelativeLayout {
    public RecyclerView recyclerView;

    public HeaderAdapter adapter;
    public RoundedRelativeLayout background;

    public ScrollHeader(Context context) {
        super(context);
    }
}
