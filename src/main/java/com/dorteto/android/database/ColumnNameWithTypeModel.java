package com.dorteto.android.database;

/**
 * Name and SQL type of one column for ColumnController; only the create statement reads the type.
 */
public class ColumnNameWithTypeModel {
	String columnName = null;
	String columnType = null;

	public ColumnNameWithTypeModel(String columnName, String columnType) {
		this.columnName = columnName;
		this.columnType = columnType;
	}

/**
 * Type stays null, so this fits only insert or update column lists.
 */
public ColumnNameWithTypeModel(String columnName) {
	this.columnName = columnName;
}

	/**
	 * @return the columnName
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @return the columnType
	 */
	public String getColumnType() {
		return columnType;
	}

	/**
	 * @param columnName
	 *            the columnName to set
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * @param columnType
	 *            the columnType to set
	 */
	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

}
