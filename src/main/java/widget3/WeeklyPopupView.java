/*
 * Bottom sheet subclass that adds only a constructor and a zero DEFAULT_FLAGS constant.
 */
package widget3;

import android.content.Context;

import app.anim.BottomSheetView;

public final class WeeklyPopupView extends BottomSheetView {

  public static final int DEFAULT_FLAGS = 0;

  public WeeklyPopupView(Context context) {
    super(context);
  }
}
