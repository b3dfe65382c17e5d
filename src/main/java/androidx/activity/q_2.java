/*
 * Static helpers for string concatenation, logging, map and bundle writes and small integer
 * arithmetic.
 */
package androidx.activity;

import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public final class q_2 {

  /**
   * Integer division truncates before the half is doubled, so b(7, 2, 1) gives 3 + 3 + 1 = 7 and
   * b(8, 2, 1) gives 9; a d of 0 throws ArithmeticException.
   */
  public static int b(int input, int d, int add) {
    int half = input / d;
    return half + half + add;
  }

  public static void k(String s, int n, String tag) {
    // The logged message is s with n appended, e.g. "count=" and 3 give "count=3".
    Log.d(tag, new StringBuilder(s).append(n).toString());
  }

  public static String c(String str, Fragment fragment, String suffix) {
    // The fragment is appended through its toString, and a null fragment becomes "null".
    return str + fragment + suffix;
  }

  public static String d(String a, String b) {
    return a + b;
  }

  public static String e(String a, String b, String c) {
    return a + b + c;
  }

  public static String f(String a, String b, String c, String d) {
    return a + b + c + d;
  }

  public static String g(String a, String b, String c, String d, String e) {
    return a + b + c + d + e;
  }

  public static String h(StringBuilder sb, int n, String suffix) {
    sb.append(n);
    sb.append(suffix);
    return sb.toString();
  }

  /**
   * The ints are boxed into the raw map; if key1 equals key2, the later minutes value replaces
   * seconds.
   */
  public static void i(int seconds, HashMap map, String key1, int minutes, String key2) {
    map.put(key1, seconds);
    map.put(key2, minutes);
  }
}
