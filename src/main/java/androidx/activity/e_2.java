/*
 * Function0 adapter that, when invoked, returns ComponentActivity.q applied to the captured
 * activity.
 */
package androidx.activity;

import func.Function0;

public final class e_2 implements Function0 {
  public final ComponentActivity a;

  public e_2(ComponentActivity activity) {
    this.a = activity;
  }

  @Override
  public final Object invoke() {
    return ComponentActivity.q(this.a);
  }
}
