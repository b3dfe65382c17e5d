/*
 * Extends androidx.lifecycle.l_2 and adds access to an OnBackPressedDispatcher.
 */
package androidx.activity;

public interface p_2 extends androidx.lifecycle.l_2 {
  OnBackPressedDispatcher getOnBackPressedDispatcher();
}
