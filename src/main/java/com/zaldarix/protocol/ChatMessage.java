/*
 * Mutable serializable record of one chat message: its text or media details, sender display
 * fields, timing and delivery state. Each field is set on its own through its setter, and nothing
 * is checked or derived. A fresh instance therefore has 0 numbers, false flags and null
 * references, including a null messageType. The attachment is an UploadInfo, which is itself
 * Serializable, so the whole object graph can be serialized.
 */
package com.zaldarix.protocol;

public class ChatMessage extends BaseSerializable {

    private static final long serialVersionUID = 1L;
    /**
     * An integer kind kept apart from the messageType enum; setting one does not update the other,
     * so callers must keep both in step.
     */
    private int msgType;
    private int duration;
    private String content;
    private String nickname;
    private long timestamp;
    private String localPath;
    private String remoteUrl;
    private String avatarUrl;
    /**
     * read, sent and the numeric sendState are independent; no setter changes any other field.
     */
    private boolean read;
    private boolean sent;
    /**
     * 重发次数
     */
    private int retryCount;
    private int queueIndex;
    private int sendState;

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setMessageType is
     * called.
     */
    private MessageType messageType;

    /**
     * It is serialized along with the message because UploadInfo implements Serializable, and it
     * stays null until setAttachment is called.
     */
    private UploadInfo attachment;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public UploadInfo getAttachment() {
        return attachment;
    }

    public void setAttachment(UploadInfo attachment) {
        this.attachment = attachment;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 消息创建时间
     *
     * @return
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 创建消息的时间
     *
     * @param timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 是否已读
     *
     * @return
     */
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * 排队的序号
     *
     * @return
     */
    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

}
