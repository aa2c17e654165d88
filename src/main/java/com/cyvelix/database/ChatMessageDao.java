/*
 * Gives static access to the chat message table through a lazily created singleton. The data
 * methods obtain the shared connection with getInstance(context).getDatabase() and run one insert,
 * update, delete or query against ChatDatabaseHelper.TABLE_NAME. ChatMessage getters are stored
 * under column names that do not match them, and readMessages reverses that mapping while deriving
 * MessageType from message_type and file_type. Boolean flags are stored inverted, true as 0.
 * initDatabase must run before use so that the helper opens the file for the user id saved now.
 * Most methods swallow exceptions and return a default instead.
 */
package com.cyvelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaldarix.protocol.ChatMessage;
import com.zaldarix.protocol.MessageType;
import com.zaldarix.protocol.UploadInfo;
import com.cyvelix.util.NetworkUtils;

import org.support.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息数据库操作对象
 */
public class ChatMessageDao extends BaseDatabase {
    private static final String TAG = "KF5";
    private ChatMessageDao(Context context) {
        super(context);
    }
    /**
     * Reused by every data method; reset clears it and initDatabase replaces it.
     */
    private static ChatMessageDao instance;

    /**
     * The constructor runs initHelper, so the first call also opens the shared connection if none
     * is open.
     */
    private static ChatMessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChatMessageDao(context);
        }
        return instance;
    }


    /**
     * 插入一条数据
     */
    public static void insertMessage(Context context, ChatMessage message) {
        // A null message inserts nothing.
        if (message == null) {
            return;
        }
        LogUtil.logInfo("KF5","插入消息");
        ContentValues values = new ContentValues();
        try {
            // Mapping is by getter, not by column name: getDuration goes to chat_id, getNickname
            // to message_type, getAvatarUrl to message, getMsgType to message_id and getRemoteUrl
            // to mark; readMessages reads each back through the matching setter.
            values.put("chat_id", message.getDuration());
            values.put("message_type", message.getNickname());//消息类型
            // Inverted encoding: a read message is stored as 0 and an unread one as 1;
            // readMessages maps 0 back to true.
            values.put("is_read", message.isRead() ? 0 : 1);//是否已读
            values.put("message", message.getAvatarUrl()); //消息
            values.put("server_time", message.getTimestamp());//发送时间
            values.put("message_id", message.getMsgType());//消息id
            values.put("is_com", message.isSent() ? 0 : 1); //是否发送完成
            values.put("mark", message.getRemoteUrl());//标示
            values.put("state", message.getRetryCount());
            // Attachment columns are set only when getSendState is positive and an attachment
            // exists; otherwise they are left out of the insert.
            if (message.getSendState() > 0) {
                UploadInfo info = message.getAttachment();
                if (info != null) {
                    values.put("file_type", info.getToken());
                    values.put("url", info.getTag());
                    values.put("file_name", info.getName());
                    values.put("local_path", info.getMetadata());
                }
            }
            // A failed insert, including a null connection from getDatabase, ends in the catch and
            // is only printed.
            getInstance(context).getDatabase().insert(ChatDatabaseHelper.TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            values.clear();
        }
    }

    /**
     * 获取到数据库记录
     */
    public static List<ChatMessage> getMessages(Context context, long lastMessageTime) {
        Cursor cursor;
        List<ChatMessage> messages = new ArrayList<>();
        boolean needReverseOrder = true;
        // Returns an empty list without touching the database.
        if (ChatDatabaseHelper.queryDisabled) {
            return messages;
        }
        // Zero or less asks for the first page, the 18 newest rows, later reversed to
        // oldest-first. Otherwise it takes the 18 rows strictly older than lastMessageTime, kept
        // newest-first; with one row per server_time from 100 to 130 and lastMessageTime 120, it
        // returns 119 down to 102.
        if (lastMessageTime <= 0) {
            String sql = "SELECT * FROM " + ChatDatabaseHelper.TABLE_NAME +
                    " ORDER BY server_time DESC , message_id DESC , id DESC LIMIT 18";
            // No try surrounds the query, so an exception here, including a null connection,
            // reaches the caller.
            cursor = getInstance(context).getDatabase().rawQuery(sql, null);
        } else {
            String sql = "SELECT * FROM " + ChatDatabaseHelper.TABLE_NAME
                    + " WHERE server_time < ? ORDER BY server_time DESC , message_id DESC , id DESC LIMIT 18";
            cursor = getInstance(context).getDatabase().rawQuery(sql, new
                    String[]{String.valueOf(lastMessageTime)});
            needReverseOrder = false;
        }

        // readMessages closes the cursor.
        return readMessages(cursor, needReverseOrder);
    }

    /**
     * Sets state on every row with this mark; failures are ignored.
     */
    public static void updateStateByMark(Context context, String mark, int state) {
        ContentValues values = new ContentValues();
        try {
            values.put("state", state);
            getInstance(context).getDatabase().update(ChatDatabaseHelper.TABLE_NAME, values,
                    "mark = ?", new String[]{mark});
        } catch (Exception e) {
            return;
        } finally {
            values.clear();
        }
    }

    /**
     * Replaces the message column on every row with this mark; failures are ignored.
     */
    public static void updateMessageByMark(Context context, String mark, String message) {
        ContentValues values = new ContentValues();
        try {
            values.put("message", message);
            getInstance(context).getDatabase().update(ChatDatabaseHelper.TABLE_NAME, values,
                    "mark = ?", new String[]{mark});
        } catch (Exception e) {
            return;
        } finally {
            values.clear();
        }
    }


    /**
     * Null or empty paths skip the update. Rows are matched on message_id, the column that holds
     * getMsgType.
     */
    public static void updateLocalPath(Context context, String path, int  id) {

        try {
            if (!TextUtils.isEmpty(path)) {
                ContentValues values = new ContentValues();
                values.put("local_path", path);
                getInstance(context).getDatabase().update(ChatDatabaseHelper.TABLE_NAME,
                        values, "message_id = ?",
                        new String[]{String.valueOf(id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新阅读状态
     */
    public static void updateReadState(Context context, String messageId, boolean isRead) {
        // Uses the same inverted encoding as insertMessage: isRead true is written as 0.
        LogUtil.logInfo("KF5","修改阅读状态");
        try {
            ContentValues values = new ContentValues();
            values.put("is_read", isRead ? 0 : 1);
            getInstance(context).getDatabase().update(ChatDatabaseHelper.TABLE_NAME,
                    values, "message_id = ?",
                    new String[]{messageId});
        } catch (Exception e) {
        }
    }

    /**
     * 根据消息id删除数据
     */
    public static void deleteByMessageId(Context context, String messageId) {
        LogUtil.logInfo("KF5","删除数据");
        try {
            getInstance(context).getDatabase().delete(ChatDatabaseHelper.TABLE_NAME,
                    "message_id = ?",
                    new String[]{messageId});
        } catch (Exception e) {
        }
    }

    /**
     * 根据标记和发送时间删除数据
     */
    public static void deleteByMarkAndTime(Context context, String mark, long serverTime) {
        // A row is removed only when both its mark and its exact server_time match.
        LogUtil.logInfo("KF5","删除数据");
        try {
            getInstance(context).getDatabase().delete(ChatDatabaseHelper.TABLE_NAME,
                    "mark = ? and server_time = ?",
                    new String[]{mark, "" + serverTime});
        } catch (Exception e) {
        }
    }

    /**
     * 删除amr类型文件的消息
     *
     * @param context 上下文
     */

    public static void deleteAmrMessages(Context context) {
        // Removes rows whose file_type is "amr", which readMessages turns into VOICE messages.
        LogUtil.logInfo("KF5","删除某个消息类型数据");
        try {
            getInstance(context).getDatabase().delete(ChatDatabaseHelper.TABLE_NAME, "file_type = ?",
                    new String[]{"amr"});
        } catch (Exception e) {
        }
    }

    /**
     * 根据标记删除消息
     */
    public static void deleteByMark(Context context, String mark) {
        LogUtil.logInfo("KF5","删除某个消息类型");
        try {
            getInstance(context).getDatabase().delete(ChatDatabaseHelper.TABLE_NAME,
                    "mark = ?",
                    new String[]{mark});
        } catch (Exception e) {
        }
    }


    /**
     * 根据标记和消息内容删除发送失败的消息
     */
    public static void deleteFailedMessages(Context context, String message, String mark) {
        // Only rows matching both the mark and the message text are removed.
        LogUtil.logInfo("KF5","删除发送失败的消息");
        try {
            getInstance(context).getDatabase().delete(ChatDatabaseHelper.TABLE_NAME,
                    "mark = ? and message = ?",
                    new String[]{mark, message});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据标记更新某一条消息
     */
    public static void updateByMark(Context context, String mark, ChatMessage message) {
        // The row is found by the mark passed in, while the mark column is rewritten from
        // getRemoteUrl, so the row can take a new mark.
        LogUtil.logDebug("KF5","通过标示更新状态");
        ContentValues values = new ContentValues();
        try {
            values.put("chat_id", message.getDuration());
            values.put("message_type", message.getNickname());//消息类型
            values.put("is_read", message.isRead() ? 0 : 1);//是否已读
            // The message column changes only for "chat.msg" rows; other types keep their stored
            // content.
            if (TextUtils.equals("chat.msg", message.getNickname())) {
                values.put("message", message.getAvatarUrl()); //消息
            }
            values.put("server_time", message.getTimestamp());//发送时间
            values.put("message_id", message.getMsgType());//消息id
            values.put("is_com", message.isSent() ? 0 : 1);
            values.put("state", message.getRetryCount());
            values.put("mark", message.getRemoteUrl());//标示
            // Unlike insertMessage, file_name and local_path are never written here, so stored
            // values survive the update.
            if (message.getSendState() > 0) {
                UploadInfo info = message.getAttachment();
                if (info != null) {
                    values.put("file_type", info.getToken());
                    values.put("url", info.getTag());
                }
            }
            getInstance(context).getDatabase().update(ChatDatabaseHelper.TABLE_NAME, values,
                    "mark = ?", new String[]{mark});
        } catch (Exception e) {
            // A null message throws at the first getter and ends here without an update.
            return;
        } finally {
            values.clear();
        }
    }


    /**
     * 通过消息id判断数据是否已读
     */
    public static String getReadState(Context context, String messageId) {
        // Returns the raw is_read text of the first matching row, or "0" when none matches; under
        // the inverted encoding "0" means read, so an unknown id reports as read.
        String sql = "select * from " + ChatDatabaseHelper.TABLE_NAME + " where message_id= ?";
        Cursor cursor = getInstance(context).getDatabase().rawQuery(sql, new String[]{messageId});
        // The cursor is closed on both the found and the not-found path.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                String isRead = cursor
                        .getString(cursor
                                .getColumnIndex("is_read"));
                cursor.close();
                return isRead;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return "0";

    }

    /**
     * 读取数据库中的数据
     */
    private static List<ChatMessage> readMessages(Cursor cursor, boolean
            needReverseOrder) {
        LogUtil.logInfo("KF5","查询数据");
        List<ChatMessage> entity = new ArrayList<>();
        // The loop runs getCount times and advances with moveToNext without checking its result.
        int size = cursor.getCount();
        if (size == 0) {
            cursor.close();
            return entity;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return entity;
        }
        try {
            for (int i = 0; i < size; i++) {
                ChatMessage message = new ChatMessage();
                message.setMsgType(cursor.getInt(cursor.getColumnIndexOrThrow
                        ("message_id")));//消息id
                message.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow
                        ("chat_id")));
                message.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow
                        ("server_time"))); //发送时间
                message.setAvatarUrl(cursor.getString(cursor.getColumnIndexOrThrow
                        ("message")));
                // 0 decodes to true, the inverse of the encoding in insertMessage.
                message.setRead(cursor.getInt(cursor.getColumnIndexOrThrow
                        ("is_read")) == 0);//是否已读
                message.setSent(cursor.getInt(cursor.getColumnIndexOrThrow
                        ("is_com")) == 0);//是否发送完成
                message.setRemoteUrl(cursor.getString(cursor.getColumnIndexOrThrow
                        ("mark")));//标示
                String type = cursor.getString(cursor.getColumnIndexOrThrow
                        ("message_type"));
                message.setNickname(type);//消息类型
                // For upload rows any non-zero state collapses to a retry count of -1 and 0 stays
                // 0; for example a stored state of 3 reads back as -1. Other types keep the stored
                // number.
                if (TextUtils.equals("chat.upload", type)) {
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("state")) != 0) {
                        message.setRetryCount(-1);
                    } else {
                        message.setRetryCount(0);
                    }
                } else {
                    message.setRetryCount(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
                }
                // Only "chat.upload" rows get an attachment: file_type "amr" gives VOICE, an
                // extension accepted by NetworkUtils.isImageFileExtension gives IMAGE, and
                // anything else gives FILE. "chat.system" gives SYSTEM, and every other type,
                // including null, gives TEXT.
                if (TextUtils.equals("chat.upload", type)) {
                    UploadInfo info = new UploadInfo();
                    String fileType = cursor.getString(cursor.getColumnIndexOrThrow
                            ("file_type"));
                    info.setToken(fileType);
                    info.setTag(cursor.getString(cursor.getColumnIndexOrThrow
                            ("url")));
                    info.setName(cursor.getString(cursor.getColumnIndexOrThrow
                            ("file_name")));
                    info.setMetadata(cursor.getString(cursor.getColumnIndexOrThrow
                            ("local_path")));
                    message.setAttachment(info);
                    if (TextUtils.equals("amr", fileType)) {
                        message.setMessageType(MessageType.VOICE);
                    } else {
                        if (NetworkUtils.isImageFileExtension(fileType)) {
                            message.setMessageType(MessageType.IMAGE);
                        } else {
                            message.setMessageType(MessageType.FILE);
                        }

                    }

                } else if (TextUtils.equals("chat.system", type)) {
                    message.setMessageType(MessageType.SYSTEM);
                } else {
                    message.setMessageType(MessageType.TEXT);
                }
                entity.add(message);
                cursor.moveToNext();
            }
            // Only the first page is reversed, so its newest 18 rows come back oldest-first.
            if (needReverseOrder) {
                reverseOrder(entity);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }


    /**
     * Reverses the list in place by copying it to a temporary list and adding the items back from
     * the end; the caller ignores the returned reference.
     */
    private static List<ChatMessage> reverseOrder(List<ChatMessage> entity) {
        List<ChatMessage> list = new ArrayList<>();
        list.addAll(entity);
        entity.clear();
        for (int i = list.size() - 1; i >= 0; i--) {
            entity.add(list.get(i));
        }
        return entity;
    }


    /**
     * Takes server_time from the row with the highest id, not the largest server_time; returns 0
     * when the table is empty or the query fails.
     */
    public static long getLastServerTime(Context context) {
        long severTime = 0;
        try {
            String sql = "select * from " + ChatDatabaseHelper.TABLE_NAME +
                    " order by id DESC limit 1";
            Cursor cursor = getInstance(context).getDatabase().rawQuery(sql, null);

            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    severTime = cursor.getLong(cursor.getColumnIndexOrThrow
                            ("server_time"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return severTime;
    }

    /**
     * True when any row has this message_id; false when none does or the query fails.
     */
    public static boolean existsMessageId(Context context, int id) {
        boolean exist = false;
        String sql = "select * from " + ChatDatabaseHelper.TABLE_NAME +
                " where message_id=" + id;
        try {
            Cursor cursor = getInstance(context).getDatabase().rawQuery(sql, null);

            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    exist = true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * True when any row carries this mark; false when none does or the query fails.
     */
    public static boolean existsMark(Context context, String mark) {
        boolean exist = false;
        String sql = "select * from " + ChatDatabaseHelper.TABLE_NAME +
                " where mark=?";
        try {
            Cursor cursor = getInstance(context).getDatabase().rawQuery(sql, new String[]{mark});
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    exist = true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * Returns the largest message_id, or 0 when the table is empty or the query fails.
     */
    public static int getLastMessageId(Context context) {
        int messageId = 0;
        try {
            String sql = "select * from " + ChatDatabaseHelper.TABLE_NAME +
                    " order by message_id DESC limit 1";
            Cursor cursor = getInstance(context).getDatabase().rawQuery(sql, null);

            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    messageId = cursor.getInt(cursor.getColumnIndexOrThrow
                            ("message_id"));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {

        }
        return messageId;
    }

    /**
     * Besides closing the shared helper and connection, it clears the singleton so the next
     * getInstance builds a new one.
     */
    @Override
    protected void reset() {
        super.reset();
        instance = null;
    }

    /**
     * Opens the database of the chat user saved now; MessageService calls it when bound.
     */
    public static void initDatabase(Context context) {
        // Releasing first nulls the static helper, so the new instance's initHelper builds it
        // again with the file name for the current user id.
        releaseDatabase(context);
        instance = new ChatMessageDao(context);
    }

    public static void releaseDatabase(Context context) {
        // When no instance exists, getInstance first constructs one, opening the database, before
        // resetting it.
        getInstance(context).reset();
    }
}
