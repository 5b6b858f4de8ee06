/*
 * Holds one column's name, SQL type and default value for AddNewColumn, which pastes them verbatim
 * into an ALTER TABLE statement.
 */
package com.dorteto.android.database;

public class AddNewColumnModel {

    /**
     * An empty default means no DEFAULT clause. Any other default is inserted as written, so text
     * defaults must carry their own SQL quotes.
     */
    private String columnName,columnType,deafultValue;

    public AddNewColumnModel(String columnName,String columnType,String deafultValue){
        this.columnName=columnName;
        this.columnType=columnType;
        this.deafultValue=deafultValue;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getDeafultValue() {
        return deafultValue;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setDeafultValue(String deafultValue) {
        this.deafultValue = deafultValue;
    }
}
