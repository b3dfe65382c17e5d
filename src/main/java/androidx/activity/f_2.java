/*
 * Saved-state provider that builds a Bundle according to kind: 0 uses ComponentActivity.m, 1 uses
 * androidx.fragment.app.q_2.u, and any other value uses z_2.a, each on the captured target.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.z_2;

public final class f_2 implements androidx.savedstate.a_2.b_2 {
  public final int a;
  public final Object b;

  public f_2(Object target, int kind) {
    this.a = kind;
    this.b = target;
  }

  @Override
  public final Bundle a() {
    int kind = this.a;
    Object target = this.b;
    // The target's type must fit kind, or the cast throws ClassCastException.
    switch(kind) {
      case 0:
        return ComponentActivity.m((ComponentActivity)target);
      case 1:
        return androidx.fragment.app.q_2.u((androidx.fragment.app.q_2)target);
      default:
        return z_2.a((z_2)target);
    }
  }
}
