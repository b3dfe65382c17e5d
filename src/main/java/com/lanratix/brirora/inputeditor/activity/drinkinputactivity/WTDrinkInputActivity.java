/*
 * Builds a screen for entering or editing one drink amount, or for creating a cup shortcut.
 * onPreInit copies intent extras into fields, and onContentReady reads them to stack, top to
 * bottom, a header bar, an amount display, a grid of drink types and a 4x4 keypad pinned to the
 * bottom. The isCreateCup flag puts a cup-name button in the header instead of the time view and
 * delete button. An existing drink record, or failing that the cup data, seeds the starting amount
 * and drink type. The time view's timer is stopped both on finish and on destroy.
 */
package com.lanratix.brirora.inputeditor.activity.drinkinputactivity;

import android.util.Size;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.board.BoardResultListener;
import app.clicks.ClickDispatcher;
import decoration.GridSpacingDecoration;
import app.drinklist.DrinkTypeListView;
import app.drinktime.DrinkTimeView;
import app.drinktype.DrinkTypeAdapter;
import image.RoundImageView;
import app.brirora.callbacks.ActionRunnable;
import app.timer.PeriodicTimer;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.popup.CupClickHandler;
import app.ui.switcher.ClickHandler;
import app.widget.NumberUnitView;
import app.widget.TextLabelView;
import labelimage.LabelImageView;
import remind.IconTextView;
import remind.PlainThumbnailView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.drinkboradview.WTDrinkBoardView;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WTDrinkInputActivity extends BaseActivity {
    /**
     * Created only when isCreateCup is false, so it stays null in cup-creation mode; finish and
     * onDestroy check for null before stopping its timer.
     */
    public DrinkTimeView timeView;
    /**
     * Date passed by the caller. When set, it overrides both the current time and the edited
     * record's timestamp on the time view, and it keeps the timer from starting.
     */
    public Date selectedDate;
    public WTAppCupData cupData;
    public IconTextView nameButton;
    public NumberUnitView numberView;
    public DrinkTypeListView drinkTypeList;
    public WTDrinkBoardView boardView;
    /**
     * Record being edited, or null for a new entry. When present, it shows the delete button and
     * takes precedence over cupData for the starting amount and drink type.
     */
    public WTAppOneDrinkData oneDrinkData;
    /**
     * Stays false when no intent extra is supplied, which selects the header with the time view
     * and delete button.
     */
    public boolean isCreateCup;

    @Override
    public final void onContentReady() {
        RelativeLayout headerBar = new RelativeLayout(this);
        // The header is 56 dp tall and sits just below the status bar; the number view and the
        // drink list offset their top margins from the same status bar height, so they stack under
        // it.
        DpRelativeLayoutParams headerBarParams = new DpRelativeLayoutParams(false, 56);
        headerBarParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        this.contentLayout.addView(headerBar, headerBarParams);

        // Close button
        PlainThumbnailView closeButton = new PlainThumbnailView(this, new Size(40, 40));
        closeButton.setImageResource(R.drawable.uni_btn_close);
        closeButton.setOnClickListener(new ClickHandler(this, 18));
        DpRelativeLayoutParams closeParams = new DpRelativeLayoutParams(40, 44);
        closeParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        closeParams.topMargin = ScreenUtils.dpToPx(6.0f);
        headerBar.addView(closeButton, closeParams);

        if (this.isCreateCup) {
            // Cup name button
            this.nameButton = new IconTextView(this, true);
            this.nameButton.setFont(WTTypefaceUtils.Font.RoundedMedium, 17);
            this.nameButton.setTextColor(getColor(R.color.text_w1));
            this.nameButton.setBackgroundColor(getColor(R.color.system_primary));
            this.nameButton.setRadius(0.0f);

            if (this.cupData != null) {
                this.nameButton.setText(this.cupData.name);
            } else {
                // With no cup data, the label is filled with the count of cups already stored; for
                // example, three stored cups pass "3" into the string resource.
                String shortcutSettingLabel = getString(R.string.shortcut_setting_label, String.valueOf(WTDrinkAllDaysData.getInstance().getCupList().size()));
                this.nameButton.setText(shortcutSettingLabel);
            }
            this.nameButton.setImageResource(R.drawable.drink_btn_name);
            this.nameButton.updateMargins(12, 8, 8);
            this.nameButton.setOnClickListener(new ClickDispatcher(this, 25));
            // Inside this branch isCreateCup is true, so the argument is false and the button is
            // shown.
            this.nameButton.setHidden(!this.isCreateCup);
            DpRelativeLayoutParams nameParams = new DpRelativeLayoutParams(true, 32);
            nameParams.addRule(14);
            nameParams.leftMargin = ScreenUtils.dpToPx(72.0f);
            nameParams.rightMargin = ScreenUtils.dpToPx(72.0f);
            nameParams.topMargin = ScreenUtils.dpToPx(12.0f);
            headerBar.addView(this.nameButton, nameParams);
        } else {
            // Delete button
            PlainThumbnailView deleteButton = new PlainThumbnailView(this, new Size(40, 40));
            deleteButton.setImageResource(R.drawable.drink_btn_delete);
            deleteButton.setOnClickListener(new SharedClickListener(this, 20));
            DpRelativeLayoutParams deleteParams = new DpRelativeLayoutParams(40, 44);
            deleteParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            deleteParams.topMargin = ScreenUtils.dpToPx(6.0f);
            deleteParams.addRule(11);
            headerBar.addView(deleteButton, deleteParams);

            // Visible only when an existing record is being edited; a new entry has nothing to
            // delete.
            deleteButton.setHidden(this.oneDrinkData == null);

            // Time view
            boolean startTimer = this.oneDrinkData == null && this.selectedDate == null;
            this.timeView = new DrinkTimeView(this);
            // The timer is attached to the view whether or not it is started; finish and onDestroy
            // call stop on it either way.
            PeriodicTimer timer = new PeriodicTimer(30000L);
            this.timeView.timer = timer;
            timer.listener = new ActionRunnable(this.timeView, 17);
            if (startTimer) {
                timer.start();
            }
            this.timeView.setOrientation(LinearLayout.HORIZONTAL);
            this.timeView.setBackgroundColor(getColor(R.color.system_primary));
            ScreenUtils.setRoundedOutline(this.timeView, 0.0f);
            this.timeView.label = new TextLabelView(this.timeView.getContext(), 0);
            this.timeView.label.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 17);
            this.timeView.label.setTextColor(this.timeView.getContext().getColor(R.color.text_w1));
            DpLinearLayoutParams labelParams = new DpLinearLayoutParams(true, false);
            labelParams.leftMargin = ScreenUtils.dpToPx(12.0f);
            labelParams.rightMargin = ScreenUtils.dpToPx(8.0f);
            this.timeView.addView(this.timeView.label, labelParams);
            this.timeView.label.setFitContent(true);
            this.timeView.icon = new ImageView(this.timeView.getContext());
            this.timeView.icon.setImageResource(R.drawable.drink_btn_time);
            DpLinearLayoutParams iconParams = new DpLinearLayoutParams(20, 20);
            iconParams.rightMargin = ScreenUtils.dpToPx(8.0f);
            iconParams.gravity = 16;
            this.timeView.addView(this.timeView.icon, iconParams);
            this.timeView.setOnClickListener(new ClickHandler(this.timeView, 19));
            // Later calls win. The current time is replaced by the record's timestamp, and then by
            // selectedDate, so when both a record and a date are present the date is shown.
            this.timeView.setTimestamp(System.currentTimeMillis());

            if (this.oneDrinkData != null) {
                this.timeView.setTimestamp(this.oneDrinkData.timestamp);
            }
            if (this.selectedDate != null) {
                this.timeView.setTimestamp(this.selectedDate.getTime());
            }

            DpRelativeLayoutParams timeParams = new DpRelativeLayoutParams(true, 32);
            timeParams.addRule(14);
            timeParams.leftMargin = ScreenUtils.dpToPx(72.0f);
            timeParams.rightMargin = ScreenUtils.dpToPx(72.0f);
            timeParams.topMargin = ScreenUtils.dpToPx(12.0f);
            headerBar.addView(this.timeView, timeParams);
        }

        // Number view
        this.numberView = new NumberUnitView(this);
        this.numberView.setUnit(WTProfileData.getInstance().unit);
        DpRelativeLayoutParams numberParams = new DpRelativeLayoutParams(false, 64);
        numberParams.topMargin = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(56.0f);
        numberParams.leftMargin = ScreenUtils.dpToPx(43.0f);
        numberParams.rightMargin = ScreenUtils.dpToPx(43.0f);
        this.contentLayout.addView(this.numberView, numberParams);

        // Drink type list
        this.drinkTypeList = new DrinkTypeListView(this);
        this.drinkTypeList.recyclerView = new RecyclerView(this.drinkTypeList.getContext(), null);
        DpRelativeLayoutParams drinkTypeListParams = new DpRelativeLayoutParams();
        int columnCount = ScreenUtils.getGridColumnCount(56, 33, 0);
        // The width left after the icon columns is split into columnCount + 1 equal gaps, outer
        // edges included. For example, with a 1080 px screen, 168 px per 56 dp column and 5
        // columns: (1080 − 840) / 6 = 40 px per gap.
        int columnSpacing = (int) (Math.floor(ScreenUtils.getScreenWidth(this.drinkTypeList.getContext()) - ScreenUtils.dpToPx(56.0f) * columnCount) / (columnCount + 1));
        GridLayoutManager layoutManager = new GridLayoutManager(this.drinkTypeList.getContext(), columnCount);
        this.drinkTypeList.recyclerView.setLayoutManager(layoutManager);
        this.drinkTypeList.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.drinkTypeList.adapter = new DrinkTypeAdapter();
        this.drinkTypeList.recyclerView.setAdapter(this.drinkTypeList.adapter);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(columnCount);
        spacingDecoration.horizontalSpacing = columnSpacing;
        spacingDecoration.verticalSpacing = ScreenUtils.dpToPx(4.0f);
        spacingDecoration.topSpacing = ScreenUtils.dpToPx(12.0f);
        spacingDecoration.bottomSpacingLast = ScreenUtils.dpToPx(12.0f);
        this.drinkTypeList.recyclerView.addItemDecoration(spacingDecoration);
        this.drinkTypeList.addView(this.drinkTypeList.recyclerView, drinkTypeListParams);
        ArrayList drinkTypes = WTDrinkAllDaysData.getInstance().getDrinkTypeList();
        // The adapter's list is cleared before the stored drink types are added, so it holds
        // exactly those types, then the adapter is told to redraw.
        ArrayList items = this.drinkTypeList.adapter.items;
        items.clear();
        items.addAll(drinkTypes);
        this.drinkTypeList.adapter.notifyDataSetChanged();
        DpRelativeLayoutParams drinkTypeListLayoutParams = new DpRelativeLayoutParams(false, false);
        // The top offset is the 56 dp header plus the 64 dp number view, so the list starts right
        // under the amount. The bottom margin equals the keypad's height, so the list fills the
        // band between them.
        drinkTypeListLayoutParams.topMargin = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(120.0f);
        drinkTypeListLayoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight(this) + ScreenUtils.dpToPx(220.0f);
        this.contentLayout.addView(this.drinkTypeList, drinkTypeListLayoutParams);

        // Keyboard board view
        this.boardView = new WTDrinkBoardView(this);
        this.boardView.unit = WTEnumUtils.WTUnit.WTUnitKgml;

        // The decimal separator comes from the default locale, so a locale that writes decimals
        // with a comma gets "," on the keypad.
        char decimalSeparator = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();
        this.boardView.decimalSeparator = String.valueOf(decimalSeparator);

        // Sixteen keys laid out as four rows of four; index i takes its type from
        // WTDrinkBoardView.boardTypes[i].
        this.boardView.keyViews = new LabelImageView[16];
        int xGap = ScreenUtils.dpToPx(46.0f);
        // On a phone, the leftover width after four 40 dp keys is split into five equal parts,
        // used both as the gap between keys and as the left margin. For example, on 1080 px with
        // 120 px keys: (1080 − 480) / 5 = 120 px, giving 120 + 4×120 + 3×120 + 120 = 1080.
        int startPos = (int) (((float) (ScreenUtils.getScreenWidth(this.boardView.getContext()) - (ScreenUtils.dpToPx(40.0f) * 4))) / 5.0f);
        int yGap = ScreenUtils.dpToPx(12.0f);
        if (!ScreenUtils.isTablet(this.boardView.getContext())) {
            xGap = (int) (((float) (ScreenUtils.getScreenWidth(this.boardView.getContext()) - (ScreenUtils.dpToPx(40.0f) * 4))) / 5.0f);
        } else {
            // On a tablet, the gap stays 46 dp and the row is centred. The formula (46 + W − 4×86)
            // / 2 equals (W − 298 dp) / 2, where 298 dp = 4×40 + 3×46 is the row's width.
            startPos = (int) ((ScreenUtils.dpToPx(46.0f) + (ScreenUtils.getScreenWidth(this.boardView.getContext()) - ScreenUtils.dpToPx(86.0f) * 4)) / 2.0f);
        }
        for (int i = 0; i < 16; i++) {
            WTDrinkBoardView.WTBoardType type = WTDrinkBoardView.boardTypes[i];
            this.boardView.keyViews[i] = new LabelImageView(this.boardView.getContext());
            this.boardView.keyViews[i].imageView = new RoundImageView(this.boardView.keyViews[i].getContext(), 0);
            DpRelativeLayoutParams p = new DpRelativeLayoutParams();
            this.boardView.keyViews[i].addView(this.boardView.keyViews[i].imageView, p);
            this.boardView.keyViews[i].label = new TextLabelView(this.boardView.keyViews[i].getContext(), 0);
            this.boardView.keyViews[i].label.setFontAndSize(WTTypefaceUtils.Font.RoundedSemiBold, 22);
            this.boardView.keyViews[i].label.setTextColor(this.boardView.keyViews[i].getContext().getColor(R.color.text_w1));
            this.boardView.keyViews[i].label.setAlignment(4);
            this.boardView.keyViews[i].label.setHidden(true);
            p = new DpRelativeLayoutParams();
            this.boardView.keyViews[i].addView(this.boardView.keyViews[i].label, p);
            // Delete, Plus, Minus and DoneOrEqual keys show an icon; every other key type shows
            // its text label.
            if (WTDrinkBoardView.WTBoardType.WTBoardTypeDelete != type && WTDrinkBoardView.WTBoardType.WTBoardTypePlus != type && WTDrinkBoardView.WTBoardType.WTBoardTypeMinus != type && WTDrinkBoardView.WTBoardType.WTBoardTypeDoneOrEqual != type) {
                this.boardView.keyViews[i].setText(this.boardView.getLabelText(type));
            } else {
                this.boardView.keyViews[i].setImageResource(this.boardView.getIconRes(type));
            }
            // Each key's click handler receives the board and that key's type, so a single handler
            // class serves all sixteen keys.
            this.boardView.keyViews[i].setOnClickListener(new CupClickHandler(this.boardView, type, 3));

            DpRelativeLayoutParams keyParams = new DpRelativeLayoutParams(40, 40);
            // Row is i / 4 and column is i % 4. For example, key 6 is at row 1, column 2: top = 2
            // × yGap + one 40 dp key, and left = startPos + 2 × (xGap + 40 dp).
            keyParams.topMargin = (yGap * (i / 4)) + (ScreenUtils.dpToPx(40.0f) * (i / 4)) + yGap;
            keyParams.leftMargin = (xGap * (i % 4)) + (ScreenUtils.dpToPx(40.0f) * (i % 4)) + startPos;
            this.boardView.addView(this.boardView.keyViews[i], keyParams);
        }
        this.boardView.setUnit(this.boardView.unit);
        // Only the second call's unit remains, so the keypad ends up using the profile's unit.
        this.boardView.setUnit(WTProfileData.getInstance().unit);
        this.boardView.setBackgroundColor(getColor(R.color.special_keyboard_bg));
        this.boardView.listener = new BoardResultListener(this);

        // The height is the navigation bar plus 220 dp, which fits four 40 dp rows and five 12 dp
        // gaps (160 + 60).
        DpRelativeLayoutParams boardParams = new DpRelativeLayoutParams(-1, ScreenUtils.getNavigationBarHeight(this) + ScreenUtils.dpToPx(220.0f), 0);
        boardParams.addRule(12);
        this.contentLayout.addView(this.boardView, boardParams);

        // The starting amount comes from the edited record, else from the cup data, else stays 0.
        float number = 0.0f;
        if (this.oneDrinkData != null) {
            number = this.oneDrinkData.drinkNum;
        } else if (this.cupData != null) {
            number = this.cupData.drinkNum;
            this.numberView.setNumber(number);
        }
        // The number view and the board both receive the value from convertToWater, so the display
        // and the keypad's result start out equal.
        float converted = WTAppOneDrinkData.convertToWater(number);
        this.numberView.setNumber(converted);
        this.boardView.setResultValue(converted);

        // The selected drink type follows the same precedence; with neither a record nor cup data,
        // the list keeps its default selection.
        if (this.oneDrinkData != null) {
            this.drinkTypeList.setCurrentDrinkType(this.oneDrinkData.drinkType);
        } else if (this.cupData != null) {
            this.drinkTypeList.setCurrentDrinkType(this.cupData.drinkType);
        }
    }

    @Override
    public final void onPreInit() {
        WTIntentExtra extra = this.intentExtra;
        // Without an extra, every field keeps its default: false, or null.
        if (extra != null) {
            this.isCreateCup = extra.isCreateCup;
            this.cupData = extra.cupData;
            this.oneDrinkData = extra.oneDrinkData;
            this.selectedDate = extra.date;
        }
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeBlueSec);
        this.keyboardListening = true;
    }

    @Override
    public final void finish() {
        // The result code is set before super.finish, because a result set after finishing is not
        // delivered to the caller.
        setResult(-1);
        super.finish();
        if (this.timeView != null) {
            // timeView is null when the screen was built in cup-creation mode, hence the null
            // check.
            this.timeView.timer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This also covers the case where the activity is destroyed without finish being called,
        // so the timer is stopped either way.
        if (this.timeView != null) {
            this.timeView.timer.stop();
        }
    }

    /**
     * Callback contract extending the base delegate: one method for a changed drink, one for an
     * edited drink with a flag saying whether it is empty, and one for a changed cup.
     */
    public interface DrinkInputListener extends BaseActivity.BaseActivityDelegate {
        void onDrinkChanged(WTAppOneDrinkData drink);

        void onDrinkEdited(WTAppOneDrinkData drink, boolean isEmpty);

        void onCupChanged(WTAppCupData cup);
    }
}
