/*
 * Shows a drink list either as one day's totals per drink type or as a list given by the caller.
 * setDateType switches the title and arrows and, in day mode, loads today when no day is set;
 * setDayDate reads a day's stored records, merges them by type and assigns bar progress; setDrinks
 * shows a list as given, and null clears it.
 */
package app.evdabex;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.drink.list.LannoRoAdapter;
import app.header.HeaderLayout;
import sorting.DrinkListComparator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class EvdaBexView extends RoundedRelativeLayout {
	public HeaderLayout titleView;
	public LannoRoAdapter drinkAdapter;

	public Date dayDate;
	public List<WTAppOneDrinkData> drinks;

	public EvdaBexView(Context context) {
		super(context);
	}

	public void setDateType(WTEnumUtils.WTHistoryDateType type) {
		if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == type) {
			this.titleView.setText(getContext().getString(R.string.most_logged));
			this.drinkAdapter.showArrow = false;
			// Day mode falls back to the current date only when no day is set; other modes leave
			// dayDate and the shown list as they are.
			if (this.dayDate == null) {
				this.setDayDate(this.dayDate = new Date());
			}
		}
		else {
			this.titleView.setText(getContext().getString(R.string.drink_statistics));
			this.drinkAdapter.showArrow = true;
		}
	}

	public void setDayDate(Date date) {
		this.dayDate = date;
		String day = DateUtils.formatDate(date, "yyyy-MM-dd");
		WTDrinkOneDayData oneDayData = WTDrinkAllDaysData.getInstance().getOneDayData(day);
		oneDayData.sortDrinkTimes();
		// Merge the day's records by drink type
		ArrayList<WTAppOneDrinkData> drinks = new ArrayList<>();
		for (WTAppOneDrinkData drink : oneDayData.getDrinkTimes()) {
			WTAppOneDrinkData tmpDrink = null;
			// Linear search over the merged list: the first record of a type is copied, and later
			// ones of that type only add their drinkNum, so other fields come from the earliest
			// record.
			for (WTAppOneDrinkData data : drinks) {
				if (data.drinkType == drink.drinkType) {
					tmpDrink = data;
					break;
				}
			}
			if (tmpDrink == null) {
				tmpDrink = new WTAppOneDrinkData();
				tmpDrink.copyFrom(drink, false);
				drinks.add(tmpDrink);
			} else {
				tmpDrink.drinkNum += drink.drinkNum;
			}
		}
		drinks.sort(new DrinkListComparator(2));
		// Placeholder row when nothing was logged that day
		if (drinks.isEmpty()) {
			WTAppOneDrinkData drink = new WTAppOneDrinkData();
			drink.id = "kNoneId";
			drinks.add(drink);
		}

		WTAppOneDrinkData maxDrink = drinks.get(0);
		for (WTAppOneDrinkData drink : drinks) {
			// Progress is each amount relative to the first entry after sorting, clamped to 0..1;
			// a first entry of 0 or less sets every progress to 0, and an entry equal to the first
			// gets 1.
			drink.progress = maxDrink.drinkNum > 0 ? Math.max(Math.min(drink.drinkNum / maxDrink.drinkNum, 1.0f), 0.0f) : 0.0f;
		}
		LannoRoAdapter adapter = this.drinkAdapter;
		ArrayList<WTAppOneDrinkData> items = adapter.items;
		items.clear();
		items.addAll(drinks);
		adapter.notifyDataSetChanged();
	}

	public void setDrinkMostAdapterListener(LannoRoAdapter.DrinkCallback callback) {
		this.drinkAdapter.callback = callback;
	}

	public void setDrinks(List<WTAppOneDrinkData> drinks) {
		this.drinks = drinks;
		LannoRoAdapter adapter = this.drinkAdapter;
		ArrayList<WTAppOneDrinkData> items = adapter.items;
		items.clear();
		if (drinks != null) {
			items.addAll(drinks);
		}
		adapter.notifyDataSetChanged();
	}
}
