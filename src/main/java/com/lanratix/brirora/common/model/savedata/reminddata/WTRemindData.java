/*
 * Stores the user's drink-reminder settings as one serializable singleton and turns them into
 * events in the device calendar. getInstance loads the stored object or builds a new one, and
 * initDefaults fills in any missing lists and times before use. remindType selects one of three
 * schedules: fixed clock times, a fixed gap between wake and sleep, or steps of the daily goal.
 * refreshCalendarReminders runs on a background thread started by updateNotificationAsync. It
 * deletes and recreates the app's calendar, schedules events for the next three days and possibly
 * today, and records each scheduled time in remindTimestamps. getMessageText supplies each event's
 * text, either from user message groups or from config texts.
 */
package com.lanratix.brirora.common.model.savedata.reminddata;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.activity.AppHelpers;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.ObjectFileStore;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import config.DrinkConfigHolder;

import configmodel.NotificationText;

import app.ui.ThreadUtils;

/**
 * A stored copy may lack fields, so initDefaults must run on any instance before its lists are
 * used; getInstance does this for both the loaded and the new instance.
 */
public class WTRemindData implements Serializable {
	
	/**
	 * Changing this value makes Java serialization reject previously stored copies with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6_833_570_008L;
	
	/**
	 * Cache for getInstance; once set it is returned as is, without running initDefaults again.
	 */
	public static WTRemindData instance = null;
	
	/**
	 * Kept ordered by the "HH:mm" string in addTiming; plain string order matches time order for
	 * zero-padded 24-hour values, e.g. "09:30" sorts before "11:00".
	 */
	private List<WTRemindTiming> remindTimings;
	
	/**
	 * When true, interval and progress schedules leave out the span from noonBeginDateString to
	 * noonEndDateString.
	 */
	public boolean noonMode;
	
	public String noonBeginDateString;
	
	public String noonEndDateString;
	
	/**
	 * Each entry's interval is in seconds; refreshCalendarReminders uses the last active entry in
	 * list order.
	 */
	private List<WTRemindInterval> remindIntervals;
	
	/**
	 * "HH:mm" times; in refreshCalendarReminders a sleep time earlier than the wake time is moved
	 * to the next day.
	 */
	public String wakeUpDateString;
	
	public String sleepDateString;
	
	/**
	 * Each progress value is a fraction of the daily target, e.g. 0.25 means one reminder per
	 * quarter of the goal.
	 */
	private List<WTRemindProgress> remindProgresses;
	
	/**
	 * Any value other than Timing or Interval falls through to the progress schedule in
	 * refreshCalendarReminders.
	 */
	public WTEnumUtils.WTRemindType remindType;
	
	private List<WTRemindMessageGroup> remindMessageGroups;
	
	/**
	 * Event times in epoch millis from the latest refresh; not set by initDefaults, so
	 * getRemindTimestamps creates it on demand.
	 */
	private List<Long> remindTimestamps;
	
	/**
	 * Selects user message groups over config-supplied texts in getMessageText.
	 */
	public boolean pushMessageCustomMode;
	
	/**
	 * True from updateNotificationAsync until refreshCalendarReminders finishes, on either of its
	 * exit paths.
	 */
	private boolean updatingNotification;
	
	/**
	 * Order: cached instance, then the stored object, then a fresh default instance.
	 */
	public static WTRemindData getInstance () {
		if (null != instance) {
			return instance;
		}
		
		// A null result means nothing was stored, and the code falls through to a new instance.
		instance = (WTRemindData) ObjectFileStore.readObject("water_tracker_remind_data");
		if (null != instance) {
			instance.initDefaults();
			return instance;
		}
		
		instance = new WTRemindData();
		instance.initDefaults();
		return instance;
	}
	
	public static WTRemindData shared () {
		return getInstance();
	}
	
	/**
	 * Returns null without changes when a timing with the same "HH:mm" string already exists; a
	 * new timing starts active.
	 */
	public final WTRemindTiming addTiming (String dateString) {
		for (WTRemindTiming timing : remindTimings) {
			if (timing.dateString.equals(dateString)) {
				return null;
			}
		}
		
		WTRemindTiming remindTiming = new WTRemindTiming();
		remindTiming.dateString = dateString;
		remindTiming.activate = true;
		
		remindTimings.add(remindTiming);
		
		// Re-sorts after each add so the list stays in time order without the caller inserting at
		// the right index.
		remindTimings.sort(Comparator.comparing(timing -> timing.dateString));
		
		return remindTiming;
	}
	
	/**
	 * Returns the first active interval in list order, or null when none is active.
	 */
	public final WTRemindInterval getActiveInterval () {
		for (WTRemindInterval interval : remindIntervals) {
			
			if (interval.activate) {
				return interval;
			}
		}
		
		return null;
	}
	
	/**
	 * Ignores null and groups whose groupId is already present, so group ids stay unique.
	 */
	public final void addMessageGroup (WTRemindMessageGroup messageGroup) {
		
		if (null == messageGroup) {
			return;
		}
		
		for (WTRemindMessageGroup messageGroup_ : remindMessageGroups) {
			if (messageGroup_.groupId.equals(messageGroup.groupId)) {
				return;
			}
		}
		
		remindMessageGroups.add(messageGroup);
		
		// Start times are parsed against today's date; a null start, as on the catch-all group
		// from initDefaults, parses to 0 and sorts first.
		remindMessageGroups.sort((group1, group2) -> Long.compare(parseTimeToMillis(group1.startDateString), parseTimeToMillis(group2.startDateString)));
	}
	
