/*
 * API 29 call of the app's name inputs (only carries a lifecycle package name): the text cursor
 * has no drawable of its own, so it is drawn in the input's text colour.
 */
package androidx.lifecycle;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

public final class x_2 {

  public static void o(EditText editText) {
    editText.setTextCursorDrawable((Drawable) null);
  }
}
