/*
 * Builds the screen for creating or editing one drink type. onPreInit takes the model passed in,
 * or makes a new one, and copies its water, caffeine and goal ratios into fields. onContentReady
 * uses those fields to build the page: a toolbar with cancel and done buttons, then a scrolling
 * column holding a rounded group of five setting cells, a name field inside the Name cell, an icon
 * grid and a reset or delete button. refreshCells then writes the ratio texts into the cells and
 * shows or hides them according to a flag. onContentReady reads the model and isNewDrink, so it
 * relies on onPreInit having run first.
 */
package com.lanratix.brirora.settingeditor.activity.customdrinkactivity;

import android.os.Build;
import android.text.InputFilter;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.x_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.baseview.WTDrinkCreateCellView;

import app.base.BaseActivity;
import app.glue.Callback;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.popup.EditorActionListener;
import app.ui.switcher.ClickHandler;
import app.ui.switcher.SwitchView;
import app.mitarel.DrinkActionClickListener;
import app.mitarel.ActivityHolder;
import app.iconinfo.IconView;
import app.widget.IconLabelView;
import app.widget.TextLabelView;
import app.ui.drinkicon.DrinkIconAdapter;
import remind.IconTextView;
import decoration.GridSpacingDecoration;
import app.brirora.callbacks.ActionRunnable;
import config.DrinkConfigHolder;

public class WTMitaRelActivity extends BaseActivity
{
    /**
     * True only when no model came in and onPreInit had to make one; it decides whether the
     * toolbar shows the add title or the info title.
     */
    public boolean isNewDrink;
    /**
     * The model's localized title at set-up time, used as the first text of the name field.
     */
    public String drinkName;
    public WTDrinkTypeModel drinkTypeModel;

    /**
     * True when the model's waterRatio is negative. A negative ratio is read as the switch being
     * on, so one stored float holds both the switch state and a value.
     */
    public boolean waterSwitchOn;
    /**
     * Copy of the model's waterRatio, shown as a whole percentage in the Water cell. For example,
     * 1.0 shows as "100%".
     */
    public float waterRatioValue;
    public float caffeineRatio;
    /**
     * Set only when the water switch is on, and then equal to the negative waterRatio. Otherwise
     * it keeps the float default of 0, so the GoalAdd cell shows "0%".
     */
    public float goalAddRatio;

    /**
     * Vertical column inside the scroll view that holds the cell group, the icon grid and the
     * reset button, in that order.
     */
    public WTLinearLayout contentLayout5;
    /**
     * One cell per entry of cellTypes, at the same index; both refreshCells and the name-cell
     * lookup depend on that match.
     */
    public WTDrinkCreateCellView[] cellViews;
    public NestedScrollView scrollView;

