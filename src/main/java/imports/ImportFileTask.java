package imports;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.KindActionRunnable;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ui.ThreadUtils;

/*
 * Kind 8: imports a CSV file picked by the user (the format "Export CSV" writes). Runs on a worker
 * thread: the file is read into records there; on the main thread the records are added to the
 * saved data (a record with the same id replaces the old one) and the home page is refreshed. Lines
 * that are not records of that format are skipped; a file that cannot be read or holds no record
 * shows the import failure alert.
 */
public final class ImportFileTask implements Runnable {
    // Columns of the exported file
    public static final int COLUMN_COUNT = 16;
    public static final int COLUMN_DRINK_NUM = 1;
    public static final int COLUMN_SOURCE = 10;
    public static final int COLUMN_PLATFORM = 11;
    public static final int COLUMN_DRINK_ID = 12;
    public static final int COLUMN_TIME_ID = 13;
    public static final int COLUMN_RECORD_ID = 14;
    public static final int COLUMN_MODIFY_ID = 15;

    public final int kind;
    public final WTHomeActivity activity;
    public final Intent data;

    public ImportFileTask(int kind, WTHomeActivity activity, Intent data) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        List<WTAppOneDrinkData> records = null;
        Uri uri = (data != null) ? data.getData() : null;
        if (uri != null) {
            try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
                if (input != null) {
                    records = readRecords(new InputStreamReader(input, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
        if (records == null || records.isEmpty()) {
            ThreadUtils.runOnMainThread(new KindActionRunnable(activity, 12));
            return;
        }
        List<WTAppOneDrinkData> imported = records;
        ThreadUtils.runOnMainThread(() -> {
            if (addRecords(imported) == 0) {
                new KindActionRunnable(activity, 12).run();
                return;
            }
            activity.getHomePage().refreshData(false);
            activity.refreshRecords(false);
            activity.updateWidgets();
        });
    }

    // The records of a CSV text; lines that are not records are skipped
    public static List<WTAppOneDrinkData> readRecords(Reader reader) throws java.io.IOException {
        List<WTAppOneDrinkData> records = new ArrayList<>();
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            WTAppOneDrinkData record = parseRecord(line);
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    // One line of the file as a record, or null for the header, an empty or a malformed line
    public static WTAppOneDrinkData parseRecord(String line) {
        String[] fields = line.trim().split(",", -1);
        if (fields.length != COLUMN_COUNT || fields[COLUMN_RECORD_ID].isEmpty()) {
            return null;
        }
        try {
            WTAppOneDrinkData record = new WTAppOneDrinkData();
            record.drinkNum = Float.parseFloat(fields[COLUMN_DRINK_NUM]);
            record.drinkType = Integer.parseInt(fields[COLUMN_DRINK_ID]);
            record.timestamp = Long.parseLong(fields[COLUMN_TIME_ID]) * 1000L;
            record.lastTimestamp = Long.parseLong(fields[COLUMN_MODIFY_ID]) * 1000L;
            record.id = fields[COLUMN_RECORD_ID];
            record.currentSourceName = fields[COLUMN_SOURCE];
            record.platformType = WTEnumUtils.WTDrinkPlatformType.values()[Integer.parseInt(fields[COLUMN_PLATFORM])];
            return record;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    // Adds the records to the saved data; returns how many were valid
    public static int addRecords(List<WTAppOneDrinkData> records) {
        int count = 0;
        for (WTAppOneDrinkData record : records) {
            if (WTDrinkAllDaysData.getInstance().addDrink(record, WTDrinkAllDaysData.WTDrinkSource.WTDrinkSourceApp)) {
                count++;
            }
        }
        return count;
    }
}
