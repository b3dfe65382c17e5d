/*
 * Keeps the user's whole drink history, the cup list and the drink catalogue in one serializable
 * singleton, which is loaded once from the object file store and then shared. Records are grouped
 * into day buckets keyed by a yyyy-MM-dd string. That key is shifted by the profile's new-day
 * offset, and the bucket list is kept sorted newest first. Adding a record first removes any
 * record with the same id from all days, then places it in the bucket for its timestamp, creating
 * that bucket on demand. Cups, the drink map and the shown and other drink ids are filled lazily,
 * with defaults from the drink config, the first time they are read.
 */
package com.lanratix.brirora.common.model.savedata.drinkdata;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.ObjectFileStore;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.DrinkConfigHolder;

// 所有天的饮水记录、杯子和饮料种类
public class WTDrinkAllDaysData implements Serializable {

    /**
     * An explicit value keeps previously stored files readable as long as it stays the same;
     * changing it makes Java serialization reject files written with the old value.
     */
    private static final long serialVersionUID = 6833570005L;

    // 记录来源
    public enum WTDrinkSource {
        WTDrinkSourceApp
    }

    /**
     * Public and mutable; getInstance fills it on first use, so reading the field directly before
     * then gives null.
     */
    public static WTDrinkAllDaysData instance;

    // 每天的记录，新的在前
    private List<WTDrinkOneDayData> days;
    // 杯子
    private List<WTAppCupData> cups;
    // 饮料种类（饮料序号 → 饮料），含自定义饮料
    private Map<String, WTDrinkTypeModel> drinkMap;
    // 自定义饮料
    private List<WTDrinkTypeModel> customDrinks;
    // 显示的饮料和其它饮料的序号
    private List<String> selectedIds;
    private List<String> otherIds;

