/*
 * Settings row with a title on the left and, in a container aligned to the right, a switch hidden
 * at first and a one-line amount field. Focus changes on the field add or strip the volume unit
 * through UnitFocusListener, which acts only while editing is set; editor actions, touches, switch
 * changes and row clicks go to helper listeners built with this cell.
 */
package app.waterinput;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.dispatch.MultiTypeCallback;
import app.settings.drinkcreate.ActionClickDispatcher;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.popup.EditorActionListener;
import app.ui.switcher.SwitchView;
import app.widget.TextLabelView;
import touch.InputTouchListener;

public final class WaterAmountCell extends RoundedRelativeLayout {
	public Callback callback;

	/**
	 * Gates UnitFocusListener; while false, focus changes leave the input text untouched.
	 */
	public boolean editing;

	public final EditText input;

	public final SwitchView toggle;

	public final RoundedRelativeLayout divider;

	public boolean canInput = false;

	public final WTLinearLayout rightContainer;

	public final TextLabelView titleText;

	public WaterAmountCell(Context context) {
		super(context);
		setLayoutParams(new DpRelativeLayoutParams(false, 44));
		rightContainer = new WTLinearLayout(getContext());
		rightContainer.setId(R.id.setting_cell_right_view_id);
		// 8388613 is Gravity.END, so the switch and field pack against the right edge.
		rightContainer.setGravity(8388613);
		RelativeLayout.LayoutParams params = new DpRelativeLayoutParams(true, false);
		// Rule 11 aligns the container to the parent's right edge.
		params.addRule(11);
		addView(rightContainer, params);
		titleText = new TextLabelView(getContext(), 0);
		TextLabelView label = titleText;
		WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedRegular;
		label.setFontSize(font, 17);
		titleText.setTextColor(getContext().getColor(R.color.text_b1));
		RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams();
		titleParams.leftMargin = ScreenUtils.dpToPx(16.0f);
		// Rule 0 places the title left of the right container, so a long title cannot run under
		// the switch or field.
		titleParams.addRule(0, R.id.setting_cell_right_view_id);
		titleParams.rightMargin = ScreenUtils.dpToPx(10.0f);
		addView(titleText, titleParams);
		toggle = new SwitchView(getContext());
		toggle.setHidden(true);
		toggle.listener = new MultiTypeCallback(this, 29);
		LinearLayout.LayoutParams toggleParams = new DpLinearLayoutParams(51, 31);
		toggleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
		// Gravity 16 centers the switch vertically in the container.
		toggleParams.gravity = 16;
		rightContainer.addView(toggle, toggleParams);
		LinearLayout.LayoutParams inputParams = new DpLinearLayoutParams(true, false);
		inputParams.rightMargin = ScreenUtils.dpToPx(16.0f);
		input = new EditText(getContext());
		input.setClipToOutline(true);
		input.setPadding(0, 0, 0, 0);
		input.setMinWidth(10);
		input.setHintTextColor(getContext().getColor(R.color.text_input));
		input.setTypeface(WTTypefaceUtils.getTypeface(font));
		// Unit 2 is sp, so the size follows the user's font scale.
		input.setTextSize(2, 17.0f);
		input.setTextColor(getContext().getColor(R.color.text_input));
		input.setSingleLine();
		input.setFocusableInTouchMode(true);
		input.setIncludeFontPadding(false);
		input.setBackground(null);
		// The 16-character cap also applies to text set in code, such as the formatted amount with
		// its unit.
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
		input.setBackgroundColor(0);
		rightContainer.addView(input, inputParams);
		// 6 is IME_ACTION_DONE, so the keyboard shows a done key handled by the editor action
		// listener.
		input.setImeOptions(6);
		input.setOnEditorActionListener(new EditorActionListener(this, 3));
		// The unit is read once here; a later change to the profile unit is not seen by this
		// listener's label.
		String volumeUnit = AppUtils.getVolumeUnit(WTProfileData.getInstance().unit);
		input.setOnFocusChangeListener(new UnitFocusListener(this, volumeUnit));
		input.setOnTouchListener(new InputTouchListener(this, 1));
		divider = new RoundedRelativeLayout(getContext());
		divider.setBackgroundColor(getContext().getColor(R.color.system_line));
		RelativeLayout.LayoutParams dividerParams = new DpRelativeLayoutParams(-1, 1, 0);
		// Rule 12 pins the divider to the bottom, inset 16 dp on the left like the title.
		dividerParams.addRule(12);
		dividerParams.leftMargin = ScreenUtils.dpToPx(16.0f);
		addView(divider, dividerParams);
		setOnClickListener(new ActionClickDispatcher(this, 4));
	}

	public String getText() {
		return input.getText().toString();
	}

	public void setCanInput(boolean canInput) {
		this.canInput = canInput;
	}

	public void setInputType(int type) {
		input.setInputType(type);
	}

	public void setSwitchOn(boolean on) {
		toggle.animateState(on, false);
	}

	public void setText(String content) {
		input.setText(content);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public interface Callback {
		void onSwitched(boolean on);

		void onClicked();

		void onValueChanged(String amount);
	}
}
