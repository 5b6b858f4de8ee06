/*
 * Builds CREATE TABLE, INSERT and UPDATE statements for one table from an ordered column list. The
 * constructor sets each statement's prefix, and each build method appends to its field, which
 * callers then read directly. Build each statement once per instance, because a second
 * buildInsertSQL or buildUpdateSQL call appends again to the finished string.
 */
package com.dorteto.android.database;

import java.util.ArrayList;
import java.util.List;

public class ColumnController {

	String insertSql;
	String updateSql;
	String createSql;
	List<ColumnNameWithTypeModel> columns = new ArrayList<ColumnNameWithTypeModel>();
	String columnList = "";

	public ColumnController(String tableName, List<ColumnNameWithTypeModel> columns) {
		// The "?" is a placeholder that buildCreateSQL replaces with the column definitions. The
		// pid autoincrement key always comes first.
		createSql = "CREATE TABLE " + tableName + "(" + Database.PID + " INTEGER primary key autoincrement, ?)";
		insertSql = "Insert into " + tableName;
		updateSql = "UPDATE " + tableName + " SET ";

		this.columns = columns;
	}

	public void buildCreateSQL() {
		columnList = "";
		if (columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				// Example: columns (a TEXT),(b INTEGER) give "a TEXT,b INTEGER". The comma is left
				// off after the last column.
				columnList = columnList + columns.get(i).getColumnName() + " " + columns.get(i).getColumnType() + (i != (columns.size() - 1) ? "," : "");
			}

			createSql = createSql.replace("?", columnList);
		}
	}

	public void buildInsertSQL() {
		columnList = "";
		if (columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				columnList = columnList + columns.get(i).getColumnName() + ((i == columns.size() - 1) ? "" : ",");
			}
			// Example for columns a,b: "Insert into t (a,b) values (?,?)". There is one "?" per
			// column, so bind arguments must follow the list order.
			insertSql = insertSql + " (" + columnList + ") values (";

			for (int i = 0; i < columns.size(); i++) {
				insertSql = insertSql + "?" + (i == columns.size() - 1 ? "" : ",");
			}
			insertSql = insertSql + ")";
		}
	}

	public void buildUpdateSQL(String whereCause) {
		columnList = "";
		if (columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				columnList = columnList + columns.get(i).getColumnName() + " = ?" + (i == columns.size() - 1 ? "" : ",");
			}
			// whereCause is appended verbatim, so "pid=3" yields "UPDATE t SET a = ?,b = ? WHERE
			// pid=3".
			updateSql = updateSql + columnList + " WHERE " + whereCause;
		}
	}

}
