/*
 * Wraps a writable SQLite database from DBHelper to keep two app lists, the tables d_RECENT and
 * d_HOME, each with id, name, packagename and position columns. openDB must run before any other
 * method, since they all use the db field it sets, and closeDB closes the helper afterwards.
 * Adding through the name check deletes any rows with that name before inserting, so each name
 * appears once. A table can be trimmed by dropping its row with the smallest id.
 */
package com.dravavel.launcher.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dravavel.launcher.DBHelper;

public class DBAdapter {
    private DBHelper helper;
    private SQLiteDatabase db;
    Context context;

    public DBAdapter(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    /**
     * Returns this, so calls can be chained after the constructor. If opening fails, the error is
     * only printed and db keeps its previous value.
     */
    public DBAdapter openDB(){
        try{
            db = helper.getWritableDatabase();
        } catch (SQLException e){
            e.printStackTrace();
        }
        return this ;
    }

    public void closeDB(){
        try{
            helper.close();
        } catch (SQLException e){
            e.printStackTrace();
        }
    }


    // An existing entry with the same name is removed and inserted again, so it gets a new id.
    public long CheckIsDataAlreadyInDBorNot(String TableName,String name,String packagename, String position ) {
        // The table name is joined into the SQL text, so it must be a known table, while the name
        // is bound as a parameter. LIMIT 1 is enough because only existence matters.
        String Query = "Select * from " + TableName + " where " + "name" + " = ? LIMIT 1";
        Cursor cursor = db.rawQuery(Query, new String[]{name});
        try {

            // A new name returns the insert's row id; a name already there is moved to the front
            // and returns 0.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return add(TableName, name, packagename, position);
            }else {
                cursor.close();
                // Deletes every row with this name, then inserts one fresh row.
                db.delete(TableName, "name" + "=?", new String[]{name});
                add(TableName, name, packagename, position);
                return 0;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        cursor.close();
        return 0;
    }

    public long add(String TABLE_NAME, String name, String packagename, String position){
        try{
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("packagename", packagename);
            values.put("position", position);

            // "id" is the null-column hack, which insert uses only when values is empty. Returns
            // the new row id, or -1 when insert itself reports a failure.
            return db.insert(TABLE_NAME, "id", values);
        }catch ( SQLException e){
            e.printStackTrace();
            return 0;
        }
    }


   /**
    * Largest id first, so when ids grow with each insert, the most recently added or re-added app
    * comes first.
    */
   public Cursor getAllRecentApps(){
        String[] columns = new String[]{"id", "name", "packagename", "position"};
        return db.query("d_RECENT", columns, null,null,
                null,null,"id DESC");

    }
    public long getTotalCount(String tableName){
        return DatabaseUtils.queryNumEntries(db, tableName);
    }

    /**
     * Reads column 0 of SELECT *, so id must be the table's first column. With ids 3, 5 and 9, it
     * deletes row 3 and returns 3; it returns 0 for an empty table or on any error.
     */
    public int getDeleteFirstInput(){
        try {
            Cursor c = db.rawQuery("Select * from d_RECENT ORDER BY id", null);
            int x;
            if (c.moveToFirst()) {
                x = c.getInt(0);
                db.delete("d_RECENT", "id" + "=?", new String[]{String.valueOf(x)});
            } else {
                x = 0;
            }
            c.close();
            return x;
        } catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }


    public Cursor getAllHomeApps(){
        String[] columns = new String[]{"id", "name", "packagename", "position"};
        return db.query("d_HOME", columns, null,null,
                null,null,"id DESC");
    }
    public long getTotalHomeCount(){
        return DatabaseUtils.queryNumEntries(db, "d_HOME");
    }
    /**
     * Same oldest-row removal as getDeleteFirstInput, applied to d_HOME.
     */
    public int getDeleteHomeFirstInput(){
        try {
            Cursor c = db.rawQuery("Select * from d_HOME ORDER BY id", null);
            int x;
            if (c.moveToFirst()) {
                x = c.getInt(0);
                db.delete("d_HOME", "id" + "=?", new String[]{String.valueOf(x)});
            } else {
                x = 0;
            }
            c.close();
            return x;
        } catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

}
