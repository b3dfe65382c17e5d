/*
 * Tracks a time-limited discount from values kept in the shared preferences.
 * remainingDiscountSeconds reads the stored install and last dates and derives the seconds left.
 * updateDiscount stores a new discount string and compares the active state computed before and
 * after the write, dispatching a DiscountChanged broadcast only when that state flips.
 */
package iap;

import android.content.SharedPreferences;
import android.util.Log;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.ObjectFileStore;

import discount.DiscountRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class DiscountManager {

    public static final DiscountManager instance = new DiscountManager();

    public boolean requesting;

    /**
     * Clears requesting, then puts the preference write between two calls to
     * remainingDiscountSeconds. apply() updates the in-memory preferences at once, so the second
     * call already sees the new string.
     */
    public static void updateDiscount(DiscountManager manager, String whichData) {
        manager.requesting = false;
        boolean oldActive = remainingDiscountSeconds() > 0;

        SharedPreferences.Editor editor = WTStorageHelper.instance.preferences.edit();
        editor.putString(WTStorageHelper.keyFor(WTStorageHelper.CAStorageType.CAStorageTypeDiscountString, null), whichData);
        editor.apply();

        boolean newActive = remainingDiscountSeconds() > 0;
        if (oldActive != newActive) {
            Log.i("[Discount] Status change: from", oldActive + "to" + newActive);
            WTBroadcast.instance.dispatch(WTBroadcast.Action.DiscountChanged, null);
        }
    }

    public static int remainingDiscountSeconds() {
        WTStorageHelper storage = WTStorageHelper.instance;
        long firstTime = storage.preferences.getLong(
                WTStorageHelper.keyFor(WTStorageHelper.CAStorageType.CAStorageTypePermanentInstallDate, null), 0L);
        // A stored 0 means no install date was saved, so no discount is offered.
        Date firstDate = firstTime == 0L ? null : new Date(firstTime);
        if (firstDate == null) {
            return 0;
        }
        long lastTime = storage.preferences.getLong(
                WTStorageHelper.keyFor(WTStorageHelper.CAStorageType.CAStorageTypePermanentLastDate, null), 0L);
        Date lastDate = lastTime == 0L ? null : new Date(lastTime);
        Date now = new Date();
        // No discount when the last date is missing or lies after the current time.
        if (lastDate == null || lastDate.compareTo(now) > 0) {
            return 0;
        }

        // The discount lasts 48 hours (172800 s) from the install date.
        float elapsed = (now.getTime() - firstDate.getTime()) / 1000.0f;
        // Example: an install 10 hours ago gives elapsed 36000 and seconds 136800; after 50 hours
        // seconds is -7200.
        int seconds = (int) (172800.0f - elapsed);

        String discountString = storage.preferences.getString(
                WTStorageHelper.keyFor(WTStorageHelper.CAStorageType.CAStorageTypeDiscountString, null), null);
        List<DiscountRecord> records;
        // A missing string, or a parse that yields null, leaves an empty record list.
        if (discountString == null) {
            records = new ArrayList<>();
        } else {
            DiscountRecord[] parsed = (DiscountRecord[]) ObjectFileStore.fromJson(DiscountRecord[].class, discountString);
            records = parsed != null ? Arrays.asList(parsed) : new ArrayList<>();
        }
        for (DiscountRecord record : records) {
            record.getClass();
        }

        // Negative values past the window are clamped to 0, so callers test > 0 for an active
        // discount.
        return Math.max(0, seconds);
    }
}
