/*
 * A two-button gender picker whose highlight follows the genderType field. Callers set the field
 * and both buttons, then call refreshSelection.
 */
package gender;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;

public final class GenderSelectorView extends WTLinearLayout {

    /**
     * refreshSelection only reads this field and never changes it.
     */
    public WTEnumUtils.WTGenderType genderType;
    public TextLabelView maleButton;
    public TextLabelView femaleButton;

    public GenderSelectorView(Context context) {
        super(context);
    }

    public WTEnumUtils.WTGenderType getGenderType() {
        return this.genderType;
    }

    public final void refreshSelection() {
        // Only the man value highlights the male button. Any other value, including null,
        // highlights the female one.
        if (WTEnumUtils.WTGenderType.WTGenderTypeMan == genderType) {
            // Both buttons are restyled in each branch, so the earlier selection never stays
            // highlighted.
            maleButton.setBackgroundResource(R.drawable.board_gender_button_selected);
            maleButton.setTextColor(this.getContext().getColor(R.color.system_primary));
            femaleButton.setBackgroundResource(R.drawable.board_gender_button);
            femaleButton.setTextColor(this.getContext().getColor(R.color.text_b1));
        } else {
            femaleButton.setBackgroundResource(R.drawable.board_gender_button_selected);
            femaleButton.setTextColor(this.getContext().getColor(R.color.system_primary));
            maleButton.setBackgroundResource(R.drawable.board_gender_button);
            maleButton.setTextColor(this.getContext().getColor(R.color.text_b1));
        }
    }
}
