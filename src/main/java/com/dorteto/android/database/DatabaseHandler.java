/*
 * Declares the per-table operations that Database implements for three tables. For each table it
 * covers creating it from a database handle, deleting its rows (for two tables, only rows matching
 * a type value), listing its columns, returning a cursor over its rows and giving its insert SQL.
 * deleteAllTableData spans every table.
 */
package com.dorteto.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface DatabaseHandler {

	/**
	 * The handle is passed in because tables are built during database creation, before any shared
	 * handle is set.
	 */
	public void createEventNotificationTable(SQLiteDatabase db);

	public void deleteEventNotificationList();


	public List<ColumnNameWithTypeModel> getEventNotificationListColumn();

	public String getEventNotificationListInsertQuery();


	/******************************* Petitions and thanks table **************************************/
	
	public void createPetitionsAndThanksTable(SQLiteDatabase db);

	/**
	 * type is used as a literal in the WHERE clause, so text values must be passed with quotes.
	 */
	public void deletePetitionsAndThanksList(String type);

	public List<ColumnNameWithTypeModel> getPetitionsAndThanksListColumn();

	public Cursor getPetitionsAndThanksgList(String type);

	public String getPetitionsAndThanksgListInsertQuery();


	/******************************* Videos table **************************************/

	public void createVideosTable(SQLiteDatabase db);

	public void deleteVideosList(String vtype);

	public Cursor getEventAndNotificationList();

	public Cursor getVideosList(String vtype);

	public List<ColumnNameWithTypeModel> getVideosListColumn();

	public String getVideosListInsertQuery();

	/**
	 * Empties every table the database lists and leaves the tables in place.
	 */
	public void deleteAllTableData();
}