    @Override
    public final void onPreInit()
    {
        // Immersive mode is turned off for this page before any content is built.
        setImmersiveModeIfNeeded(false);
        this.setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
        // intentExtra may be missing; in that case drinkTypeModel stays null and the new-drink
        // branch below runs.
        if (this.intentExtra != null)
        {
            this.drinkTypeModel = this.intentExtra.drinkTypeModel;
        }
        if (this.drinkTypeModel == null)
        {
            // A new drink gets a fresh id from the shared all-days data and a waterRatio of 1.0.
            // With that ratio the switch starts off and the Water cell shows "100%".
            this.isNewDrink = true;
            this.drinkTypeModel = new WTDrinkTypeModel();
            this.drinkTypeModel.drinkId = WTDrinkAllDaysData.getInstance().generateDrinkId();
            this.drinkTypeModel.waterRatio = 1.0f;
        }
        this.drinkName = this.drinkTypeModel.getLocalizedTitle();
        // A new drink always has waterRatio 1.0, so this is false for it. An existing model with,
        // say, waterRatio -0.5 gives true here.
        this.waterSwitchOn = (this.drinkTypeModel.waterRatio < 0.0f);
        this.waterRatioValue = this.drinkTypeModel.waterRatio;
        this.caffeineRatio = this.drinkTypeModel.caffeineRatio;
        if (this.waterSwitchOn)
        {
            // With waterRatio -0.5, goalAddRatio becomes -0.5. refreshCells takes the absolute
            // value, so the GoalAdd cell shows "50%".
            this.goalAddRatio = this.waterRatioValue;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // EnumDrinkCreateCellType
    //
    ///////////////////////////////////////////////////////////////////////////

    //@formatter:off
    public static final WTDrinkCreateCellView.WTDrinkCreateCellType[] cellTypes = {
            WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeName,
            WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeAlcohol,
            WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeWater,
            WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeCaffeine,
            WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeGoalAdd,
    };

    ///////////////////////////////////////////////////////////////////////////
    //
    // Views
    //
    ///////////////////////////////////////////////////////////////////////////

    public EditText nameInput;
    /**
     * Rounded container for the drink icon grid; its adapter field is set and then read when the
     * grid is built below.
     */
    public IconView drinkGridView;

    ///////////////////////////////////////////////////////////////////////////
    //
    // initializing
    //
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onContentReady()
    {
        super.initToolbar();
        this.setToolbarTitle(this.getString(
                this.isNewDrink ? com.lanratix.brirora.R.string.add_types_title : com.lanratix.brirora.R.string.drink_info));
        this.showDivider();

        // The standard back button is hidden, so the page is left only through the cancel and done
        // buttons added to the toolbar.
        this.backButton.setHidden(true);

        // The toolbar is 44dp tall. Together with the status bar height, this sets the top margin
        // of the scroll view so content starts below the toolbar.
        int toolbarHeight = ScreenUtils.dpToPx(44);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

        ///////////////////////////////////////////////////////////////////////////
        //
        // cancelButton
        //
        ///////////////////////////////////////////////////////////////////////////

        TextLabelView cancelButton = new TextLabelView(this, 16);
        cancelButton.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        cancelButton.setTextColor(this.getColor(com.lanratix.brirora.R.color.system_primary));
        cancelButton.setAlignment(4);
        cancelButton.setText(this.getString(com.lanratix.brirora.R.string.cancel));
        // The cancel and reset buttons share DrinkActionClickListener and differ only by the
        // number passed in (0 here, 1 for reset).
        cancelButton.setOnClickListener(new DrinkActionClickListener(this, 0));

        DpRelativeLayoutParams cancelButtonLayoutParams = new DpRelativeLayoutParams(true, false);
        cancelButton.setFitContent(true);
        this.toolbarContent.addView(cancelButton, cancelButtonLayoutParams);

        TextLabelView doneButton = new TextLabelView(this, 16);
        doneButton.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        doneButton.setTextColor(this.getColor(com.lanratix.brirora.R.color.system_primary));
        doneButton.setAlignment(4);
        doneButton.setText(this.getString(com.lanratix.brirora.R.string.done));
        doneButton.setOnClickListener(new ClickHandler(this, 22));

        DpRelativeLayoutParams doneButtonLayoutParams = new DpRelativeLayoutParams(true, false);
        // Both buttons use fitted content size; only this one is pinned to the right edge, so
        // cancel sits at the left and done at the right.
        doneButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        doneButton.setFitContent(true);
        this.toolbarContent.addView(doneButton, doneButtonLayoutParams);

        ///////////////////////////////////////////////////////////////////////////
        //
        // scrollView
        //
        ///////////////////////////////////////////////////////////////////////////
        this.scrollView = new NestedScrollView(this);
        // Over-scroll is always allowed, so the page shows the over-scroll effect even when its
        // content is shorter than the screen.
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        DpRelativeLayoutParams scrollViewLayoutParams = new DpRelativeLayoutParams(false, false);
        scrollViewLayoutParams.topMargin = toolbarHeight + statusBarHeight;
        this.contentLayout.addView(this.scrollView, scrollViewLayoutParams);

        WTLinearLayout contentLayout5 = new WTLinearLayout(this);
        contentLayout5.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout5 = contentLayout5;
        this.scrollView.addView(contentLayout5, new DpLinearLayoutParams(false, true));

        WTLinearLayout cellContainer = new WTLinearLayout(this);
        cellContainer.setOrientation(LinearLayout.VERTICAL);
        cellContainer.setBackgroundColor(this.getColor(R.color.bg_item));
        cellContainer.setRadius(10);

        DpLinearLayoutParams cellContainerLayoutParams = new DpLinearLayoutParams(false, true);
        cellContainerLayoutParams.topMargin = ScreenUtils.dpToPx(20);
        cellContainerLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
        cellContainerLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout5.addView(cellContainer, cellContainerLayoutParams);

        this.cellViews = new WTDrinkCreateCellView[5];
        // The count of 5 must equal the length of cellTypes. Adding a cell type means changing
        // this loop, the array size above and the loops in the name lookup and refreshCells.
        for (int i = 0; i < 5; i++)
        {

            WTDrinkCreateCellView cellView = new WTDrinkCreateCellView(this);

            // right side container holding the switch and the value label
            cellView.rightView = new WTLinearLayout(cellView.getContext());
            // The right view gets its id before the title label is added, because the title's
            // LEFT_OF rule points at this id to keep the title from running under the switch and
            // value.
            cellView.rightView.setId(R.id.setting_cell_right_view_id);
            cellView.rightView.setGravity(Gravity.END);
            DpRelativeLayoutParams rightViewLayoutParams = new DpRelativeLayoutParams(true, false);
            rightViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cellView.addView(cellView.rightView, rightViewLayoutParams);

            cellView.titleLabel = new IconLabelView(cellView.getContext());
            cellView.titleLabel.label.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            cellView.titleLabel.setTextColor(cellView.getContext().getColor(R.color.text_b1));
            cellView.titleLabel.listener = new ActionRunnable(cellView, 19);
            DpRelativeLayoutParams titleLayoutParams = new DpRelativeLayoutParams();
            titleLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
            titleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_cell_right_view_id);
            titleLayoutParams.rightMargin = ScreenUtils.dpToPx(10);
            cellView.addView(cellView.titleLabel, titleLayoutParams);

            cellView.switchView = new SwitchView(cellView.getContext());
            // The switch is fixed at 51 by 31 and centred vertically inside the right-side row, to
            // the left of the value label.
            DpLinearLayoutParams switchLayoutParams = new DpLinearLayoutParams(51, 31);
            switchLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
            switchLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            cellView.rightView.addView(cellView.switchView, switchLayoutParams);
            cellView.switchView.listener = new Callback(cellView, 19);

            cellView.valueLabel = new TextLabelView(cellView.getContext(), 0);
            cellView.valueLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            cellView.valueLabel.setTextColor(cellView.getContext().getColor(R.color.text_input));
            cellView.valueLabel.setFitContent(true);
            DpLinearLayoutParams valueLayoutParams = new DpLinearLayoutParams(true, false);
            valueLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
            cellView.rightView.addView(cellView.valueLabel, valueLayoutParams);

            // separator line
            cellView.lineView = new RoundedRelativeLayout(cellView.getContext());
            cellView.lineView.setBackgroundColor(cellView.getContext().getColor(R.color.system_line));
            // A one-unit-high separator inset 16dp from the left, matching the title's left
            // margin.
            DpRelativeLayoutParams lineLayoutParams = new DpRelativeLayoutParams(-1, 1, 0);
            lineLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
            cellView.addView(cellView.lineView, lineLayoutParams);

            cellView.setOnClickListener(new ClickHandler(cellView, 23));
            this.cellViews[i] = cellView;
            // The cell type is set only after all subviews exist. The switch is then disabled for
            // drinks that are not custom, and it starts on exactly when waterRatio is negative,
            // the same test as waterSwitchOn.
            cellView.setType(cellTypes[i]);
            cellView.setSwitchDisable(!this.drinkTypeModel.isCustom());
            cellView.setSwitchOn(this.drinkTypeModel.waterRatio < 0.0f);
            // Each cell gets a holder referring back to this activity, so cell actions can reach
            // the activity's state.
            cellView.activityHolder = new ActivityHolder(this);
            // Each cell is 44dp tall, and the cells are stacked inside the rounded container in
            // cellTypes order.
            cellContainer.addView(cellView, new DpLinearLayoutParams(false, 44));
        }

        ///////////////////////////////////////////////////////////////////////////
        //
        // Name Input
        //
        ///////////////////////////////////////////////////////////////////////////

        DpRelativeLayoutParams nameEditLayoutParams = new DpRelativeLayoutParams(false, 44);
        // The 100dp left margin leaves room for the Name cell's title label; the field fills the
        // rest of the row up to a 16dp right inset.
        nameEditLayoutParams.leftMargin = ScreenUtils.dpToPx(100);
        nameEditLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
        nameEditLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.nameInput = new EditText(this);
        this.nameInput.setClipToOutline(true);
        this.nameInput.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        this.nameInput.setHintTextColor(this.getColor(R.color.text_b2));
        this.nameInput.setHint(this.getString(R.string.please_enter_the_drink_name));
        this.nameInput.setText(this.drinkName);
        this.nameInput.setTypeface(WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedRegular));
        this.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        this.nameInput.setTextColor(this.getColor(R.color.text_input));
        // Single-line mode lets the keyboard's action key act as "done" instead of inserting line
        // breaks.
        this.nameInput.setSingleLine();
        // Removing the background drops the default EditText underline, so the field blends into
        // the cell row.
        this.nameInput.setBackground(null);
        this.nameInput.setFocusableInTouchMode(true);
        this.nameInput.setIncludeFontPadding(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            x_2.o(nameInput);
        }
        // Typed or pasted text is cut off at 16 characters by the length filter.
        this.nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        this.nameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.nameInput.setOnEditorActionListener(new EditorActionListener(this, 1));

        WTDrinkCreateCellView nameCellView = null;
        // cellTypes puts Name at index 0, so this search stops on its first pass; the name field
        // is then added inside that cell.
        for (int i = 0; i < 5; i++)
        {
            if (cellTypes[i] == WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeName)
            {
                nameCellView = this.cellViews[i];
                break;
            }
        }
        nameCellView.addView(nameInput, nameEditLayoutParams);

        ///////////////////////////////////////////////////////////////////////////
        //
        // drinkGridView
        //
        ///////////////////////////////////////////////////////////////////////////

        this.drinkGridView = new IconView(this);
        this.drinkGridView.setBackgroundColor(this.drinkGridView.getContext().getColor(R.color.bg_item));
        this.drinkGridView.setRadius(10);

        RecyclerView gridLayout = new RecyclerView(this.drinkGridView.getContext(), null);
        DpRelativeLayoutParams gridLayoutParams = new DpRelativeLayoutParams(false, true);
        // Nested scrolling is off, so the outer NestedScrollView does all the scrolling and the
        // grid lays out at its full content height inside the column.
        gridLayout.setNestedScrollingEnabled(false);
        gridLayoutParams.topMargin = ScreenUtils.dpToPx(12);

        // The column count and the cell size come from the same three arguments (56, 12, 32), so
        // the item width stays consistent with the number of columns.
        int itemPerRow = ScreenUtils.getGridColumnCount(56, 12, 32);
        gridLayout.setLayoutManager(new GridLayoutManager(this.drinkGridView.getContext(), itemPerRow));
        gridLayout.setItemAnimator(new DefaultItemAnimator());

        Size cellSize = ScreenUtils.getGridCellSize(56, 12, 32);
        // square items, sized by the cell width
        Size itemSize = new Size(cellSize.getWidth(), cellSize.getWidth());
        gridLayout.setAdapter(this.drinkGridView.adapter = new DrinkIconAdapter(itemSize));

        GridSpacingDecoration grid = new GridSpacingDecoration(itemPerRow);
        grid.horizontalSpacing = ScreenUtils.dpToPx(12);
        grid.verticalSpacing = ScreenUtils.dpToPx(12);
        grid.topSpacing = 0;
        // Spacing is 12dp between items horizontally and vertically, with no extra top spacing;
        // the 12dp after the last row matches the 12dp top margin of the grid.
        grid.bottomSpacingLast = ScreenUtils.dpToPx(12);
        gridLayout.addItemDecoration(grid);
        this.drinkGridView.addView(gridLayout, gridLayoutParams);
        DrinkIconAdapter adapter = this.drinkGridView.adapter;
        // The item count is the number of configured drink types plus 36. notifyDataSetChanged is
        // needed because the count is set after the adapter is attached.
        adapter.itemCount = DrinkConfigHolder.shared.drinkTypes.drinks.size() + 36;
        adapter.notifyDataSetChanged();

        // The icon grid is shown only for custom drinks; for built-in ones it is hidden, just as
        // their cell switches are disabled.
        this.drinkGridView.setHidden(!this.drinkTypeModel.isCustom());

        DpLinearLayoutParams drinkGridViewLayoutParams = new DpLinearLayoutParams(false, true);
        drinkGridViewLayoutParams.topMargin = ScreenUtils.dpToPx(20);
        drinkGridViewLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
        drinkGridViewLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout5.addView(drinkGridView, drinkGridViewLayoutParams);

        ///////////////////////////////////////////////////////////////////////////
        //
        // resetButton
        //
        ///////////////////////////////////////////////////////////////////////////

        IconTextView resetButton = new IconTextView(this, false);
        resetButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        resetButton.setTextColor(this.getColor(R.color.system_red));
        resetButton.setAlignment(4);
        // Custom drinks get a Delete label and built-in drinks get Reset. The same listener is
        // used in both cases, with code 1.
        resetButton.setText(this.getString(this.drinkTypeModel.isCustom() ? R.string.delete : R.string.reset_drink));
        resetButton.setBackgroundColor(this.getColor(R.color.bg_item));
        resetButton.setRadius(10);
        resetButton.setOnClickListener(new DrinkActionClickListener(this, 1));

        DpLinearLayoutParams resetButtonLayoutParams = new DpLinearLayoutParams(false, 44);
        resetButtonLayoutParams.topMargin = ScreenUtils.dpToPx(20);
        // The bottom margin adds the navigation bar height, so the last button stays clear of the
        // system navigation bar when scrolled to the end.
        resetButtonLayoutParams.bottomMargin = ScreenUtils.dpToPx(20) + ScreenUtils.getNavigationBarHeight(this);
        resetButtonLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
        resetButtonLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout5.addView(resetButton, resetButtonLayoutParams);

        // The first refresh passes the water switch state. When the switch is on, the Water and
        // Caffeine cells start hidden and GoalAdd is shown; otherwise only GoalAdd is hidden.
        this.refreshCells(this.waterSwitchOn);
    }

