/*
 * Builds a full-screen purchase screen that slides up over the current activity's root layout,
 * offers a one-time plan and a yearly plan, and reacts to billing callbacks. The static show()
 * first checks that product details have loaded, and only then does the constructor build the
 * screen. The constructor fills a scrolling column with a banner, a title, the plan picker, a
 * feature list, reviews and subscription notes, and pins a buy bar over its bottom edge. Two flags
 * decide which plan is offered and preselected and what the buy button says: onlyOneTimeIap is
 * fixed at construction, while selectOneTimeIap can change later. Each purchase and query callback
 * first removes the loading overlay, then reports the result or schedules follow-up work, and
 * dismiss() slides the view back down and detaches it.
 */
package app.ownerbinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.activity.DeferredActionRunnable;
import androidx.activity.KindActionRunnable;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils.Font;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.base.BaseActivity;
import iap.DiscountManager;
import loading.LoadingOverlay;
import app.placeholder.PlaceholderLayout;
import app.tasks.DispatchRunnable;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;
import app.ui.popup.MessageAlertView;
import app.ui.rating.RatingStarsView;
import app.widget.TextLabelView;
import app.widget.titled.PlainLinearLayout;
import app.widget.titled.TitledIconLayout;
import app.payment.PlanSelector;
import app.payment.PriceButton;
import app.payment.TextLabel;
import app.payment.YearlyPriceView;
import app.label.ContainerLayout;
import app.label.LabelLayout;
import app.ui.switcher.ClickHandler;
import app.clicks.ClickDispatcher;
import selection.SelectionHandler;
import premium.SettingClickListener;
import premium.PremiumTrialView;
import banner.AutoScrollBanner;
import banner.LoopHandler;
import viewpager.BannerViewPager;
import brand.BrandLayout;
import image.RoundImageView;
import indicator.PageIndicator;

import java.util.ArrayList;
import java.util.Date;

