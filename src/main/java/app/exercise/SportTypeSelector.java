/*
 * A row of exercise-type buttons whose look follows selectedType; updateButtonStates restyles
 * every button from that field and getSportType reports the current choice.
 */
package app.exercise;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;

public final class SportTypeSelector extends WTLinearLayout
{

    /**
     * Index i here pairs with buttons[i], so the two arrays must keep the same order.
     */
    public static final WTEnumUtils.WTExerciseType EXERCISE_TYPES[] = {
            WTEnumUtils.WTExerciseType.WTExerciseTypeSedentary,
            WTEnumUtils.WTExerciseType.WTExerciseTypeSlight,
            WTEnumUtils.WTExerciseType.WTExerciseTypeModeration,
            WTEnumUtils.WTExerciseType.WTExerciseTypeActive
    };
    public TextLabelView buttons[];
    public WTEnumUtils.WTExerciseType selectedType;

    public SportTypeSelector(Context context)
    {
        super(context);
    }

    public final void updateButtonStates()
    {
        // The loop bound is fixed at four, so buttons must hold at least four entries; a null
        // selectedType matches nothing and leaves every button in the unselected style.
        for(int i = 0; i < 4; i++)
            if(EXERCISE_TYPES[i] == selectedType)
            {
                buttons[i].setBackgroundResource(R.drawable.board_gender_button_selected);
                buttons[i].setTextColor(getContext().getColor(R.color.system_primary));
            } else
            {
                buttons[i].setBackgroundResource(R.drawable.board_gender_button);
                buttons[i].setTextColor(getContext().getColor(R.color.text_b1));
            }

    }

    public WTEnumUtils.WTExerciseType getSportType()
    {
        return selectedType;
    }
}
