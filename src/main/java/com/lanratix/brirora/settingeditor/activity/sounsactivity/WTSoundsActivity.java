/*
 * Builds a settings page in code: onPreInit picks a gray, non-immersive page, and onContentReady
 * sets up the toolbar and then nests views into the inherited contentLayout. A NestedScrollView
 * holds a vertical WTLinearLayout, which stacks a rounded MelroRen card with an empty title above
 * a rounded RecyclerView backed by a MelroRenAdapter. The card and the list share the same side
 * margins, corner radius and elevation, so they line up as one column.
 */
package com.lanratix.brirora.settingeditor.activity.sounsactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import decoration.ItemSpacingDecoration;

import melroren.MelroRen;
import melroren.MelroRenAdapter;

public class WTSoundsActivity extends BaseActivity {

    /**
     * Public view fields are assigned only in onContentReady, so they stay null until it has run.
     */
    public NestedScrollView scrollView;
    public WTLinearLayout contentLayout9;
    public MelroRen cardView;

    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.setting_drink_title3));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        scrollView = new NestedScrollView(this);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        RelativeLayout.LayoutParams parentParams = new DpRelativeLayoutParams(false, false);
        // The scroll view starts below a 44 dp bar plus the status bar. For example, at density 3
        // the 44 dp become 132 px, and the status bar height in px is added on top.
        parentParams.topMargin = ScreenUtils.dpToPx(44.0F) + ScreenUtils.getStatusBarHeight(this);
        contentLayout.addView(scrollView, parentParams);

        contentLayout9 = new WTLinearLayout(this);
        contentLayout9.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams parentParams1 = new DpLinearLayoutParams(false, true);
        scrollView.addView(contentLayout9, parentParams1);

        cardView = new MelroRen(this);
        cardView.setTitle("");
        cardView.setRadius(10.0F);
        cardView.setElevation(0.5F);
        LinearLayout.LayoutParams cardViewParams = new DpLinearLayoutParams(false, 44);
        // The 20 dp top and 16 dp side margins match the list below, so the card and the list
        // align at both edges.
        cardViewParams.topMargin = ScreenUtils.dpToPx(20.0F);
        cardViewParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        cardViewParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        contentLayout9.addView(cardView, cardViewParams);

        RecyclerView recyclerView = new RecyclerView(this);
        // A 10 dp rounded outline and 0.5 elevation repeat the card's radius and elevation, so
        // both blocks look alike.
        ScreenUtils.setRoundedOutline(recyclerView, 10.0F);
        recyclerView.setElevation(0.5F);
        recyclerView.setBackgroundColor(getColor(R.color.bg_item));

        LinearLayout.LayoutParams params = new DpLinearLayoutParams(false, true);
        params.topMargin = ScreenUtils.dpToPx(20.0F);
        params.bottomMargin = ScreenUtils.dpToPx(20.0F);
        params.leftMargin = ScreenUtils.dpToPx(16.0F);
        params.rightMargin = ScreenUtils.dpToPx(16.0F);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so drags and flings go to the enclosing NestedScrollView instead
        // of being handled by the list.
        recyclerView.setNestedScrollingEnabled(false);
        MelroRenAdapter adapter = new MelroRenAdapter();
        recyclerView.setAdapter(adapter);
        // All three spacing values are zero, so rows sit flush inside the rounded block.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
        contentLayout9.addView(recyclerView, params);
    }
}
