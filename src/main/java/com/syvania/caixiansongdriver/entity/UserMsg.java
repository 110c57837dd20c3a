/*
 * Message record shared by both message sources. Only the fields present in the reply are set, and
 * the rest stay null.
 */
package com.syvania.caixiansongdriver.entity;

/**
 * 消息：平台文章（my-article）或推送消息（my-msg）
 */
public class UserMsg {
    /**
     * Which of the two ids is set depends on the source the message came from, and the other one
     * is null.
     */
    private String article_id;
    private String user_msg_id;
    private String title;
    private String brief;
    private String text;
    private String content;
    private String href;
    private String added_time;

    /**
     * None of the getters substitute defaults. Absent fields come back as null.
     */
    public String getArticle_id() {
        return article_id;
    }

    public String getUser_msg_id() {
        return user_msg_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }

    public String getHref() {
        return href;
    }

    public String getAdded_time() {
        return added_time;
    }
}
