/*
 * Fills a share card with one day's drinking summary. setDate fetches that day's record from the
 * all-days singleton and shows the total achievements, the day's total in the profile unit and a
 * days-of-use figure. It then merges the day's drinks by type and shows icons for at most three of
 * them.
 */
package ui.share2;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import sorting.DrinkListComparator;
import app.widget.NumberUnitView;
import app.widget.TextLabelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class InfoCard extends RoundedRelativeLayout {
    public static final int zeroValue = 0;

    public TextLabelView subtitleText;
    public TextLabelView daysText; // Days-of-use display
    public TextLabelView goalDaysText; // Achievement count display
    public NumberUnitView intakeView; // Amount display with unit
    public RoundImageView avatarView;
    public TextLabelView nameText;
    public RoundImageView[] mostLoggedIcons; // Drink type icons

    public InfoCard(Context context) {
        super(context);

    }

    public void setDate(Date date) {
        // A null date means the current moment.
        if (null == date) { date = new Date(); }

        String dateKey = DateUtils.formatDate(date, "yyyy-MM-dd");
        WTDrinkOneDayData dataForOneDay = WTDrinkAllDaysData.getInstance().getOneDayData(dateKey);

        int achievenum = WTAchievementData.getInstance().getAchievedList().size();
        goalDaysText.setText(String.valueOf(achievenum));

        // The cast drops any fraction of the total.
        int total = (int)dataForOneDay.getTotalDrinkNum();

        intakeView.setUnit(WTProfileData.getInstance().unit);
        intakeView.setNumber(total);

        WTDrinkAllDaysData.getInstance().refresh();
        List<WTDrinkOneDayData> data_arr = WTDrinkAllDaysData.getInstance().getAllDays();
        int days;
        WTDrinkOneDayData lastRecord;
        // Process the data array and find the last record
        if (!data_arr.isEmpty()) {
            // Days run from this last list entry's date to the given date, counting both ends: a
            // daysBetween of 3 becomes 4, and any result below -1 is clamped to 0.
            lastRecord = data_arr.get(data_arr.size() - 1);
            // Convert the string date to Date and calculate the difference in days
            days = Math.max(DateUtils.daysBetween(DateUtils.parseDate(lastRecord.date, "yyyy-MM-dd"), date)+1,0);

        }else{
            // With no recorded days the card shows 0.
            days = zeroValue;
        }
        String text = getContext().getString(R.string.share_use_days,String.valueOf(days));
        subtitleText.setText(text);

        dataForOneDay.update();
        List<WTAppOneDrinkData> drinkDistribution = dataForOneDay.getDrinkList();
        List<WTAppOneDrinkData> mergedDrinkData = new ArrayList<>();

        // Collapses records of the same drinkType into one entry each; for example water 200, tea
        // 100, water 300 becomes water 500 and tea 100.
        for (WTAppOneDrinkData lannoRo : drinkDistribution) {
            // Check if drink type already exists
            WTAppOneDrinkData existingDrink = null;
            for (WTAppOneDrinkData item : mergedDrinkData) {
                if (item.drinkType==lannoRo.drinkType) {
                    existingDrink = item;
                    break;
                }
            }
            if(null == existingDrink){
                // If the drink type doesn't exist yet, add a copy of the record
                WTAppOneDrinkData newDrinkType = new WTAppOneDrinkData();
                // The first record of a type is copied into a new object, so later additions land
                // on that object rather than on the entries returned by getDrinkList.
                newDrinkType.copyFrom(lannoRo,false);
                mergedDrinkData.add(newDrinkType);
            }else{
                existingDrink.drinkNum += lannoRo.drinkNum;
            }
        }

        // This ordering decides which three types get icons.
        mergedDrinkData.sort(new DrinkListComparator( 3));
        // Fills exactly three slots, so drinkTypeIcons needs at least three entries; with two
        // merged types, slots 0 and 1 show icons and slot 2 is hidden.
        for (int x=0;x<3;x++){
            if(x >= mergedDrinkData.size()){
                mostLoggedIcons[x].setHidden(true);
            }else {
                mostLoggedIcons[x].setHidden(false);
                WTAppOneDrinkData lannoRo = mergedDrinkData.get(x);
                // The icon comes from the drink type's model rather than from the record directly.
                WTDrinkTypeModel waterModel = WTDrinkAllDaysData.getInstance().getDrinkTypeModel(lannoRo.drinkType);
                int iconResId = WTIdUtils.getDrinkTypeIconId(getContext(),waterModel);
                mostLoggedIcons[x].setImageResource(iconResId);
            }
        }

    }
}
