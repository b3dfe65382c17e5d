/*
 * A bottom sheet whose list shows help types. setHelpType expands the All choice into the water,
 * alcohol and caffeine entries, or else shows only the single type given. Either way it replaces
 * the adapter's contents. The adapter field is assigned from outside and must be set before the
 * call.
 */
package app.help;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import app.anim.BottomSheetView;
import app.widget.TextLabelView;
import helptype.HelpTypeAdapter;

import java.util.ArrayList;

public final class HelpTypeView extends BottomSheetView {
    public static final int DEFAULT_VALUE = 0;

    public HelpTypeAdapter adapter;
    public TextLabelView label;

    public void setHelpType(WTEnumUtils.WTHelpType helpType) {
        ArrayList selectedTypes = new ArrayList();
        if (WTEnumUtils.WTHelpType.WTHelpTypeAll == helpType) {
            selectedTypes.add(WTEnumUtils.WTHelpType.WTHelpTypeWater);
            selectedTypes.add(WTEnumUtils.WTHelpType.WTHelpTypeAlcohol);
            selectedTypes.add(WTEnumUtils.WTHelpType.WTHelpTypeCaffeine);
        } else {
            selectedTypes.add(helpType);
        }
        HelpTypeAdapter helpTypeAdapter = this.adapter;
        // Clearing before addAll makes repeated calls replace the list rather than append to it.
        // notifyDataSetChanged then redraws every row.
        helpTypeAdapter.helpTypes.clear();
        helpTypeAdapter.helpTypes.addAll(selectedTypes);
        helpTypeAdapter.notifyDataSetChanged();
    }

    public HelpTypeView(Context context) {
        super(context);
    }
}
