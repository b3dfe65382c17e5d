/*
 * Info sheet of the drink-icon setting. The popup is filled by its opener (prepare, contentLayout, show); it adds nothing to
 * the bottom sheet.
 */
package drinkicon;

import android.content.Context;

import app.anim.BottomSheetView;

public final class DrinkIconPopupView extends BottomSheetView {

    public DrinkIconPopupView(Context context) {
        super(context);
    }
}
