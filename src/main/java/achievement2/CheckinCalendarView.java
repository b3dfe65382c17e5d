/*
 * Builds a share-style check-in card: a random check-in picture, a checked-in badge in the
 * top-right corner, a large day-of-month number with the localized date under it, a quote line,
 * and a bottom card with the profile avatar, name, a usage-days line and three stat tiles. The
 * constructor builds the whole layout once and leaves the numbers empty. setDate fills them for
 * one day from WTAchievementData for check-ins and from the day list in WTDrinkAllDaysData for
 * drink days and times. Because setDate rereads those singletons on each call, it can be called
 * again to show another day.
 */
package achievement2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.AppHelpers;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import config.DrinkConfigHolder;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import image.RoundImageView;
import configmodel.Maxim;
import remind.IconTextView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class CheckinCalendarView extends RoundedRelativeLayout {
    public final RoundImageView checkinIcon;
    public final IconTextView checkedLabel;
    public final TextLabelView dayText;
    public final TextLabelView dateText;
    public final TextLabelView usageText;
    public final TextLabelView quoteText;
    public final TextLabelView[] statTexts;

    public CheckinCalendarView(Context context) {
        super(context);

        // AppHelpers.randomUpTo(59) picks the number that WTIdUtils turns into a drawable id with
        // the checkin_ prefix, so each new card may show a different picture.
        int randomIndex = AppHelpers.randomUpTo(59);
        int resId = WTIdUtils.getIdByName(getContext(), randomIndex, "checkin_");
        checkinIcon = new RoundImageView(getContext(), 0);
        checkinIcon.setImageResource(resId);
        checkinIcon.setRadius(20.0F);
        addView(checkinIcon, new DpRelativeLayoutParams());

        checkedLabel = new IconTextView(getContext(), false);
        WTTypefaceUtils.Font roundedMedium = WTTypefaceUtils.Font.RoundedMedium;
        checkedLabel.setFont(roundedMedium, 13);
        checkedLabel.setTextColor(getContext().getColor(R.color.text_b1));
        checkedLabel.setAlignment(4);
        checkedLabel.setText(getContext().getString(R.string.checked_in));
        checkedLabel.updateMargins(8, 8, 2);
        checkedLabel.setImageResource(R.drawable.system_icon_checked);
        checkedLabel.setImageSize(12, 12);
        checkedLabel.applyBackground(14.0F, getContext().getColor(R.color.system_placeholder_gray), WTLinearLayout.WTRadiusType.WTRadiusTypeAll, false);

        // A 28dp-tall badge; rule 11 is ALIGN_PARENT_RIGHT, so with the 16dp top and right margins
        // it sits in the top-right corner over the picture.
        RelativeLayout.LayoutParams checkLabelParams = new DpRelativeLayoutParams(true, 28);
        checkLabelParams.topMargin = ScreenUtils.dpToPx(16.0F);
        checkLabelParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        checkLabelParams.addRule(11);
        addView(checkedLabel, checkLabelParams);
        checkedLabel.refreshTextStyle(true);

        dayText = new TextLabelView(getContext(), 0);
        WTTypefaceUtils.Font roundedSemiBold = WTTypefaceUtils.Font.RoundedSemiBold;
        dayText.setFontSize(roundedSemiBold, 64);
        dayText.setTextColor(getContext().getColor(R.color.text_w1));

        RelativeLayout.LayoutParams dayParams = new DpRelativeLayoutParams(false, 76);
        dayParams.topMargin = ScreenUtils.dpToPx(8.0F);
        dayParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        addView(dayText, dayParams);

        dateText = new TextLabelView(getContext(), 0);
        WTTypefaceUtils.Font roundedRegular = WTTypefaceUtils.Font.RoundedRegular;
        dateText.setFontSize(roundedRegular, 15);
        dateText.setTextColor(getContext().getColor(R.color.text_w1));

        RelativeLayout.LayoutParams dateParams = new DpRelativeLayoutParams(false, 21);
        // 84dp is dayText's 8dp top margin plus its 76dp height, so the date line starts directly
        // under the day number.
        dateParams.topMargin = ScreenUtils.dpToPx(84.0F);
        dateParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        addView(dateText, dateParams);

        quoteText = new TextLabelView(getContext(), 0);
        quoteText.setFontSize(roundedMedium, 14);
        quoteText.setTextColor(getContext().getColor(R.color.text_w1));
        quoteText.setMaxLines(0);

        Maxim maxim;
        DrinkConfigHolder configHolder = DrinkConfigHolder.instance;
        // cachedLabel lives on the shared DrinkConfigHolder instance, so this block runs only
        // while it is still null; once it is set, every later card reuses the value without
        // picking a maxim.
        if (configHolder.cachedLabel == null) {
            if (configHolder.maxims != null && !configHolder.maxims.isEmpty()) {
                int listSize = configHolder.maxims.size();
                // listSize - 1 is the last valid index, so the pick stays inside maxims; the null
                // and empty cases are kept out by the check above.
                int randomQuoteIndex = AppHelpers.randomUpTo(listSize - 1);
                maxim = configHolder.maxims.get(randomQuoteIndex);
                maxim.getClass();

                WTLanguageUtils.instance.getClass();
                configHolder.cachedLabel = "";
            } else {
                configHolder.cachedLabel = "";
            }
        }
        quoteText.setText(configHolder.cachedLabel);

        RelativeLayout.LayoutParams quoteParams = new DpRelativeLayoutParams(false, true);
        quoteParams.addRule(12);
        // Rule 12 is ALIGN_PARENT_BOTTOM. The 180dp bottom margin is the 148dp card plus its 16dp
        // bottom margin plus a 16dp gap, so the quote sits just above the card.
        quoteParams.bottomMargin = ScreenUtils.dpToPx(180.0F);
        quoteParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        addView(quoteText, quoteParams);

        RoundedRelativeLayout cardLayout = new RoundedRelativeLayout(getContext());
        cardLayout.applyRoundedBackground(12.0F, getContext().getColor(R.color.bg_item_sec), false);

        // 148dp is the 64dp stats offset plus the 72dp stats row plus 12dp of padding below it,
        // matching the children added later.
        RelativeLayout.LayoutParams cardParams = new DpRelativeLayoutParams(false, 148);
        cardParams.addRule(12);
        cardParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        cardParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        cardParams.bottomMargin = ScreenUtils.dpToPx(16.0F);
        addView(cardLayout, cardParams);

        RoundImageView avatarImage = new RoundImageView(getContext(), 0);
        WTProfileData profileData = WTProfileData.getInstance();
        profileData.getClass();
        Bitmap avatarBitmap = WTProfileData.getAvatarBitmap();
        Resources resources = avatarImage.getResources();

        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, avatarBitmap);
        // 20dp is half of the 40dp avatar box set below, so the corners are rounded as far as they
        // can go.
        float radius = ScreenUtils.dpToPx(20.0F);
        roundedDrawable.setCornerRadius(radius);
        avatarImage.imageView.setImageDrawable(roundedDrawable);

        RelativeLayout.LayoutParams avatarParams = new DpRelativeLayoutParams(40, 40);
        avatarParams.topMargin = ScreenUtils.dpToPx(12.0F);
        avatarParams.leftMargin = ScreenUtils.dpToPx(12.0F);
        cardLayout.addView(avatarImage, avatarParams);

        TextLabelView nameText = new TextLabelView(getContext(), 0);
        nameText.setFontSize(roundedSemiBold, 15);
        nameText.setTextColor(getContext().getColor(R.color.text_b1));
        nameText.setText(WTProfileData.getInstance().name);

        RelativeLayout.LayoutParams nameParams = new DpRelativeLayoutParams(false, 21);
        // 60dp is the 12dp avatar margin plus the 40dp avatar plus an 8dp gap, which places the
        // name beside the avatar; usageText uses the same left margin, 32dp down.
        nameParams.leftMargin = ScreenUtils.dpToPx(60.0F);
        nameParams.topMargin = ScreenUtils.dpToPx(12.0F);
        nameParams.rightMargin = ScreenUtils.dpToPx(12.0F);
        cardLayout.addView(nameText, nameParams);

        usageText = new TextLabelView(getContext(), 0);
        usageText.setFontSize(roundedRegular, 12);
        usageText.setTextColor(getContext().getColor(R.color.text_b2));

        RelativeLayout.LayoutParams usageParams = new DpRelativeLayoutParams(false, 20);
        usageParams.leftMargin = ScreenUtils.dpToPx(60.0F);
        usageParams.topMargin = ScreenUtils.dpToPx(32.0F);
        usageParams.rightMargin = ScreenUtils.dpToPx(12.0F);
        cardLayout.addView(usageText, usageParams);

        WTLinearLayout statsLayout = new WTLinearLayout(getContext());
        // 0 is LinearLayout.HORIZONTAL, which lays the three stat tiles side by side.
        statsLayout.setOrientation(0);

        RelativeLayout.LayoutParams statsParams = new DpRelativeLayoutParams(false, 72);
        // The avatar ends at 12 + 40 = 52dp, so a 64dp top margin starts the tiles 12dp below it.
        statsParams.topMargin = ScreenUtils.dpToPx(64.0F);
        statsParams.leftMargin = ScreenUtils.dpToPx(12.0F);
        statsParams.rightMargin = ScreenUtils.dpToPx(12.0F);
        cardLayout.addView(statsLayout, statsParams);

        // Index order is fixed: 0 is check-in days, 1 is drink days, 2 is drink times. setDate
        // writes values in the same order, so both places must change together.
        statTexts = new TextLabelView[3];
        int i = 0;
        while (i < 3) {
            RoundedRelativeLayout statCard = new RoundedRelativeLayout(getContext());
            statCard.applyRoundedBackground(10.0F, getContext().getColor(R.color.system_placeholder_gray), false);

            LinearLayout.LayoutParams cardWeightParams = new DpLinearLayoutParams(false);
            // Equal weights split the row into three equal tiles; only the first two get a 12dp
            // right margin, giving two gaps and no margin after the last tile.
            cardWeightParams.weight = 1.0F;
            if (i != 2) {
                cardWeightParams.rightMargin = ScreenUtils.dpToPx(12.0F);
            }
            statsLayout.addView(statCard, cardWeightParams);

            TextLabelView statLabel = new TextLabelView(getContext(), 0);
            statLabel.setFontSize(roundedMedium, 12);
            statLabel.setTextColor(getContext().getColor(R.color.text_b2));
            statLabel.setAlignment(4);

            String labelText;
            if (i == 0) {
                labelText = getContext().getString(R.string.check_in_days);
            } else if (1 == i) {
                labelText = getContext().getString(R.string.drink_days);
            } else {
                labelText = getContext().getString(R.string.drink_times);
            }
            statLabel.setText(labelText);

            RelativeLayout.LayoutParams statLabelParams = new DpRelativeLayoutParams(false, 19);
            statLabelParams.topMargin = ScreenUtils.dpToPx(12.0F);
            statCard.addView(statLabel, statLabelParams);

            statTexts[i] = new TextLabelView(getContext(), 0);
            statTexts[i].setFontSize(roundedSemiBold, 22);
            statTexts[i].setTextColor(getContext().getColor(R.color.text_b1));
            statTexts[i].setAlignment(4);
            // The tile values stay empty until setDate fills them.
            statTexts[i].setText("");

            RelativeLayout.LayoutParams statTextParams = new DpRelativeLayoutParams(false, 27);
            statTextParams.topMargin = ScreenUtils.dpToPx(33.0F);
            statCard.addView(statTexts[i], statTextParams);
            i++;
        }
    }

    /**
     * Fills the badge, the date texts, the usage line and the three tiles for the given day; a
     * null date means now.
     */
    public void setDate(Date date) {
        if (date == null) {
            date = new Date();
        }

        // The check-in entry for this date; when its second element is null the checked-in badge
        // is hidden.
        Date checkinDate = (Date) WTAchievementData.findCheckinEntry(date, WTAchievementData.getInstance().getCheckinMap()).second;
        boolean hasCheckedIn = checkinDate != null;
        checkedLabel.setHidden(!hasCheckedIn);

        // This count goes into the first tile.
        int checkinDayCount = WTAchievementData.getInstance().getDayCount(date);

        // Drink records on days before the given date
        int drinkCountBefore = 0;
        List<WTDrinkOneDayData> dayList = WTDrinkAllDaysData.getInstance().getDayList();
        if (dayList != null) {
            // Sums drink times from the start of the list up to the first entry that is on the
            // same day as date or has a positive secondsBetween. Because the loop stops there
            // instead of skipping, it counts only the days before date when the list runs oldest
            // first.
            for (WTDrinkOneDayData dayData : dayList) {
                Date parsedDate = DateUtils.parseDate(dayData.date, "yyyy-MM-dd");
                if (DateUtils.isSameDay(date, parsedDate) || DateUtils.secondsBetween(date, parsedDate) > 0.0F) {
                    break;
                }
                drinkCountBefore += dayData.getDrinkTimes().size();
            }
        }

        int totalUses = WTAchievementData.getTotalUses();
        // Example: totalUses 50 with 30 drinks in the earlier entries leaves 20 for the third
        // tile; a null list counts nothing before date, so the tile shows all uses.
        final int afterDrinkCount = totalUses - drinkCountBefore;


        // Days recorded before the given date
        int daysBeforeCount = 0;
        List<WTDrinkOneDayData> beforeDayList = WTDrinkAllDaysData.getInstance().getDayList();
        if (beforeDayList != null) {
            // Same stopping rule as the loop above, but it counts entries instead of drinks.
            for (WTDrinkOneDayData dayData : beforeDayList) {
                Date parsedDate = DateUtils.parseDate(dayData.date, "yyyy-MM-dd");
                if (DateUtils.isSameDay(date, parsedDate) || DateUtils.secondsBetween(date, parsedDate) > 0.0F) {
                    break;
                }
                daysBeforeCount++;
            }
        }

        int totalDayCount = 0;
        List<WTDrinkOneDayData> allDayList = WTDrinkAllDaysData.getInstance().getDayList();
        if (allDayList != null) {
            totalDayCount = allDayList.size();
        }
        // Example: 12 entries with 8 before date gives 4 for the second tile.
        int daysAfterCount = totalDayCount - daysBeforeCount;

        WTDrinkAllDaysData.getInstance().refreshDays();

        int usageDays = 0;
        if (!WTDrinkAllDaysData.getInstance().getRecentDays().isEmpty()) {
            WTDrinkOneDayData lastDayData = (WTDrinkOneDayData) WTDrinkAllDaysData.getInstance().getRecentDays()
                    .get(WTDrinkAllDaysData.getInstance().getRecentDays().size() - 1);
            Date lastDate = DateUtils.parseDate(lastDayData.date, "yyyy-MM-dd");
            int daysBetween = DateUtils.daysBetween(lastDate, date);
            // If daysBetween returns 6, the usage line shows 7, counting both end days; -1 or
            // lower becomes 0 after the clamp. With no recent days usageDays stays 0.
            usageDays = Math.max(daysBetween + 1, 0);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DATE is the day of the month, so the large number runs from 1 to 31.
        dayText.setText(String.valueOf(calendar.get(Calendar.DATE)));
        dateText.setText(DateUtils.formatLocalizedDate(date, false, true));
        usageText.setText(getContext().getString(R.string.share_use_days, String.valueOf(usageDays)));

        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                statTexts[i].setText(String.valueOf(checkinDayCount));
            } else if (1 == i) {
                statTexts[i].setText(String.valueOf(daysAfterCount));
            } else {
                statTexts[i].setText(String.valueOf(afterDrinkCount));
            }
        }
    }
}
