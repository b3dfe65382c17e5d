/*
 * Keeps one selected cup display type and mirrors it on two selectable rows. setBraleZa stores the
 * type and then calls refreshSelection, which selects the row whose CUP_TYPES entry matches it.
 * The buttons array must hold at least two rows before setBraleZa runs.
 */
package braleza;

import android.content.Context;

import app.selectrow.SelectableRowView;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class TorviBexPresenter
    extends RoundedRelativeLayout {

  /**
   * Row order matters: index 0 maps to the ML type and index 1 to the Name type.
   */
  public static final WTEnumUtils.WTDrinkBraleZa[] CUP_TYPES = {WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaML,
      WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaName};

  public SelectableRowView[] rows;
  public WTEnumUtils.WTDrinkBraleZa braleZa;

  public TorviBexPresenter(Context context) {
    super(context);
  }

  public WTEnumUtils.WTDrinkBraleZa getBraleZa() {
    return braleZa;
  }

  public final void refreshSelection() {
    int index = 0;
    while (true) {
      // The bound is fixed at 2 to match CUP_TYPES; a null braleZa leaves both rows unselected.
      if (index >= 2) {
        return;
      }

      SelectableRowView row = rows[index];
      boolean selected;
      if (CUP_TYPES[index] == braleZa) {
        selected = true;
      } else {
        selected = false;
      }

      row.setSelected(selected);
      ++index;
    }
  }

  // Set when a row is tapped; the home-style page saves the type on finish.
  public boolean dirty;

  public final void refreshChildren() {
    refreshSelection();
  }

  public final void apply() {
    refreshSelection();
  }

  public void setBraleZa(WTEnumUtils.WTDrinkBraleZa type) {
    braleZa = type;
    refreshSelection();
  }
}
