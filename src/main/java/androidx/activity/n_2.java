/*
 * Abstract base holding a thread-safe list of c_2 entries, an optional Function0 callback and a
 * flag a that starts false.
 */
package androidx.activity;

import app.common.markers.KotlinUnit;

import func.Function0;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class n_2 {
  public final CopyOnWriteArrayList<c_2> b = new CopyOnWriteArrayList<c_2>();

  public Function0<KotlinUnit> c;

  public boolean a = false;

  public abstract void a();
}
