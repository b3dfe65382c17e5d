/*
 * Keeps check-ins, drinking days, goal-reached days and earned achievement levels in one
 * singleton, which is read from the object file store on first access. The day maps use yyyy-MM-dd
 * keys; these sort in date order, so string comparison also works as date comparison. The
 * recording methods checkIn and markBravoTor add a day once and then call setAchieved. setAchieved
 * works out the highest reached level from getCurrentValue and the ACHIEVEMENTS target lists, and
 * makes the achievedDates keys match it. Character unlocking and medal lookups read the same
 * levels.
 */
package com.lanratix.brirora.common.model.savedata.achievementdata;

import android.content.Context;
import android.util.Pair;

import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.ObjectFileStore;
import com.lanratix.brirora.common.model.utils.WTIdUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 成就和打卡数据
public class WTAchievementData implements Serializable {

    private static final long serialVersionUID = 6833570007L;

    // 成就类型（序号即 home_type.json 的 achievementType）
    public enum WTAchievementType {
        WTAchievementTypeCheckInStreak,
        WTAchievementTypeDrinkCountTotal,
        WTAchievementTypeBravoTorTotal,
        WTAchievementTypeGoalReachedTotal,
        WTAchievementTypeGoalReachedStreak
    }

    // 每种成就各等级的目标值
    private static final Map<Integer, List<Integer>> ACHIEVEMENTS = new HashMap<>();

    static {
        ACHIEVEMENTS.put(WTAchievementType.WTAchievementTypeCheckInStreak.ordinal(), Arrays.asList(1, 3, 7, 14, 21, 30, 60, 100, 180, 365));
        ACHIEVEMENTS.put(WTAchievementType.WTAchievementTypeDrinkCountTotal.ordinal(), Arrays.asList(1, 10, 50, 100, 200, 500, 1000, 2000));
        ACHIEVEMENTS.put(WTAchievementType.WTAchievementTypeBravoTorTotal.ordinal(), Arrays.asList(1, 7, 30, 60, 100, 180, 365));
        ACHIEVEMENTS.put(WTAchievementType.WTAchievementTypeGoalReachedTotal.ordinal(), Arrays.asList(1, 7, 30, 60, 100, 180, 365));
        ACHIEVEMENTS.put(WTAchievementType.WTAchievementTypeGoalReachedStreak.ordinal(), Arrays.asList(1, 3, 7, 14, 21, 30, 60, 100));
    }

    public static WTAchievementData instance;

    // 打卡日（yyyy-MM-dd → 打卡时间）
    private Map<String, Date> checkins;
    // 当天记录过饮水的日子
    private Map<String, Date> bravoTorDays;
    // 当天达到目标的日子
    private Map<String, Date> goalReachedDays;
    // 已达成的成就（类型序号_等级 → 达成时间）
    private Map<String, Date> achievedDates;

    public static WTAchievementData getInstance() {
        if (instance != null) {
            return instance;
        }
        // If nothing is stored or the read gives null, a fresh empty instance is used. Later calls
        // return the cached instance.
        instance = (WTAchievementData) ObjectFileStore.readObject("water_tracker_achievement_data");
        if (instance == null) {
            instance = new WTAchievementData();
        }
        return instance;
    }

    /**
     * Zero-padded year-month-day keys sort as text in date order, and getDayCount depends on this.
     */
    private static String dayKey(Date date) {
        return DateUtils.formatDate(date, "yyyy-MM-dd");
    }

    // ---------------------------- 打卡 ----------------------------

    public final Map<String, Date> getCheckinMap() {
        // The map is null on a fresh instance, so it is created on first use.
        if (checkins == null) {
            checkins = new HashMap<>();
        }
        return checkins;
    }

    public final Map<String, Date> getRecords() {
        return getCheckinMap();
    }

    // 当天打卡
    public final void checkIn(Date date) {
        // A day already checked in keeps its first timestamp and skips the achievement update, so
        // a second call for the same day changes nothing.
        if (!getCheckinMap().containsKey(dayKey(date))) {
            getCheckinMap().put(dayKey(date), date);
            setAchieved(WTAchievementType.WTAchievementTypeCheckInStreak, true);
        }
    }

    // 补卡
    public final void addClockIn(Date date) {
        // A missed day is made up through the same path. The key comes from the date passed in, so
        // a past date fills that past day.
        checkIn(date);
    }

