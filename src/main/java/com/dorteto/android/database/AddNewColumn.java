/*
 * Adds columns to an existing SQLite table by running one ALTER TABLE ... ADD COLUMN statement for
 * each model in the list, with a DEFAULT clause when the model gives one. Errors are logged and
 * never thrown to the caller.
 */
package com.dorteto.android.database;

import android.database.sqlite.SQLiteDatabase;

import com.dorteto.android.Utils.LogShowHide;

import java.util.List;

public class AddNewColumn {

    /**
     * Reset and rebuilt for every column, so after the call it holds only the last statement
     * built.
     */
    private String query ="";

    public void addColumn(SQLiteDatabase db,String tableName,List<AddNewColumnModel> newColumnArrayList){

        try {

            int listSize=0;
            // A null or empty list leaves listSize at 0, and no statement runs.
            if(newColumnArrayList!=null && newColumnArrayList.size()>0){
                listSize=newColumnArrayList.size();
            }

            if(listSize>0){
                for (AddNewColumnModel listModel :
                        newColumnArrayList) {

                    query="";

                    // Example: table "t", name "count", type "INTEGER", default "0" gives " ALTER
                    // TABLE t ADD COLUMN count INTEGER DEFAULT 0".
                    query=" ALTER TABLE "+ tableName +
                            " ADD COLUMN "+listModel.getColumnName()+ " "+listModel.getColumnType();

                    // The default value must not be null: a null here throws outside the inner
                    // try, so the outer catch ends the loop for all later columns.
                    if(!listModel.getDeafultValue().equalsIgnoreCase("")){
                        query=query+" DEFAULT "+listModel.getDeafultValue();
                    }
                    // One failing column, such as one that already exists, leaves the rest to go on.
                    try {
                        db.execSQL(query);
                    } catch (Exception e) {
                        LogShowHide.LogShowHideMethod(null, e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            LogShowHide.LogShowHideMethod(null, e.getMessage());

        }
    }
}