public final class PaywallView extends RoundedRelativeLayout implements WTIAPManager.PurchaseCallback,
    WTIAPManager.ProductQueryCallback {

  public static final int DEFAULT_MODE = 0;
  public static final int DEFAULT_FLAG = 0;

  /**
   * Set once in the constructor from the yearly grace check and never changed. When true, it is
   * passed to the plan picker as its one-time-only setting and to setHidden on the
   * subscription-notes block, and it moves the bottom clearance onto the review block.
   */
  public final boolean onlyOneTimeIap;
  public final WTLinearLayout contentLayout;
  public final ScrollView scrollView;
  public final PlanSelector purchaseOptions;
  /**
   * Guard for dismiss(). It is true from the start of the exit animation until the view has been
   * removed, so repeated close taps start only one animation.
   */
  public boolean dismissing;
  /**
   * Whether the one-time plan is the chosen plan. The constructor sets its first value, and
   * updateBuyButtonText reads it to choose the button label.
   */
  public boolean selectOneTimeIap;
  /**
   * Assigned near the end of the constructor. Until then the field holds null, which is why
   * updateBuyButtonText checks for null before using it.
   */
  public final TextLabelView buyButton;

  public PaywallView(BaseActivity activity) {
    super(activity);

    onlyOneTimeIap = WTIAPManager.isYearlyWithinGrace();
    // Example: with 0 discount seconds left and the yearly plan not within grace, this is false,
    // so the yearly plan starts selected. Any remaining discount time, or a one-time-only screen,
    // makes it true.
    selectOneTimeIap = DiscountManager.remainingDiscountSeconds() > 0 || onlyOneTimeIap;

    setBackgroundColor(getContext().getColor(R.color.payment_bg));

    // 支持 scrollView 滑动的内容主体
    scrollView = new ScrollView(getContext());
    scrollView.setVerticalScrollBarEnabled(false);
    // The scroll view fills this layout, and all content except the close button and the buy bar
    // goes into contentLayout, its single vertical child. Those two are added to this layout after
    // the scroll view, so they are drawn on top of the scrolling content.
    addView(scrollView, new DpRelativeLayoutParams());
    contentLayout = new WTLinearLayout(getContext());
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    scrollView.addView(contentLayout, new DpRelativeLayoutParams(false, true));

    // 关闭按钮
    PlaceholderLayout closeButton = new PlaceholderLayout(getContext());
    closeButton.setRadius(0);
    RealtimeBlurView blurView = new RealtimeBlurView(closeButton.getContext());
    blurView.setBlurRadius(20);
    blurView.setOverlayColor(closeButton.getContext().getColor(R.color.payment_close));
    // The blur view fills the 32 dp button behind the icon, and the overlay colour tints the
    // blurred content.
    closeButton.addView(blurView, new DpRelativeLayoutParams());
    RoundImageView closeIcon = new RoundImageView(closeButton.getContext(), 0);
    closeIcon.setImageResource(R.drawable.payment_icon_close_24);
    closeIcon.setTintColor(closeButton.getContext().getColor(R.color.payment_w1));
    RelativeLayout.LayoutParams iconParams = new DpRelativeLayoutParams(24, 24);
    iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    closeButton.addView(closeIcon, iconParams);
    closeButton.setOnClickListener(new ClickHandler(this, 15));
    RelativeLayout.LayoutParams buttonParams = new DpRelativeLayoutParams(32, 32);
    // The status bar height is added so the close button sits 14 dp below the status bar on every
    // device rather than under it.
    buttonParams.topMargin = ScreenUtils.dpToPx(14) + ScreenUtils.getStatusBarHeight(getContext());
    buttonParams.rightMargin = ScreenUtils.dpToPx(12);
    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addView(closeButton, buttonParams);

    // 图片轮播图
    AutoScrollBanner bannerView = new AutoScrollBanner(getContext());
    bannerView.interval = 1;
    bannerView.handler = new LoopHandler(bannerView);
    // The banner's fields are set directly here rather than through a constructor. items is built
    // in step with imageResIds: one stretched ImageView per drawable, in the same order, before
    // the pager adapter is attached.
    bannerView.items = new ArrayList<>();
    bannerView.imageResIds = new ArrayList<>();
    bannerView.imageResIds.add(R.drawable.payment_banner_animal);
    bannerView.imageResIds.add(R.drawable.payment_banner_drink);
    bannerView.imageResIds.add(R.drawable.payment_banner_remind);
    for (int i = 0; i < bannerView.imageResIds.size(); i++) {
      ImageView bannerImage = new ImageView(bannerView.getContext());
      bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
      bannerImage.setImageResource(bannerView.imageResIds.get(i));
      bannerImage.setLayoutParams(new DpRelativeLayoutParams());
      bannerView.items.add(bannerImage);
    }
    bannerView.pager = new BannerViewPager(bannerView.getContext());
    bannerView.pager.setAdapter(bannerView.new LoopPagerAdapter());
    RelativeLayout.LayoutParams pagerParams = new DpRelativeLayoutParams();
    pagerParams.bottomMargin = ScreenUtils.dpToPx(20);
    bannerView.addView(bannerView.pager, pagerParams);
    BannerViewPager bannerPager = bannerView.pager;
    // The pager's listener list may not exist yet, so it is created on demand before the banner
    // registers itself to hear page changes.
    if (bannerPager.pageChangeListeners == null) {
      bannerPager.pageChangeListeners = new ArrayList<>();
    }
    bannerPager.pageChangeListeners.add(bannerView);
    bannerView.indicator = new PageIndicator(bannerView.getContext());
    // The dot count comes from the image list, three here, so adding a drawable above also adds a
    // dot.
    bannerView.indicator.setPages(bannerView.imageResIds.size());
    bannerView.indicator.setPageNormalColor(bannerView.getContext().getColor(R.color.payment_b4));
    bannerView.indicator.setPageSelectColor(bannerView.getContext().getColor(R.color.payment_b2));
    bannerView.addView(bannerView.indicator);
    RelativeLayout.LayoutParams indicatorParams = (DpRelativeLayoutParams) bannerView.indicator.getLayoutParams();
    // The indicator was added without explicit params, so its current params are read back, pinned
    // to the banner's bottom, given an 8 dp height and set again. The pager keeps a 20 dp bottom
    // margin, which leaves room for the dots.
    indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    indicatorParams.height = ScreenUtils.dpToPx(8);
    bannerView.indicator.setLayoutParams(indicatorParams);
    ThreadUtils.runOnMainThread(new DeferredActionRunnable(bannerView, 17));
    LinearLayout.LayoutParams backgroundParams = new DpLinearLayoutParams(false, 220);
    // On tablets a fixed 390 by 220 dp box, centred horizontally, replaces the phone params, so
    // the banner does not stretch across a wide screen.
    if (ScreenUtils.isTablet(getContext())) {
      backgroundParams = new DpLinearLayoutParams(390, 220);
      backgroundParams.gravity = Gravity.CENTER_HORIZONTAL;
    }
    // The top margin is set after the tablet branch so that both cases start 10 dp below the
    // status bar.
    backgroundParams.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + ScreenUtils.dpToPx(10);
    contentLayout.addView(bannerView, backgroundParams);

    // 标题
    BrandLayout brandLayout = new BrandLayout(getContext());
    TextLabelView titleView = new TextLabelView(brandLayout.getContext(), 0);
    titleView.setFontAndSize(Font.RoundedHeavy, 34);
    titleView.setTextColor(brandLayout.getContext().getColor(R.color.payment_b1));
    titleView.setText(brandLayout.getContext().getString(R.string.app_name));
    // The title gets an id so the pro badge below can be placed to its right with RIGHT_OF.
    // Fitting the title to its content keeps the badge next to the text rather than at the far
    // edge.
    titleView.setId(R.id.title_view_id);
    RelativeLayout.LayoutParams lineParams = new DpRelativeLayoutParams(true, 41);
    lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    titleView.setFitContent(true);
    brandLayout.addView(titleView, lineParams);
    RoundImageView branImageView = new RoundImageView(brandLayout.getContext(), 0);
    branImageView.setImageResource(R.drawable.payment_icon_pro);
    lineParams = new DpRelativeLayoutParams(40, 24);
    lineParams.leftMargin = ScreenUtils.dpToPx(8);
    lineParams.topMargin = ScreenUtils.dpToPx(9);
    lineParams.addRule(RelativeLayout.RIGHT_OF, R.id.title_view_id);
    brandLayout.addView(branImageView, lineParams);
    TextLabelView tipsTextView = new TextLabelView(brandLayout.getContext(), 0);
    tipsTextView.setFontAndSize(Font.RoundedSemiBold, 17);
    tipsTextView.setTextColor(brandLayout.getContext().getColor(R.color.payment_b2));
    tipsTextView.setText(brandLayout.getContext().getString(R.string.unlock_all_features));
    tipsTextView.setMaxLines(0);
    tipsTextView.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    lineParams = new DpRelativeLayoutParams(false, true);
    // The subtitle is pushed 45 dp down, below the 41 dp title line, because a relative layout
    // stacks children only through rules or margins.
    lineParams.topMargin = ScreenUtils.dpToPx(45);
    brandLayout.addView(tipsTextView, lineParams);
    lineParams = new DpRelativeLayoutParams(false, true);
    lineParams.topMargin = ScreenUtils.dpToPx(20);
    contentLayout.addView(brandLayout, lineParams);

    // 购买连接
    purchaseOptions = new PlanSelector(getContext());
    purchaseOptions.setOrientation(LinearLayout.VERTICAL);
    // 一次性付款
    PriceButton onceTimePriceButton = new PriceButton(purchaseOptions.getContext());
    onceTimePriceButton.setOnClickListener(new SharedClickListener(purchaseOptions, 18));
    // The one-time row has both a click listener and a selection callback, each built around the
    // selector. The yearly row below gets only a click listener.
    onceTimePriceButton.callback = new SelectionHandler(purchaseOptions, 23);
    LinearLayout.LayoutParams linkParams = new DpLinearLayoutParams(false, 75);
    linkParams.leftMargin = ScreenUtils.dpToPx(20);
    linkParams.rightMargin = ScreenUtils.dpToPx(20);
    // Both plan rows are stored on the selector as well as added to it, so the selector can reach
    // them later when prices or selection change.
    purchaseOptions.oneTimeView = onceTimePriceButton;
    purchaseOptions.addView(onceTimePriceButton, linkParams);
    // 年订阅
    YearlyPriceView yearPriceButton = new YearlyPriceView(purchaseOptions.getContext());
    yearPriceButton.setBackgroundResource(R.drawable.board_payment_price_button);
    yearPriceButton.freeTrialLabel = new TextLabelView(yearPriceButton.getContext(), 8);
    yearPriceButton.freeTrialLabel.setFontAndSize(Font.RoundedBold, 13);
    yearPriceButton.freeTrialLabel.setTextColor(yearPriceButton.getContext().getColor(R.color.payment_w1));
    yearPriceButton.freeTrialLabel.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    yearPriceButton.freeTrialLabel.setText(yearPriceButton.getContext().getString(R.string.free_trial));
    // The free-trial badge gets an id and is added first. This lets the title and price labels sit
    // LEFT_OF it, ending 10 dp before the badge, so long prices cannot run under it.
    yearPriceButton.freeTrialLabel.setId(R.id.right_view_id);
    yearPriceButton.freeTrialLabel.setBackgroundColor(yearPriceButton.getContext().getColor(R.color.payment_gold));
    yearPriceButton.freeTrialLabel.setRadius(0);
    RelativeLayout.LayoutParams linkLayoutParams = new DpRelativeLayoutParams(true, 24);
    linkLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    linkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    linkLayoutParams.rightMargin = ScreenUtils.dpToPx(20);
    yearPriceButton.freeTrialLabel.setFitContent(true);
    yearPriceButton.addView(yearPriceButton.freeTrialLabel, linkLayoutParams);
    yearPriceButton.titleLabel = new TextLabelView(yearPriceButton.getContext(), 0);
    yearPriceButton.titleLabel.setFontAndSize(Font.RoundedBold, 13);
    yearPriceButton.titleLabel.setTextColor(yearPriceButton.getContext().getColor(R.color.payment_b3));
    yearPriceButton.titleLabel.setText(yearPriceButton.getContext().getString(R.string.annually));
    linkLayoutParams = new DpRelativeLayoutParams(false, true);
    linkLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
    linkLayoutParams.topMargin = ScreenUtils.dpToPx(14);
    linkLayoutParams.leftMargin = ScreenUtils.dpToPx(20);
    linkLayoutParams.rightMargin = ScreenUtils.dpToPx(10);
    yearPriceButton.addView(yearPriceButton.titleLabel, linkLayoutParams);
    yearPriceButton.priceLabel = new TextLabelView(yearPriceButton.getContext(), 0);
    yearPriceButton.priceLabel.setFontAndSize(Font.RoundedHeavy, 24);
    yearPriceButton.priceLabel.setTextColor(yearPriceButton.getContext().getColor(R.color.payment_b2));
    linkLayoutParams = new DpRelativeLayoutParams(false, true);
    linkLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
    // Inside the 75 dp row the title starts 14 dp from the top and the larger price starts 32 dp
    // down, so the two labels stack without a vertical rule.
    linkLayoutParams.topMargin = ScreenUtils.dpToPx(32);
    linkLayoutParams.leftMargin = ScreenUtils.dpToPx(20);
    linkLayoutParams.rightMargin = ScreenUtils.dpToPx(10);
    yearPriceButton.addView(yearPriceButton.priceLabel, linkLayoutParams);
    purchaseOptions.yearlyView = yearPriceButton;
    yearPriceButton.setOnClickListener(new ClickDispatcher(purchaseOptions, 23));
    linkParams = new DpLinearLayoutParams(false, 75);
    linkParams.topMargin = ScreenUtils.dpToPx(12);
    linkParams.leftMargin = ScreenUtils.dpToPx(20);
    linkParams.rightMargin = ScreenUtils.dpToPx(20);
    purchaseOptions.addView(purchaseOptions.yearlyView, linkParams);

    // 连接文字描述
    WTLinearLayout purchaseContentLayout = new WTLinearLayout(purchaseOptions.getContext());
    purchaseContentLayout.setOrientation(LinearLayout.VERTICAL);
    linkParams = new DpLinearLayoutParams(false, true);
    linkParams.topMargin = ScreenUtils.dpToPx(8);
    purchaseOptions.addView(purchaseContentLayout, linkParams);
    // The array length, the three strings below and the loop bound of 3 must stay equal. A longer
    // string list would go beyond the array, and a shorter one would leave rows without text.
    purchaseOptions.priceButtons = new TextLabel[3];
    String[] callToActions = new String[]{
        purchaseOptions.getContext().getString(R.string.no_payment, DateUtils.formatLocalizedDate(DateUtils.addSeconds(new Date(), 3 * 24 * 60 * 60), false, false)),
        purchaseOptions.getContext().getString(R.string.cancel_anytime),
        purchaseOptions.getContext().getString(R.string.remind_before_free_trial_ends)
    };
    for (int i = 0; i < 3; i++) {
      purchaseOptions.priceButtons[i] = new TextLabel(purchaseOptions.getContext());

      RoundImageView pointIcon = new RoundImageView(purchaseOptions.priceButtons[i].getContext(), 0);
      pointIcon.setImageResource(R.drawable.payment_icon_polygon);
      RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams(12, 12);
      layoutParams.leftMargin = ScreenUtils.dpToPx(20);
      layoutParams.topMargin = ScreenUtils.dpToPx(3);
      purchaseOptions.priceButtons[i].addView(pointIcon, layoutParams);
      // Each bullet icon is given a fixed -45 degree turn with zero duration, so it appears
      // already rotated.
      pointIcon.startRotation(0, -45, 0L, false);

      purchaseOptions.priceButtons[i].priceText = new TextLabelView(purchaseOptions.priceButtons[i].getContext(), 0);
      purchaseOptions.priceButtons[i].priceText.setFontAndSize(Font.RoundedSemiBold, 13);
      purchaseOptions.priceButtons[i].priceText.setTextColor(purchaseOptions.priceButtons[i].getContext().getColor(R.color.payment_b2));
      layoutParams = new DpRelativeLayoutParams();
      layoutParams.leftMargin = ScreenUtils.dpToPx(36);
      layoutParams.rightMargin = ScreenUtils.dpToPx(20);
      // The 36 dp left margin clears the 12 dp icon placed at 20 dp (20 + 12 = 32) and leaves a 4
      // dp gap.
      purchaseOptions.priceButtons[i].addView(purchaseOptions.priceButtons[i].priceText, layoutParams);

      purchaseOptions.priceButtons[i].setText(callToActions[i]);
      linkParams = new DpLinearLayoutParams(false, 18);
      linkParams.topMargin = ScreenUtils.dpToPx(2);
      linkParams.leftMargin = ScreenUtils.dpToPx(20);
      linkParams.rightMargin = ScreenUtils.dpToPx(20);
      purchaseContentLayout.addView(purchaseOptions.priceButtons[i], linkParams);
    }

    WTIAPManager iapManager = WTIAPManager.instance;
    // The free-trial state holds only while no yearly purchase time has been recorded (the time is
    // 0). updateBuyButtonText tests the same value.
    purchaseOptions.setFreeTrial(0L == WTAppData.getInstance().yearlyFirstPurchasedTime);
    purchaseOptions.setYearPrice(iapManager.getPrice(WTIAPManager.ProductId.Yearly));
    purchaseOptions.setOnetimePrice(iapManager.getPrice(WTIAPManager.ProductId.Lifetime));
    // Three prices are read from the billing manager: the yearly price, the regular lifetime price
    // and the discounted lifetime price, each passed to the selector through its own setter.
    purchaseOptions.setOnetimeDiscountedPrice(iapManager.getPrice(WTIAPManager.ProductId.LifetimeDiscount));

    // The selector is handed an object built around this view, which connects the picker back to
    // this screen.
    purchaseOptions.selectionState = new OwnerBinding(this);
    lineParams = new DpRelativeLayoutParams(false, true);
    lineParams.topMargin = ScreenUtils.dpToPx(20);
    contentLayout.addView(purchaseOptions, lineParams);
    // Both flags are applied only after prices, selection state and layout parent are in place.
    // These calls are the last setup the selector gets here.
    purchaseOptions.setOnlyShowOneTimeIap(onlyOneTimeIap);

    purchaseOptions.setSelectOneTimeIap(selectOneTimeIap);

    // 特性介绍
    PlainLinearLayout contentLinkView = new PlainLinearLayout(getContext());
    contentLinkView.setOrientation(LinearLayout.VERTICAL);
    TextLabelView titleLabel = new TextLabelView(contentLinkView.getContext(), 0);
    titleLabel.setFontAndSize(Font.RoundedBold, 20);
    titleLabel.setTextColor(contentLinkView.getContext().getColor(R.color.payment_b1));
    titleLabel.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    RelativeLayout.LayoutParams titleLp = new DpRelativeLayoutParams(false, true);
    titleLp.leftMargin = ScreenUtils.dpToPx(20);
    titleLp.rightMargin = ScreenUtils.dpToPx(20);
    contentLinkView.addView(titleLabel, titleLp);
    String text = contentLinkView.getContext().getString(R.string.features_title);
    String highlight = contentLinkView.getContext().getString(R.string.features_number);
    SpannableString spanString = new SpannableString(text);
    // indexOf returns -1 when the highlight text is missing, and then the title shows without
    // colour. Example: title "Get 12 features" with highlight "12" gives start 4, so characters 4
    // to 6 are coloured.
    int start = text.indexOf(highlight);
    if (start >= 0 && start < text.length()) {
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(contentLinkView.getContext().getColor(R.color.system_primary));
      spanString.setSpan(colorSpan, start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    titleLabel.setText(spanString);
    int[] icons = new int[]{
        R.drawable.payment_icon_remind_48,
        R.drawable.payment_icon_animal_48,
        R.drawable.payment_icon_drink_48,
        R.drawable.payment_icon_cup_48,
        R.drawable.payment_icon_widget_48,
        R.drawable.payment_icon_chart_48,
        R.drawable.payment_icon_custom_48,
        R.drawable.payment_icon_apple_watch_48,
        R.drawable.payment_icon_siri_48,
        R.drawable.payment_icon_sunrise_48,
        R.drawable.payment_icon_ad_48,
        R.drawable.payment_icon_upgrate_48
    };
    for (int i = 0; i < 12; i++) {
      // Indices 6 to 9 are skipped, so eight rows are built: 0 to 5, 10 and 11. The same index
      // picks the icon from the array and the feature_title_ and feature_text_ strings.
      if (6 == i || 7 == i || 8 == i || 9 == i) {
        continue;
      }
      TitledIconLayout linkView = new TitledIconLayout(contentLinkView.getContext());
      linkView.iconView = new RoundImageView(linkView.getContext(), 0);
      linkView.iconView.setImageResource(R.drawable.payment_icon_remind_48);
      RelativeLayout.LayoutParams linkViewParams = new DpRelativeLayoutParams(48, 48);
      linkViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
      linkView.addView(linkView.iconView, linkViewParams);
      RoundImageView arrowView = new RoundImageView(linkView.getContext(), 0);
      arrowView.setImageResource(R.drawable.payment_item_content_cell_get_28);
      linkViewParams = new DpRelativeLayoutParams(28, 28);
      linkViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      linkViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
      linkView.addView(arrowView, linkViewParams);
      linkView.titleView = new TextLabelView(linkView.getContext(), 0);
      linkView.titleView.setFontAndSize(Font.RoundedBold, 17);
      linkView.titleView.setTextColor(linkView.getContext().getColor(R.color.payment_b1));
      linkView.titleView.setMaxLines(2);
      // The title id lets the description text be placed BELOW it within the same row. Each row
      // reuses the id among its own children.
      linkView.titleView.setId(R.id.title_view_id);
      linkViewParams = new DpRelativeLayoutParams(false, true);
      linkViewParams.leftMargin = ScreenUtils.dpToPx(64);
      // The 64 dp left margin clears the 48 dp icon, and the 48 dp right margin clears the 28 dp
      // arrow on the right.
      linkViewParams.rightMargin = ScreenUtils.dpToPx(48);
      linkView.addView(linkView.titleView, linkViewParams);
      linkView.textView = new TextLabelView(linkView.getContext(), 0);
      linkView.textView.setFontAndSize(Font.RoundedMedium, 15);
      linkView.textView.setTextColor(linkView.getContext().getColor(R.color.payment_b2));
      linkView.textView.setMaxLines(0);
      linkViewParams = new DpRelativeLayoutParams(false, true);
      linkViewParams.leftMargin = ScreenUtils.dpToPx(64);
      linkViewParams.rightMargin = ScreenUtils.dpToPx(48);
      linkViewParams.addRule(RelativeLayout.BELOW, R.id.title_view_id);
      linkView.addView(linkView.textView, linkViewParams);
      // The string resource is looked up from the prefix and the loop index, so each feature index
      // needs a matching feature_title_ and feature_text_ string.
      int resourceId = WTIdUtils.getResourceId(contentLinkView.getContext(), "feature_title_", null, i, WTIdUtils.WTIdType.WTIdTypeString);
      linkView.setTitle(contentLinkView.getContext().getString(resourceId));
      resourceId = WTIdUtils.getResourceId(contentLinkView.getContext(), "feature_text_", null, i, WTIdUtils.WTIdType.WTIdTypeString);
      linkView.setText(contentLinkView.getContext().getString(resourceId));
      linkView.setImageResource(icons[i]);
      linkViewParams = new DpRelativeLayoutParams(false, true);
      linkViewParams.topMargin = ScreenUtils.dpToPx(16);
      linkViewParams.leftMargin = ScreenUtils.dpToPx(20);
      linkViewParams.rightMargin = ScreenUtils.dpToPx(20);
      contentLinkView.addView(linkView, linkViewParams);
    }
    linkParams = new DpLinearLayoutParams(false, true);
    linkParams.topMargin = ScreenUtils.dpToPx(40);
    contentLayout.addView(contentLinkView, linkParams);

    // 五星评价
    ContainerLayout reviewView = new ContainerLayout(getContext());
    reviewView.setOrientation(LinearLayout.VERTICAL);
    TextLabelView rateValueLabel = new TextLabelView(reviewView.getContext(), 0);
    rateValueLabel.setFontAndSize(Font.RoundedBlack, 28);
    rateValueLabel.setTextColor(reviewView.getContext().getColor(R.color.payment_gold));
    rateValueLabel.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    rateValueLabel.setText("120,000+");
    titleLp = new DpRelativeLayoutParams(false, true);
    titleLp.leftMargin = ScreenUtils.dpToPx(20);
    titleLp.rightMargin = ScreenUtils.dpToPx(20);
    reviewView.addView(rateValueLabel, titleLp);
    WTLinearLayout rateLabelView = new WTLinearLayout(reviewView.getContext());
    linkParams = new DpLinearLayoutParams(true, true);
    linkParams.topMargin = ScreenUtils.dpToPx(4);
    linkParams.leftMargin = ScreenUtils.dpToPx(20);
    linkParams.rightMargin = ScreenUtils.dpToPx(20);
    // The star row and caption are wrapped in a horizontal layout that is sized to its content and
    // centred, so they stay together in the middle of the column.
    linkParams.gravity = Gravity.CENTER_HORIZONTAL;
    reviewView.addView(rateLabelView, linkParams);
    RatingStarsView ratingStarsView = new RatingStarsView(reviewView.getContext(), new Size(16, 16), 5);
    linkParams = new DpLinearLayoutParams(true, 16);
    linkParams.gravity = Gravity.CENTER_VERTICAL;
    rateLabelView.addView(ratingStarsView, linkParams);
    TextLabelView ratePeopleView = new TextLabelView(reviewView.getContext(), 0);
    ratePeopleView.setFontAndSize(Font.RoundedSemiBold, 15);
    ratePeopleView.setTextColor(reviewView.getContext().getColor(R.color.payment_b1));
    ratePeopleView.setText(reviewView.getContext().getString(R.string.what_pople_are_saying));
    RelativeLayout.LayoutParams textLabelParams = new DpRelativeLayoutParams(true, true);
    textLabelParams.leftMargin = ScreenUtils.dpToPx(4);
    ratePeopleView.setFitContent(true);
    rateLabelView.addView(ratePeopleView, textLabelParams);
    // Builds four review cards. Each card's strings come from comment_title_ and comment_text_
    // with the card's index, 0 to 3.
    for (int i = 0; i < 4; i++) {
      LabelLayout rateLinkView = new LabelLayout(reviewView.getContext());
      rateLinkView.setBackgroundResource(R.drawable.board_payment_comment);
      RatingStarsView ratingPeopleView = new RatingStarsView(rateLinkView.getContext(), new Size(12, 12), 4);
      // The small star row gets an id so the card title can end LEFT_OF it. The body text starts
      // 48 dp down, below both the title and the stars.
      ratingPeopleView.setId(R.id.right_view_id);
      textLabelParams = new DpRelativeLayoutParams(true, 12);
      textLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      textLabelParams.rightMargin = ScreenUtils.dpToPx(20);
      textLabelParams.topMargin = ScreenUtils.dpToPx(24);
      rateLinkView.addView(ratingPeopleView, textLabelParams);
      rateLinkView.titleView = new TextLabelView(rateLinkView.getContext(), 0);
      rateLinkView.titleView.setFontAndSize(Font.RoundedHeavy, 16);
      rateLinkView.titleView.setTextColor(rateLinkView.getContext().getColor(R.color.payment_b1));
      linkLayoutParams = new DpRelativeLayoutParams(false, true);
      linkLayoutParams.topMargin = ScreenUtils.dpToPx(20);
      linkLayoutParams.leftMargin = ScreenUtils.dpToPx(20);
      linkLayoutParams.rightMargin = ScreenUtils.dpToPx(10);
      linkLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
      rateLinkView.addView(rateLinkView.titleView, linkLayoutParams);
      rateLinkView.textView = new TextLabelView(rateLinkView.getContext(), 0);
      rateLinkView.textView.setFontAndSize(Font.RoundedMedium, 15);
      rateLinkView.textView.setTextColor(rateLinkView.getContext().getColor(R.color.payment_b2));
      rateLinkView.textView.setMaxLines(0);
      linkLayoutParams = new DpRelativeLayoutParams(false, true);
      linkLayoutParams.topMargin = ScreenUtils.dpToPx(48);
      linkLayoutParams.leftMargin = ScreenUtils.dpToPx(20);
      linkLayoutParams.rightMargin = ScreenUtils.dpToPx(20);
      linkLayoutParams.bottomMargin = ScreenUtils.dpToPx(20);
      rateLinkView.addView(rateLinkView.textView, linkLayoutParams);
      int resourceId = WTIdUtils.getResourceId(reviewView.getContext(), "comment_title_", null, i, WTIdUtils.WTIdType.WTIdTypeString);
      rateLinkView.setTitle(reviewView.getContext().getString(resourceId));
      resourceId = WTIdUtils.getResourceId(reviewView.getContext(), "comment_text_", null, i, WTIdUtils.WTIdType.WTIdTypeString);
      rateLinkView.setText(reviewView.getContext().getString(resourceId));
      textLabelParams = new DpRelativeLayoutParams(false, true);
      textLabelParams.topMargin = ScreenUtils.dpToPx(12);
      textLabelParams.leftMargin = ScreenUtils.dpToPx(20);
      textLabelParams.rightMargin = ScreenUtils.dpToPx(20);
      reviewView.addView(rateLinkView, textLabelParams);
    }
    linkParams = new DpLinearLayoutParams(false, true);
    linkParams.topMargin = ScreenUtils.dpToPx(40);
    // On a one-time-only screen this review block gets the same bottom clearance as the
    // subscription notes, which are passed setHidden(true) below. That way, with the notes hidden,
    // the reviews can still scroll clear of the buy bar.
    if (onlyOneTimeIap) {
      linkParams.bottomMargin = ScreenUtils.dpToPx(94) + ScreenUtils.getNavigationBarHeight(getContext());
    }
    contentLayout.addView(reviewView, linkParams);

    // 订阅说明
    PremiumTrialView subscribeLinkView = new PremiumTrialView(getContext());
    subscribeLinkView.setOrientation(LinearLayout.VERTICAL);
    TextLabelView errorTextView = new TextLabelView(subscribeLinkView.getContext(), 0);
    errorTextView.setFontAndSize(Font.RoundedBold, 12);
    errorTextView.setTextColor(subscribeLinkView.getContext().getColor(R.color.payment_b2));
    errorTextView.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    errorTextView.setOnClickListener(new SettingClickListener(subscribeLinkView, 0));
    titleLp = new DpRelativeLayoutParams(false, true);
    titleLp.leftMargin = ScreenUtils.dpToPx(20);
    titleLp.rightMargin = ScreenUtils.dpToPx(20);
    subscribeLinkView.addView(errorTextView, titleLp);
    text = subscribeLinkView.getContext().getString(R.string.failed_purchase);
    spanString = new SpannableString(text);
    UnderlineSpan underlineSpan = new UnderlineSpan();
    // The underline spans the whole string, from 0 to its length, so the entire label reads as a
    // link.
    spanString.setSpan(underlineSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    errorTextView.setText(spanString);
    subscribeLinkView.priceText = new TextLabelView(subscribeLinkView.getContext(), 0);
    subscribeLinkView.priceText.setFontAndSize(Font.RoundedSemiBold, 13);
    subscribeLinkView.priceText.setTextColor(subscribeLinkView.getContext().getColor(R.color.payment_b3));
    subscribeLinkView.priceText.setMaxLines(0);
    subscribeLinkView.priceText.setText(subscribeLinkView.getContext().getString(R.string.iap_detail_iap_content));
    titleLp = new DpRelativeLayoutParams(false, true);
    titleLp.topMargin = ScreenUtils.dpToPx(16);
    titleLp.leftMargin = ScreenUtils.dpToPx(20);
    titleLp.rightMargin = ScreenUtils.dpToPx(20);
    subscribeLinkView.addView(subscribeLinkView.priceText, titleLp);
    WTLinearLayout linkContainerView = new WTLinearLayout(subscribeLinkView.getContext());
    linkContainerView.setOrientation(LinearLayout.HORIZONTAL);
    linkParams = new DpLinearLayoutParams(false, 34);
    linkParams.leftMargin = ScreenUtils.dpToPx(20);
    linkParams.rightMargin = ScreenUtils.dpToPx(20);
    linkParams.topMargin = ScreenUtils.dpToPx(6);
    subscribeLinkView.addView(linkContainerView, linkParams);
    TextLabelView restoreButton = new TextLabelView(subscribeLinkView.getContext(), 0);
    restoreButton.setFontAndSize(Font.RoundedBold, 12);
    restoreButton.setTextColor(subscribeLinkView.getContext().getColor(R.color.payment_b2));
    restoreButton.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    restoreButton.setText(subscribeLinkView.getContext().getString(R.string.iap_restore));
    restoreButton.setOnClickListener(new ClickHandler(subscribeLinkView, 16));
    linkParams = new DpLinearLayoutParams(false);
    linkParams.weight = 1;
    // Restore, terms and privacy each get weight 1 in the 34 dp horizontal row, so they share its
    // width in equal thirds.
    linkContainerView.addView(restoreButton, linkParams);
    TextLabelView serviceTerm = new TextLabelView(subscribeLinkView.getContext(), 0);
    serviceTerm.setFontAndSize(Font.RoundedBold, 12);
    serviceTerm.setTextColor(subscribeLinkView.getContext().getColor(R.color.payment_b2));
    serviceTerm.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    serviceTerm.setText(subscribeLinkView.getContext().getString(R.string.iap_detail_terms));
    serviceTerm.setOnClickListener(new ClickDispatcher(subscribeLinkView, 22));
    linkParams = new DpLinearLayoutParams(false);
    linkParams.weight = 1;
    linkContainerView.addView(serviceTerm, linkParams);
    TextLabelView serviceTermPrivacy = new TextLabelView(subscribeLinkView.getContext(), 0);
    serviceTermPrivacy.setFontAndSize(Font.RoundedBold, 12);
    serviceTermPrivacy.setTextColor(subscribeLinkView.getContext().getColor(R.color.payment_b2));
    serviceTermPrivacy.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    serviceTermPrivacy.setText(subscribeLinkView.getContext().getString(R.string.iap_detail_privacy));
    serviceTermPrivacy.setOnClickListener(new SettingClickListener(subscribeLinkView, 1));
    linkParams = new DpLinearLayoutParams(false);
    linkParams.weight = 1;
    linkContainerView.addView(serviceTermPrivacy, linkParams);

    subscribeLinkView.setHidden(onlyOneTimeIap);
    // The yearly price string and the localised per-year suffix are joined as they are, with no
    // separator added.
    subscribeLinkView.setPrice(WTIAPManager.instance.getPrice(WTIAPManager.ProductId.Yearly) + getContext().getString(R.string.per_year));
    subscribeLinkView.optionView = new OwnerLink(this);
    lineParams = new DpRelativeLayoutParams(false, true);
    lineParams.topMargin = ScreenUtils.dpToPx(40);
    // The buy button's top sits at the navigation bar height plus 10 + 64 = 74 dp. A 94 dp margin
    // above the navigation bar lets the last content scroll 20 dp clear of the button.
    lineParams.bottomMargin = ScreenUtils.dpToPx(94) + ScreenUtils.getNavigationBarHeight(getContext());
    contentLayout.addView(subscribeLinkView, lineParams);

    RoundedRelativeLayout buyLayout = new RoundedRelativeLayout(getContext());
    buyLayout.setBackgroundResource(R.drawable.graident_payment_bottom_mask);
    // The bar is 112 dp tall plus the navigation bar, pinned to the bottom, with a gradient mask
    // so content scrolling underneath fades out behind the button.
    lineParams = new DpRelativeLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(112) + ScreenUtils.getNavigationBarHeight(getContext()), 0);
    lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    addView(buyLayout, lineParams);

    buyButton = new TextLabelView(getContext(), 20);
    buyButton.setBackgroundColor(getContext().getColor(R.color.system_primary));
    buyButton.setRadius(0);
    buyButton.setFontAndSize(Font.RoundedBold, 24);
    buyButton.setTextColor(getContext().getColor(R.color.text_w1));
    buyButton.setAlignment(View.TEXT_ALIGNMENT_CENTER);
    buyButton.setOnClickListener(new SharedClickListener(this, 17));
    lineParams = new DpRelativeLayoutParams(false, 64);
    lineParams.bottomMargin = ScreenUtils.getNavigationBarHeight(getContext()) + ScreenUtils.dpToPx(10);
    lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lineParams.leftMargin = ScreenUtils.dpToPx(20);
    lineParams.rightMargin = ScreenUtils.dpToPx(20);
    buyLayout.addView(buyButton, lineParams);
    // This call must come after buyButton is assigned. Any earlier call finds the field null and
    // leaves the text unset.
    updateBuyButtonText();

    // The entry animation moves the view from one screen height below its place up to 0 over 250
    // ms. dismiss() plays the reverse.
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", ScreenUtils.getScreenHeight(getContext()), 0);
    AnimatorSet showAnimator = new AnimatorSet();
    showAnimator.play(objectAnimator);
    showAnimator.setDuration(250);
    showAnimator.start();
  }

  /**
   * Opens the screen on the current activity. It does nothing when there is no activity, and it
   * shows a message instead of the screen while product details are incomplete.
   */
  public static void show() {
    BaseActivity activity = WTApplication.getCurrentActivity();
    if (null == activity) {
      return;
    }

    WTIAPManager wtiapManager = WTIAPManager.instance;
    // Debuggable builds skip both checks and always build the screen, even if no product details
    // have loaded.
    if (!AppUtils.isDebuggable()) {
      // Details are complete only when the list exists and has one entry per product id. For
      // example, two in-app ids with one loaded detail count as still loading.
      if (null == wtiapManager.inAppDetails || wtiapManager.inAppDetails.size() != wtiapManager.inAppProductIds.size()) {
        MessageAlertView.show(null, activity.getString(R.string.getting_iap_info));
        return;
      }
      if (null == wtiapManager.subscriptionDetails || wtiapManager.subscriptionDetails.size() != wtiapManager.subscriptionProductIds.size()) {
        MessageAlertView.show(null, activity.getString(R.string.getting_iap_info));
        return;
      }
    }

    PaywallView containerView = new PaywallView(activity);
    RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams();
    // A new screen is created on every call and added at full size to the activity's root layout.
    // The slide-in comes from the constructor.
    activity.rootLayout.addView(containerView, layoutParams);
  }

  @Override
  public final void onProductsQueried(boolean success) {
    // The overlay is removed before branching, so the user is never left with a spinner whatever
    // the outcome.
    LoadingOverlay.removeOverlay(getBaseLayout());
    if (success) {
      // On success a follow-up runs after 300 ms, which gives the overlay removal time to take
      // effect first. On failure the restore result is shown right away.
      ThreadUtils.runDelayedMillis(new DispatchRunnable(this, 10), 300);
    } else {
      WTIAPManager.showRestoreResult(getContext());
    }
  }

  @Override
  public final void onPurchaseError(String error) {
    LoadingOverlay.removeOverlay(getBaseLayout());
    // A null error removes the overlay silently with no alert.
    if (null != error) {
      MessageAlertView.show(getContext().getString(R.string.iap_error_title), error);
    }
  }

  @Override
  public final void onPurchaseSuccess() {
    LoadingOverlay.removeOverlay(getBaseLayout());
    // As with a successful query, the follow-up is delayed 300 ms after the overlay is removed.
    ThreadUtils.runDelayedMillis(new KindActionRunnable(this, 18), 300);
  }

  // After a restore that found a purchase: tell the user and close.
  public final void refresh() {
    WTIAPManager.showRestoreResult(getContext());
    dismiss();
  }

  public final void dismiss() {
    // If an exit animation is already running, the call returns at once, so a second tap starts no
    // second animation or removal.
    if (dismissing) {
      return;
    }
    dismissing = true;

    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, ScreenUtils.getScreenHeight(getContext()));
    AnimatorSet showAnimator = new AnimatorSet();
    showAnimator.play(objectAnimator);
    showAnimator.setDuration(250);
    showAnimator.start();
    // The listener is attached right after start() in the same call on the UI thread, before any
    // animation frame can finish, so its end callback is still delivered.
    showAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The parent is checked because the view may already have been detached. Only an attached
        // view is removed.
        ViewGroup parentLayout = (ViewGroup) PaywallView.this.getParent();
        if (null != parentLayout) {
          parentLayout.removeView(PaywallView.this);
        }
        // The flag is cleared once removal is done, so a later dismiss() on this instance runs
        // again.
        PaywallView.this.dismissing = false;
      }
    });
  }

  public final void updateBuyButtonText() {
    // Covers calls that come before the constructor has assigned the button.
    if (null == buyButton) {
      return;
    }

    // Example: with no one-time selection and yearlyFirstPurchasedTime equal to 0, the yearly
    // label is shown. After a recorded yearly purchase, the one-time label is used even though the
    // yearly plan is selected.
    if (selectOneTimeIap) {
      buyButton.setText(getContext().getString(R.string.buy_once_time_title));
    } else if (0L == WTAppData.getInstance().yearlyFirstPurchasedTime) {
      buyButton.setText(getContext().getString(R.string.buy_year_title));
    } else {
      buyButton.setText(getContext().getString(R.string.buy_once_time_title));
    }
  }
}
