// Stand-in for the system Calendar provider (authority com.android.calendar, the device's
// com.android.providers.calendar.CalendarProvider2), which Robolectric does not have. It keeps the
// calendars, events and reminders tables in an in-memory SQLite database; the host (a test)
// registers it with Robolectric.setupContentProvider(CalendarProvider2.class, "com.android.calendar").
// As on a device, deleting a calendar deletes its events, and deleting an event its reminders.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

public class CalendarProvider2 extends ContentProvider {

    private static final String[] TABLES = {"Calendars", "Events", "Reminders"};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", 0);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", 1);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders", 2);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", 3);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", 4);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders/#", 5);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT,"
                        + " account_type TEXT, calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER,"
                        + " calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT,"
                        + " ownerAccount TEXT, canOrganizerRespond INTEGER)");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                        + " description TEXT, eventLocation TEXT, eventStatus INTEGER, dtstart INTEGER, dtend INTEGER,"
                        + " duration TEXT, eventTimezone TEXT, allDay INTEGER, hasAlarm INTEGER)");
                db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                        + " minutes INTEGER, method INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return code;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        if (code >= 3) {
            selection = "_id=?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        }
        Cursor cursor = helper.getReadableDatabase().query(TABLES[code % 3], projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        if (code >= 3) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        if (1 == code && (!values.containsKey(CalendarContract.Events.CALENDAR_ID)
                || !values.containsKey(CalendarContract.Events.DTSTART)
                || !values.containsKey(CalendarContract.Events.EVENT_TIMEZONE))) {
            throw new IllegalArgumentException("Events need calendar_id, dtstart and eventTimezone");
        }
        long id = helper.getWritableDatabase().insertOrThrow(TABLES[code], null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        if (code >= 3) {
            selection = "_id=?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        }
        // In this stub update sends no change notification, so observers of the URI are not told;
        // the device's calendar provider notifies after an update.
        return helper.getWritableDatabase().update(TABLES[code % 3], values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        if (code >= 3) {
            selection = "_id=?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = null == selection ? "" : " WHERE " + selection;
        if (code % 3 == 0) {
            db.execSQL("DELETE FROM Reminders WHERE event_id IN (SELECT _id FROM Events WHERE calendar_id IN"
                    + " (SELECT _id FROM Calendars" + where + "))", null == selectionArgs ? new String[0] : selectionArgs);
            db.execSQL("DELETE FROM Events WHERE calendar_id IN (SELECT _id FROM Calendars" + where + ")",
                    null == selectionArgs ? new String[0] : selectionArgs);
        } else if (code % 3 == 1) {
            db.execSQL("DELETE FROM Reminders WHERE event_id IN (SELECT _id FROM Events" + where + ")",
                    null == selectionArgs ? new String[0] : selectionArgs);
        }
        int rows = db.delete(TABLES[code % 3], selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, whereas the device's calendar provider returns a MIME type for
        // its calendars, events and reminders URIs.
        return null;
    }
}
