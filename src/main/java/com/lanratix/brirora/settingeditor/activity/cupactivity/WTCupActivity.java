/*
 * Builds the cup settings page: a header row above a grid of cups, with drag support through an
 * ItemTouchHelper, all inside a scroll view. onContentReady fills the adapter's item list from the
 * stored cups mixed with integer marker items, then installs a span-size lookup that reads that
 * same list. As a drink-input listener, the activity refreshes the grid when a drink is edited.
 * When a cup it has not seen before comes back, the activity adds it to both the stored cups and
 * the adapter. finish() dispatches CupUpdate before the activity closes.
 */
package com.lanratix.brirora.settingeditor.activity.cupactivity;

import android.util.Size;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;

import java.util.List;

import app.base.BaseActivity;
import cup.CupListAdapter;
import cup.CupSpanSizeLookup;
import cup.SpaceDecoration;
import app.torvibex.CupActivityCallback;
import app.torvibex.CupActivityHolder;
import app.dispatch.MultiTypeCallback;
import touch.CupTouchCallback;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.IconLabelView;
import app.widget.TextLabelView;

public class WTCupActivity extends BaseActivity implements
        WTDrinkInputActivity.DrinkInputListener {
    /**
     * Starting value for the count in onCupChanged that decides where a new cup is inserted.
     */
    public static final int DEFAULT_INDEX = 0;
    public CupListAdapter cupAdapter;
    public RecyclerView cupList;
    public NestedScrollView scrollView;
    public WTLinearLayout contentLayout4;

    public TextLabelView editButton;
    public boolean drinkChanged = false;

    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void onContentReady() {
        // 添加工具栏
        super.initToolbar();
        setToolbarTitle(getString(R.string.home_icon_cup));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        // 编辑按钮
        editButton = new TextLabelView(this, 16);
        editButton.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        editButton.setTextColor(getColor(R.color.system_primary));
        editButton.setText(getString(R.string.shortcut_setting_edit));
        editButton.setOnClickListener(new SharedClickListener(this, 22));
        RelativeLayout.LayoutParams editButtonParams = new DpRelativeLayoutParams(true, false);
        editButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editButton.setFitContent(true);
        // The edit button goes into toolbarContent rather than the page, and it sits at the right
        // edge because of the ALIGN_PARENT_RIGHT rule.
        toolbarContent.addView(editButton, editButtonParams);

        // 创建可滚动内容区域
        scrollView = new NestedScrollView(this, null);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        RelativeLayout.LayoutParams scrollViewParams = new DpRelativeLayoutParams(
                false, false);
        scrollViewParams.topMargin = ScreenUtils.dpToPx(44) + ScreenUtils.getStatusBarHeight(this);
        contentLayout.addView(scrollView, scrollViewParams);

        contentLayout4 = new WTLinearLayout(this);
        contentLayout4.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout4, new DpLinearLayoutParams(
                false, true));

        IconLabelView iconLabelView = new IconLabelView(this);
        iconLabelView.label.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        iconLabelView.setTextColor(getColor(R.color.text_b1));
        iconLabelView.setText(getString(R.string.home_icon_bottom_cup));
        iconLabelView.setIconSize(new Size(32, 32));
        iconLabelView.setImageSize(new Size(32, 32));
        iconLabelView.setImage(R.drawable.uni_btn_about);
        iconLabelView.listener = new MultiTypeCallback(this, 26);
        RelativeLayout.LayoutParams iconLabelViewParams = new DpRelativeLayoutParams(
                false, 48);
        iconLabelViewParams.topMargin = ScreenUtils.dpToPx(20);
        iconLabelViewParams.leftMargin = ScreenUtils.dpToPx(16);
        iconLabelViewParams.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout4.addView(iconLabelView, iconLabelViewParams);

        // 杯子列表
        contentLayout4.setClipChildren(false);
        cupList = new RecyclerView(this, null);
        // Nested scrolling is off, so the outer NestedScrollView scrolls the grid and the header
        // row together.
        cupList.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams cupListParams = new DpRelativeLayoutParams();
        cupListParams.leftMargin = ScreenUtils.dpToPx(8);
        cupListParams.rightMargin = ScreenUtils.dpToPx(8);

        // The column count and the cell size are computed from the same arguments, so they
        // describe the same grid. The adapter's cell is that width plus 16 dp, with a fixed height
        // of 66 dp.
        int columnCount = ScreenUtils.getGridColumnCount(171, 16, 0);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        cupList.setLayoutManager(layoutManager);
        cupList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        cupList.setItemAnimator(new DefaultItemAnimator());

        int cellSizeWidth = ScreenUtils.getGridCellSize(171, 16, 0).getWidth() + ScreenUtils.dpToPx(16);
        int cellSizeHeight = ScreenUtils.dpToPx(66);
        cupAdapter = new CupListAdapter(new Size(cellSizeWidth, cellSizeHeight));
        cupList.setAdapter(cupAdapter);

        SpaceDecoration decoration = new SpaceDecoration();
        cupList.addItemDecoration(decoration);

        contentLayout4.addView(cupList, cupListParams);

        CupActivityCallback cupActivityCallback = new CupActivityCallback(this);
        // Touch events reach CupActivityCallback through CupTouchCallback once the helper is
        // attached to the grid. The adapter separately receives a CupActivityHolder as its
        // dragCallback.
        CupTouchCallback callback2 = new CupTouchCallback(cupActivityCallback);
        ItemTouchHelper helper2 = new ItemTouchHelper(callback2);
        helper2.attachToRecyclerView(cupList);
        cupAdapter.dragCallback = new CupActivityHolder(this);
        // Items are filled last because updateAdapterItems installs the span lookup only if the
        // layout manager is already a GridLayoutManager.
        updateAdapterItems(cupAdapter, WTDrinkAllDaysData.getInstance().getCups(), cupList);
    }

    /**
     * Rebuilds adapter.items in place: the cups in order, an integer 1 at index 4 whenever there
     * are at least four cups, and an integer 2 at the end. Six cups give c0 c1 c2 c3 1 c4 c5 2,
     * four cups give c0 c1 c2 c3 1 2, and three cups give c0 c1 c2 2.
     */
    private void updateAdapterItems(CupListAdapter adapter, List<WTAppCupData> cupData, RecyclerView cupList) {
        List<Object> items = adapter.items;
        items.clear();

        // When the cup list is null, items stays empty with no trailing 2, and the adapter is
        // still refreshed.
        if (cupData != null) {
            // 整数项为特殊视图类型
            for (int i = 0; i < cupData.size(); i++) {
                if (i == 4) {
                    items.add(1);
                }
                items.add(cupData.get(i)); // 添加杯子数据
            }
            if (cupData.size() == 4) {
                items.add(1);
            }
            items.add(2);
        }
        if (cupList.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) cupList.getLayoutManager();
            // A new lookup is built on every call, bound to this adapter and layout manager, so
            // cell spans follow the list just built.
            layoutManager.setSpanSizeLookup(new CupSpanSizeLookup(adapter, layoutManager));
        }
        adapter.refreshItems();
    }

    @Override
    public final void removeBannerIfPurchased() {
        super.removeBannerIfPurchased();
        cupAdapter.refreshItems();
    }

    @Override
    public final void onDrinkChanged(WTAppOneDrinkData drink) {
    }

    @Override
    public final void finish() {
        // CupUpdate is dispatched with no intent before super.finish(), on every exit from this
        // page.
        WTBroadcast.instance.dispatch(WTBroadcast.Action.CupUpdate, null);
        super.finish();
    }

    @Override
    public final void onDrinkEdited(WTAppOneDrinkData drink, boolean addDrink) {
        cupAdapter.refreshItems();
    }

    @Override
    public final void onCupChanged(WTAppCupData cup) {
        // A null cup, or one whose id matches a stored cup, only refreshes the grid. A cup with a
        // new id is added to the stored list and inserted into the adapter.
        WTDrinkAllDaysData wtDrinkAllDaysData = WTDrinkAllDaysData.getInstance();
        if (cup != null) {
            List<WTAppCupData> result = wtDrinkAllDaysData.getCups();
            boolean foundIndex = false;
            for (WTAppCupData c : result) {
                if (c.id.equals(cup.id)) {
                    foundIndex = true;
                    break;
                }
            }
            if (!foundIndex) {
                // The new cup is appended to the list returned by this second getCups() call.
                wtDrinkAllDaysData.getCups().add(cup);

                CupListAdapter drinksAdapter = cupAdapter;
                int adjustedIndex = DEFAULT_INDEX;
                // The insertion index is the number of items for which isAddItem is false, counted
                // over the whole list. If only the trailing 2 reported isAddItem, then c0 c1 c2 2
                // would count 3, and the cup would be inserted just before that item.
                for (int i = 0; i < drinksAdapter.items.size(); i++) {
                    if (!drinksAdapter.isAddItem(i)) {
                        adjustedIndex++;
                    }
                }

                List<Object> items = drinksAdapter.items;
                items.add(adjustedIndex, cup);
                // A single notifyItemInserted animates just the new cell instead of rebinding the
                // whole grid.
                drinksAdapter.notifyItemInserted(adjustedIndex);

                // 特殊处理刷新逻辑
                if (adjustedIndex == 0) {
                    if (adjustedIndex + 1 < items.size()) {
                        drinksAdapter.refreshItem(adjustedIndex + 1);
                    }
                }
            } else {
                // A cup that is already stored triggers a full grid refresh instead of an insert.
                cupAdapter.refreshItems();
            }
        } else {
            cupAdapter.refreshItems();
        }
    }
}
