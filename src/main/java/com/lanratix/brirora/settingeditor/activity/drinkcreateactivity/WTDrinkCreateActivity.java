/*
 * Edits which drink types are offered, split into a drag-reorderable selected list and a second
 * "more types" list, plus a toolbar add button and an add-types button marked as pro. onPreInit
 * must run before onContentReady: it loads selectedDrinks from WTDrinkAllDaysData and builds
 * otherDrinks by looking up each id of getOtherIds in getDrinkMap. onContentReady then gives each
 * list to its own DrinkTypeAdapter, and each adapter gets a listener object built from this
 * activity. The adapters' lists are the working copy: finish writes their order back into the
 * shared selected and other id lists as decimal strings. As a DrinkEditListener, the activity
 * takes results from WTMitaRelActivity through onDrinkChanged and onDrinkReset, updates the shared
 * data, and refreshes the lists.
 */
package com.lanratix.brirora.settingeditor.activity.drinkcreateactivity;

import android.content.Intent;
import android.util.Size;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.drag.ItemDragCallback;
import app.drinktype2.DrinkTypeAdapter;
import app.settings.drinkcreate.ActionClickDispatcher;
import app.settings.drinkcreate.DrinkTypeMoveToFirst;
import app.settings.drinkcreate.DrinkTypeMoveToSecond;
import app.settings.drinkcreate.DrinkTypeReorderListener;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import app.widget.TextLabelView;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;
import remind.IconTextView;
import remind.PlainThumbnailView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WTDrinkCreateActivity extends BaseActivity implements WTMitaRelActivity.DrinkEditListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Raw lists filled in onPreInit and handed to the two adapters in onContentReady; they are not
     * read again after that.
     */
    public ArrayList selectedDrinks;
    public ArrayList otherDrinks;

    public DrinkTypeAdapter drinkAdapter;
    public DrinkTypeAdapter moreDrinkAdapter;

    public NestedScrollView scrollView;
    public RecyclerView drinkRecyclerView;
    public RecyclerView moreDrinksRecyclerView;
    public TextLabelView moreTypesLabel;
    public IconTextView addTypesButton;
    public WTLinearLayout contentLayout6;

    @Override public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.setting_drink_title0));
        setBackButtonText(getString(R.string.settings));

        showDivider();

        {
            // An 18x18 icon in a 40x44dp toolbar slot pinned 16dp from the right edge; clicks go
            // to ActionClickDispatcher with this activity and code 0.
            PlainThumbnailView addButton = new PlainThumbnailView(this, new Size(18, 18));
            addButton.setImageResource(R.drawable.bottom_btn_drink_add);
            addButton.setTintColor(getColor(R.color.system_primary));
            addButton.setOnClickListener(new ActionClickDispatcher(this, 0));
            RelativeLayout.LayoutParams buttonParams = new DpRelativeLayoutParams(40, 44);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.rightMargin = ScreenUtils.dpToPx(16f);
            toolbarContent.addView(addButton, buttonParams);
        }

        scrollView = new NestedScrollView(this, null);
        scrollView.setOverScrollMode(NestedScrollView.OVER_SCROLL_ALWAYS);
        DpRelativeLayoutParams params = new DpRelativeLayoutParams(false, false);
        // The scroll view starts below a 44dp band plus the status bar: 44dp converted to pixels
        // plus the status bar height.
        params.topMargin = ScreenUtils.dpToPx(44f) + ScreenUtils.getStatusBarHeight(this);
        contentLayout.addView(scrollView, params);

        contentLayout6 = new WTLinearLayout(this);
        contentLayout6.setOrientation(WTLinearLayout.VERTICAL);
        scrollView.addView(contentLayout6, new DpLinearLayoutParams(false, true));

        {
            drinkRecyclerView = new RecyclerView(this, null);
            ScreenUtils.setRoundedOutline(drinkRecyclerView, 10f);
            drinkRecyclerView.setElevation(0.5f);
            drinkRecyclerView.setBackgroundColor(getColor(R.color.bg_item));

            LinearLayout.LayoutParams recyclerViewParams = new DpLinearLayoutParams(false, true);
            recyclerViewParams.topMargin = ScreenUtils.dpToPx(20f);
            recyclerViewParams.leftMargin = ScreenUtils.dpToPx(16f);
            recyclerViewParams.rightMargin = ScreenUtils.dpToPx(16f);

            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            drinkRecyclerView.setLayoutManager(gridLayoutManager);

            DefaultItemAnimator animator = new DefaultItemAnimator();
            drinkRecyclerView.setItemAnimator(animator);
            // Nested scrolling is off, so drags inside either list are not forwarded to the outer
            // NestedScrollView as nested scrolls.
            drinkRecyclerView.setNestedScrollingEnabled(false);

            drinkAdapter = new DrinkTypeAdapter();
            drinkRecyclerView.setAdapter(drinkAdapter);

            int paddingH = 0;
            int paddingV = 0;
            int space = 0;
            drinkRecyclerView.addItemDecoration(new ItemSpacingDecoration(paddingH, paddingV, space));
            contentLayout6.addView(drinkRecyclerView, recyclerViewParams);
        }

        // selectedDrinks must already hold the list from onPreInit. The listener is set right
        // after the data.
        drinkAdapter.setDrinkTypes(selectedDrinks);
        drinkAdapter.listener = new DrinkTypeMoveToSecond(this);

        moreTypesLabel = new TextLabelView(this, 0);
        moreTypesLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        moreTypesLabel.setTextColor(getColor(R.color.text_b1));
        moreTypesLabel.setText(getString(R.string.more_types));
        {
            DpRelativeLayoutParams labelParams = new DpRelativeLayoutParams(false, true);
            labelParams.topMargin = ScreenUtils.dpToPx(20f);
            labelParams.bottomMargin = ScreenUtils.dpToPx(10f);
            labelParams.leftMargin = ScreenUtils.dpToPx(32f);
            labelParams.rightMargin = ScreenUtils.dpToPx(32f);
            contentLayout6.addView(moreTypesLabel, labelParams);
        }

        {
            moreDrinksRecyclerView = new RecyclerView(this, null);
            ScreenUtils.setRoundedOutline(moreDrinksRecyclerView, 10f);
            moreDrinksRecyclerView.setElevation(0.5f);
            moreDrinksRecyclerView.setBackgroundColor(getColor(R.color.bg_item));

            LinearLayout.LayoutParams recyclerViewParams = new DpLinearLayoutParams(false, true);
            recyclerViewParams.leftMargin = ScreenUtils.dpToPx(16f);
            recyclerViewParams.rightMargin = ScreenUtils.dpToPx(16f);

            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            moreDrinksRecyclerView.setLayoutManager(gridLayoutManager);

            DefaultItemAnimator animator = new DefaultItemAnimator();
            moreDrinksRecyclerView.setItemAnimator(animator);
            moreDrinksRecyclerView.setNestedScrollingEnabled(false);

            moreDrinkAdapter = new DrinkTypeAdapter();
            // addMode is set on the second adapter before it is attached and filled; only this
            // adapter gets it.
            moreDrinkAdapter.addMode = true;
            moreDrinksRecyclerView.setAdapter(moreDrinkAdapter);

            int paddingH = 0;
            int paddingV = 0;
            int space = 0;
            moreDrinksRecyclerView.addItemDecoration(new ItemSpacingDecoration(paddingH, paddingV, space));
            contentLayout6.addView(moreDrinksRecyclerView, recyclerViewParams);
        }
        moreDrinkAdapter.setDrinkTypes(otherDrinks);
        moreDrinkAdapter.listener = new DrinkTypeMoveToFirst(this);

        // The "more types" header is hidden while the second list is empty. onDrinkReset applies
        // the same rule after it removes an entry.
        moreTypesLabel.setHidden(moreDrinkAdapter.drinkTypes.isEmpty());

        {
            // Drag-to-reorder is attached only to the selected list; the second list cannot be
            // reordered by dragging.
            ItemTouchHelper simpleCallback = new ItemTouchHelper(new ItemDragCallback(new DrinkTypeReorderListener(this)));
            simpleCallback.attachToRecyclerView(drinkRecyclerView);
        }

        {
            RoundedRelativeLayout buttonLayout = new RoundedRelativeLayout(this);
            buttonLayout.setBackgroundColor(getColor(R.color.bg_item));
            buttonLayout.setRadius(10f);
            buttonLayout.setElevation(0.1f);
            buttonLayout.setContinuousClick(false);
            // Clicks on the whole rounded row go to ClickHandler with this activity and code 24;
            // setContinuousClick(false) is applied before the listener.
            buttonLayout.setOnClickListener(new ClickHandler(this, 24));
            LinearLayout.LayoutParams buttonParams = new DpLinearLayoutParams(false, 44);
            buttonParams.topMargin = ScreenUtils.dpToPx(20f);
            buttonParams.leftMargin = ScreenUtils.dpToPx(16f);
            buttonParams.rightMargin = ScreenUtils.dpToPx(16f);
            contentLayout6.addView(buttonLayout, buttonParams);

            addTypesButton = new IconTextView(this, true);
            addTypesButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
            addTypesButton.setTextColor(getColor(R.color.system_primary));
            addTypesButton.setAlignment(View.TEXT_ALIGNMENT_CENTER);
            addTypesButton.setText(getString(R.string.add_types_title));
            addTypesButton.setImageResource(R.drawable.uni_img_pro);
            addTypesButton.setImageSize(38, 20);
            addTypesButton.updateMargins(10, 10, 4);
            DpRelativeLayoutParams imageParams = new DpRelativeLayoutParams(true, 44);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addTypesButton.refreshTextStyle(true);
            buttonLayout.addView(addTypesButton, imageParams);
        }

        {
            TextLabelView label = new TextLabelView(this, 0);
            label.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
            label.setTextColor(getColor(R.color.text_b2));
            label.setText(getString(R.string.add_types_text));
            label.setMaxLines(0);
            DpRelativeLayoutParams labelParams = new DpRelativeLayoutParams();
            labelParams.topMargin = ScreenUtils.dpToPx(16f);
            labelParams.leftMargin = ScreenUtils.dpToPx(32f);
            labelParams.rightMargin = ScreenUtils.dpToPx(32f);
            // The bottom margin adds the navigation bar height to 20dp, so the last text sits
            // above the navigation bar at the end of the scroll.
            labelParams.bottomMargin = ScreenUtils.dpToPx(20f) + ScreenUtils.getNavigationBarHeight(this);
            contentLayout6.addView(label, labelParams);
        }

        // Pro users get image resource 0 in place of the pro badge; everyone else keeps
        // uni_img_pro. The same branch runs again in removeBannerIfPurchased.
        if (WTIAPManager.isProUser()) {
            addTypesButton.setImageResource(0);
        } else {
            addTypesButton.setImageResource(R.drawable.uni_img_pro);
        }
    }

    /**
     * Applies the same badge choice as the end of onContentReady, after the base class has run its
     * own handling.
     */
    @Override public final void removeBannerIfPurchased() {
        super.removeBannerIfPurchased();

        if (WTIAPManager.isProUser()) {
            addTypesButton.setImageResource(0);
        } else {
            addTypesButton.setImageResource(R.drawable.uni_img_pro);
        }
    }

    @Override public final void finish() {
        // Clears and rebuilds both shared id lists from the adapters, so the saved order is
        // exactly the on-screen order. Each id is stored as String.valueOf(drinkId), for example
        // drinkId 7 becomes "7", which matches the keys used with getDrinkMap. This runs before
        // super.finish().
        WTDrinkAllDaysData.getInstance().getSelectedIds().clear();
        for (WTDrinkTypeModel drink : drinkAdapter.drinkTypes) {
            WTDrinkAllDaysData.getInstance().getSelectedIds().add(String.valueOf(drink.drinkId));
        }
        WTDrinkAllDaysData.getInstance().getOtherIds().clear();
        for (WTDrinkTypeModel drink : moreDrinkAdapter.drinkTypes) {
            WTDrinkAllDaysData.getInstance().getOtherIds().add(String.valueOf(drink.drinkId));
        }
        super.finish();
    }

    @Override public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);

        // selectedDrinks comes straight from the shared data, while otherDrinks is rebuilt from
        // ids.
        selectedDrinks = WTDrinkAllDaysData.getInstance().getSelectedDrinks();
        {
            WTDrinkAllDaysData data = WTDrinkAllDaysData.getInstance();
            ArrayList<WTDrinkTypeModel> list = new ArrayList<>();
            for (String idStr : data.getOtherIds()) {
                // An id with no entry in getDrinkMap is skipped, so an id left in getOtherIds
                // without a map entry does not produce a null row.
                WTDrinkTypeModel drink = (WTDrinkTypeModel) data.getDrinkMap().get(idStr);
                if (drink != null) {
                    list.add(drink);
                }
            }
            otherDrinks = list;
        }
    }

    /**
     * The editor receives the drink to edit and a weak reference to this activity as its delegate,
     * so it can report back through onDrinkChanged or onDrinkReset without holding the activity
     * strongly.
     */
    public final void openCustomDrinkEditor(WTDrinkTypeModel drinkModel) {
        WTIntentExtra intentExtra = new WTIntentExtra();
        intentExtra.drinkTypeModel = drinkModel;
        intentExtra.baseActivityDelegate = new WeakReference<>(this);
        Intent intent = BaseActivity.createIntent(this, WTMitaRelActivity.class, intentExtra, true);
        startActivity(intent);
    }

    /**
     * Only non-null custom drinks change the shared data; in every case the selected list is
     * refreshed from getSelectedDrinks at the end. For a custom drink, any entry in getAllDrinks
     * with the same drinkId is replaced by the new object, which is added at the end of the list.
     * The map entry is overwritten, and the id is added to the selected ids only if it is in
     * neither list. So a new custom drink with drinkId 12 gets map key "12" and ends up selected.
     */
    @Override public final void onDrinkChanged(WTDrinkTypeModel newDrinkType) {
        WTDrinkAllDaysData dayData = WTDrinkAllDaysData.getInstance();
        if (newDrinkType != null) {
            if (newDrinkType.isCustom()) {
                for (WTDrinkTypeModel drinkType : dayData.getAllDrinks()) {
                    if (drinkType.drinkId == newDrinkType.drinkId) {
                        // The break is required: removing from getAllDrinks while the for-each
                        // loop goes on would risk a ConcurrentModificationException. Only the
                        // first match is removed.
                        dayData.getAllDrinks().remove(drinkType);
                        break;
                    }
                }

                String stringId = String.valueOf(newDrinkType.drinkId);
                dayData.getDrinkMap().put(stringId, newDrinkType);

                // The second list is checked through its adapter, not getOtherIds, because
                // getOtherIds is only rewritten from the adapter in finish.
                if (!dayData.getSelectedIds().contains(stringId) && !isInMoreDrinks(stringId)) {
                    dayData.getSelectedIds().add(stringId);
                }

                dayData.getAllDrinks().add(newDrinkType);
            }
        }
        drinkAdapter.setDrinkTypes(WTDrinkAllDaysData.getInstance().getSelectedDrinks());
    }

    /**
     * Deleting a custom drink sets deleted = true on its entry in getAllDrinks instead of removing
     * the entry. It then removes the drink's id string from both id lists and from the map. Null
     * or non-custom input only refreshes the selected list.
     */
    @Override public final void onDrinkReset(WTDrinkTypeModel drinkType) {
        WTDrinkAllDaysData dayData = WTDrinkAllDaysData.getInstance();
        if (drinkType != null) {
            if (drinkType.isCustom()) {
                for (WTDrinkTypeModel drinkType1 : dayData.getAllDrinks()) {
                    if (drinkType1.drinkId == drinkType.drinkId) {
                        drinkType1.deleted = true;
                        break;
                    }
                }

                dayData.getSelectedIds().remove(String.valueOf(drinkType.drinkId));
                dayData.getOtherIds().remove(String.valueOf(drinkType.drinkId));
                dayData.getDrinkMap().remove(String.valueOf(drinkType.drinkId));

                // Works on a copy of the adapter's list, removes every row with the same drinkId,
                // then hands the result back with setDrinkTypes. The header visibility is updated
                // from the same copy.
                ArrayList<WTDrinkTypeModel> others = new ArrayList<>(moreDrinkAdapter.drinkTypes);
                others.removeIf(drink -> drink.drinkId == drinkType.drinkId);
                moreDrinkAdapter.setDrinkTypes(others);
                moreTypesLabel.setHidden(others.isEmpty());
            }
        }
        drinkAdapter.setDrinkTypes(WTDrinkAllDaysData.getInstance().getSelectedDrinks());
    }

    /**
     * Matches by string form against the second adapter's current rows; for example drinkId 12
     * matches "12". An empty list returns false.
     */
    private boolean isInMoreDrinks(String stringId) {
        for (WTDrinkTypeModel drink : moreDrinkAdapter.drinkTypes) {
            if (String.valueOf(drink.drinkId).equals(stringId)) {
                return true;
            }
        }
        return false;
    }
}
