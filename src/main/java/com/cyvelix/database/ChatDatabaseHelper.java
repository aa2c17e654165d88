/*
 * A SQLiteOpenHelper whose schema is a single message table. The database file name comes from the
 * caller, and an upgrade rebuilds the table from scratch.
 */
package com.cyvelix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the per-user chat database with its one table of messages, as ChatMessageDao reads and
 * writes it.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "kf5_chat_message";

    /**
     * Raising this value runs onUpgrade, which drops the table and every stored message before
     * creating it again.
     */
    private static final int VERSION = 1;

    /**
     * When true, ChatMessageDao.getMessages returns nothing without opening the database.
     */
    public static boolean queryDisabled = false;

    public ChatDatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the local row key, while message_id and chat_id are separate columns; IF NOT
        // EXISTS keeps a second run from failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " message_id INTEGER, chat_id INTEGER, message TEXT, message_type TEXT, is_com INTEGER,"
                + " is_read INTEGER, state INTEGER, server_time INTEGER, mark TEXT, url TEXT, local_path TEXT,"
                + " file_name TEXT, file_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
