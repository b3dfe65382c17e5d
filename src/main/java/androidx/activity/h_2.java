/*
 * Runnable that delivers an immediate result value for a request code through the registry's
 * lookup maps.
 */
package androidx.activity;

import contract.ResultContract;

public final class h_2 implements Runnable {
  public final ComponentActivity.a c;
  public final int a;
  public final ResultContract.ImmediateResult b;

  public h_2(ComponentActivity.a registry, int requestCode, ResultContract.ImmediateResult result) {
    this.c = registry;
    this.a = requestCode;
    this.b = result;
  }

  @Override
  public final void run() {
    Object value = this.b.value;
    androidx.activity.result.f_2 registry = this.c;
    int requestCode = this.a;
    // The request code maps to a key; an unknown code drops the result silently.
    String key = (String)registry.a.get(requestCode);
    if (key != null) {
      androidx.activity.result.f_2.a_2 callbackHolder = (androidx.activity.result.f_2.a_2) registry.e.get(key);
      if (callbackHolder != null) {
        androidx.activity.result.b_2 callback = callbackHolder.a;
        if (callback != null) {
          // The callback fires only if the key was still present in d; removing it means a repeat
          // delivery is ignored.
          if (registry.d.remove(key)) {
            callback.a(value);
          }

          return;
        }
      }

      // With no callback available, the value is kept in f under the key, and the key is removed
      // from g.
      registry.g.remove(key);
      registry.f.put(key, value);
    }
  }
}
