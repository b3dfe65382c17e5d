/*
 * Shows upcoming notifications as a list grouped by time label. onPreInit sets page options before
 * any content exists. onContentReady adds a RecyclerView to contentLayout, then reads the shared
 * notification list from AppDataStore and keeps only items whose time has not passed. It sorts
 * them with TimeComparator, cuts the sorted list into runs that share one formatted date-and-time
 * label, and renumbers each item's text within its run. Finally it hands the groups to the
 * adapter, which redraws the list.
 */
package com.lanratix.brirora.settingeditor.activity.notificationdetailactivity;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTDateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adapter.NotificationGroupAdapter;
import app.base.BaseActivity;
import comparator.TimeComparator;
import decoration.ItemSpacingDecoration;
import util.ViewUtils;
import notification.NotificationGroup;
import notification.NotificationItem;
import store.AppDataStore;
import app.ui.ScreenUtils;
import app.ui.DpRelativeLayoutParams;

public class WTNotificationDetailActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Created anew on each onContentReady call; its groups list is cleared and refilled there, so
     * it holds only the latest grouping.
     */
    public NotificationGroupAdapter adapter;

    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();

        // Initialize header views
        setTitle(getString(R.string.nav_title_notification_detail));
        String navigationTitle = getString(R.string.nav_subtitle_notification_detail);
        setToolbarTitle(navigationTitle);
        showDivider();

        // Setup RecyclerView with LinearLayoutManager
        RecyclerView recyclerView = new RecyclerView(this, null);
        RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams();
        // The list starts 44dp plus the status bar height below the top of contentLayout, leaving
        // that band clear above it.
        layoutParams.topMargin = ScreenUtils.dpToPx(44) + ScreenUtils.getStatusBarHeight(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NotificationGroupAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(20, 20, 20));
        contentLayout.addView(recyclerView, layoutParams);

        // Prepare data: Filter, sort, and group notifications
        List<NotificationItem> originalItems = AppDataStore.instance.notifications;
        ArrayList<NotificationItem> filteredItems = new ArrayList<>();
        // now is read once, so every item is compared with the same instant; an item whose time
        // equals now is kept.
        long now = System.currentTimeMillis();

        for (final NotificationItem item : originalItems) {
            if (item.time < now) {
                continue; // Filter by time (now or later)
            }
            filteredItems.add(item);
        }

        // Sort the upcoming items
        filteredItems.sort(new TimeComparator(1));

        // Group by formatted time (date + time)
        List<NotificationGroup> groups = new ArrayList<>();

        // Groups are built from runs of consecutive items: an item joins currentGroup only when
        // its label equals the group's header, so a label that reappears after a different one
        // starts a separate group.
        NotificationGroup currentGroup = new NotificationGroup();
        ArrayList<NotificationItem> currentList = new ArrayList<>();
        for (final NotificationItem item : filteredItems) {
            Date date = new Date(item.time);
            String dateString = WTDateUtils.formatDate(date, false, false, true, false);
            String timeString = WTDateUtils.formatTime(date, false);
            // The label puts the date first with "/" between the parts when isChinese is true, and
            // otherwise the time first with ", " between them.
            String dateTimeString = WTLanguageUtils.INSTANCE.isChinese() ?
                    ViewUtils.joinStrings(dateString, "/", timeString) :
                    ViewUtils.joinStrings(timeString, ", ", dateString);
            String finalTimeString = WTDateUtils.formatTimestamp(item.time);
            if (currentGroup.header == null) {
                currentGroup.header = dateTimeString;
                // Each item's text is overwritten with its 1-based position in its group plus
                // formatTimestamp. The items are the same objects held in
                // AppDataStore.instance.notifications, so the change shows there too. Example:
                // labels A, A, B give (1) and (2) in the first group, then (1) in the second.
                String content = "(" + (currentList.size() + 1) + ") " + finalTimeString;
                item.text = content;
                currentList.add(item);
            } else if (currentGroup.header.equals(dateTimeString)) {
                String content = "(" + (currentList.size() + 1) + ") " + finalTimeString;
                item.text = content;
                currentList.add(item);
            } else {
                // A new label closes the previous group: its list is attached and stored, then a
                // fresh list restarts the numbering at (1).
                currentGroup.items = currentList;
                groups.add(currentGroup);
                currentGroup = new NotificationGroup();
                currentGroup.header = dateTimeString;
                currentList = new ArrayList<>();
                String content = "(" + (currentList.size() + 1) + ") " + finalTimeString;
                item.text = content;
                currentList.add(item);
            }
        }

        // Add the last group if not already added
        if (currentGroup.header != null && !groups.contains(currentGroup)) {
            currentGroup.items = currentList;
            groups.add(currentGroup);
        }

        // Update adapter with grouped data
        ArrayList<NotificationGroup> data = adapter.groups;
        data.clear();
        data.addAll(groups);
        adapter.notifyDataSetChanged();
    }

}
