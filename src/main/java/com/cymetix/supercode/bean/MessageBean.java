/*
 * Holds one notification with its id, order id, type, content, time, read status and content
 * status, all as text. Identity is the ID alone, so lists and sets treat two beans with the same
 * ID as one message.
 */
package com.cymetix.supercode.bean;

/**
 * 消息通知：类型 1 为订单消息；Status 1 未读、2 已读；ContentStatus 为订单状态
 */
public class MessageBean {
    private String ID;
    private String orderID;
    private String noticeType;
    private String content;
    private String noticeTime;
    private String status;
    private String contentStatus;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    /** 同一条消息（ID 相同） */
    @Override
    public boolean equals(Object o) {
        // Equality needs a non-null ID on this bean, and other fields such as status are ignored,
        // so an unread copy and a read copy with the same ID are equal.
        return o instanceof MessageBean && ID != null && ID.equals(((MessageBean) o).ID);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same ID gives the same hash, and a null ID hashes to 0.
        return ID == null ? 0 : ID.hashCode();
    }
}
