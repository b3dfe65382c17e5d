/*
 * Static helpers of the app: the text for the current language (Simplified Chinese, Traditional
 * Chinese, English, Japanese), a random index, number text without a trailing ".0", float
 * comparison, the wave's scaling and whether a context may still load images.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AppHelpers {

  /**
   * The text for the app's language: Simplified Chinese, Traditional Chinese and Japanese get
   * their own text, every other language the English one (also when that language's text is
   * empty).
   */
  public static String localized(String zhHans, String zhHant, String en, String ja) {
    return WTLanguageUtils.INSTANCE.localize(zhHans, zhHant, en, null, null, ja, null, null,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null);
  }

  /**
   * A random int from 0 to max, both included, e.g. randomUpTo(59) picks one of 60 quotes.
   */
  public static int randomUpTo(int max) {
    return (int) (Math.random() * (max + 1));
  }

  /**
   * The number with at most two decimals and no trailing zeros: 250.0 gives "250", 1.5 gives
   * "1.5" and 1.256 gives "1.26".
   */
  public static String formatNumber(float value) {
    return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP)
        .stripTrailingZeros().toPlainString();
  }

  /**
   * Whether two floats are equal up to 0.0001.
   */
  public static boolean nearlyEqual(float a, float b) {
    return Math.abs(a - b) < 1.0E-4f;
  }

  /**
   * a over b: the wave's position along its length, e.g. x / frequency.
   */
  public static double divide(double a, double b) {
    return a / b;
  }

  /**
   * Whether images may still be loaded for the context: not for a finishing or destroyed
   * activity.
   */
  public static boolean canLoadImages(Context context) {
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      return !activity.isFinishing() && !activity.isDestroyed();
    }
    return context != null;
  }
}
