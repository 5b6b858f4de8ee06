/*
 * Loads the event list from the server, replaces the locally stored event table with the response,
 * and passes the resulting list to a getData callback. The controller passes itself as the
 * APIResponse to RestClient.apiCall, so onSuccess drives the storing step. All loads share one
 * eventNotificationListModes list. It is cleared at the start of each load, and that same list
 * object is handed to the callback every time. A separate path reads the stored rows back into
 * that list without touching the network.
 */
package com.dorteto.android.Controllers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.dorteto.android.API.Handler.APIResponse;
import com.dorteto.android.API.RestClient;
import com.dorteto.android.Models.EventNotificationListMode;
import com.dorteto.android.R;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.IsNetworkAvailable;
import com.dorteto.android.Utils.LogShowHide;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.database.Database;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventNotificationListController extends APIResponse {
    SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat slashDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    Date pendingDate = null;
    private Activity activity;
    private RestClient restClient = new RestClient();
    private List<EventNotificationListMode> eventNotificationListModes = new ArrayList<>();
    private Database mdb;
    private SharedPreferencesKey sharedPreferencesKey;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteStatement sqLiteStatement;
    /**
     * Holds the current post's date range map while that post's row is bound and its model is
     * built.
     */
    private LinkedTreeMap dateRange;
    private EventNotificationListController.getData getdata;

    /**
     * Opens a Database helper and caches its SQLiteDatabase; the response handler fetches it again
     * after calling open.
     */
    public EventNotificationListController(Activity activity, EventNotificationListController.getData getdata) {
        this.activity = activity;
        sharedPreferencesKey = new SharedPreferencesKey(activity);
        mdb = new Database(activity);
        sqLiteDatabase = mdb.getSQLiteDatabase();
        this.getdata = getdata;
    }

    /**
     * Sends an empty JSON body to the event list endpoint and passes is_dailog_show straight
     * through to RestClient.apiCall, with this controller as the response handler.
     */
    private void apicallEventNotificationList(boolean is_dailog_show) {
        JsonObject params = new JsonObject();
        try {
            RestClient.apiCall(activity, RestClient.getClient().eventList(params), is_dailog_show, this);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        }
    }

    /**
     * With no network, only a red toast is shown; no request is made and getdata is not called on
     * this path.
     */
    public void getDataEventNotificationList(boolean is_dailog_show) {
        if (IsNetworkAvailable.isNetworkAvailable(activity)) {

            apicallEventNotificationList(is_dailog_show);
        } else {
            CustomToastMessage.animRedTextMethod(activity, activity.getString(R.string.noInternetConnection));
        }
    }

    /**
     * Receives the loaded list. Later loads reuse and clear the same list instance, so a holder
     * that keeps the reference sees it change.
     */
    public interface getData {
        public void offlineData(List<EventNotificationListMode> events);
    }

    /**
     * Rebuilds the shared list from the stored rows, reading each column by name through
     * getColumnIndex.
     */
    private void getOfflineDataEventNotificationList() {
        eventNotificationListModes.clear();
        mdb.open();
        Cursor cursor = mdb.getEventAndNotificationList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                eventNotificationListModes.add(new EventNotificationListMode(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("post_date_gmt")), cursor.getString(cursor.getColumnIndex("photo")), cursor.getString(cursor.getColumnIndex("post_content")), cursor.getString(cursor.getColumnIndex("endData")), cursor.getString(cursor.getColumnIndex("title"))));
            }
            cursor.close();
        }
        // Runs even when the cursor is null, in which case the callback gets an empty list.
        if (getdata != null) {
            getdata.offlineData(eventNotificationListModes);
        }
    }

    @Override
    public void onSuccess(Object result, String errMessage) {
        // The result is cast unchecked to a list of Gson LinkedTreeMap objects, and errMessage is
        // ignored; a result that is not a List throws ClassCastException here.
        List<LinkedTreeMap> tempList = (List<LinkedTreeMap>) result;
        apiResponseEventNotificationList(tempList);
    }

    private void apiResponseEventNotificationList(List<LinkedTreeMap> dataList) {
        eventNotificationListModes.clear();
        // The statement is compiled from the insert query before the transaction starts, and it is
        // closed in the finally block, so each load compiles it again.
        mdb.open();
        sqLiteDatabase = mdb.getSQLiteDatabase();
        sqLiteStatement = sqLiteDatabase.compileStatement(mdb.getEventNotificationListInsertQuery());
        try {
            sqLiteDatabase.beginTransaction();
            // The old rows are deleted inside the transaction, so a failure later in the loop
            // brings them back on rollback.
            mdb.deleteEventNotificationList();
            for (LinkedTreeMap event : dataList) {
                // A post without this key leaves dateRange null; the exception at binding 6 is
                // caught below, so the stored table is rolled back as it was, and the list holds
                // only the posts before it.
                dateRange = (LinkedTreeMap) event.get("slz_option:event_date_range");
                // Clears the previous post's values so that no binding carries over between rows.
                sqLiteStatement.clearBindings();
                // String.valueOf turns a missing key into the text "null", which keeps bindString
                // from receiving a Java null, which it rejects; for example, a post without
                // "photo" stores "null".
                sqLiteStatement.bindString(1, String.valueOf(event.get("id")));
                sqLiteStatement.bindString(2, String.valueOf(event.get("title")));
                sqLiteStatement.bindString(3, String.valueOf(event.get("post_date_gmt")));
                sqLiteStatement.bindString(4, String.valueOf(event.get("photo")));
                sqLiteStatement.bindString(5, String.valueOf(event.get("post_content")));
                sqLiteStatement.bindString(6, String.valueOf(dateRange.get("to")));
                sqLiteStatement.bindString(7, String.valueOf(dateRange.get("from")));
                sqLiteStatement.executeInsert();


                // The in-memory entry is built from the same values as the row, with "to" passed
                // before "from".
                eventNotificationListModes.add(new EventNotificationListMode(String.valueOf(event.get("id")), String.valueOf(event.get("title")), String.valueOf(event.get("post_date_gmt")), String.valueOf(event.get("photo")), String.valueOf(event.get("post_content")), String.valueOf(dateRange.get("to")), String.valueOf(dateRange.get("from"))));
            }
            SharedPreferences.Editor editor = sharedPreferencesKey.editor;
            // Saves today's date as two-digit day, two-digit month and four-digit year separated
            // by slashes.
            editor.putString("last_notification_date", slashDateFormat.format(new Date()));
            editor.commit();
            // Reached only if every post was inserted; otherwise endTransaction rolls back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LogShowHide.LogShowHideMethod(activity, e.getMessage());
        } finally {
            // endTransaction either commits or rolls back, depending on whether
            // setTransactionSuccessful ran, and the statement is closed on both paths.
            sqLiteDatabase.endTransaction();
            sqLiteStatement.close();
        }
        // The callback runs after a rollback too, receiving whatever posts were added before the
        // failure.
        if (getdata != null) {
            getdata.offlineData(eventNotificationListModes);
        }
    }
}