    public final void hideNameKeyboard()
    {
        ScreenUtils.hideKeyboard(this.nameInput);
    }

    /**
     * Sets the value text of the Water, Caffeine and GoalAdd cells; Name and Alcohol get no text
     * here. It then sets visibility for all five cells based only on the flag. Despite the name,
     * no animation is applied in this method.
     */
    public final void refreshCells(boolean animation)
    {
        for (int i = 0; i < 5; i++)
        {
            WTDrinkCreateCellView.WTDrinkCreateCellType type = cellTypes[i];
            if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeWater == type)
            {
                // The int cast truncates toward zero. For example, 0.755f gives "75%", and a
                // negative ratio such as -0.5 would show as "-50%".
                String ratioText = (int) (this.waterRatioValue * 100) + "%";
                this.cellViews[i].setText(ratioText);
            }
            else if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeCaffeine == type)
            {
                // The caffeine ratio is scaled by 100 and truncated. For example, 0.4 shows as
                // "40mg/100ml".
                String ratioText = (int) (this.caffeineRatio * 100) + "mg/100ml";
                this.cellViews[i].setText(ratioText);
            }
            else if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeGoalAdd == type)
            {
                // The absolute value is taken because goalAddRatio carries the negative water
                // ratio when the switch is on. For example, -0.25 is shown as "25%".
                String ratioText = (int) (Math.abs(this.goalAddRatio) * 100) + "%";
                this.cellViews[i].setText(ratioText);
            }

            if (animation)
            {
                // Flag true: Water and Caffeine are hidden, and Name, Alcohol and GoalAdd are
                // shown.
                if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeWater != type &&
                        WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeCaffeine != type)
                {
                    this.cellViews[i].setHidden(false);
                }
                else
                {
                    this.cellViews[i].setHidden(true);
                }
            }
            else
            {
                // Flag false: only GoalAdd is hidden, so Name, Alcohol, Water and Caffeine are
                // shown.
                if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeGoalAdd == type)
                {
                    this.cellViews[i].setHidden(true);
                }
                else
                {
                    this.cellViews[i].setHidden(false);
                }
            }
        }
    }

    /**
     * Callback contract built on the base activity's delegate, with one method for a changed drink
     * and one for a reset drink.
     */
    public interface DrinkEditListener extends BaseActivity.BaseActivityDelegate
    {
        /**
         * Receives the drink model holding the changed values.
         */
        void onDrinkChanged(WTDrinkTypeModel drinkChange);

        /**
         * Receives the drink model that was reset.
         */
        void onDrinkReset(WTDrinkTypeModel drinkReset);
    }
}