    /**
     * Returns the cached object. Otherwise it reads the stored file and falls back to an empty
     * object when nothing could be read, so the result is never null.
     */
    public static WTDrinkAllDaysData getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = (WTDrinkAllDaysData) ObjectFileStore.readObject("water_tracker_drink_all_days_data");
        if (instance == null) {
            instance = new WTDrinkAllDaysData();
        }
        return instance;
    }

    // 记录所属的日子（按新一天开始的偏移）
    public static String getDayKey(long timestamp) {
        // Subtracting the offset moves early hours into the previous day: with an offset of 14400
        // seconds, a record at 02:30 on the 5th is shifted to 22:30 on the 4th and keyed to the
        // 4th.
        Date date = DateUtils.addSeconds(new Date(timestamp), -WTProfileData.getInstance().newDayOffset);
        return DateUtils.formatDate(date, "yyyy-MM-dd");
    }

    // ---------------------------- 日期 ----------------------------

    public final List<WTDrinkOneDayData> getDayDataList() {
        // A fresh object, or a file saved without this field, leaves it null, so every day
        // accessor goes through here.
        if (days == null) {
            days = new ArrayList<>();
        }
        return days;
    }

    public final List<WTDrinkOneDayData> getDayList() {
        return getDayDataList();
    }

    public final List<WTDrinkOneDayData> getDays() {
        return getDayDataList();
    }

    public final List<WTDrinkOneDayData> getAllDays() {
        return getDayDataList();
    }

    public final List<WTDrinkOneDayData> getRecentDays() {
        return getDayDataList();
    }

    // 按日期排序，新的在前
    public final void refresh() {
        // Comparing the yyyy-MM-dd strings in reverse gives newest-first order, because that
        // format sorts lexically the same as by date.
        getDayDataList().sort((a, b) -> b.date.compareTo(a.date));
    }

    public final void refreshDays() {
        refresh();
    }

    // 找某天的数据，没有则为 null
    public final WTDrinkOneDayData findDayData(String key) {
        // Linear scan by exact key match; keys must use the same yyyy-MM-dd form that getDayKey
        // produces.
        for (WTDrinkOneDayData day : getDayDataList()) {
            if (day.date.equals(key)) {
                return day;
            }
        }
        return null;
    }

    // 某天的数据；没有记录的日子给一个空的（不保存）
    public final WTDrinkOneDayData getDayData(String key) {
        WTDrinkOneDayData day = findDayData(key);
        if (day == null) {
            // The placeholder is not added to the list and updateDailyTarget is not called for it,
            // so changes made to it are not kept.
            day = new WTDrinkOneDayData();
            day.date = key;
        }
        return day;
    }

    public final WTDrinkOneDayData getOneDayData(String key) {
        return getDayData(key);
    }

    public final WTDrinkOneDayData getOneDayData(Date date) {
        // Formats the date directly, without the new-day offset that getDayKey applies.
        return getDayData(DateUtils.formatDate(date, "yyyy-MM-dd"));
    }

    // 某天的数据，没有则新建并保存
    private WTDrinkOneDayData obtainDayData(String key) {
        WTDrinkOneDayData day = findDayData(key);
        if (day == null) {
            day = new WTDrinkOneDayData();
            day.date = key;
            // Force is true here, so a new day always takes the profile's current target.
            updateDailyTarget(day, true);
            getDayDataList().add(day);
            // Re-sorting after the append keeps newest-first order when a past day is created.
            refresh();
        }
        return day;
    }

    // 今天（用户的一天）
    public final WTDrinkOneDayData getToday() {
        // Creates and stores today's bucket if it is missing, unlike getDayData, which hands back
        // a throwaway.
        return obtainDayData(getDayKey(System.currentTimeMillis()));
    }

    public final WTDrinkOneDayData getTodayData() {
        return getToday();
    }

    public final WTDrinkOneDayData getTodayDrinkData() {
        return getToday();
    }

    public final WTDrinkOneDayData getCurrentDayData() {
        return getToday();
    }

    // 当天目标取个人资料的目标
    public static void updateDailyTarget(WTDrinkOneDayData day, boolean force) {
        // Without force, only a day whose target is zero or negative is filled: a target of 0
        // becomes the profile target, while 2000 stays 2000.
        if (force || day.configDrinkTargetFloat <= 0.0f) {
            day.configDrinkTargetFloat = WTProfileData.getInstance().drinkTargetFloat;
        }
    }

    // ---------------------------- 记录 ----------------------------

    // 添加记录；同一 id 的旧记录（编辑）先移除，记录放到它所属的日子
    public final boolean addDrink(WTAppOneDrinkData data, WTDrinkSource source) {
        // Invalid records are rejected before anything is removed, so an invalid edit leaves the
        // earlier record in place.
        if (!data.isValid()) {
            return false;
        }
        // Removing by id first lets an edited record move to another day: the old copy leaves its
        // old bucket before the new one is placed.
        removeDrink(data);
        // The bucket comes from the record's own timestamp, so a back-dated record lands in its
        // past day, which is created if needed.
        WTDrinkOneDayData day = obtainDayData(getDayKey(data.timestamp));
        // Any status other than success returns false, and by then the earlier copy with this id
        // has already been removed.
        return WTAddOneDrinkDataResult.WTAddOneDrinkDataStatus.WTAddOneDrinkDataSuccess == day.addDrinkRecord(data).status;
    }

    public final boolean addDrinkOnPlatform(WTAppOneDrinkData data, WTDrinkSource source, WTEnumUtils.WTDrinkPlatformType platformType) {
        // Sets the platform on the caller's record object itself before adding it.
        data.platformType = platformType;
        return addDrink(data, source);
    }

    // 删除记录
    public final void removeDrink(WTAppOneDrinkData data) {
        for (WTDrinkOneDayData day : getDayDataList()) {
            // Matches by id across every day, so all records sharing the id are removed; stored
            // records must have a non-null id.
            day.getDrinkTimes().removeIf(drink -> drink.id.equals(data.id));
        }
    }

    // 最后一条记录
    public final WTAppOneDrinkData getLastDrinkData() {
        WTAppOneDrinkData last = null;
        for (WTDrinkOneDayData day : getDayDataList()) {
            for (WTAppOneDrinkData drink : day.getDrinkTimes()) {
                // Strict greater-than keeps the first record found when timestamps tie; the result
                // is null when no day has records.
                if (last == null || drink.timestamp > last.timestamp) {
                    last = drink;
                }
            }
        }
        return last;
    }

    // ---------------------------- 杯子 ----------------------------

    // 杯子，第一次使用时放入默认杯子
    public final List<WTAppCupData> getCups() {
        // Only the first read seeds four free water cups of 100, 200, 300 and 500; after that the
        // list is kept as is, even if emptied.
        if (cups == null) {
            cups = new ArrayList<>();
            int[] amounts = {100, 200, 300, 500};
            long now = System.currentTimeMillis();
            for (int i = 0; i < amounts.length; i++) {
                WTAppCupData cup = new WTAppCupData();
                // Ids are the current time plus the index, so the four defaults get distinct ids
                // now, now+1, now+2 and now+3.
                cup.id = String.valueOf(now + i);
                cup.drinkType = 0;
                cup.drinkNum = amounts[i];
                cup.free = true;
                WTDrinkTypeModel water = getDrinkTypeModel(0);
                // The name falls back to an empty string when drink 0 is not in the map.
                cup.name = water == null ? "" : water.getLocalizedTitle();
                cups.add(cup);
            }
        }
        return cups;
    }

    public final List<WTAppCupData> getCupList() {
        return getCups();
    }

    public final List<WTAppCupData> getAppCups() {
        return getCups();
    }

    // ---------------------------- 饮料种类 ----------------------------

    // 饮料序号 → 饮料：内置饮料加自定义饮料
    public final Map<String, WTDrinkTypeModel> getDrinkMap() {
        if (drinkMap == null) {
            drinkMap = new HashMap<>();
        }
        // Built-in drinks are merged on every call with putIfAbsent, so an entry already stored
        // under the same id is never replaced, and drinks new to the config are added.
        if (DrinkConfigHolder.instance.drinkTypes != null && DrinkConfigHolder.instance.drinkTypes.drinks != null) {
            for (WTDrinkTypeModel model : DrinkConfigHolder.instance.drinkTypes.drinks) {
                drinkMap.putIfAbsent(String.valueOf(model.drinkId), model);
            }
        }
        return drinkMap;
    }

    // 自定义饮料
    public final List<WTDrinkTypeModel> getAllDrinks() {
        // Returns the custom drink list, created empty on first use; generateDrinkId scans this
        // list.
        if (customDrinks == null) {
            customDrinks = new ArrayList<>();
        }
        return customDrinks;
    }

    public final WTDrinkTypeModel getDrinkTypeModel(int drinkId) {
        // Keys are decimal strings of drinkId, so 7 looks up "7"; unknown ids give null.
        return getDrinkMap().get(String.valueOf(drinkId));
    }

    public final WTDrinkTypeModel getDrinkModel(int drinkId) {
        return getDrinkTypeModel(drinkId);
    }

    public final WTDrinkTypeModel getDrinkType(int drinkId) {
        return getDrinkTypeModel(drinkId);
    }

    public final WTDrinkTypeModel findDrinkType(int drinkId) {
        return getDrinkTypeModel(drinkId);
    }

    // 显示的饮料序号，默认取配置的显示列表
    public final List<String> getSelectedIds() {
        if (selectedIds == null) {
            // Seeded once: if the config's drink types are not loaded on the first call, the list
            // stays empty, since it is no longer null afterwards.
            selectedIds = new ArrayList<>();
            if (DrinkConfigHolder.instance.drinkTypes != null) {
                for (Integer id : DrinkConfigHolder.instance.drinkTypes.getDisplayDrinkIds()) {
                    selectedIds.add(String.valueOf(id));
                }
            }
        }
        return selectedIds;
    }

    // 其它饮料序号，默认为未显示的内置饮料
    public final List<String> getOtherIds() {
        if (otherIds == null) {
            otherIds = new ArrayList<>();
            // Built-in ids absent from the selected list, in config order; computed once and then
            // kept, so later changes to the selection are not reflected here.
            if (DrinkConfigHolder.instance.drinkTypes != null && DrinkConfigHolder.instance.drinkTypes.drinks != null) {
                for (WTDrinkTypeModel model : DrinkConfigHolder.instance.drinkTypes.drinks) {
                    String id = String.valueOf(model.drinkId);
                    if (!getSelectedIds().contains(id)) {
                        otherIds.add(id);
                    }
                }
            }
        }
        return otherIds;
    }

    // 显示的饮料
    public final ArrayList<WTDrinkTypeModel> getSelectedDrinks() {
        ArrayList<WTDrinkTypeModel> list = new ArrayList<>();
        for (String id : getSelectedIds()) {
            // Ids without a model, and models flagged deleted, are skipped, so the result can be
            // shorter than the selected id list.
            WTDrinkTypeModel model = getDrinkMap().get(id);
            if (model != null && !model.deleted) {
                list.add(model);
            }
        }
        return list;
    }

    public final ArrayList<WTDrinkTypeModel> getDrinkTypeList() {
        return getSelectedDrinks();
    }

    // 新自定义饮料的序号（从 1000 起）
    public final int generateDrinkId() {
        // Starts at 1000 and moves past the largest custom id: ids 1000 and 1003 give 1004, an
        // empty list gives 1000, and ids all below 1000 still give 1000.
        int id = 1000;
        for (WTDrinkTypeModel model : getAllDrinks()) {
            if (model.drinkId >= id) {
                id = model.drinkId + 1;
            }
        }
        return id;
    }
}
