/*
 * Builds PackageInfoFlags with a zero bitmask, meaning no flags set.
 */
package androidx.activity;

import android.content.pm.PackageManager;

public final class k_2 {
  public static PackageManager.PackageInfoFlags a() {
    return PackageManager.PackageInfoFlags.of(0L);
  }
}
