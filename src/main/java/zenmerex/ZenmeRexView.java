/*
 * A guide screen that collects name, weight, exercise type, gender and unit through its picker
 * fields and writes them into the WTProfileData singleton when saveProfile runs. The name is
 * trimmed before it is stored, and the superclass saveProfile runs only after every field is
 * written, so it sees the new values. The views are public fields that the constructor leaves
 * null, so they must be assigned before saveProfile is called; EditorActionListener and
 * NameTextWatcher also read nameInput and submitButton.
 */
package zenmerex;

import android.content.Context;
import android.widget.EditText;
import android.widget.ScrollView;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.homeeditor.view.guideview.baseguideview.WTBaseGuideView;

import gender.GenderSelectorView;

import app.exercise.SportTypeSelector;

import weight.TooltipView;

import remind.IconTextView;

public final class ZenmeRexView extends WTBaseGuideView {

    public static final int defaultFlag = 0;
    public SportTypeSelector sportPicker;
    public WTLinearLayout contentLayout;
    public EditText nameInput;
    public GenderSelectorView genderPicker;
    public TooltipView weightPicker;
    public ScrollView scrollView;
    public IconTextView submitButton;

    @Override
    public void saveProfile() {
        WTProfileData.getInstance().name = nameInput.getText().toString().trim();
        WTProfileData.getInstance().bodyWeightFloat = weightPicker.getWeight();
        WTProfileData.getInstance().exerciseType = sportPicker.getSportType();
        WTProfileData.getInstance().genderType = genderPicker.getGenderType();
        WTProfileData.getInstance().unit = weightPicker.getUnit();
        super.saveProfile();
    }

    public ZenmeRexView(Context context) {
        super(context);

    }
}
