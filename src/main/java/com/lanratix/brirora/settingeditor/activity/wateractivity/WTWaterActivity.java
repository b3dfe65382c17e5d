/*
 * Shows a settings page with a full-width list of three help topics: water, alcohol and caffeine.
 * After the toolbar is titled, a RecyclerView with a HelpTypeAdapter is added to the inherited
 * contentLayout. It is then filled by replacing the adapter's helpTypes list and notifying the
 * adapter.
 */
package com.lanratix.brirora.settingeditor.activity.wateractivity;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.ui.DpRelativeLayoutParams;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import decoration.ItemSpacingDecoration;

import helptype.HelpTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class WTWaterActivity extends BaseActivity {

    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.setting_drink_title2));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setNestedScrollingEnabled(false);

        RelativeLayout.LayoutParams params = new DpRelativeLayoutParams(false, true);
        // Offsetting by the toolbar height keeps the first row from sitting under the toolbar.
        params.topMargin = getToolbarHeight();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        HelpTypeAdapter adapter = new HelpTypeAdapter();
        recyclerView.setAdapter(adapter);
        // Each row gets 20-unit spacing in all three decoration slots, which separates the help
        // cards.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(20, 20, 20));
        contentLayout.addView(recyclerView, params);

        // The order of these adds is the order in which the topics appear on screen.
        List<WTEnumUtils.WTHelpType> list = new ArrayList<>();
        list.add(WTEnumUtils.WTHelpType.WTHelpTypeWater);
        list.add(WTEnumUtils.WTHelpType.WTHelpTypeAlcohol);
        list.add(WTEnumUtils.WTHelpType.WTHelpTypeCaffeine);
        // Clearing first keeps a second run from duplicating rows. Because the list is changed
        // directly, notifyDataSetChanged is required for the list to redraw.
        adapter.helpTypes.clear();
        adapter.helpTypes.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