    // 查找某天的打卡，second 为打卡时间（未打卡为 null）
    public static Pair<String, Date> findCheckinEntry(Date date, Map<String, Date> records) {
        String key = dayKey(date);
        // The key is returned even when there is no entry, so callers get the day along with a
        // null second.
        return new Pair<>(key, records == null ? null : records.get(key));
    }

    public static Pair<String, Date> findCheckIn(Date date, Map<String, Date> records) {
        return findCheckinEntry(date, records);
    }

    // 截至某天的打卡天数
    public final int getDayCount(Date date) {
        String key = dayKey(date);
        int count = 0;
        for (String day : getCheckinMap().keySet()) {
            // Counts days on or before the given day by text comparison. For example, with three
            // check-in days, two before the given day and one after, the result is 2.
            if (day.compareTo(key) <= 0) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------- 饮水 ----------------------------

    // 记录当天饮水；当天达到目标时记下达标
    public final void markBravoTor(Date date) {
        // Both maps are created here because this method can write to both.
        if (bravoTorDays == null) {
            bravoTorDays = new HashMap<>();
        }
        if (goalReachedDays == null) {
            goalReachedDays = new HashMap<>();
        }
        String key = dayKey(date);
        // Only the first call of a day stores its date. Later calls for that day only check the
        // goal again.
        if (!bravoTorDays.containsKey(key)) {
            bravoTorDays.put(key, date);
        }
        WTDrinkOneDayData dayData = WTDrinkAllDaysData.getInstance().findDayData(key);
        // A day is marked goal-reached once, the first time its day data reports the target
        // reached. A missing day or an unreached target leaves it for a later call, and this class
        // never removes a marked day.
        if (dayData != null && dayData.isTargetReached() && !goalReachedDays.containsKey(key)) {
            goalReachedDays.put(key, date);
            setAchieved(WTAchievementType.WTAchievementTypeGoalReachedTotal, true);
            setAchieved(WTAchievementType.WTAchievementTypeGoalReachedStreak, true);
        }
    }

    // 全部饮水记录条数
    public static int getTotalUses() {
        int count = 0;
        // Counts records, not days, by adding up each stored day's drink times.
        for (WTDrinkOneDayData day : WTDrinkAllDaysData.getInstance().getDayDataList()) {
            count += day.getDrinkTimes().size();
        }
        return count;
    }

    // ---------------------------- 成就 ----------------------------

    public static Map<Integer, List<Integer>> getAchievementMap() {
        return ACHIEVEMENTS;
    }

    // 各类型的目标列表，按类型顺序
    public static ArrayList<List<Integer>> getAchievements() {
        ArrayList<List<Integer>> list = new ArrayList<>();
        for (WTAchievementType type : WTAchievementType.values()) {
            // Lists follow enum order, so position i matches typeAt(i).
            list.add(ACHIEVEMENTS.get(type.ordinal()));
        }
        return list;
    }

    public static WTAchievementType typeAt(int index) {
        // Valid indexes are 0 to 4, matching the five enum members. Any other index throws
        // ArrayIndexOutOfBoundsException.
        return WTAchievementType.values()[index];
    }

    public static WTAchievementType getType(int index) {
        return typeAt(index);
    }

    public static boolean hasAchievements(WTAchievementType type, int index) {
        List<Integer> targets = ACHIEVEMENTS.get(type.ordinal());
        // False for an index past the last level. For example, index 8 is false for the eight
        // drink-count targets.
        return targets != null && index < targets.size();
    }

    public static int getRequiredDays(WTAchievementType type, int index) {
        // A level past the end returns 0 instead of throwing.
        return hasAchievements(type, index) ? ACHIEVEMENTS.get(type.ordinal()).get(index) : 0;
    }

    public final int getTargetValue(WTAchievementType type, int index) {
        return getRequiredDays(type, index);
    }

    // 当前值
    public final int getCurrentValue(WTAchievementType type) {
        switch (type) {
            case WTAchievementTypeCheckInStreak:
                return getStreak(getCheckinMap());
            case WTAchievementTypeDrinkCountTotal:
                return getTotalUses();
            case WTAchievementTypeBravoTorTotal:
                return bravoTorDays == null ? 0 : bravoTorDays.size();
            case WTAchievementTypeGoalReachedTotal:
                return goalReachedDays == null ? 0 : goalReachedDays.size();
            case WTAchievementTypeGoalReachedStreak:
                return getStreak(goalReachedDays);
            default:
                return 0;
        }
    }

    // 连续天数：从今天（今天没有则从昨天）往前数
    private static int getStreak(Map<String, Date> days) {
        // A type with no recorded days has no streak.
        if (days == null || days.isEmpty()) {
            return 0;
        }
        Date day = new Date();
        // Counting starts from yesterday when today has no entry, so a streak lasts until a whole
        // day passes without one. For example, entries for yesterday and the day before, with none
        // today, give 2.
        if (!days.containsKey(dayKey(day))) {
            day = DateUtils.addSeconds(day, -86400);
        }
        int count = 0;
        while (days.containsKey(dayKey(day))) {
            count++;
            day = DateUtils.addSeconds(day, -86400);
        }
        return count;
    }

    public final int getStreakDays(WTAchievementType type) {
        return getCurrentValue(type);
    }

    // 已达到的最高等级（没有为 -1）
    public final int getReachedIndex(WTAchievementType type) {
        int value = getCurrentValue(type);
        int index = -1;
        List<Integer> targets = ACHIEVEMENTS.get(type.ordinal());
        // Scans every level and keeps the last one met; the targets ascend, so this is the
        // highest. For example, a value of 8 against 1, 3, 7, 14 gives 2, and a value of 0 gives
        // -1.
        for (int i = 0; targets != null && i < targets.size(); i++) {
            if (value >= targets.get(i)) {
                index = i;
            }
        }
        return index;
    }

    public final int getLevel(WTAchievementType type) {
        return getReachedIndex(type);
    }

    public final int getCompletedCount(WTAchievementType type) {
        // Returns the reached level index, the same as getLevel: one level reached gives 0, and
        // none gives -1.
        return getReachedIndex(type);
    }

    // 记下（或撤销）该类型已达到的等级
    public final void setAchieved(WTAchievementType type, boolean achieved) {
        if (achievedDates == null) {
            achievedDates = new HashMap<>();
        }
        // When achieved is false, reached is -1, so every level key of the type is removed. When
        // it is true, keys up to the reached level are added, and keys above it are removed, so a
        // broken streak loses its higher levels.
        int reached = achieved ? getReachedIndex(type) : -1;
        List<Integer> targets = ACHIEVEMENTS.get(type.ordinal());
        for (int i = 0; targets != null && i < targets.size(); i++) {
            // The key is the type ordinal, an underscore and the level; for example, 0_2 is the
            // third check-in streak level.
            String key = type.ordinal() + "_" + i;
            if (i <= reached) {
                if (!achievedDates.containsKey(key)) {
                    // A level that is already recorded keeps its first achievement date.
                    achievedDates.put(key, new Date());
                }
            } else {
                achievedDates.remove(key);
            }
        }
    }

    public final List<String> getAchievedList() {
        // Each call returns a new list, so changing it does not touch the stored keys.
        return achievedDates == null ? new ArrayList<>() : new ArrayList<>(achievedDates.keySet());
    }

    // 角色是否已通过成就解锁
    public static boolean isUnlocked(WTHomeTypeModel model) {
        if (WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockAchievement == model.unlock) {
            // An achievement character unlocks once its type's reached level is at least
            // achievementIndex. For example, index 2 on the check-in streak needs a 7-day streak.
            return getInstance().getReachedIndex(getType(model.achievementType)) >= model.achievementIndex;
        }
        // Besides achievement characters, only Free ones return true, so Pro characters are
        // reported locked here.
        return WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockFree == model.unlock;
    }

    // 奖牌图片 medal_img_type<类型序号>_<等级>
    public static int getMedalImage(Context context, WTAchievementType type, int level) {
        // The name prefix is built from the type ordinal. The level goes to getResourceId as a
        // separate argument, with a null suffix.
        return WTIdUtils.getResourceId(context, "medal_img_type" + type.ordinal() + "_", null, level, WTIdUtils.WTIdType.WTIdTypeDrawable);
    }

    public final int getMedalImageResource(Context context, WTAchievementType type, int level) {
        return getMedalImage(context, type, level);
    }
}