	public final void deactivateAllIntervals () {
		for (WTRemindInterval interval : remindIntervals) {
			interval.activate = false;
		}
	}
	
	public final void setAllTimingsActivate (boolean activate) {
		for (WTRemindTiming timing : remindTimings) {
			timing.activate = activate;
		}
	}
	
	public final void deactivateAllProgresses () {
		for (WTRemindProgress progress : remindProgresses) {
			progress.activate = false;
		}
	}
	
	/**
	 * Returns the live list, so a caller's changes alter the stored settings directly.
	 */
	public final List<WTRemindInterval> getRemindIntervals () {
		return remindIntervals;
	}
	
	public final List<WTRemindMessageGroup> getMessageGroups () {
		return getRemindMessageGroups();
	}
	
	public final List<WTRemindMessageGroup> getTimePeriods () {
		return getRemindMessageGroups();
	}
	
	// 替换同一 id 的消息组，没有则添加
	public final void updateMessageGroup (WTRemindMessageGroup messageGroup) {
		if (null == messageGroup) {
			return;
		}
		// Removing first lets addMessageGroup's duplicate-id check pass, so the new object
		// replaces the old one and is sorted into place.
		getRemindMessageGroups().removeIf(group -> group.groupId.equals(messageGroup.groupId));
		addMessageGroup(messageGroup);
	}
	
	public final List<Long> getRemindTimes () {
		return getRemindTimestamps();
	}
	
	// 今天已达到目标且达标后不再提醒
	public final boolean isPaused () {
		// With no data for today the method reports not paused.
		WTDrinkOneDayData todayDrinkData = WTDrinkAllDaysData.getInstance().getTodayDrinkData();
		return !WTProfileData.getInstance().drinkTargetReachedReminder && null != todayDrinkData && todayDrinkData.isTargetReached();
	}
	
	public final List<WTRemindMessageGroup> getRemindMessageGroups () {
		return remindMessageGroups;
	}
	
	public final List<WTRemindProgress> getRemindProgresses () {
		return remindProgresses;
	}
	
	public final List<Long> getRemindTimestamps () {
		if (null == remindTimestamps) {
			remindTimestamps = new ArrayList<>();
		}
		
		return remindTimestamps;
	}
	
	public final List<WTRemindTiming> getRemindTimings () {
		return remindTimings;
	}
	
