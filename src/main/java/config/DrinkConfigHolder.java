/*
 * Holds the built-in configuration in one shared instance: drink types, units, home types,
 * notification texts, maxims, the main config and a cached maxim label. Every unit lookup goes
 * through getUnitModel, which indexes the units list by the enum's ordinal, so the list must be
 * loaded before any lookup and must keep the enum's order. The home type lookup scans homeTypes
 * for an entry that an achievement unlocks and that matches both the type's ordinal and the level
 * index.
 */
package config;

import com.lanratix.brirora.common.model.model.WTDrinkTypesModel;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.model.WTUnitModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import configmodel.MainConfig;
import configmodel.Maxim;
import configmodel.NotificationText;

import java.util.List;

// 内置配置（assets/json 下的文件），启动时由 WTApplication 读入
public final class DrinkConfigHolder {

    public static final DrinkConfigHolder instance = new DrinkConfigHolder();
    /**
     * `shared` is the same object as `instance`, not a second holder.
     */
    public static final DrinkConfigHolder shared = instance;

    public WTDrinkTypesModel drinkTypes;
    public List<WTUnitModel> units;
    public List<WTHomeTypeModel> homeTypes;
    public List<NotificationText> notificationTexts;
    public List<Maxim> maxims;
    public MainConfig mainConfig;
    // 随机选出的格言
    public String cachedLabel;

    // 单位配置，顺序与 WTUnit 一致
    public WTUnitModel getUnitModel(WTEnumUtils.WTUnit unit) {
        // Throws if units is still null or shorter than the enum; for example, a third enum
        // constant (ordinal 2) needs at least three entries.
        return units.get(unit.ordinal());
    }

    public WTUnitModel getUnitConfig(WTEnumUtils.WTUnit unit) {
        return getUnitModel(unit);
    }

    public WTUnitModel getConfig(WTEnumUtils.WTUnit unit) {
        return getUnitModel(unit);
    }

    public WTUnitModel getUnitInfo(WTEnumUtils.WTUnit unit) {
        return getUnitModel(unit);
    }

    // 某成就等级解锁的角色
    public WTHomeTypeModel getHomeTypeModel(WTAchievementData.WTAchievementType type, int index) {
        // A null list gives null instead of throwing, unlike the unit lookups.
        if (homeTypes != null) {
            for (WTHomeTypeModel model : homeTypes) {
                // Only entries unlocked by an achievement can match, and the first match in list
                // order wins; null means no entry for that type and level.
                if (WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockAchievement == model.unlock
                        && model.achievementType == type.ordinal() && model.achievementIndex == index) {
                    return model;
                }
            }
        }
        return null;
    }

    public WTHomeTypeModel getRewardModel(WTAchievementData.WTAchievementType type, int index) {
        return getHomeTypeModel(type, index);
    }
}
