/*
 * Process-wide SQLite wrapper that runs raw SQL strings: query returns rows as string arrays, and
 * execute runs statements that return nothing. Each call opens the writable database, records it
 * in the database field and closes it in finally, so no connection stays open between calls.
 * getInstance keeps the first helper it creates and ignores the name and version passed on later
 * calls. onCreate only stores the handle and onUpgrade does nothing.
 */
package app.ad.storage;

import app.common.util.AdErrorReporter;
import app.common.util.AdLog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 数据库帮助类
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    /**
     * The last handle set by the overridden getters or by onCreate; isDatabaseOpen and close both
     * act on it.
     */
    public SQLiteDatabase database;
    public static SQLiteHelper instance;

    public SQLiteHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static synchronized SQLiteHelper getInstance(Context context, String name, int version) {
        if (instance == null) {
            instance = new SQLiteHelper(context, name, version);
        }
        return instance;
    }

    /**
     * 判断数据库是否是打开的状态
     *
     * @return true 打开的，其他情况返回false
     */
    public boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * 执行SQL方法，需要关闭游标，通常用于返回查询结果之类的SQL执行
     */
    public ArrayList<String[]> query(String sql) {
        ArrayList<String[]> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Called to set database; if opening throws, the catch block leads to an empty list
            // being returned.
            getWritableDatabase();
            if (!isDatabaseOpen())
                return resultList;
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int numColumns = cursor.getColumnCount();
                    // The first entry is a column-name header, added only once a row exists, so
                    // two rows of three columns give three arrays of length 3, and no rows give an
                    // empty list.
                    if (resultList.size() == 0) {
                        String[] tablesColumn = new String[numColumns];
                        for (int i = 0; i < numColumns; i++) {
                            tablesColumn[i] = cursor.getColumnName(i);
                        }
                        resultList.add(tablesColumn);
                    }

                    String[] record = new String[numColumns];
                    for (int i = 0; i < numColumns; i++) {
                        record[i] = cursor.getString(i);
                    }
                    resultList.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AdLog.log("DataBaseHelper", e);
            AdErrorReporter.getInstance().report(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // The database is closed after every query, whether it succeeded or failed.
            close();
        }
        return resultList;
    }

    /**
     * 执行SQL方法，无需关闭游标
     */
    public boolean execute(String sql) {
        boolean result = false;
        // Unlike in query, opening happens outside the try, so an exception from
        // getWritableDatabase reaches the caller.
        getWritableDatabase();
        if (!isDatabaseOpen()) return false;
        try {
            database.execSQL(sql);
            result = true;
        } catch (Exception e) {
            AdLog.log("DataBaseHelper", e);
            AdErrorReporter.getInstance().report(e);
        } finally {
            close();
        }
        return result;
    }

    /**
     * 关闭数据库
     */
    @Override
    public synchronized void close() {
        // Closes only the tracked handle and does not call the parent close.
        if (isDatabaseOpen()) {
            database.close();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        database = super.getReadableDatabase();
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Stores the handle so that close and isDatabaseOpen can act on it.
        database = super.getWritableDatabase();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only records the handle; no tables are created here.
        this.database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
