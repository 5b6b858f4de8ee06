/*
 * Manages the app's SQLite file through three tables: event notifications, petitions and thanks,
 * and videos. Each table's schema and insert SQL come from its column list through
 * ColumnController. One helper and one open handle live in static fields shared by every instance.
 * Call open() or getSQLiteDatabase() before the query and delete methods, since they use mdb
 * directly. The helper creates all tables on first open and sends version changes to upgrade
 * steps.
 */
package com.dorteto.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorteto.android.Utils.LogShowHide;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Database} is used for creating database and it provides the method that access the database table.
 * 
 * 
 */
public class Database implements DatabaseHandler {
	private static final String TAG = "dataHelp";
	private static final String DATABASE_NAME = "novena.db";
	public final String TABLE_EVENT_NOTIFICATION = "table_event_notification";


	public final String TABLE_PETITIONSANDTHANKS = "table_petitionsandthanks";


	public final String TABLE_VIDEOS = "table_videos";


	
	/**
	 * Raising this number makes the helper call onUpgrade with the stored version as oldVersion.
	 */
	private static final int DATABASE_VERSION = 1;
	private final Context context;
	/**
	 * Stays null until open() or onUpgrade assigns it. close() leaves it set but closed.
	 */
	public static SQLiteDatabase mdb;
	/**
	 * Created by the first constructor and reused by every later instance.
	 */
	public static DatabaseHelper mdbhelper;

	public static final String COLUMN_TYPE_INTEGER = "INTEGER";
	public static final String COLUMN_TYPE_TEXT = "TEXT";

	// PID Column
	public static final String PID = "pid";


	// event and notification table
	public static final String ENL_ID = "id";
	/**
	 * The constant names and the column names differ: ENL_FROM is stored in "startData" and ENL_TO
	 * in "endData".
	 */
	public static final String ENL_FROM = "startData";
	public static final String ENL_TO = "endData";
	public static final String ENL_TITLE = "title";
	public static final String ENL_POST_CONTENT = "post_content";
	public static final String ENL_PHOTO = "photo";
	public static final String ENL_POST_DATE_GMT = "post_date_gmt";

	// petitionsandthanks table
	public static final String PAN_TITLE = "title";
	public static final String PAN_CONTENT = "content";
	public static final String PAN_TYPE = "pan_type";

	// video table
	public static final String V_PUBLISHEDAT = "publishedat";
	public static final String V_TITLE = "title";
	public static final String V_DESCRIPTION = "description";
	public static final String V_PHOTO = "photo";
	public static final String V_TYPE = "V_TYPE";
	public static final String V_VIDEOID = "videoid";

	/**
	 * Replaced on every create or insert-query call, so it holds only the most recent table's
	 * controller.
	 */
	ColumnController columnController;
	private AddNewColumn addNewColumn = new AddNewColumn();
	private List<AddNewColumnModel> newColumnArrayList = new ArrayList<>();

	public Database(Context context) {
		// Only the application context is kept, so the instance holds no reference to the caller's
		// context.
		this.context = context.getApplicationContext();
		if (mdbhelper == null) // Share instance in same application.
			mdbhelper = new DatabaseHelper(context.getApplicationContext());
	}

	/** Database Helper class */
	public class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Constructs a new instance of {@link DatabaseHelper}
		 * 
		 * @param context
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("BEGIN TRANSACTION");

			createEventNotificationTable(db);
			createPetitionsAndThanksTable(db);
			createVideosTable(db);


