/*
 * Builds and drives a home screen that shows today's drinking progress, two small summary cards,
 * an alternative amount card, a slide-up panel of today's records and a horizontal pager of cups.
 * The constructor creates every child view in code, sizes it in pixels through ScreenUtils, and
 * ends by loading today's data through refreshData. After that, callers pick which progress group
 * and which bottom view show through setEvroRaType and setDrinkBottomType, and both end in
 * updateVisibility. Data flows one way. refreshData and refreshAmounts read the shared
 * WTDrinkAllDaysData and WTProfileData singletons and push values into the child views, while
 * recordDrink writes a drink into that store and then refreshes with animation.
 */
package app.home;

import android.content.Context;
import android.util.Size;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brirora.callbacks.ActionRunnable;
import app.home.callbacks.ActivityHolder;
import app.clicks.ClickDispatcher;
import ui.lorrinex.LorriNexAdapter;
import decoration.EdgeSpacingDecoration;
import decoration.ItemSpacingDecoration;
import app.dispatch.MultiTypeCallback;
import app.brivazo.DragHandleLayout;
import app.drawer.PanelDragListener;
import app.drawer.RecordPanel;
import app.drawer.TouchRouter;
import app.lorrinex.DrinkCupPagerLayout;
import app.lorrinex.PageChangeListener;
import evrora.EvroRaView;
import app.lannoro.LannoRoAdapter;
import app.lannoro.LannoRoCell;
import app.glue.Callback;
import image.RoundImageView;
import indicator.PageIndicator;
import app.ui.recycler.PagerSnapHelper;
import ui.remaining.RemainingView;
import remind.IconTextView;
import remind.PlainThumbnailView;
import ui.countdown.PageRefresher;
import ring.DrinkRingView;
import app.timer.PeriodicTimer;
import app.title.TitledLabel;
import toggle.ReminderToggleView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;
import app.widget.NumberUnitView;
import app.widget.PercentView;
import app.widget.TextLabelView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Keeps each child view in a final field so the public methods can reach it after construction.
 * progressType and bottomType are the only mutable fields that decide which views are visible.
 */
public final class HomeView extends RoundedRelativeLayout {
    public final EvroRaView progressView;
    public final PlainThumbnailView shareButton;
    public final TitledLabel greetingView;
    public final PageRefresher reminderCard;
    public static final int DEFAULT_VALUE = 0;
    public final RemainingView remainingCard;
    public final cytefen.EvroRaView amountCard;
    public final RecordPanel recordsPanel;
    public final DrinkCupPagerLayout cupsPanel;
    public ActivityHolder stateHolder;
    /**
     * Starts at the Role type, which updateVisibility pairs with amountCard alone. The constructor
     * also hands this value to progressView before adding it.
     */
    public WTEnumUtils.WTEvroRaType progressType = WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole;
    /**
     * Starts at Cup. Once updateVisibility runs with this default, the cups pager is the shown
     * bottom view and the records panel stays hidden.
     */
    public WTEnumUtils.WTDrinkBottomType bottomType = WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeCup;

    /**
     * Builds the views in this order: greeting, progress view, share button, remaining and
     * reminder cards, amount card, records panel and cups pager. Children added later draw over
     * earlier ones where they overlap, because the RelativeLayout draws in child order by default.
     * Each view is built with its own context and given DpRelativeLayoutParams or
     * DpLinearLayoutParams. The last step loads today's data without animation.
     */
    public HomeView(Context context) {
        super(context);
        setBackgroundColor(getContext().getColor(R.color.bg_blue));
        Context context2 = getContext();
        TitledLabel titleLabel = new TitledLabel(context2);
        titleLabel.titleView = new TextLabelView(titleLabel.getContext(), 0);
        titleLabel.titleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        titleLabel.titleView.setTextColor(titleLabel.getContext().getColor(R.color.text_w1));
        // This fixed title is only the starting text. updateGreeting replaces it with one chosen
        // by the hour and the app language.
        titleLabel.titleView.setText("早上好");
        DpRelativeLayoutParams titleLp = new DpRelativeLayoutParams(false, true);
        titleLp.topMargin = ScreenUtils.dpToPx(24.0f);
        titleLp.leftMargin = ScreenUtils.dpToPx(16.0f);
        titleLabel.addView(titleLabel.titleView, (RelativeLayout.LayoutParams)titleLp);
        titleLabel.textView = new TextLabelView(titleLabel.getContext(), 0);
        titleLabel.textView.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 28);
        titleLabel.textView.setTextColor(titleLabel.getContext().getColor(R.color.text_w1));
        // The profile name is read once here. updateGreeting writes it again, so a changed name
        // shows after that call.
        titleLabel.textView.setText(WTProfileData.getInstance().name);
        RelativeLayout.LayoutParams nameParams = new DpRelativeLayoutParams(false, true);
        nameParams.topMargin = ScreenUtils.dpToPx(48.0f);
        nameParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        titleLabel.addView(titleLabel.textView, nameParams);
        this.greetingView = titleLabel;
        RelativeLayout.LayoutParams greetingLp = new DpRelativeLayoutParams(false, 87);
        greetingLp.topMargin = ScreenUtils.getStatusBarHeight(getContext());
        addView(this.greetingView, greetingLp);

        Context context3 = getContext();
        EvroRaView progressLayout = new EvroRaView(context3);
        // The timer becomes the progress view's dataSource, and its listener is a Callback bound
        // back to that same view. The timer is stopped while showRingView runs and started again
        // right after, so its ticks resume only once the ring view is in place.
        PeriodicTimer timer = new PeriodicTimer(33);
        progressLayout.dataSource = timer;
        timer.listener = new Callback(progressLayout, 9);
        timer.stop();
        progressLayout.showRingView();
        PeriodicTimer source = progressLayout.dataSource;
        source.start();