	/**
	 * Matches by dateString rather than identity, so a copy of a stored timing also finds its
	 * index; returns -1 when absent.
	 */
	public final int indexOfTiming (WTRemindTiming timing) {
		for (int i = 0; i < remindTimings.size(); i++) {
			WTRemindTiming temp = remindTimings.get(i);
			if (timing.dateString.equals(temp.dateString)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Fills only what is missing, so user settings in a loaded copy are kept.
	 */
	public final void initDefaults () {
		
		// Twelve default times, 90 minutes apart, from 06:30 to 23:00, all active.
		if (null == remindTimings) {
			remindTimings = new ArrayList<>();
			
			String[] dateStrings = {"06:30", "08:00", "09:30", "11:00", "12:30",
					"14:00", "15:30", "17:00", "18:30", "20:00", "21:30", "23:00"};
			for (String dateString : dateStrings) {
				WTRemindTiming remindTiming = new WTRemindTiming();
				remindTiming.dateString = dateString;
				remindTiming.activate = true;
				
				remindTimings.add(remindTiming);
			}
		}
		
		if (null == remindIntervals || remindIntervals.isEmpty()) {
			remindIntervals = new ArrayList<>();
			// Seconds for 10, 15, 30, 60, 90, 120 and 150 minutes; index 0 is the custom slot and
			// index 4 (90 minutes) starts active.
			int[] inter = {10 * 60, 15 * 60, 30 * 60, 60 * 60, 90 * 60, 120 * 60, 150 * 60};
			
			for (int i = 0; i < inter.length; i++) {
				WTRemindInterval remindInterval = new WTRemindInterval();
				if (i == 0) remindInterval.isCustom = true;
				remindInterval.interval = inter[i];
				remindInterval.activate = i == 4;
				remindIntervals.add(remindInterval);
			}
		} else {
			// Guarantees one active interval: with none active, index 4 is activated, or the last
			// entry when the list is shorter, e.g. in a list of 3 entries index 2.
			boolean hasActivate = false;
			WTRemindInterval interval80 = null;
			for (int i = 0; i < remindIntervals.size(); i++) {
				if (4 == i) {
					interval80 = remindIntervals.get(i);
				}
				if (remindIntervals.get(i).activate) {
					hasActivate = true;
				}
			}
			if (!hasActivate) {
				if (null == interval80) {
					interval80 = remindIntervals.get(remindIntervals.size() - 1);
				}
				interval80.activate = true;
			}
		}
		
		if (null == remindProgresses || remindProgresses.isEmpty()) {
			remindProgresses = new ArrayList<>();
			// Index 0 is the custom slot and index 4 (0.25, a quarter of the goal) starts active.
			float[] inter = {0.1F, 0.1F, 0.15F, 0.2F, 0.25F, 0.3F, 0.5F};
			
			for (int i = 0; i < inter.length; i++) {
				WTRemindProgress remindProgress = new WTRemindProgress();
				if (i == 0) {
					remindProgress.isCustom = true;
				}
				remindProgress.progress = inter[i];
				remindProgress.activate = i == 4;
				remindProgresses.add(remindProgress);
			}
		} else {
			// Same guarantee as for intervals: with none active, index 4 or else the last entry is
			// activated.
			boolean hasActivate = false;
			WTRemindProgress progressActive = null;
			for (int i = 0; i < remindProgresses.size(); i++) {
				if (4 == i) {
					progressActive = remindProgresses.get(i);
				}
				if (remindProgresses.get(i).activate) {
					hasActivate = true;
				}
			}
			
			if (!hasActivate) {
				if (null == progressActive) {
					progressActive = remindProgresses.get(remindProgresses.size() - 1);
				}
				progressActive.activate = true;
			}
		}
		
		if (null == remindType) {
			remindType = WTEnumUtils.WTRemindType.WTRemindTypeTiming;
		}
		
		if (null == wakeUpDateString) {
			wakeUpDateString = "07:00";
		}
		
		if (null == sleepDateString) {
			sleepDateString = "23:00";
		}
		
		if (null == noonBeginDateString) {
			noonBeginDateString = "13:00";
		}
		
		if (null == noonEndDateString) {
			noonEndDateString = "14:00";
		}
		
		// Only a null list is rebuilt, so a list the user emptied stays empty. Ids come from the
		// current millis plus 0 to 5, so they differ from each other.
		if (null == remindMessageGroups) {
			remindMessageGroups = new ArrayList<>();
			
			long timestamp = System.currentTimeMillis();
			// Morning group covering 07:00 to 08:00 with one active message.
			WTRemindMessageGroup morningGroup = new WTRemindMessageGroup();
			morningGroup.groupId = String.valueOf(timestamp);
			morningGroup.startDateString = "07:00";
			morningGroup.endDateString = "08:00";
			
			WTRemindMessage morningMessage = new WTRemindMessage();
			morningMessage.messageId = String.valueOf(timestamp + 1L);
			morningMessage.activate = true;
			morningMessage.text = AppHelpers.localized("早起一杯温水，唤醒新陈代谢。", "早起喝杯溫水，喚醒新陳代謝。", "Drink a glass of water to wake up your brain.", "早起きして温水を一盃飲み、新陳代謝を呼び覚ます。");
			
			morningGroup.addMessage(morningMessage);
			remindMessageGroups.add(morningGroup);
			
			// Catch-all group with no start or end time; getMessageText falls back to it, and
			// removeMessageGroup refuses to remove it.
			WTRemindMessageGroup defaultGroup = new WTRemindMessageGroup();
			defaultGroup.groupId = String.valueOf(timestamp + 2L);
			defaultGroup.isOtherTiming = true;
			
			WTRemindMessage defaultMessage = new WTRemindMessage();
			defaultMessage.messageId = String.valueOf(timestamp + 3L);
			defaultMessage.activate = true;
			defaultMessage.text = AppHelpers.localized("水润时刻，来一杯吧！", "水潤時刻，來一杯吧！", "It's time to drink water.", "水を飲む時が来ました。");
			
			defaultGroup.addMessage(defaultMessage);
			
			defaultMessage = new WTRemindMessage();
			defaultMessage.messageId = String.valueOf(timestamp + 4L);
			defaultMessage.activate = true;
			defaultMessage.text = AppHelpers.localized("不见清溪鱼，饮水得自宜。", "不見清溪魚，飲水得自宜。", "Drink a glass of water to wake up your brain.", "コップ一杯の水を飲んで脳を目覚めさせましょう。");
			
			defaultGroup.addMessage(defaultMessage);
			
			defaultMessage = new WTRemindMessage();
			defaultMessage.messageId = String.valueOf(timestamp + 5L);
			defaultMessage.activate = true;
			defaultMessage.text = AppHelpers.localized("你是喝水，还是喝水，还是喝水？随你挑！", "你是喝水，還是喝水，還是喝水？隨你挑！", "Time for another glass of water.", "もう一杯の水を飲む時間です。");
			
			defaultGroup.addMessage(defaultMessage);
			remindMessageGroups.add(defaultGroup);
		}
	}
	
	/**
	 * Ignores null and the catch-all group; otherwise it matches by groupId and calls remove with
	 * the argument, returning at once so the list is not iterated after the change.
	 */
	public final void removeMessageGroup (WTRemindMessageGroup messageGroup) {
		if (null == messageGroup) {
			return;
		}
		
		if (messageGroup.isOtherTiming) {
			return;
		}
		
		for (WTRemindMessageGroup messageGroup_ : remindMessageGroups) {
			if (messageGroup_.groupId.equals(messageGroup.groupId)) {
				remindMessageGroups.remove(messageGroup);
				return;
			}
		}
	}
	
	/**
	 * Matches by dateString and returns right after the removal, since continuing a for-each over
	 * a modified ArrayList throws ConcurrentModificationException; returns false for null or no
	 * match.
	 */
	public final boolean removeTiming (WTRemindTiming timing) {
		if (null == timing) {
			return false;
		}
		
		for (WTRemindTiming tim : remindTimings) {
			if (tim.dateString.equals(timing.dateString)) {
				remindTimings.remove(tim);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * timing must be non-null; without a matching dateString nothing changes.
	 */
	public final void setTimingActivate (WTRemindTiming timing, boolean activate) {
		for (WTRemindTiming tim : remindTimings) {
			if (tim.dateString.equals(timing.dateString)) {
				tim.activate = activate;
				break;
			}
		}
	}
	
	/**
	 * Returns true for an empty list.
	 */
	public final boolean areAllTimingsActive () {
		for (WTRemindTiming timing : remindTimings) {
			if (!timing.activate) {
				return false;
			}
		}
		
		return true;
	}
	
	public final boolean isUpdatingNotification () {
		return updatingNotification;
	}
	
	/**
	 * The flag is set before the thread starts, so isUpdatingNotification reports true at once;
	 * refreshCalendarReminders clears it.
	 */
	public final void updateNotificationAsync (Context context) {
		updatingNotification = true;
		
		Thread thread = new Thread(new UpdateNotificationRunnable(context));
		thread.start();
	}
	
	@SuppressLint("Range")
	public static int getCalendarId (Context context) {
		ContentResolver cr = context.getContentResolver();
		Uri calendars = Uri.parse("content://com.android.calendar/calendars");
		Cursor cursor = cr.query(calendars, null, null, null, null);
		if (null == cursor) {
			if (null != cursor) {
				cursor.close();
			}
			return -1;
		}
		
		// The finally block closes the cursor on the early return with a found id as well.
		try {
			int count = cursor.getCount();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					
					if (0 == i) {
						cursor.moveToFirst();
					} else {
						cursor.moveToNext();
					}
					
					String accountType = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
					if (accountType.equals("BriroRa")) {
						return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
					}
				}
			}
		} finally {
			cursor.close();
		}
		
		return -1;
	}
	
	/**
	 * Rebuilds all reminders: removes the app calendar, creates a new one, then schedules events
	 * for the active remindType through scheduleCalendarEvent, which also fills remindTimestamps.
	 */
	public static void refreshCalendarReminders (WTRemindData remindData, Context context) {
		ContentResolver cr = context.getContentResolver();
		Uri calendars = Uri.parse("content://com.android.calendar/calendars");
		Cursor cursor = cr.query(calendars, null, null, null, null);
		// Deletes only the first calendar row with the app's account type, then stops scanning.
		if (null != cursor) {
			try {
				int count = cursor.getCount();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						
						if (0 == i) {
							cursor.moveToFirst();
						} else {
							cursor.moveToNext();
						}
						
						String accountType = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
						if (accountType.equals("BriroRa")) {
							
							int calId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
							Uri l_calendars = Uri.parse("content://com.android.calendar/calendars");
							Uri l_updateUri = ContentUris.withAppendedId(l_calendars, calId);
							int rows = context.getContentResolver().delete(l_updateUri, null, null);
							break;
						}
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		// Cleared so the list holds only times scheduled in this run.
		remindData.getRemindTimestamps().clear();
		
		// After the deletion above the lookup normally returns -1, so the creation branch runs.
		int calendarId = getCalendarId(context);
		
		// Calendars can be inserted only as a sync adapter, which is why the insert URI carries
		// CALLER_IS_SYNCADAPTER and the account query parameters.
		if (-1 == calendarId) {
			TimeZone timeZone = TimeZone.getDefault();
			//实例化ContentValues
			ContentValues value = new ContentValues();
			//添加账户名称
			value.put(CalendarContract.Calendars.NAME, "BriroRa");
			//添加account_name
			value.put(CalendarContract.Calendars.ACCOUNT_NAME, "BriroRa");
			//添加日历账户类型
			value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "BriroRa");
			//添加日历账户显示名称
			value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "BriroRa");
			//设置账户可见
			value.put(CalendarContract.Calendars.VISIBLE, 1);
			//添加账户显示颜色
			value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
			//添加账户访问级别
			value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
			//添加账户可以同步
			value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
			//添加账户时区
			value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
			//添加账户拥有者
			value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "BriroRa");
			//添加账户是否可以修改响应提醒
			value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
			//因为，我这里是作为适配器添加日历账户，所以这里得到Uri要加参数
			Uri insertUri = Uri.parse("content://com.android.calendar/calendars").buildUpon()
					.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
					.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "BriroRa")
					.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "BriroRa").build();
			//插入账号，返回账号的id值
			Uri result = cr.insert(insertUri, value);
			// On success the id is read back through getCalendarId rather than from the parsed
			// URI; on failure calendarId stays -1 and events are still attempted with it.
			if ((null != result ? ContentUris.parseId(result) : -1) != -1) {
				calendarId = getCalendarId(context);
			} else {
				calendarId = -1;
			}
		}
		
		// Without notification permission nothing is scheduled, timestamps stay empty, and the
		// flag is cleared before the main-thread update.
		if (!WTProfileData.isNotificationAllowed(context)) {
			remindData.updatingNotification = false;
			ThreadUtils.runOnMainThread(() -> {
				WTMessageData.getInstance().updateDateString();
			});
			return;
		}
		
		if (WTEnumUtils.WTRemindType.WTRemindTypeTiming == remindData.remindType) {
			if (!remindData.remindTimings.isEmpty()) {
				
				String todayDateString = DateUtils.getTodayDateString();
				// Schedules the next three days: each active time on today's date plus (k + 1)
				// days of 86400000 ms, e.g. 08:00 today becomes 08:00 tomorrow for k = 0.
				for (int k = 0; k < 3; k++) {
					for (WTRemindTiming timing : remindData.remindTimings) {
						if (!timing.activate) {
							continue;
						}
						
						String dateString = todayDateString + " " + timing.dateString;
						long millis = DateUtils.parseDate(dateString, "yyyy-MM-dd HH:mm").getTime() + (k + 1) * 86400000L;
						
						String title = context.getString(R.string.app_name);
						String desc = remindData.getMessageText(millis);
						remindData.scheduleCalendarEvent(context, title, desc, calendarId, millis);
					}
				}
				
				// Stays 0 when there is no drink, which makes the 15-minute skip below never
				// trigger.
				long lastDrinkTime = 0;
				WTDrinkOneDayData todayDrinkData = WTDrinkAllDaysData.getInstance().getTodayDrinkData();
				WTAppOneDrinkData lastDrinkData = WTDrinkAllDaysData.getInstance().getLastDrinkData();
				if (null != lastDrinkData) {
					lastDrinkTime = lastDrinkData.timestamp;
				}
				
				// Today's reminders are only scheduled while the target is not reached, unless reminding after reaching it is enabled
				if (WTProfileData.getInstance().drinkTargetReachedReminder || null == todayDrinkData || !todayDrinkData.isTargetReached()) {
					for (WTRemindTiming timing : remindData.remindTimings) {
						if (!timing.activate) {
							continue;
						}
						
						String dateString = todayDateString + " " + timing.dateString;
						long millis = DateUtils.parseDate(dateString, "yyyy-MM-dd HH:mm").getTime();
						
						// Smart reminder skips times within 15 minutes after the last drink
						if (millis > lastDrinkTime && millis < lastDrinkTime + 900000L && !WTProfileData.getInstance().smartReminderClose) {
							// Example: last drink at 10:50 and timing 11:00, which is before
							// 11:05, so 11:00 is skipped while smart reminders are on.
							continue;
						}
						
						String title = context.getString(R.string.app_name);
						String desc = remindData.getMessageText(millis);
						remindData.scheduleCalendarEvent(context, title, desc, calendarId, millis);
					}
				}
			}
		} else if (WTEnumUtils.WTRemindType.WTRemindTypeInterval == remindData.remindType) {
			
			String today = DateUtils.getTodayDateString();
			long wakeup = parseTimeWithDate(remindData.wakeUpDateString, today);
			long sleepTime = parseTimeWithDate(remindData.sleepDateString, today);
			// Example: wake 07:00 and sleep 01:00 move sleep to 01:00 on the next day; the noon
			// times are not shifted.
			sleepTime = sleepTime < wakeup ? (sleepTime + 86400000L) : sleepTime;
			long lunchBegin = parseTimeWithDate(remindData.noonBeginDateString, today);
			long lunchEnd = parseTimeWithDate(remindData.noonEndDateString, today);
			
			// A noon end before its begin logs an error and schedules nothing in this mode; the
			// flag is still cleared at the end of the method.
			if (remindData.noonMode && lunchEnd < lunchBegin) {
				AppUtils.logFatal("午休时间设置错误");
			} else {
				int secondsInterval = 0;
				// The last active interval in list order wins; an active custom interval is
				// switched off and skipped for users who are not pro, which changes the stored
				// settings.
				for (WTRemindInterval interval : remindData.remindIntervals) {
					if (!interval.activate) {
						continue;
					}
					
					if (interval.isCustom) {
						if (!WTIAPManager.isProUser()) {
							interval.activate = false;
							continue;
						}
					}
					
					secondsInterval = interval.interval;
				}
				
				// No usable interval gives the 90-minute default; others get a 10-minute floor,
				// e.g. 300 s becomes 600 s.
				if (0 == secondsInterval) {
					secondsInterval = 90 * 60;
				} else {
					secondsInterval = Math.max(secondsInterval, 10 * 60);
				}
				
				long millisIntervals = secondsInterval * 1000L;
				for (int k = 0; k < 3; k++) {
					// The strict bounds in isInRemindWindow skip the wake time itself. Example:
					// wake 07:00, 90 min, noon 13:00–14:00 gives 08:30, 10:00, 11:30, then 13:00
					// is dropped and 14:30 follows.
					for (long millis = wakeup; millis < sleepTime; millis += millisIntervals) {
						
						if (!remindData.isInRemindWindow(millis, wakeup, sleepTime, lunchBegin, lunchEnd)) {
							continue;
						}
						
						// Shifts each point of today's pattern to day k + 1.
						long dayMillis = (k + 1) * 86400000L + millis;
						
						String title = context.getString(R.string.app_name);
						String desc = remindData.getMessageText(dayMillis);
						remindData.scheduleCalendarEvent(context, title, desc, calendarId, dayMillis);
					}
				}
				
				WTDrinkOneDayData todayDrinkData = WTDrinkAllDaysData.getInstance().getTodayDrinkData();
				
				if (WTProfileData.getInstance().drinkTargetReachedReminder || null == todayDrinkData || !todayDrinkData.isTargetReached()) {
					long lastDrinkTime = 0;
					WTAppOneDrinkData lastDrinkData = WTDrinkAllDaysData.getInstance().getLastDrinkData();
					if (null != lastDrinkData) {
						lastDrinkTime = lastDrinkData.timestamp;
					}
					
					// Smart reminder starts counting from the last drink
					long firstTime = !WTProfileData.getInstance().smartReminderClose && lastDrinkTime > 0 ? (lastDrinkTime + millisIntervals) : wakeup;
					// Example: last drink 09:10 with 90 minutes gives 10:40, 12:10 and so on;
					// points at or before wake time, such as those from a drink on an earlier day,
					// fail the window check and are skipped.
					for (long millis = firstTime; millis < sleepTime; millis += millisIntervals) {
						
						if (!remindData.isInRemindWindow(millis, wakeup, sleepTime, lunchBegin, lunchEnd)) {
							continue;
						}
						
						String title = context.getString(R.string.app_name);
						String desc = remindData.getMessageText(millis);
						remindData.scheduleCalendarEvent(context, title, desc, calendarId, millis);
					}
				}
			}
			
		} else {
			// Uses the last active progress step; custom steps of non-pro users are switched off
			// and skipped, as for intervals.
			float progress = 0;
			for (WTRemindProgress progress_ : remindData.remindProgresses) {
				if (!progress_.activate) {
					continue;
				}
				
				if (progress_.isCustom) {
					if (!WTIAPManager.isProUser()) {
						progress_.activate = false;
						continue;
					}
				}
				
				progress = progress_.progress;
			}
			
			// No step gives 0.25; the result is then held within 0.05 to 0.80.
			if (0F == progress) {
				progress = 0.25F;
			} else {
				progress = Math.min(0.80F, progress);
			}
			progress = Math.max(progress, 0.05F);
			// Number of reminders per day, e.g. 0.25 gives 4 and 0.3 gives floor(3.33) = 3.
			int number = (int) Math.floor(1F / progress);
			
			String today = DateUtils.getTodayDateString();
			long wakeup = parseTimeWithDate(remindData.wakeUpDateString, today);
			long careTime = parseTimeWithDate(remindData.sleepDateString, today);
			careTime = careTime < wakeup ? (careTime + 86400000L) : careTime;
			long lunchBegin = parseTimeWithDate(remindData.noonBeginDateString, today);
			long lunchEnd = parseTimeWithDate(remindData.noonEndDateString, today);
			
			if (remindData.noonMode && lunchEnd < lunchBegin) {
				AppUtils.logFatal("午休时间设置错误");
			} else {
				// Awake time minus the noon break, less one hour, split into number equal steps.
				// Example: wake 07:00, sleep 23:00, noon 13:00–14:00: (6 h + 9 h − 1 h) / 4 = 3.5
				// h.
				long diff;
				if (remindData.noonMode) {
					diff = lunchBegin - wakeup + careTime - lunchEnd;
				} else {
					diff = careTime - wakeup;
				}
				
				diff = diff - 60 * 60 * 1000L;
				
				diff /= number;
				
				// A negative step, e.g. less than an hour awake, schedules nothing in this mode.
				if (diff >= 0) {
					for (int k = 0; k < 3; k++) {
						
						int l = -1;
						long plusPart = 0;
						for (int i = 0; i < number; i++) {
							long millis = wakeup + (i + 1) * diff;
							
							// Reminders falling into the noon break are shifted past its end
							if (remindData.noonMode && millis >= lunchBegin) {
								
								// The first point at or after noon begin keeps the part of its
								// step left over at noon begin and carries it past noon end; l
								// marks that point. Example with the 3.5 h step: 10:30, then 14:00
								// becomes 15:00 because plusPart = 3.5 h − 2.5 h = 1 h, then 18:30
								// and 22:00.
								if (l == -1) {
									plusPart = diff - ((0 == i) ? (lunchBegin - wakeup) : lunchBegin - (wakeup + i * diff));
									l = i + 1;
								}
								
								millis = (lunchEnd + plusPart) + (i + 1 - l) * diff;
							}
							
							millis = (k + 1) * 86400000L + millis;
							
							String title = context.getString(R.string.app_name);
							String desc = remindData.getMessageText(millis);
							remindData.scheduleCalendarEvent(context, title, desc, calendarId, millis);
						}
					}
					
					WTDrinkOneDayData todayDrinkData = WTDrinkAllDaysData.getInstance().getTodayDrinkData();
					
					if (WTProfileData.getInstance().drinkTargetReachedReminder || null == todayDrinkData || !todayDrinkData.isTargetReached()) {
						
						// Progress of today's intake, taken as 0 when there is no record for
						// today.
						float waterPercent = null != todayDrinkData ? todayDrinkData.getProgress(false) : 0;
						
						int l = -1;
						long plusPart = 0;
						for (int i = 0; i < number; i++) {
							long millis = wakeup + (i + 1) * diff;
							
							if (remindData.noonMode && millis >= lunchBegin) {
								
								if (l == -1) {
									plusPart = diff - ((0 == i) ? (lunchBegin - wakeup) : lunchBegin - (wakeup + i * diff));
									l = i + 1;
								}
								
								millis = (lunchEnd + plusPart) + (i + 1 - l) * diff;
							}
							
							// Smart reminder skips points already covered by the drinking progress
							if (progress * (i + 1) <= waterPercent && !WTProfileData.getInstance().smartReminderClose) {
								// Example: step 0.25 and progress 0.5 skip points 1 and 2, since
								// 0.25 and 0.5 are not above 0.5; points 3 and 4 are still
								// scheduled.
								continue;
							}
							
							String title = context.getString(R.string.app_name);
							String desc = remindData.getMessageText(millis);
							remindData.scheduleCalendarEvent(context, title, desc, calendarId, millis);
						}
					}
				}
			}
		}
		
		// Sorting once at the end puts the times from all days and branches in order; the message
		// date is then refreshed on the main thread.
		remindData.getRemindTimestamps().sort(Comparator.comparingLong(i -> i));
		remindData.updatingNotification = false;
		ThreadUtils.runOnMainThread(() -> {
			WTMessageData.getInstance().updateDateString();
		});
	}
	
	/**
	 * Bounds are exclusive. With noonMode, a time exactly at lunch begin or end is excluded, e.g.
	 * 13:00 and 14:00 for a 13:00–14:00 break.
	 */
	public final boolean isInRemindWindow (long remindTimestamp, long wakeup, long sleepTime, long lunchBegin, long lunchEnd) {
		if (noonMode) {
			return (remindTimestamp > wakeup && remindTimestamp < lunchBegin) || (remindTimestamp > lunchEnd && remindTimestamp < sleepTime);
		}
		
		return remindTimestamp > wakeup && remindTimestamp < sleepTime;
	}
	
	public final void scheduleCalendarEvent (Context context, String title, String description, int calendarId, long timestamp) {
		
		//	@formatter:off
		WTProfileData profileData = WTProfileData.getInstance();
		
		// On a day listed in getDayOffs, events before a limit are dropped. The limit is noon, or
		// on today's date with drinks logged, the first drink after wake time when that is
		// earlier. If no drink is later than wake time, the limit becomes the wake time itself.
		int dayOfWeek = DateUtils.getDayOfWeek(new Date(timestamp));
		if (profileData.getDayOffs().contains(String.valueOf(dayOfWeek))) {
			String dateString = DateUtils.formatDate(new Date(timestamp), "yyyy-MM-dd");
			WTDrinkOneDayData todayDrinkData = WTDrinkAllDaysData.getInstance().getTodayDrinkData();
			
			long timeLimit = parseTimeWithDate("12:00", dateString);
			if (null != todayDrinkData && todayDrinkData.date.equals(dateString) && !todayDrinkData.getDrinkTimes().isEmpty()) {
				
				long lastDrinkTime = parseTimeWithDate(wakeUpDateString, dateString);
				for (WTAppOneDrinkData drinkData : todayDrinkData.getDrinkTimes()) {
					
					if (drinkData.timestamp > lastDrinkTime) {
						lastDrinkTime = drinkData.timestamp;
						break;
					}
				}
				
				// Example: day off, wake 07:00, first drink 09:15 gives a limit of 09:15; with no
				// drinks today the limit stays 12:00.
				timeLimit = lastDrinkTime < timeLimit ? lastDrinkTime : timeLimit;
			}
			
			if (timestamp < timeLimit) {
				return;
			}
		}
		//	@formatter:on
		
		getRemindTimestamps().add(timestamp);
		
		ContentResolver cr = context.getContentResolver();
		ContentValues values = new ContentValues();
		//设置日历事件的标题
		values.put(CalendarContract.Events.TITLE, title);
		//设置事件描述 提醒的描述。
		values.put(CalendarContract.Events.DESCRIPTION, "提醒的描述，\n提醒的描述。");
		//设置事件地址，这里放提醒文案
		values.put(CalendarContract.Events.EVENT_LOCATION, description);
		//设置事件的日历id
		values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
		//设置事件状态为已确认
		values.put(CalendarContract.Events.STATUS, 1);
		//设置事件起始时间
		values.put(CalendarContract.Events.DTSTART, timestamp);
		//设置事件终止时间 没有可以随便定
		values.put(CalendarContract.Events.DTEND, timestamp + 60 * 1000);
		//设置时间的时区
		values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		//是否有闹钟提醒
		values.put(CalendarContract.Events.HAS_ALARM, 1);
		//这个方法执行完后会返回一个 uri   这个uri里面包含了这个事件的id
		Uri uri = cr.insert(Uri.parse("content://com.android.calendar/events"), values);
		// Without an event URI no reminder row is added.
		if (null == uri) {
			return;
		}
		
		// The event id ties the alert reminder row below to the event just inserted.
		long eventId = ContentUris.parseId(uri);
		//实例化事件提醒的ContentValues集合
		ContentValues reminders = new ContentValues();
		//向其中添加事件的id
		reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
		//设置事件提前多长时间提醒 0表示事件发生时 为开始时间
		reminders.put(CalendarContract.Reminders.MINUTES, 0);
		//添加提醒方式  1代表通知
		reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
		//插入提醒事件  会返回一个uri
		cr.insert(Uri.parse("content://com.android.calendar/reminders"), reminders);
	}
	
	/**
	 * Builds "yyyy-MM-dd HH:mm" from the two parts; a null time returns 0 rather than parsing.
	 */
	public static long parseTimeWithDate (String timeString, String dateString) {
		if (null == timeString) {
			return 0;
		}
		
		String dateTimeString = dateString + " " + timeString;
		return DateUtils.parseDate(dateTimeString, "yyyy-MM-dd HH:mm").getTime();
	}
	
	public static long timeOf (String timeString) {
		return parseTimeToMillis(timeString);
	}
	
	/**
	 * Same as parseTimeWithDate with today's date.
	 */
	public static long parseTimeToMillis (String timeString) {
		return parseTimeWithDate(timeString, DateUtils.getTodayDateString());
	}
	
	/**
	 * In custom mode it picks a random group whose window on the event's own day contains the
	 * time, both ends inclusive, then a random message. Otherwise it uses the catch-all group, or
	 * "" when none applies. Groups without messages are skipped, including the catch-all. Example:
	 * an event at 07:30 matches the default 07:00–08:00 morning group.
	 */
	public final String getMessageText (long scheduleMillis) {
		
		if (pushMessageCustomMode) {
			List<WTRemindMessageGroup> messageGroups = new ArrayList<>();
			WTRemindMessageGroup otherMessageGroup = null;
			String scheduleDay = DateUtils.formatDate(new Date(scheduleMillis), "yyyy-MM-dd");
			
			for (WTRemindMessageGroup group : remindMessageGroups) {
				if (group.getMessages().isEmpty()) {
					continue;
				}
				
				if (group.isOtherTiming) {
					otherMessageGroup = group;
					continue;
				}
				
				long startTime = parseTimeWithDate(group.startDateString, scheduleDay);
				long endTime = parseTimeWithDate(group.endDateString, scheduleDay);
				if (scheduleMillis >= startTime && scheduleMillis <= endTime) {
					messageGroups.add(group);
				}
			}
			
			if (!messageGroups.isEmpty()) {
				int lastIndex = AppHelpers.randomUpTo(messageGroups.size() - 1);
				WTRemindMessageGroup messageGroup = messageGroups.get(lastIndex);
				lastIndex = AppHelpers.randomUpTo(messageGroup.getMessages().size() - 1);
				return messageGroup.getMessages().get(lastIndex).text;
			}
			
			if (null != otherMessageGroup) {
				int lastIndex = AppHelpers.randomUpTo(otherMessageGroup.getMessages().size() - 1);
				return otherMessageGroup.getMessages().get(lastIndex).text;
			}
			
			return "";
		}
		
		// Without custom mode a random config text is localized, its "%@" placeholders are turned
		// into Java's "%s", and it is formatted with the profile name.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(scheduleMillis));
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		
		List<NotificationText> filteredTexts = new ArrayList<>();
		List<NotificationText> messageDatas = DrinkConfigHolder.instance.notificationTexts;
		List<NotificationText> messageTexts = new ArrayList<>();
		for (NotificationText messageText : messageDatas) {
			messageTexts.add(messageText);
		}
		
		if (!filteredTexts.isEmpty()) {
			int lastIndex = AppHelpers.randomUpTo(filteredTexts.size() - 1);
			NotificationText messageData = filteredTexts.get(lastIndex);
			String text = WTLanguageUtils.shared.localize(messageData.cn, messageData.tc, messageData.en, messageData.ja);
			text = null != text ? text : "";
			return String.format(text.replace("%@", "%s"), WTProfileData.getInstance().name);
		}
		
		if (!messageTexts.isEmpty()) {
			int lastIndex = AppHelpers.randomUpTo(messageTexts.size() - 1);
			NotificationText messageText = messageTexts.get(lastIndex);
			String pushText = WTLanguageUtils.shared.localize(messageText.cn, messageText.tc, messageText.en, messageText.ja);
			pushText = null != pushText ? pushText : "";
			pushText = pushText.replace("%@", "%s");
			return String.format(pushText, WTProfileData.getInstance().name);
		}
		
		return "";
	}
	
	/**
	 * An inner class, so it holds the enclosing instance and refreshes that instance rather than
	 * whatever getInstance returns.
	 */
	class UpdateNotificationRunnable implements Runnable {
		
		private Context context;
		
		public UpdateNotificationRunnable (Context context) {
			this.context = context;
		}
		
		@Override
		public void run () {
			WTRemindData.refreshCalendarReminders(WTRemindData.this, context);
		}
	}
	
}
