/*
 * Static helpers that start or extend StringBuilders, build strings, log exceptions and scale
 * ints.
 */
package androidx.activity;

import com.tencent.mm.opensdk.utils.Log;

public final class r_2 {

  public static StringBuilder g(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }

  public static StringBuilder h(String a, String b, String c) {
    return new StringBuilder(a).append(b).append(c);
  }

  /**
   * Appends in argument order, e.g. "w", 3, "x", 4, "." give "w3x4.".
   */
  public static StringBuilder f(String str, int n, String suffix, int num, String end) {
    return new StringBuilder(str).append(n).append(suffix).append(num).append(end);
  }

  public static StringBuilder i(String s1, String s2, String s3, String s4, String s5) {
    return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
  }

  public static String b(String prefix, int num) {
    return new StringBuilder(prefix).append(num).toString();
  }

  public static String c(String prefix, int num, String path) {
    return new StringBuilder(prefix).append(num).append(path).toString();
  }

  public static String d(String a, String b) {
    return new StringBuilder(a).append(b).toString();
  }

  /**
   * Appends to the caller's builder, so the builder's content changes as well as being returned.
   */
  public static String e(StringBuilder builder, String tag, String message) {
    builder.append(tag);
    builder.append(message);
    return builder.toString();
  }

  /**
   * The builder gets the exception message, or the text "null" when there is none, and is then
   * logged at error level under tag.
   */
  public static void k(Exception e, StringBuilder sb, String tag) {
    sb.append(e.getMessage());
    Log.e(tag, sb.toString());
  }

  public static int a(int x, int target, int originalTarget, int bias) {
    // Multiplies before dividing, so a(50, 100, 200, 0) gives 5000 / 200 = 25; an originalTarget
    // of 0 throws ArithmeticException, and large products can wrap past the int range.
    return x * target / originalTarget + bias;
  }

}
