/*
 * Applies status bar and navigation bar colors to an activity window after setting status bar icon
 * appearance in one of three ways. The three are MIUI extra flags, Meizu meizuFlags by reflection,
 * or plain system UI visibility through SystemUiHelper. The way is chosen from RomVersionInfo's
 * version name and code and cached in RomVersionInfo.cachedRomType, so later calls skip detection.
 * Everything sits in one try block, so any exception is printed and skips every remaining step,
 * colors included.
 */
package app.statusbar;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.util.ClickHandler;

import f.d_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarColorHelper {
    public static void applyStatusBarColor(d_2 activity, int statusBarColor, int navigationBarColor) {
        boolean isTransparent;
        int romType;
        try {
            Window window = activity.getWindow();
            // requestFeature must run before the activity sets its content; afterwards it throws
            // and the outer catch skips the colors as well.
            window.requestFeature(1);
            window.clearFlags(201326592);
            // A 0 status bar color marks the bar transparent. This flag is passed as
            // setLegacyStatusBarIcons's useNewApi argument, so any nonzero color makes those calls
            // reset visibility to 0.
            if (statusBarColor == 0) {
                isTransparent = true;
            } else {
                isTransparent = false;
            }
            // 1: MIUI extra flags, 2: Meizu flags, 3: plain system UI flags
            Integer num = RomVersionInfo.cachedRomType;
            if (num != null) {
                romType = num.intValue();
            } else {
                boolean versionAtLeast4 = false;
                String versionName = RomVersionInfo.getRomVersionName();
                if (!TextUtils.isEmpty(versionName)) {
                    try {
                        // A version name such as "12" gives 12 and selects type 1; a parse
                        // exception is printed and counts as below 4.
                        versionAtLeast4 = ClickHandler.parseIntSafe(versionName) >= 4;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (versionAtLeast4) {
                    RomVersionInfo.cachedRomType = 1;
                    romType = 1;
                } else if (RomVersionInfo.getRomVersionCode() >= 4) {
                    RomVersionInfo.cachedRomType = 2;
                    romType = 2;
                } else {
                    RomVersionInfo.cachedRomType = 3;
                    romType = 3;
                }
            }
            if (romType == 1) {
                boolean versionAtLeast7 = false;
                String b = RomVersionInfo.getRomVersionName();
                if (!TextUtils.isEmpty(b)) {
                    try {
                        versionAtLeast7 = ClickHandler.parseIntSafe(b) >= 7;
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                // Version 7 or above takes only the visibility path; older versions set decor
                // flags, then set the extra flag through reflection.
                if (versionAtLeast7) {
                    SystemUiHelper.setLegacyStatusBarIcons(activity, false, false, isTransparent);
                } else {
                    SystemUiHelper.setDecorViewFlags(activity, false, false);
                    Class<?> cls = activity.getWindow().getClass();
                    try {
                        Class<?> cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        // The field is static, so the object given to getInt is ignored; a missing
                        // class, field or method drops to the visibility fallback.
                        int darkModeFlag = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
                        Method method = cls.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                        method.invoke(activity.getWindow(), new Object[]{0, Integer.valueOf(darkModeFlag)});
                    } catch (Exception e) {
                        SystemUiHelper.setLegacyStatusBarIcons(activity, false, false, isTransparent);
                    }
                }
            } else if (romType == 2) {
                SystemUiHelper.setDecorViewFlags(activity, false, false);
                try {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    Field declaredField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field declaredField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    declaredField.setAccessible(true);
                    declaredField2.setAccessible(true);
                    // clear the dark icon flag
                    declaredField2.setInt(attributes, ~declaredField.getInt(null) & declaredField2.getInt(attributes));
                    activity.getWindow().setAttributes(attributes);
                    if (RomVersionInfo.getRomVersionCode() >= 7) {
                        SystemUiHelper.setLegacyStatusBarIcons(activity, false, false, isTransparent);
                    }
                } catch (Exception e) {
                    SystemUiHelper.setLegacyStatusBarIcons(activity, false, false, isTransparent);
                }
            } else if (romType == 3) {
                SystemUiHelper.setLegacyStatusBarIcons(activity, false, false, isTransparent);
            }
            // Colors are applied only after the icon handling above has finished without throwing.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
