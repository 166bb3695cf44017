/*
 * Holds one message's text and its notice time, both as Strings. The time is not parsed, so
 * ordering messages by it needs parsing first.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {

    private String content;
    private String noticeTime;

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
}
