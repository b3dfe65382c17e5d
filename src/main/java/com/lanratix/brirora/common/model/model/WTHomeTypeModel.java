/*
 * Serializable model of a home character. It holds the character's id and its unlock way, and for
 * achievement unlocks it also holds the achievement type ordinal and level index that
 * WTAchievementData.isUnlocked compares against.
 */
package com.lanratix.brirora.common.model.model;

// 首页角色（home_type.json）
public class WTHomeTypeModel extends WTLocalizedModel {

    private static final long serialVersionUID = 5833570009L;

    // 解锁方式
    public enum WTHomeTypeUnlock {
        WTHomeTypeUnlockFree,
        WTHomeTypeUnlockPro,
        WTHomeTypeUnlockAchievement
    }

    // 角色序号
    public int id;
    public WTHomeTypeUnlock unlock;
    // 解锁需要的成就类型（WTAchievementType 的序号）和等级
    public int achievementType;
    public int achievementIndex;
}