			db.execSQL("END TRANSACTION");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The upgrade steps take no database argument, so mdb is pointed at the handle being
			// upgraded first.
			mdb = db;
			// Example: oldVersion 1 gives version 2, which runs upgradeToVersion2. Case 1 falls
			// through into the same step.
			int version = oldVersion + 1;
			switch (version) {
			case 1:
			case 2:
				upgradeToVersion2();
				break;
			}

		}
	}

	public void close() {
		// Closes the helper shared by every instance, which affects all users of mdb.
		mdbhelper.close();
	}

	public void deleteAllTableData() {
		// sqlite_master lists every table in the file, including system tables such as
		// android_metadata and sqlite_sequence. Rows are deleted from each of them, and the tables
		// themselves remain.
		String countQuery = "SELECT name FROM sqlite_master WHERE type='table'";
		Cursor cursor = mdb.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			while (cursor.isAfterLast() == false) {
				LogShowHide.LogShowHideMethod(context, cursor.getString(0));
				mdb.delete(cursor.getString(0), null, null);
				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	@Override
	public void deleteEventNotificationList() {
		mdb.delete(TABLE_EVENT_NOTIFICATION, null, null);
	}

	@Override
	public void deletePetitionsAndThanksList(String type) {
		// type is pasted unquoted into the WHERE clause, so a text value must arrive already
		// quoted: "'x'" gives pan_type='x'.
		mdb.delete(TABLE_PETITIONSANDTHANKS, PAN_TYPE + "=" + type, null);
	}

	@Override
	public void deleteVideosList(String vtype) {
		mdb.delete(TABLE_VIDEOS, V_TYPE + "=" + vtype, null);
	}

	/**
	 * The helper and handle are shared by every instance, so one instance's collection closes
	 * neither.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void createEventNotificationTable(SQLiteDatabase db) {

		// Uses the db passed in from onCreate rather than mdb, which may not be set while the file
		// is being created.
		columnController = new ColumnController(TABLE_EVENT_NOTIFICATION, getEventNotificationListColumn());
		columnController.buildCreateSQL();
		db.execSQL(columnController.createSql);
	}

	@Override
	public void createPetitionsAndThanksTable(SQLiteDatabase db) {

		columnController = new ColumnController(TABLE_PETITIONSANDTHANKS, getPetitionsAndThanksListColumn());
		columnController.buildCreateSQL();
		db.execSQL(columnController.createSql);
	}

	@Override
	public void createVideosTable(SQLiteDatabase db) {

		columnController = new ColumnController(TABLE_VIDEOS, getVideosListColumn());
		columnController.buildCreateSQL();
		db.execSQL(columnController.createSql);
	}

	public Cursor getEventAndNotificationList() {
		// Null selection and projection return every row and every column.
		return mdb.query(TABLE_EVENT_NOTIFICATION, null, null, null, null, null, null);
	}

	@Override
	public List<ColumnNameWithTypeModel> getEventNotificationListColumn() {

		// This order sets both the CREATE column order and the insert placeholder order: id,
		// title, post_date_gmt, photo, post_content, endData, startData.
		List<ColumnNameWithTypeModel> columnNameWithTypeModelList = new ArrayList<ColumnNameWithTypeModel>();
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(ENL_ID, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(ENL_TITLE, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(ENL_POST_DATE_GMT, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(ENL_PHOTO, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(ENL_POST_CONTENT, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(ENL_TO, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(ENL_FROM, Database.COLUMN_TYPE_TEXT));

		return columnNameWithTypeModelList;
	}

	@Override
	public String getEventNotificationListInsertQuery() {
		// A fresh controller is needed on each call because the build methods append to their
		// strings.
		columnController = new ColumnController(TABLE_EVENT_NOTIFICATION, getEventNotificationListColumn());
		columnController.buildInsertSQL();
		return columnController.insertSql;
	}

	@Override
	public List<ColumnNameWithTypeModel> getPetitionsAndThanksListColumn() {

		List<ColumnNameWithTypeModel> columnNameWithTypeModelList = new ArrayList<ColumnNameWithTypeModel>();
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(PAN_TITLE, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(PAN_CONTENT, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(PAN_TYPE, Database.COLUMN_TYPE_TEXT));

		return columnNameWithTypeModelList;
	}

	@Override
	public Cursor getPetitionsAndThanksgList(String type) {
		// Same unquoted filter as in the delete methods, so a text type must include its quotes.
		return mdb.query(TABLE_PETITIONSANDTHANKS, null, PAN_TYPE + "=" + type, null, null, null, null);
	}

	@Override
	public String getPetitionsAndThanksgListInsertQuery() {
		columnController = new ColumnController(TABLE_PETITIONSANDTHANKS, getPetitionsAndThanksListColumn());
		columnController.buildInsertSQL();
		return columnController.insertSql;
	}

	public SQLiteDatabase getSQLiteDatabase() {
		// A non-null handle is returned as is, without the isOpen check that open() makes.
		if (mdb != null) {
			return mdb;
		}
		open();
		return mdb;
	}

	@Override
	public Cursor getVideosList(String vtype) {
		return mdb.query(TABLE_VIDEOS, null, V_TYPE + "=" + vtype, null, null, null, null);
	}

	@Override
	public List<ColumnNameWithTypeModel> getVideosListColumn() {

		// Binding order for the videos insert statement: publishedat, title, description, photo,
		// V_TYPE, videoid.
		List<ColumnNameWithTypeModel> columnNameWithTypeModelList = new ArrayList<ColumnNameWithTypeModel>();
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(V_PUBLISHEDAT, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(V_TITLE, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(V_DESCRIPTION, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(V_PHOTO, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(V_TYPE, Database.COLUMN_TYPE_TEXT));
		columnNameWithTypeModelList.add(new ColumnNameWithTypeModel(V_VIDEOID, Database.COLUMN_TYPE_TEXT));

		return columnNameWithTypeModelList;
	}

	@Override
	public String getVideosListInsertQuery() {
		columnController = new ColumnController(TABLE_VIDEOS, getVideosListColumn());
		columnController.buildInsertSQL();
		return columnController.insertSql;
	}

	/**
	 * Keeps the shared helper, which close() closes, and reopens mdb only when it is missing or
	 * closed.
	 */
	public Database open() {
		if (mdb == null) {
			mdb = mdbhelper.getWritableDatabase();
		}

		// After close(), mdb is non-null but closed, so this check fetches a fresh handle from the
		// helper.
		if (!mdb.isOpen()) {
			mdb = mdbhelper.getWritableDatabase();
		}

		// Returning this allows chaining, as in new Database(ctx).open().
		return this;
	}

	/**
	 * Upgrade steps for database version 2.
	 */
	private void upgradeToVersion2() {

	}
}