        this.progressView = progressLayout;
        this.progressView.setEvroRaType(progressType);
        RelativeLayout.LayoutParams progressLp = new DpRelativeLayoutParams();
        progressLp.topMargin = ScreenUtils.getStatusBarHeight(getContext());
        progressLp.bottomMargin = ScreenUtils.dpToPx(232.0f);
        addView(this.progressView, progressLp);
        Context context4 = getContext();
        PlainThumbnailView shareView = new PlainThumbnailView(context4, 0);
        shareView.setImageResource(R.drawable.home_btn_share);
        // The button starts hidden. refreshData shows it only while today's target is reached.
        shareView.setOnClickListener(new SharedClickListener(this, 8));
        shareView.setHidden(true);

        this.shareButton = shareView;
        RelativeLayout.LayoutParams shareLp = new DpRelativeLayoutParams(38, 38);
        int margin = ScreenUtils.dpToPx(16.0f);
        // The top margin is the status bar height plus 16dp, which keeps the 38dp button below the
        // status bar area.
        shareLp.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + margin;
        shareLp.rightMargin = ScreenUtils.dpToPx(16.0f);
        shareLp.addRule(11);
        addView(this.shareButton, shareLp);
        int horizontalMargin = ScreenUtils.dpToPx(16.0f);
        int width = 0;
        // The cards share one width base: a fixed 390dp column on tablets, or the full screen
        // width on phones. Three 16dp gaps are removed and the rest is split in two. For example,
        // a phone 1080 px wide at 3x density has 16dp = 48 px, so cardWidth = (1080 − 144) / 2 =
        // 468 px.
        if (ScreenUtils.isTablet(getContext())) {
            width = ScreenUtils.dpToPx(390.0f);
        }
        else {
            width = ScreenUtils.getScreenWidth(getContext());
        }
        // Two cards side by side with a margin left, between and right of them
        int cardWidth = (int)((width - (3 * horizontalMargin)) / 2.0f);
        Context context5 = getContext();
        RemainingView remainingCard = new RemainingView(context5);
        remainingCard.setBackgroundColor(remainingCard.getContext().getColor(R.color.special_home_card_bg));
        remainingCard.setRadius(12.0f);
        Context remainingIconContext = remainingCard.getContext();
        RoundImageView roundImageView = new RoundImageView(remainingIconContext, 0);
        roundImageView.setImageResource(R.drawable.home_img_ingested);
        roundImageView.setTintColor(remainingCard.getContext().getColor(R.color.text_w1));
        DpRelativeLayoutParams roundLp = new DpRelativeLayoutParams(24, 24);
        roundLp.leftMargin = ScreenUtils.dpToPx(16.0f);
        roundLp.addRule(15);
        remainingCard.addView(roundImageView, roundLp);
        remainingCard.label = new TextLabelView(remainingCard.getContext(), 0);
        remainingCard.label.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 15);
        remainingCard.label.setTextColor(remainingCard.getContext().getColor(R.color.text_w1));
        remainingCard.label.setText(remainingCard.getContext().getString(R.string.remaining));
        RelativeLayout.LayoutParams remainingLp = new DpRelativeLayoutParams(false, 21);
        remainingLp.leftMargin = ScreenUtils.dpToPx(50.0f);
        remainingLp.rightMargin = ScreenUtils.dpToPx(16.0f);
        remainingLp.topMargin = ScreenUtils.dpToPx(12.0f);
        remainingCard.addView(remainingCard.label, remainingLp);
        remainingCard.drinkView = new NumberUnitView(remainingCard.getContext());
        remainingCard.drinkView.setNumberFont(WTTypefaceUtils.Font.RoundedMedium, 20);
        remainingCard.drinkView.setUnitFont(WTTypefaceUtils.Font.RoundedMedium, 17);
        remainingCard.drinkView.setTextColor(remainingCard.getContext().getColor(R.color.text_w1));
        // The unit is read from the profile when the card is built. refreshAmounts sets it again,
        // so a later unit change reaches this view only through that call.
        remainingCard.drinkView.setUnit(WTProfileData.getInstance().unit);
        remainingCard.drinkView.setAlignment(5);
        RelativeLayout.LayoutParams numberLp = new DpRelativeLayoutParams(false, 24);
        numberLp.leftMargin = ScreenUtils.dpToPx(50.0f);
        numberLp.rightMargin = ScreenUtils.dpToPx(16.0f);
        numberLp.topMargin = ScreenUtils.dpToPx(35.0f);
        remainingCard.addView(remainingCard.drinkView, numberLp);

        this.remainingCard = remainingCard;
        int spaceLeft= 0;
        // On tablets, spaceLeft is half of the amount by which the screen is wider than the 390dp
        // column, plus 16dp. This places the card pair inside a centred column. For example, at
        // density 2 with a 1600 px screen and a 780 px column, spaceLeft = 410 + 32 = 442 px. The
        // remaining card uses spaceLeft as its left margin and the reminder card uses it as its
        // right margin.
        if (ScreenUtils.isTablet(getContext())) {
            int width1 = ScreenUtils.getScreenWidth(getContext());
            spaceLeft = (width1 - width) / 2;
            spaceLeft = ScreenUtils.dpToPx(16) + spaceLeft;
        }
        else {
          spaceLeft =  ScreenUtils.dpToPx(16);
        }
        int cardHeight = ScreenUtils.dpToPx(72);
        RelativeLayout.LayoutParams cardLp = new DpRelativeLayoutParams(
                cardWidth, cardHeight, 0);
        cardLp.addRule(12);
        // The two small cards and amountCard all sit 160dp above the bottom edge, in the same
        // band. updateVisibility shows either the pair or amountCard, depending on progressType.
        cardLp.bottomMargin = ScreenUtils.dpToPx(160.0f);
        cardLp.leftMargin = spaceLeft;
        addView(this.remainingCard, cardLp);
        Context reminderContext = getContext();
        PageRefresher reminderLayout = new PageRefresher(reminderContext);
        // The reminder card gets a timer separate from the progress view's, built with 500 as its
        // argument and with a MultiTypeCallback bound to the card as its listener.
        reminderLayout.timer = new PeriodicTimer(500);
        reminderLayout.timer.listener = new MultiTypeCallback(reminderLayout, 16);
        reminderLayout.setBackgroundColor(reminderLayout.getContext().getColor(R.color.special_home_card_bg));
        reminderLayout.setRadius(12.0f);
        Context context7 = reminderLayout.getContext();
        RoundImageView reminderIconView = new RoundImageView(context7, 0);
        reminderIconView.setImageResource(R.drawable.home_img_nextnotify);
        reminderIconView.setTintColor(reminderLayout.getContext().getColor(R.color.text_w1));
        DpRelativeLayoutParams params = new DpRelativeLayoutParams(24, 24);
        params.leftMargin = ScreenUtils.dpToPx(16.0f);
        params.addRule(15);
        reminderLayout.addView(reminderIconView, params);
        Context context8 = reminderLayout.getContext();
        TextLabelView textLabelView = new TextLabelView(context8, 0);
        textLabelView.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 15);
        textLabelView.setTextColor(reminderLayout.getContext().getColor(R.color.text_w1));
        textLabelView.setText(reminderLayout.getContext().getString(R.string.next_reminder));
        DpRelativeLayoutParams relativeLayoutParams = new DpRelativeLayoutParams(false, 21);
        relativeLayoutParams.leftMargin = ScreenUtils.dpToPx(50.0f);
        relativeLayoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        relativeLayoutParams.topMargin = ScreenUtils.dpToPx(12.0f);
        reminderLayout.addView(textLabelView, relativeLayoutParams);
        Context context9 = reminderLayout.getContext();
        TextLabelView textLabelView1 = new TextLabelView(context9, 0);
        reminderLayout.timeView = textLabelView1;
        textLabelView1.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 20);
        reminderLayout.timeView.setTextColor(reminderLayout.getContext().getColor(R.color.text_w1));
        // This is placeholder text. The view's visibility is decided further down, from the
        // notification permission.
        reminderLayout.timeView.setText("--:--:--");
        reminderLayout.timeView.setHidden(true);
        DpRelativeLayoutParams timeLp = new DpRelativeLayoutParams(false, 24);
        timeLp.leftMargin = ScreenUtils.dpToPx(50.0f);
        timeLp.rightMargin = ScreenUtils.dpToPx(16.0f);
        timeLp.topMargin = ScreenUtils.dpToPx(35.0f);
        reminderLayout.addView(reminderLayout.timeView, timeLp);
        Context context10 = reminderLayout.getContext();
        ReminderToggleView reminderToggleView = new ReminderToggleView(context10);
        reminderToggleView.setGravity(3);
        Context context11 = reminderToggleView.getContext();
        RoundImageView btnFormRoundImageView = new RoundImageView(context11, 0);
        btnFormRoundImageView.setImageResource(R.drawable.home_btn_notify);
        // The icon needs this id because the label's LEFT_OF rule refers to it. Changing or
        // removing the id would leave the label without its horizontal anchor beside the icon.
        btnFormRoundImageView.setId(R.id.drink_reminder_imageview_id);
        DpRelativeLayoutParams togParams = new DpRelativeLayoutParams(14, 14);
        togParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        togParams.addRule(RelativeLayout.CENTER_VERTICAL);
        reminderToggleView.addView(btnFormRoundImageView, togParams);
        reminderToggleView.label = new TextLabelView(reminderToggleView.getContext(), 0);
        reminderToggleView.label.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        reminderToggleView.label.setTextColor(reminderToggleView.getContext().getColor(R.color.text_w1));
        reminderToggleView.label.setText(reminderToggleView.getContext().getString(R.string.turn_on_the_water_reminder));
        reminderToggleView.label.setFitContent(true);
        DpRelativeLayoutParams labelLp = new DpRelativeLayoutParams(true, 24);
        labelLp.rightMargin = ScreenUtils.dpToPx(4);
        labelLp.addRule(RelativeLayout.CENTER_VERTICAL);
        labelLp.addRule(RelativeLayout.LEFT_OF,  R.id.drink_reminder_imageview_id);
        reminderToggleView.addView(reminderToggleView.label, labelLp);
        reminderLayout.toggleView = reminderToggleView;
        // Clicks on the toggle go to a ClickDispatcher bound to the reminder card, not to
        // HomeView.
        reminderLayout.toggleView.setOnClickListener(new ClickDispatcher(reminderLayout, 11));
        RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams(false, 24);
        layoutParams.leftMargin = ScreenUtils.dpToPx(50.0f);
        layoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        layoutParams.topMargin = ScreenUtils.dpToPx(35.0f);
        reminderLayout.addView(reminderLayout.toggleView, layoutParams);

        // The toggle asks to enable reminders; the countdown shows once they are allowed
        reminderLayout.reminderOn = WTProfileData.isNotificationAllowed(reminderLayout.getContext());
        // Exactly one of the toggle and the countdown is visible. With permission granted, the
        // toggle is hidden and the time is shown; with permission denied, it is the other way
        // round. The permission is read only here, at construction.
        reminderLayout.toggleView.setHidden(reminderLayout.reminderOn);
        reminderLayout.timeView.setHidden(!reminderLayout.reminderOn);

        this.reminderCard = reminderLayout;
        // The card reports back to HomeView through this MultiTypeCallback. The callback is
        // attached only after the card is fully built and before the card is added.
        reminderCard.callback = new MultiTypeCallback(this, 14);


        DpRelativeLayoutParams reminderParams = new DpRelativeLayoutParams(
                cardWidth, ScreenUtils.dpToPx(72), 0);
        reminderParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reminderParams.addRule(12);
        reminderParams.bottomMargin = ScreenUtils.dpToPx(160.0f);
        reminderParams.rightMargin = spaceLeft;
        addView(reminderCard, reminderParams);
        Context context12 = getContext();
        // amountCard is the alternative to the two small cards. It is a row in which the percent
        // view and the container split the space by weights of 0.38 and 0.62. For example, 1000 px
        // of weighted space would give roughly 380 px and 620 px.
        cytefen.EvroRaView progressLayout2 = new cytefen.EvroRaView(context12);
        progressLayout2.setBackgroundColor(progressLayout2.getContext().getColor(
                R.color.special_home_card_bg));
        progressLayout2.setRadius(12.0f);
        Context context13 = progressLayout2.getContext();
        PercentView percentView = new PercentView(context13);
        percentView.setAlignment(4);
        percentView.setPercent(0);
        progressLayout2.percentView = percentView;
        LinearLayout.LayoutParams plp = new DpLinearLayoutParams(true);
        plp.gravity = 16;
        plp.weight = 0.38f;
        progressLayout2.addView(progressLayout2.percentView,plp);
        Context context14 = progressLayout2.getContext();
        RoundedRelativeLayout containerLayout = new RoundedRelativeLayout(context14);
        progressLayout2.container = containerLayout;
        LinearLayout.LayoutParams  params22 = new DpLinearLayoutParams(false);
        params22.weight = 0.62f;
        progressLayout2.addView(progressLayout2.container, params22);
        Context divContext = progressLayout2.getContext();
        View divView = new RoundedRelativeLayout(divContext);
        divView.setBackgroundColor(progressLayout2.getContext().getColor(
                R.color.system_line));
        RelativeLayout.LayoutParams divParams = new DpRelativeLayoutParams(1,
                ScreenUtils.dpToPx(52), 0);
        divParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A 1 px wide, 52dp tall line is centred vertically at the container's left edge. It
        // separates the percent view from the amounts.
        progressLayout2.container.addView(divView, divParams);
        Context context16 = progressLayout2.getContext();
        RoundImageView amountIcon = new RoundImageView(context16, 0);
        amountIcon.setImageResource(R.drawable.home_img_ingested);
        DpRelativeLayoutParams roundIconLayout = new DpRelativeLayoutParams(20, 20);
        roundIconLayout.topMargin = ScreenUtils.dpToPx(12);
        roundIconLayout.leftMargin = ScreenUtils.dpToPx(33);
        progressLayout2.container.addView(amountIcon, roundIconLayout);
        Context context17 = progressLayout2.getContext();
        NumberUnitView numberUnitView = new NumberUnitView(context17);
        progressLayout2.drankAmount = numberUnitView;
        progressLayout2.drankAmount.setNumberFont(WTTypefaceUtils.Font.RoundedSemiBold, 24);
        progressLayout2.drankAmount.setUnitFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        progressLayout2.drankAmount.setTextColor(progressLayout2.getContext().getColor(R.color.text_w1));
        progressLayout2.drankAmount.setAlignment(5);
        progressLayout2.drankAmount.setUnit(WTProfileData.getInstance().unit);
        // The drank amount starts at 0, and the percent view at 0 as well. The bindDayData call in
        // refreshData at the end of the constructor supplies the day's real values.
        progressLayout2.drankAmount.setNumber(0);
        RelativeLayout.LayoutParams vp = new DpRelativeLayoutParams(false, true);
        vp.leftMargin = ScreenUtils.dpToPx(55);
        vp.topMargin = ScreenUtils.dpToPx(6);
        progressLayout2.container.addView(progressLayout2.drankAmount, vp);

        Context context18 = progressLayout2.getContext();
        // The label and the remaining amount share one linear row. The amount therefore follows
        // the label's fitted width, with a 1dp gap.
        WTLinearLayout remainingLayout = new WTLinearLayout(context18);
        DpRelativeLayoutParams remainderLayoutParam = new DpRelativeLayoutParams(false, 22);
        remainderLayoutParam.topMargin = ScreenUtils.dpToPx(40);
        remainderLayoutParam.leftMargin = ScreenUtils.dpToPx(33);
        remainderLayoutParam.rightMargin = ScreenUtils.dpToPx(20);
        progressLayout2.container.addView(remainingLayout, remainderLayoutParam);

        Context context19 = progressLayout2.getContext();
        TextLabelView textLabelView2 = new TextLabelView(context19, 0);
        progressLayout2.remainingLabel = textLabelView2;
        progressLayout2.remainingLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedMedium, 15);
        progressLayout2.remainingLabel.setTextColor(progressLayout2.getContext().getColor(
                R.color.text_w2));
        progressLayout2.remainingLabel.setText(progressLayout2.getContext()
                .getString(R.string.remaining));
        DpRelativeLayoutParams aLp = new DpRelativeLayoutParams(
                true, 22);

        progressLayout2.remainingLabel.setFitContent(true);
        remainingLayout.addView(progressLayout2.remainingLabel, aLp);
        Context context26 = progressLayout2.getContext();
        NumberUnitView numberUnitView3 = new NumberUnitView(context26);
        progressLayout2.remainingAmount = numberUnitView3;
        progressLayout2.remainingAmount.setNumberFont(WTTypefaceUtils.Font.RoundedMedium, 16);
        progressLayout2.remainingAmount.setUnitFont(WTTypefaceUtils.Font.RoundedMedium, 13);
        progressLayout2.remainingAmount.setTextColor(progressLayout2.getContext().getColor(
                R.color.text_w2));
        progressLayout2.remainingAmount.setAlignment(5);
        progressLayout2.remainingAmount.setUnit(WTProfileData.getInstance().unit);
        progressLayout2.remainingAmount.setNumber(0);
        RelativeLayout.LayoutParams aParams1 = new DpRelativeLayoutParams(false, 22);
        aParams1.leftMargin = ScreenUtils.dpToPx(1);
        remainingLayout.addView(progressLayout2.remainingAmount, aParams1);

        this.amountCard = progressLayout2;
      RelativeLayout.LayoutParams ap;
        // On tablets the card gets a fixed 358dp width and an extra layout rule. On phones it
        // spans the parent with 16dp margins on each side.
        if (ScreenUtils.isTablet(getContext())) {
            ap = new DpRelativeLayoutParams(
                    358, 72);
        }
        else {
            ap = new DpRelativeLayoutParams(
                    false, 72);
        }
        ap.bottomMargin = ScreenUtils.dpToPx(160.0f);
        ap.addRule(12);
        if (ScreenUtils.isTablet(getContext())) {
            ap.addRule(14);
        }
        else {
            ap.leftMargin = ScreenUtils.dpToPx(16.0f);
            ap.rightMargin = ScreenUtils.dpToPx(16.0f);
        }

        addView(amountCard, ap);
        // Screen height left for the records panel below the status bar
        int offset = ScreenUtils.getScreenHeight(getContext())
                - ScreenUtils.getNavigationBarHeight(getContext()) - ScreenUtils.dpToPx(60.0f)
                - ScreenUtils.getStatusBarHeight(getContext()) - ScreenUtils.dpToPx(20.0f);
        // For example, at 3x density with a 2400 px screen, a 48 px navigation bar and a 72 px
        // status bar, the panel height is 2400 − 48 − 180 − 72 − 60 = 2040 px. setBannerHeight
        // repeats this formula, also subtracting the banner.
        Context context20 = getContext();
        RecordPanel recordsLayout = new RecordPanel(context20);
        recordsLayout.contentHeight =offset;
        recordsLayout.footerHeight = ScreenUtils.dpToPx(136.0f);
        // maxOffset is how far the content is pushed down while its top footerHeight still lies
        // within contentHeight. With 2040 px of content and a 136dp = 408 px footer, maxOffset is
        // 1632 px.
        recordsLayout.maxOffset = recordsLayout.contentHeight -
                recordsLayout.footerHeight;
        // The panel itself is passed as the gesture listener, so gestures recognised by this
        // detector are reported to RecordPanel.
        recordsLayout.gestureDetector = new GestureDetector(
                recordsLayout.getContext(), recordsLayout);
        recordsLayout.contentView = new RoundedRelativeLayout(
                recordsLayout.getContext());
        recordsLayout.contentView.applyTopRoundedBackground(recordsLayout.getContext().getColor(
                R.color.bg_white_sec));
        RelativeLayout.LayoutParams framParam = new DpRelativeLayoutParams(-1,
                recordsLayout.contentHeight, 0);
        recordsLayout.addView(recordsLayout.contentView, framParam);
        Context dragContext = recordsLayout.getContext();
        DragHandleLayout brivaZoLayout = new DragHandleLayout(dragContext);
        // Drags on the 40dp handle at the top of the content are reported to the panel through
        // PanelDragListener.
        brivaZoLayout.listener = new PanelDragListener(recordsLayout);
        DpRelativeLayoutParams fh = new DpRelativeLayoutParams(false, 40);
        recordsLayout.contentView.addView(brivaZoLayout,fh);
        // The starting Y equals maxOffset. This leaves only the top footerHeight of the content,
        // which holds the handle and the start of the list, inside the panel's first contentHeight
        // pixels.
        recordsLayout.contentView.setY(recordsLayout.maxOffset);
        Context ctx = recordsLayout.getContext();
        recordsLayout.recycler = new RecyclerView(ctx, null);
        RelativeLayout.LayoutParams recyclerLp =
                new DpRelativeLayoutParams(false, 96);
        recyclerLp.topMargin = ScreenUtils.dpToPx(40);
        RecyclerView recyclerView = recordsLayout.recycler;
        Context context23 = recordsLayout.getContext();
        LinearLayoutManager lm1 = new LinearLayoutManager(context23,
                RecyclerView.VERTICAL,
                false);

        recyclerView.setLayoutManager(lm1);
        recyclerView = recordsLayout.recycler;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Context sizeContext = recordsLayout.getContext();
        // The adapter gets a fixed cell size of full screen width by 48dp, computed once at
        // construction.
        Size cartSize = new Size(ScreenUtils.getScreenWidth(sizeContext),
                ScreenUtils.dpToPx(48));
        recordsLayout.recordAdapter = new LannoRoAdapter(cartSize, false);
        RecyclerView recyclerView1 = recordsLayout.recycler;
        LannoRoAdapter recyAdapter = recordsLayout.recordAdapter;
        recyclerView1.setAdapter(recyAdapter);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(0,
                0,0);
        RecyclerView recyclerView2 = recordsLayout.recycler;
        recyclerView2.addItemDecoration(decoration);
        RecyclerView recordView = recordsLayout.recycler;
        recordsLayout.contentView.addView(recordView, recyclerLp);

        Context context6 = recordsLayout.getContext();
        // The empty view starts hidden. Its text invites the user to record the first glass of the
        // day.
        recordsLayout.emptyView = new IconTextView(context6, false);
        recordsLayout.emptyView.textView.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        recordsLayout.emptyView.setTextColor(recordsLayout.getContext().getColor(
                R.color.text_b2));
        recordsLayout.emptyView.setImageResource(R.drawable.home_img_record_none);
        recordsLayout.emptyView.setText(recordsLayout.getContext().getString(
                R.string.record_todays_first_glass_of_water));
        recordsLayout.emptyView.setImageSize(16, 16);
         recordsLayout.emptyView.updateMargins(16, 16, 2);
        recordsLayout.emptyView.setHidden(true);
        RelativeLayout.LayoutParams emptyRV = new DpRelativeLayoutParams(true, 24);
        emptyRV.topMargin = ScreenUtils.dpToPx(76.0f);
        emptyRV.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recordsLayout.contentView.addView(recordsLayout.emptyView, emptyRV);
           // The list's touches go first to a TouchRouter bound to the panel. An OnTouchListener
           // runs before the view's own touch handling.
           recordsLayout.recycler.setOnTouchListener(new TouchRouter(recordsLayout, 0));
        Context context24 = recordsLayout.getContext();
        TextLabelView textLabelView3 = new TextLabelView(context24, 0);

        textLabelView3.setFontAndSize(WTTypefaceUtils.Font.RoundedMedium, 15);
        textLabelView3.setTextColor(recordsLayout.getContext().getColor(
                R.color.text_b2));
        textLabelView3.setAlignment(4);
        textLabelView3.setText(recordsLayout.getContext().getString(
                R.string.todays_records));
        RelativeLayout.LayoutParams toolBarLp = new DpRelativeLayoutParams(
                false, 21);
        toolBarLp.leftMargin = ScreenUtils.dpToPx(106);
        toolBarLp.topMargin = ScreenUtils.dpToPx(13);
        toolBarLp.rightMargin = ScreenUtils.dpToPx(106);
        recordsLayout.contentView.addView(textLabelView3, toolBarLp);
        Context goalContext = recordsLayout.getContext();
        // The badge text is set once here. refreshData turns the badge on or off through
        // setGoalReached, based on whether today's target is reached.
        TextLabelView textLabelView4 = new TextLabelView(goalContext, 8);
        recordsLayout.goalView = textLabelView4;
        recordsLayout.goalView.setFontAndSize(WTTypefaceUtils.Font.RoundedMedium, 12);
        recordsLayout.goalView.setTextColor(recordsLayout.getContext().getColor(
                R.color.text_w1));
        recordsLayout.goalView.setBackgroundColor(recordsLayout.getContext().getColor(
                R.color.system_orange));
        recordsLayout.goalView.setText(recordsLayout.getContext().getString(
                R.string.achieved));
        recordsLayout.goalView.setMaxWidth(80);
        recordsLayout.goalView.setRadius(0.0f);
        recordsLayout.goalView.setFitContent(true);
        TextLabelView textLabelView8 = recordsLayout.goalView;
        DpRelativeLayoutParams goalLp = new DpRelativeLayoutParams(
                true, 23);
        goalLp.topMargin = ScreenUtils.dpToPx(8);

        goalLp.rightMargin = ScreenUtils.dpToPx(16);
        goalLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        recordsLayout.contentView.addView(textLabelView8, goalLp);
        Context context28 = recordsLayout.getContext();
        RoundedRelativeLayout viewLayout = new RoundedRelativeLayout(context28);
        viewLayout.setBackgroundColor(recordsLayout.getContext().getColor(
                R.color.system_line));
        RelativeLayout.LayoutParams dividerLp = new DpRelativeLayoutParams(-1, 1, 0);
        dividerLp.topMargin = ScreenUtils.dpToPx(40);
        recordsLayout.contentView.addView(viewLayout, dividerLp);
        // Records are filled here, again by refreshData at the end of the constructor, and again
        // on every later refresh.
        recordsLayout.refreshRecords();
        this.recordsPanel = recordsLayout;
        RelativeLayout.LayoutParams recordsLp =
                new DpRelativeLayoutParams();
        recordsLp.topMargin = ScreenUtils.getStatusBarHeight(
                getContext()) + ScreenUtils.dpToPx(20);
        addView(this.recordsPanel, recordsLp);
        Context context29 = getContext();
        DrinkCupPagerLayout pageLayout = new DrinkCupPagerLayout(context29);
        // These params are replaced when the pager is added with params11 below, because addView
        // with explicit params sets them on the child.
        pageLayout.setLayoutParams(new DpRelativeLayoutParams(false, 110));
        pageLayout.recycler = new RecyclerView(pageLayout.getContext(), null);
        RelativeLayout.LayoutParams recordLayoutParams = new DpRelativeLayoutParams();
        recordLayoutParams.bottomMargin = ScreenUtils.dpToPx(26);
       LinearLayoutManager linearLayoutManager = new LinearLayoutManager(pageLayout.getContext(),0, false);


        pageLayout.recycler.setLayoutManager(linearLayoutManager);
        pageLayout.recycler.setItemAnimator(new DefaultItemAnimator());
        pageLayout.adapter = new LorriNexAdapter();

        pageLayout.recycler.setAdapter(pageLayout.adapter);
        EdgeSpacingDecoration eDecoration = new EdgeSpacingDecoration(false,
                0, 0, 0);
        RecyclerView recyclerViewPage = pageLayout.recycler;
        recyclerViewPage.addItemDecoration(eDecoration);
        pageLayout.addView(pageLayout.recycler, recordLayoutParams);


        // The snap helper makes the cup list settle on whole pages and reports page changes to the
        // pager through PageChangeListener. The indicator starts with zero pages and page 0,
        // before refreshPages fills the pager.
        PagerSnapHelper pagerSnapHelper = new  PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(pageLayout.recycler, false);
        pagerSnapHelper.smoothScrollToPage(0);
        pagerSnapHelper.callback = new PageChangeListener(pageLayout);
        pageLayout.pageIndicator = new PageIndicator(pageLayout.getContext());
        pageLayout.pageIndicator.setPages(0);
        pageLayout.pageIndicator.setCurrentPage(0);
        pageLayout.pageIndicator.setPageNormalColor(pageLayout.getContext().getColor(
                R.color.text_w2));
        pageLayout.pageIndicator.setPageSelectColor(pageLayout.getContext().getColor(
                R.color.text_w1));
        RelativeLayout.LayoutParams indicatorLp = new DpRelativeLayoutParams(false,
                24);
        indicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLp.leftMargin = ScreenUtils.dpToPx(16);
        indicatorLp.rightMargin = ScreenUtils.dpToPx(16);
        pageLayout.addView(pageLayout.pageIndicator, indicatorLp);
        pageLayout.refreshPages();
        this.cupsPanel = pageLayout;
        // Actions from the cup adapter reach HomeView through an ActionRunnable bound to this
        // view.
        this.cupsPanel.setLorriNexAdapterListener(new ActionRunnable(this, 11));
        RelativeLayout.LayoutParams params11;
       // Tablets get a fixed 390dp by 136dp strip plus an extra rule, matching the 390dp column
       // used for the cards. Phones get the full width at the same 136dp height.
       if (ScreenUtils.isTablet(getContext())) {
            params11 = new DpRelativeLayoutParams(
                    390, 136);
        }
        else {
            params11 = new DpRelativeLayoutParams(
                    false, 136);
        }
        params11.addRule(12);
       if (ScreenUtils.isTablet(getContext())) {
           params11.addRule(14);
        }
        addView(this.cupsPanel, params11);
        // The first load runs without animation, so the delayed goal action in refreshData cannot
        // be scheduled during construction.
        refreshData(false);

    }

    /**
     * Stores the type when it differs, and always recomputes visibility. Calling it with the
     * current type still reapplies the show and hide rule.
     */
    public void setDrinkBottomType(WTEnumUtils.WTDrinkBottomType type) {
        if(type != bottomType) {
            bottomType = type;
        }
        updateVisibility();
    }
    /**
     * Forwards the value to the cups pager only. HomeView keeps no copy of it.
     */
    public void setDrinkBraleZa(WTEnumUtils.WTDrinkBraleZa type) {
        this.cupsPanel.setDrinkBraleZa(type);
    }
    /**
     * The type is passed to progressView only when it changes. Visibility is recomputed in either
     * case, so repeated calls are harmless.
     */
    public void setEvroRaType(WTEnumUtils.WTEvroRaType evroRaType) {
        if (evroRaType != this.progressType) {
            this.progressType = evroRaType;
           this.progressView.setEvroRaType(evroRaType);
        }
        updateVisibility();
    }
    /**
     * Forwards the listener to the records panel, which hands it on to its record cells.
     */
    public void setLannoRoCellListener(LannoRoCell.DrinkActionListener listener) {
        this.recordsPanel.setLannoRoCellListener(listener);
    }


    /**
     * Recomputes the records panel height when a banner takes space. The navigation bar height is
     * subtracted only when bannerHeight is 0; otherwise the banner height is subtracted in its
     * place. For example, at 3x density with a 2400 px screen and a 72 px status bar, banner 0
     * with a 48 px bar gives 2040 px, and banner 150 gives 2400 − 0 − 180 − 72 − 60 − 150 = 1938
     * px.
     */
    public void setBannerHeight(int bannerHeight) {
        int navigationBarHeight = 0;
        if (bannerHeight == 0) {
            navigationBarHeight = ScreenUtils.getNavigationBarHeight(getContext());
        }
        int recordsHeight = ScreenUtils.getScreenHeight(getContext()) -
                navigationBarHeight - ScreenUtils.dpToPx(60.0f)
                - ScreenUtils.getStatusBarHeight(getContext()) - ScreenUtils.dpToPx(20.0f) - bannerHeight;
        this.recordsPanel.setContentHeight(recordsHeight);

    }


    /**
     * Reads today's record from WTDrinkAllDaysData and pushes it into every view. remainingCard
     * takes its value from progressView after setDinkWaters has run, so setDinkWaters must stay
     * first. The share button and the goal badge both follow isTargetReached on every call.
     */
    public final void refreshData(boolean animated) {

        WTDrinkOneDayData WTDrinkOneDayData = WTDrinkAllDaysData.getInstance().getToday();
        this.progressView.setDinkWaters(WTDrinkOneDayData);
        this.remainingCard.setRemainingDrinks(this.progressView.getRemainingDrinks());
        this.amountCard.bindDayData(WTDrinkOneDayData);
        this.recordsPanel.refreshRecords();
        // The share button's state is read before it is updated. This lets the delayed action fire
        // only on the update that moves the goal from not reached to reached with animated true.
        // For example, with the button hidden, the target now reached and animated true, the
        // action is scheduled after 300 ms. A later refresh finds the button already visible and
        // schedules nothing.
        boolean visibleA = !this.shareButton.getHidden();
        this.shareButton.setHidden(!WTDrinkOneDayData.isTargetReached());
        this.recordsPanel.setGoalReached(WTDrinkOneDayData.isTargetReached());
        // Runs only when this update is the one that reaches the goal
        if (WTDrinkOneDayData.isTargetReached() && animated && !visibleA) {
            ThreadUtils.runDelayedMillis(new androidx.activity.DeferredActionRunnable(this, 14), 300L);
        }
    }


    /**
     * Rewrites each displayed amount from the day data the views already hold, resetting every
     * unit from the profile. It does not read WTDrinkAllDaysData, so new drinks are not picked up
     * here.
     */
    public final void refreshAmounts() {
        DrinkRingView selectedDayView = this.progressView.ringView;
        // A negative total is clamped to 0 before conversion, so the ring never shows a negative
        // drank amount.
        float drinked = Math.max(0.0f,
                selectedDayView.dayData.getPositiveWater());
        selectedDayView.amountLabel.setUnit(WTProfileData.getInstance().unit);
        selectedDayView.amountLabel.setNumber(WTAppOneDrinkData.convertToWater(drinked));
        RemainingView remainingView = this.remainingCard;
        remainingView.drinkView.setUnit(WTProfileData.getInstance().unit);
        // The card's remaining value can be negative once the target is passed, and abs shows only
        // its size. For example, a remaining value of −300 is displayed as 300 after conversion.
        remainingView.drinkView.setNumber(WTAppOneDrinkData.convertToWater(Math.abs(remainingView.remaining)));
        cytefen.EvroRaView progressBar = this.amountCard;
        float drinkedA = Math.max(0.0f, progressBar.dayData.getPositiveWater());
        float target = progressBar.dayData.getDailyTarget();
        progressBar.drankAmount.setUnit(WTProfileData.getInstance().unit);
        progressBar.drankAmount.setNumber(WTAppOneDrinkData.convertToWater(drinkedA));
        progressBar.remainingAmount.setUnit(WTProfileData.getInstance().unit);
        // Remaining is shown as the size of target minus drank. For example, drank 2500 against a
        // target of 2000 shows 500, the same as drank 1500.
        progressBar.remainingAmount.setNumber(WTAppOneDrinkData.convertToWater(Math.abs(target - drinkedA)));
        this.recordsPanel.refreshRecords();
        this.cupsPanel.refreshPages();
    }
    /**
     * Stores a drink in the shared store, refreshes with animation, and returns the store's
     * result. The isWater branch calls addDrink. The other branch adds the drink with a platform
     * type chosen by tablet or phone, marks the BravoTor date when the drink's timestamp is today,
     * and sets two total achievements. refreshData(true) runs whatever the store returned, so the
     * views update even when recorded is false.
     */
    public final boolean recordDrink(WTAppOneDrinkData drinkData, boolean isWater) {
        boolean recorded;
        WTDrinkAllDaysData.WTDrinkSource source = WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp;
        if (isWater) {
            recorded = WTDrinkAllDaysData.getInstance().addDrink(drinkData, source);
        } else {
            recorded = WTDrinkAllDaysData.getInstance().addDrinkOnPlatform(drinkData, source, ScreenUtils.isTablet(WTApplication.getInstance().getApplicationContext()) ? WTEnumUtils.WTDrinkPlatformType.WTDrinkPlatformTypePadApp : WTEnumUtils.WTDrinkPlatformType.WTDrinkPlatformTypePhoneApp);
            if (com.lanratix.brirora.common.model.utils.DateUtils.isToday(new Date(drinkData.timestamp))) {
                WTAchievementData.getInstance().markBravoTor(new Date(drinkData.timestamp));
            }
            WTAchievementData.getInstance().setAchieved(WTAchievementData.WTAchievementType.WTAchievementTypeDrinkCountTotal, true);
            WTAchievementData.getInstance().setAchieved(WTAchievementData.WTAchievementType.WTAchievementTypeBravoTorTotal, true);
        }
        refreshData(true);
        return recorded;
    }
    /**
     * Hides both groups first, then shows one member set per type. Ring shows the greeting,
     * reminder and remaining cards; Role shows amountCard alone. A type matching neither branch
     * leaves the whole group hidden. The bottom group works the same way: Record shows the records
     * panel and Cup shows the cups pager.
     */
    public final void updateVisibility() {
        this.greetingView.setHidden(true);
        this.reminderCard.setHidden(true);
        this.remainingCard.setHidden(true);
        this.amountCard.setHidden(true);
        if (WTEnumUtils.WTEvroRaType.WTEvroRaTypeRing == this.progressType) {
            this.greetingView.setHidden(false);
            this.reminderCard.setHidden(false);
            this.remainingCard.setHidden(false);
        } else if (WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole == this.progressType) {
            this.amountCard.setHidden(false);
        }
        this.recordsPanel.setHidden(true);
        this.cupsPanel.setHidden(true);
        if (WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeRecord == this.bottomType) {
            this.recordsPanel.setHidden(false);
        } else if (WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeCup == this.bottomType) {
            this.cupsPanel.setHidden(false);
        }
    }
    /**
     * Picks a greeting from the current local hour and the app language, then writes the profile
     * name again as the label text.
     */
    public final void updateGreeting() {
        TitledLabel titledLabel = this.greetingView;

        // HOUR_OF_DAY runs from 0 to 23 in the device's local time zone.
        int i2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (WTLanguageUtils.instance.isChinese()) {
            // The Chinese branch uses five buckets: 5–11 gives 0, 12–13 gives 1, 14–16 gives 2,
            // 17–21 gives 3, and 22 through 4 fall to 4. For example, 13:30 gives index 1 and
            // 03:00 gives index 4.
            int i3 = 0;
            if (5 <= i2 && i2 < 12) {
                i3 = 0;
            } else if (12 <= i2 && i2 < 14) {
                i3 = 1;
            } else if (14 <= i2 && i2 < 17) {
                i3 = 2;
            } else if (17 <= i2 && i2 < 22) {
                i3 = 3;
            } else {
                i3 = 4;
            }
            if (WTLanguageUtils.instance.isSimplifiedChinese()) {
                String[] strings = new String[]{"早上好",
                        "中午好",
                        "下午好",
                        "晚上好",
                        "晚安"};
                titledLabel.setTitle(strings[i3]);
            } else {
                String[] strings = new String[]{"早上好",
                        "中午好",
                        "下午好",
                        "晚上好",
                        "晚安"};
                titledLabel.setTitle(strings[i3]);
            }
        }
        else {
            // The default of 2 covers evening and night. Hours 5–11 give 0 and 12–16 give 1, so
            // 17:00 through 04:59 keep 2. For example, 16:59 gives 1 and 17:00 gives 2.
            int i5 = 2;

            if (5 <= i2 && i2 < 12) {
                i5 = 0;
            } else if (12 <= i2 && i2 < 17) {
                i5 = 1;
            }
            // The Japanese list and the fallback list each have three entries, matching indexes 0
            // to 2 chosen above.
            if (WTLanguageUtils.Language.LanguageJapanese == WTLanguageUtils.instance.language) {
                String[] strings = new String[]{"おはよう", "こんにちは", "こんばんは"};
                titledLabel.setTitle(strings[i5]);
            } else  {
                String[] strings = new String[]{"Good morning",
                        "Good afternoon",
                        "Good evening",};
                titledLabel.setTitle(strings[i5]);
            }
        }
        titledLabel.setText(WTProfileData.getInstance().name);

    }

}
