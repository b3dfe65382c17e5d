/*
 * Persisted user profile: a lazily loaded singleton read from the object file store under a fixed
 * key, with null settings filled by fillDefaults so callers can rely on the enum settings being
 * set. Unit queries set the drink-target maximum and step, and calculateRecommendedTarget turns
 * body weight, gender and exercise level into a target using the US pound/ounce unit model from
 * the drink config. Role selection keeps the user's own roleId and a random one; refreshRandomRole
 * re-rolls from the roles the user may use and broadcasts RoleUpdate, and refreshRandomRoleDaily
 * limits this to once per day through a stored date string.
 */
package com.lanratix.brirora.common.model.savedata.profiledata;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.AppHelpers;

import androidx.core.content.ContextCompat;

import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.model.WTUnitModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTFileUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.common.model.utils.ObjectFileStore;
import config.DrinkConfigHolder;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WTProfileData implements Serializable {
    /**
     * Java serialization rejects a saved stream whose class carries a different value, so changing
     * it makes previously saved profiles unreadable.
     */
    private static final long serialVersionUID = 6833570001L;
    public String name;
    public boolean isFastMode;
    public boolean disableAchievement;
    public WTEnumUtils.WTThemeType themeType;
    public WTEnumUtils.WTDrinkIconType drinkIconType;
    public WTEnumUtils.WTEvroRaType evroRaType;
    public WTEnumUtils.WTDrinkBraleZa drinkBraleZa;
    public WTEnumUtils.WTDrinkBottomType drinkBottomType;
    public boolean noHapticFeedback;
    public WTEnumUtils.WTUnit unit;
    public WTEnumUtils.WTGenderType genderType;
    public WTEnumUtils.WTExerciseType exerciseType;
    public float bodyWeightFloat;
    public boolean useRecommendedDrinkTarget;
    public float drinkTargetFloat;
    /**
     * Seconds after midnight at which the user's day begins; 0 means the plain calendar day, as
     * used by isUserToday.
     */
    public int newDayOffset;
    public WTLanguageUtils.Language language;
    public boolean allowNotification;
    public boolean smartReminderClose;
    public boolean drinkTargetReachedReminder;
    /**
     * Kept private and created on demand by getDayOffs, because a new or deserialized profile may
     * hold null here.
     */
    private List<String> dayOffs;
    public Date permanentInstallDate;
    public boolean removeWatermark;

    private int randomRoleId;  // 随机角色的Id
    private boolean randomRoleOpen;
    /**
     * The role chosen by the user; getRoleId returns it only while random mode is off.
     */
    private int roleId;

    /**
     * Cached singleton; setting it to null makes the next getInstance reload from storage.
     */
    public static WTProfileData instance;

    /**
     * Returns the cached profile; on first use it reads the stored object, and if nothing comes
     * back it creates a fresh one, filling defaults in both cases. A freshly created profile is
     * not written to storage here.
     */
    public static WTProfileData getInstance() {
        if (null != instance) {
            return instance;
        } else {
            instance = (WTProfileData) ObjectFileStore.readObject("water_tracker_profile_data");
        }

        if (null != instance) {
            instance.fillDefaults();
            return instance;
        }

        instance = new WTProfileData();
        instance.fillDefaults();
        return instance;
    }

    public static WTProfileData shared() {
        return getInstance();
    }

    public static boolean isNotificationPermissionGranted(Context context) {
        return isNotificationAllowed(context);
    }

    public static boolean isNotificationAllowed(Context context) {
        return hasCalendarPermission(context) && WTProfileData.getInstance().allowNotification;
    }

    /**
     * 静态方法，判断是否有日历权限
     */
    public static boolean hasCalendarPermission(Context context) {
        boolean hasReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        return hasReadPermission && hasWritePermission;
    }

    /**
     * Returns the live list, so edits by callers change the profile directly; getSelectedWeekdays
     * hands out this same list.
     */
    public final List<String> getDayOffs() {
        if (this.dayOffs == null) {
            this.dayOffs = new ArrayList<>();
        }
        return this.dayOffs;
    }

    public final List<String> getSelectedWeekdays() {
        return getDayOffs();
    }

    public static Bitmap getAvatarBitmap() {

        Path path = WTFileUtils.getAvatarPath();
        // Uses the bundled default image only when no regular file exists at the avatar path; an
        // existing file that cannot be decoded gives decodeFile's null instead.
        if (Files.isRegularFile(path)) {
            return BitmapFactory.decodeFile(path.toString());
        }
        return BitmapFactory.decodeResource(WTApplication.getInstance().getApplicationContext().getResources(), R.drawable.setting_img_touxiang0);
    }

    /**
     * While random mode is on, the random pick replaces the user's choice; getBaseRoleId always
     * gives the user's own choice.
     */
    public final int getRoleId() {
        if (randomRoleOpen) {
            return randomRoleId;
        }
        return roleId;
    }

    public final int getBaseRoleId() {
        return roleId;
    }

    /**
     * Only the enum settings, language and name get defaults; booleans, floats, newDayOffset and
     * role ids keep their stored or zero values. Fields already set are left alone, so repeated
     * calls change nothing.
     */
    public final void fillDefaults() {
        if (null == this.language) {
            this.language = WTLanguageUtils.Language.LanguageSystem;
        }
        if (null == this.unit) {
            this.unit = WTEnumUtils.WTUnit.WTUnitKgml;
        }
        if (null == this.genderType) {
            this.genderType = WTEnumUtils.WTGenderType.WTGenderTypeMan;
        }
        if (null == this.exerciseType) {
            this.exerciseType = WTEnumUtils.WTExerciseType.WTExerciseTypeModeration;
        }
        if (null == this.name) {
            this.name = "";
        }
        if (null == this.drinkIconType) {
            this.drinkIconType = WTEnumUtils.WTDrinkIconType.WTDrinkIconTypeSimple;
        }
        if (null == this.evroRaType) {
            this.evroRaType = WTEnumUtils.WTEvroRaType.WTEvroRaTypeRing;
        }
        if (null == this.drinkBraleZa) {
            this.drinkBraleZa = WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaML;
        }
        if (null == this.drinkBottomType) {
            this.drinkBottomType = WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeRecord;
        }
        if (null == this.themeType) {
            this.themeType = WTEnumUtils.WTThemeType.WTThemeTypeSystem;
        }
    }

    public final boolean isPoundOunceUnit() {
        return WTEnumUtils.WTUnit.WTUnitLbozUs == this.unit || WTEnumUtils.WTUnit.WTUnitLbozUk == this.unit || isLiterUnit();
    }

    public final boolean isLiterUnit() {
        return WTEnumUtils.WTUnit.WTUnitKgL == this.unit || WTEnumUtils.WTUnit.WTUnitLbL == this.unit;
    }

    public final boolean isLiterOrMlUnit() {
        return isLiterUnit() || isMlUnit();
    }

    public final boolean isMetric() {
        return isLiterOrMlUnit();
    }

    public final boolean isMlUnit() {
        return WTEnumUtils.WTUnit.WTUnitKgml == this.unit || WTEnumUtils.WTUnit.WTUnitLbml == this.unit;
    }

    public final boolean isRandomRoleOpen() {
        return this.randomRoleOpen;
    }

    /**
     * A null date is logged as fatal and counts as not today.
     */
    public final boolean isUserToday(Date date) {
        if (null == date) {
            AppUtils.logFatal("Nil date for |isUserToday:|");
            return false;
        }
        // With no offset the user's day is the calendar day.
        if (this.newDayOffset == 0) {
            return DateUtils.isToday(date);
        }
        Date todayStart = DateUtils.startOfDay(new Date());
        Date newDayStart = DateUtils.addSeconds(todayStart, newDayOffset);
        float nowSeconds = DateUtils.secondsBetween(new Date(), newDayStart);
        float dateSeconds = DateUtils.secondsBetween(date, newDayStart);
        // The user day is the 86400 seconds on one side of today's boundary, chosen by the side
        // now falls on: negative nowSeconds selects [-86400, 0) relative to newDayStart, otherwise
        // [0, 86400). E.g. offset 14400 (04:00): at 02:00 the window runs from yesterday 04:00 to
        // today 04:00, so a drink at 23:00 yesterday counts.
        if (nowSeconds < 0.0f) {
            if (dateSeconds < 0.0f && dateSeconds >= -86400.0f) {
                return true;
            }
            return false;
        }
        if (dateSeconds >= 0.0f && dateSeconds < 86400.0f) {
            return true;
        }
        return false;
    }

    /**
     * Maximum per unit family; dividing by getDrinkStep gives 100 steps in each case (2.0/0.02,
     * 2000/20, 100/1). The last branch covers every unit that is neither litre nor ml.
     */
    public final float getMaxDrinkTarget() {
        if (isLiterUnit()) {
            return 2.0f;
        } else if (isMlUnit()) {
            return 2000.0f;
        } else {
            return 100.0f;
        }
    }

    public final float getDrinkStep() {
        if (isLiterUnit()) {
            return 0.02f;
        } else if (isMlUnit()) {
            return 20.0f;
        } else {
            return 1.0f;
        }
    }

    /**
     * Body weight is multiplied by the US lb/oz model's weight ratio, scaled by gender, raised by
     * fixed amounts for pregnancy, lactation and exercise, then divided by the same model's drink
     * ratio and rounded. E.g. if the conversion gives 160, a man with moderate exercise reaches
     * 160 * 0.5 + 18 = 98 before the division.
     */
    public final float calculateRecommendedTarget() {
        WTUnitModel unitModel = DrinkConfigHolder.instance.getUnitModel(WTEnumUtils.WTUnit.WTUnitLbozUs);
        float weightOz = bodyWeightFloat * unitModel.weight_unit_ratio;
        WTEnumUtils.WTGenderType genderType = this.genderType;
        WTEnumUtils.WTExerciseType exerciseType = this.exerciseType;
        if (WTEnumUtils.WTGenderType.WTGenderTypeMan == genderType) {
            weightOz *= 0.5f;
        } else {
            // Every gender other than man, pregnant and lactating included, uses the 0.49 factor
            // before any extra amount.
            weightOz *= 0.49f;
            if (WTEnumUtils.WTGenderType.WTGenderTypePregnantWoman == genderType) {
                weightOz += 12.0f;
            } else if (WTEnumUtils.WTGenderType.WTGenderTypeLactatingWomen == genderType) {
                weightOz += 24.0f;
            }
        }
        // Any other exercise level adds nothing.
        if (WTEnumUtils.WTExerciseType.WTExerciseTypeSlight == exerciseType) {
            weightOz += 12.0f;
        } else if (WTEnumUtils.WTExerciseType.WTExerciseTypeModeration == exerciseType) {
            weightOz += 18.0f;
        } else if (WTEnumUtils.WTExerciseType.WTExerciseTypeActive == exerciseType) {
            weightOz += 24.0f;
        }
        // Math.round on a float returns an int, so the target is a whole number widened back to
        // float.
        return Math.round(weightOz / unitModel.drink_unit_ratio);
    }

    /**
     * Re-rolls randomRoleId only while random mode is on, but dispatches RoleUpdate in every case
     * so listeners refresh.
     */
    public final void refreshRandomRole() {
        List<WTHomeTypeModel> list = null;

        if (randomRoleOpen) {
            if (DrinkConfigHolder.instance.homeTypes == null) {
                list = null;
            } else if (WTIAPManager.instance.isProUser()) {
                list = DrinkConfigHolder.instance.homeTypes;
            } else {
                List<WTHomeTypeModel> list2 = new ArrayList<>();
                for (WTHomeTypeModel hourTypeModel : DrinkConfigHolder.instance.homeTypes) {
                    if (WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockFree == hourTypeModel.unlock) {
                        list2.add(hourTypeModel);
                    } else if (WTAchievementData.getInstance().isUnlocked(hourTypeModel)) {
                        list2.add(hourTypeModel);
                    }
                }
                list = list2;
            }
            if (list != null && !list.isEmpty()) {
                // randomUpTo receives the last valid index, size - 1, as its bound.
                randomRoleId = list.get(AppHelpers.randomUpTo(list.size() - 1)).id;
            } else {
                // With no configured types or no eligible type, the random role falls back to id
                // 0.
                randomRoleId = 0;
            }
        }
        WTBroadcast.instance.dispatch(WTBroadcast.Action.RoleUpdate, null);
    }

    /**
     * Toggling re-rolls and broadcasts at once, so switching random mode on gives a fresh role
     * immediately.
     */
    public final void setRandomRoleOpen(boolean randomRoleOpen) {
        this.randomRoleOpen = randomRoleOpen;
        refreshRandomRole();
    }

    public final void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    /**
     * Same as setRoleId; neither method saves the profile.
     */
    public final void setRole(int roleId) {
        setRoleId(roleId);
    }

    /**
     * Re-rolls at most once per date string: the stored date under CAStorageTypeRandomRoleNewDay
     * is compared with today's, and when it differs or is missing, today's date is stored first
     * and then the role is refreshed.
     */
    public final void refreshRandomRoleDaily() {
        if (!randomRoleOpen) {
            return;
        }

        String todayDateString = DateUtils.getTodayDateString();
        WTStorageHelper.CAStorageType newDayCAStorageType = WTStorageHelper.CAStorageType.CAStorageTypeRandomRoleNewDay;
        WTStorageHelper storageHelper = WTStorageHelper.instance;
        if (!todayDateString.equals(storageHelper.preferences.getString(WTStorageHelper.getKey(newDayCAStorageType, null), null))) {
            SharedPreferences.Editor editor = storageHelper.preferences.edit();
            editor.putString(WTStorageHelper.getKey(newDayCAStorageType, null), todayDateString);
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the new date, so a second call on the same day skips the refresh.
            editor.apply();
            refreshRandomRole();
        }
    }
}
