/*
 * Keeps one SQLite helper and one connection in static fields that every instance and subclass
 * shares. The constructor builds the helper with a file name taken from the current user id and
 * opens a writable connection, but only where none exists yet. getDatabase reopens the connection
 * lazily after it is closed, while close and reset drop the helper too, so only a new construction
 * can open a file again. Errors while opening are printed and swallowed, so getDatabase can return
 * null.
 */
package com.cyvelix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvelix.util.UserInfoProvider;

/**
 * 数据库管理工具类.
 */
public class BaseDatabase {
    private static SQLiteDatabase database;
    private static ChatDatabaseHelper dbHelper;

    public BaseDatabase(Context context) {
        initHelper(context);
    }


    private void initHelper(Context context){
        try {

            // The user id is read only when no helper exists, so later instances keep the first
            // file until close or reset clears the helper.
            if (dbHelper == null) {
                String databaseName = "kf5_chat_" + UserInfoProvider.getUserModel
                        (context.getApplicationContext()).getId() + ".db";
                dbHelper = new ChatDatabaseHelper(context.getApplicationContext
                        (), databaseName);
            }
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            // If the helper was built but opening failed, a later getDatabase retries the open; if
            // building the helper failed, nothing retries it.
            e.printStackTrace();
        }
    }

    /**
     * 关闭数据库
     */
    public void close() {
        try {
            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }
            closeDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * 打开数据库连接，检测当前是否链接中，尝试打开数据库链接
     */
    private void openDatabase(boolean open_readonly) {
        try {
            // With the helper released, this does nothing and database stays null.
            if (dbHelper != null && database == null) {
                if (open_readonly) {
                    database = dbHelper.getReadableDatabase();
                } else {
                    database = dbHelper.getWritableDatabase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新数据库
     */
    public final void refreshDatabase() {
        closeDatabase();
        openDatabase(false);
    }

    /**
     * 获取数据库连接
     */
    protected final SQLiteDatabase getDatabase() {
        openDatabase(false);
        return database;
    }

    /**
     * 关闭数据库连接
     */
    private void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Leaves both static fields null, so a new instance must be constructed before getDatabase
     * returns a connection again.
     */
    protected void reset() {
        close();
        closeDatabase();
        dbHelper = null;
    }
}
