/*
 * Edits a reminder message, its time period, or both, according to three values copied from the
 * intent extra in onPreInit: the message, its group, and a flag for editing the period.
 * onContentReady picks the toolbar title and which sections show from those values. It builds a
 * time card with start and end cells, a message box capped at 178 characters, and a delete button.
 * The toolbar back button is hidden and replaced by Cancel on the left and Done on the right.
 * OnMessageActionListener declares the callbacks a caller can implement: onDismiss and
 * onMessageGroupChanged.
 */
package com.lanratix.brirora.settingeditor.activity.editmessageactivity;

import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import app.base.BaseActivity;
import app.ime.TimeInputView;
import app.remind.message.MessageEditorView;
import app.remind.message.MessageTextWatcher;
import app.settings.drinkcreate.ActionClickDispatcher;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.popup.EditorActionListener;
import app.ui.switcher.ClickHandler;
import app.widget.TextLabelView;
import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import remind.IconTextView;
import fenrorex.MelroRen;

public class WTEditMessageActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public MessageEditorView messageEditor;
    public TimeInputView timePeriodView;
    public NestedScrollView scrollView;
    public IconTextView deleteButton;
    public WTLinearLayout contentLayout7;
    public WTRemindMessageGroup messageGroup;
    public WTRemindMessage editingMessage;
    /**
     * When true, the screen edits only the time period of an existing group; it also takes first
     * place when the title is chosen.
     */
    public boolean editingTimePeriod;

    @Override public final void onContentReady() {
        super.initToolbar();
        // The title is chosen in order: the period flag first, then a missing group (new period),
        // then a missing message (new message in the group), otherwise editing a message. For
        // example, a group with no message and the flag false gives "create message".
        if (editingTimePeriod) {
            setToolbarTitle(getString(R.string.edit_time_period));
        } else if (messageGroup == null) {
            setToolbarTitle(getString(R.string.add_time_period));
        } else if (editingMessage == null) {
            setToolbarTitle(getString(R.string.create_message));
        } else {
            setToolbarTitle(getString(R.string.edit_message));
        }
        showDivider();
        // The back button is hidden because Cancel takes its place; Cancel sends code 1 to
        // ActionClickDispatcher.
        backButton.setHidden(true);

        TextLabelView cancelBtn = new TextLabelView(this, Gravity.CENTER_VERTICAL);
        cancelBtn.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        cancelBtn.setTextColor(getColor(R.color.system_primary));
        cancelBtn.setAlignment(View.TEXT_ALIGNMENT_CENTER);
        cancelBtn.setText(getString(R.string.cancel));
        cancelBtn.setOnClickListener(new ActionClickDispatcher(this, 1));
        {
            DpRelativeLayoutParams linearLayoutParams = new DpRelativeLayoutParams(true, false);
            cancelBtn.setFitContent(true);
            toolbarContent.addView(cancelBtn, linearLayoutParams);
        }

        {
            TextLabelView textView = new TextLabelView(this, Gravity.CENTER_VERTICAL);
            textView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
            textView.setTextColor(getColor(R.color.system_primary));
            textView.setAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setText(getString(R.string.done));
            // Done sends code 25 to SharedClickListener, with this activity as the target.
            textView.setOnClickListener(new SharedClickListener(this, 25));
            DpRelativeLayoutParams linearLayoutParams = new DpRelativeLayoutParams(true, false);
            linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView.setFitContent(true);
            toolbarContent.addView(textView, linearLayoutParams);
        }

        scrollView = new NestedScrollView(this, null);
        scrollView.setOverScrollMode(NestedScrollView.OVER_SCROLL_ALWAYS);
        DpRelativeLayoutParams params = new DpRelativeLayoutParams(false, false);
        // The scroll area starts right at the toolbar height; the toolbar divider is already shown
        // above it.
        params.topMargin = getToolbarHeight();
        contentLayout.addView(scrollView, params);

        contentLayout7 = new WTLinearLayout(this);
        contentLayout7.setOrientation(WTLinearLayout.VERTICAL);
        scrollView.addView(contentLayout7, new DpLinearLayoutParams(false, true));

        {
            timePeriodView = new TimeInputView(this);
            // showHeader is set before any child views are added to the time view.
            timePeriodView.showHeader = true;

            TextLabelView titleLabel = new TextLabelView(timePeriodView.getContext(), 0);
            titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
            titleLabel.setTextColor(timePeriodView.getContext().getColor(R.color.text_b1));
            titleLabel.setText(timePeriodView.getContext().getString(R.string.time_period));
            timePeriodView.addView(titleLabel, new DpRelativeLayoutParams(false, 32));

            // Card holding the start and end time cells
            WTLinearLayout cellLayout = new WTLinearLayout(timePeriodView.getContext());
            cellLayout.setOrientation(WTLinearLayout.VERTICAL);
            cellLayout.setBackgroundColor(timePeriodView.getContext().getColor(R.color.bg_item));
            cellLayout.setRadius(10f);
            // The card is 88dp tall, room for the two 44dp cells, and a 32dp top margin keeps it
            // below the 32dp title row.
            DpRelativeLayoutParams cellLayoutParams = new DpRelativeLayoutParams(false, 88);
            cellLayoutParams.topMargin = ScreenUtils.dpToPx(32f);
            timePeriodView.addView(cellLayout, cellLayoutParams);

            timePeriodView.startTimeCell = new MelroRen(timePeriodView.getContext(), false);
            timePeriodView.startTimeCell.showArrow();
            timePeriodView.startTimeCell.setTitle(timePeriodView.getContext().getString(R.string.start_time));
            timePeriodView.startTimeCell.setText(timePeriodView.getContext().getString(R.string.select_a_start_time));
            timePeriodView.startTimeCell.setHideLine(true);
            // The click targets differ: the start cell sends code 26 through SharedClickListener
            // and the end cell sends code 27 through ClickHandler, both to timePeriodView rather
            // than to the activity.
            timePeriodView.startTimeCell.setOnClickListener(new SharedClickListener(timePeriodView, 26));
            cellLayout.addView(timePeriodView.startTimeCell, new DpLinearLayoutParams(false, 44));

            timePeriodView.endTimeCell = new MelroRen(timePeriodView.getContext(), false);
            timePeriodView.endTimeCell.showArrow();
            timePeriodView.endTimeCell.setTitle(timePeriodView.getContext().getString(R.string.end_time));
            timePeriodView.endTimeCell.setText(timePeriodView.getContext().getString(R.string.select_an_end_time));
            timePeriodView.endTimeCell.setOnClickListener(new ClickHandler(timePeriodView, 27));
            cellLayout.addView(timePeriodView.endTimeCell, new DpLinearLayoutParams(false, 44));

            // messageGroup may be null here when a new period is being added. The whole time
            // section is hidden for a group whose isOtherTiming is true, whatever the mode.
            timePeriodView.setRemindMessageGroup(messageGroup);
            timePeriodView.setHidden(messageGroup != null && messageGroup.isOtherTiming);

            LinearLayout.LayoutParams params1 = new DpLinearLayoutParams(false, true);
            params1.topMargin = ScreenUtils.dpToPx(20f);
            params1.leftMargin = ScreenUtils.dpToPx(16f);
            params1.rightMargin = ScreenUtils.dpToPx(16f);
            contentLayout7.addView(timePeriodView, params1);
        }

        {
            messageEditor = new MessageEditorView(this);

            TextLabelView titleLabel = new TextLabelView(messageEditor.getContext(), 0);
            titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
            titleLabel.setTextColor(messageEditor.getContext().getColor(R.color.text_b1));
            titleLabel.setText(messageEditor.getContext().getString(R.string.setting_reminder_title8));
            messageEditor.addView(titleLabel, new DpRelativeLayoutParams(false, 32));

            messageEditor.rightLabel = new TextLabelView(messageEditor.getContext(), 0);
            messageEditor.rightLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
            messageEditor.rightLabel.setTextColor(messageEditor.getContext().getColor(R.color.text_b2));
            // The right-hand label shares the 32dp header row with the title, pinned to the right
            // and sized to its content; its text is not set here.
            DpRelativeLayoutParams rightLabelParams = new DpRelativeLayoutParams(true, 32);
            rightLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            messageEditor.rightLabel.setFitContent(true);
            messageEditor.addView(messageEditor.rightLabel, rightLabelParams);

            RoundedRelativeLayout inputLayout = new RoundedRelativeLayout(messageEditor.getContext());
            inputLayout.setBackgroundColor(messageEditor.getContext().getColor(R.color.bg_item));
            inputLayout.setRadius(10f);
            // The input box is 200dp tall and starts 32dp down, below the header row.
            DpRelativeLayoutParams inputLayoutParams = new DpRelativeLayoutParams(false, 200);
            inputLayoutParams.topMargin = ScreenUtils.dpToPx(32f);
            messageEditor.addView(inputLayout, inputLayoutParams);

            messageEditor.editText = new EditText(messageEditor.getContext());
            DpRelativeLayoutParams editTextParams = new DpRelativeLayoutParams();
            editTextParams.leftMargin = ScreenUtils.dpToPx(10f);
            editTextParams.rightMargin = ScreenUtils.dpToPx(10f);
            editTextParams.topMargin = ScreenUtils.dpToPx(5f);
            editTextParams.bottomMargin = ScreenUtils.dpToPx(5f);
            messageEditor.editText.setGravity(Gravity.START);
            messageEditor.editText.setIncludeFontPadding(false);
            messageEditor.editText.setClipToOutline(true);
            messageEditor.editText.setHintTextColor(messageEditor.getContext().getColor(R.color.text_b2));
            messageEditor.editText.setHint(messageEditor.getContext().getString(R.string.please_enter_a_message));
            messageEditor.editText.setTypeface(WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedRegular));
            messageEditor.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            messageEditor.editText.setTextColor(messageEditor.getContext().getColor(R.color.text_b1));
            // A null background removes EditText's default underline, so only the rounded box
            // behind it shows.
            messageEditor.editText.setBackground(null);
            messageEditor.editText.setFocusableInTouchMode(true);
            messageEditor.editText.addTextChangedListener(new MessageTextWatcher(messageEditor));
            // LengthFilter truncates typed or pasted input at 178 characters; pasting 200
            // characters keeps the first 178.
            messageEditor.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(178)});
            inputLayout.addView(messageEditor.editText, editTextParams);
            // The keyboard shows a Done action; the action goes to EditorActionListener with the
            // editor and code 2.
            messageEditor.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            messageEditor.editText.setOnEditorActionListener(new EditorActionListener(messageEditor, 2));
            // setupUI runs after editText and rightLabel have been assigned and given their
            // listeners.
            messageEditor.setupUI();

            // An existing message's text is filled in only in edit mode; a new message starts
            // empty with the hint showing.
            if (editingMessage != null) {
                messageEditor.setText(editingMessage.text);
            }

            LinearLayout.LayoutParams params1 = new DpLinearLayoutParams(false, true);
            params1.topMargin = ScreenUtils.dpToPx(20f);
            params1.leftMargin = ScreenUtils.dpToPx(16f);
            params1.rightMargin = ScreenUtils.dpToPx(16f);
            contentLayout7.addView(messageEditor, params1);
        }

        deleteButton = new IconTextView(this, false);
        deleteButton.setFont(WTTypefaceUtils.Font.RoundedMedium, 17);
        deleteButton.setTextColor(getColor(R.color.system_red));
        deleteButton.setAlignment(View.TEXT_ALIGNMENT_CENTER);
        deleteButton.setRadius(10f);
        deleteButton.setElevation(0.1f);
        deleteButton.setContinuousClick(false);
        deleteButton.setBackgroundColor(getColor(R.color.bg_item));
        deleteButton.setText(getString(R.string.delete));
        deleteButton.setOnClickListener(new ClickHandler(this, 26));
        DpRelativeLayoutParams buttonParams = new DpRelativeLayoutParams(false, 44);
        buttonParams.topMargin = ScreenUtils.dpToPx(20f);
        buttonParams.leftMargin = ScreenUtils.dpToPx(16f);
        buttonParams.rightMargin = ScreenUtils.dpToPx(16f);
        // The bottom margin adds the navigation bar height to 20dp, so the button sits above the
        // navigation bar at the end of the scroll.
        buttonParams.bottomMargin = ScreenUtils.dpToPx(20f) + ScreenUtils.getNavigationBarHeight(this);
        contentLayout7.addView(deleteButton, buttonParams);

        // With no group, a new period is being created: times are editable and there is nothing to
        // delete. With a group and a message, the message is being edited: times are locked and
        // delete is shown. With a group, no message and the period flag set, the message box is
        // hidden and only the times can be edited. Otherwise a new message is added to the group
        // with locked times and no delete.
        if (this.messageGroup != null) {
            if (editingMessage != null) {
                timePeriodView.setTimeEditable(false);
            } else {
                if (editingTimePeriod) {
                    messageEditor.setHidden(true);
                    timePeriodView.setTimeEditable(true);
                } else {
                    deleteButton.setHidden(true);
                    timePeriodView.setTimeEditable(false);
                }
            }
        } else {
            timePeriodView.setTimeEditable(true);
            deleteButton.setHidden(true);
        }
    }

    @Override public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);

        // Without an intent extra the fields keep their defaults (null, null, false), which
        // selects the add-time-period mode.
        WTIntentExtra intentExtra = this.intentExtra;
        if (intentExtra != null) {
            editingMessage = intentExtra.message;
            messageGroup = intentExtra.messageGroup;
            editingTimePeriod = intentExtra.editMessageTime;
        }
    }

    /**
     * Callbacks a caller can implement. It extends BaseActivityDelegate, the type held in
     * WTIntentExtra.baseActivityDelegate.
     */
    public interface OnMessageActionListener extends BaseActivityDelegate {
        void onDismiss();
        void onMessageGroupChanged(WTRemindMessageGroup messageGroup);
    }
}
