/*
 * Holds one row of the paged notice list, including its read status. The class has getters and
 * setters only.
 */
package com.peltelor.app.main.bean;

/**
 * id : 1
 * isTop : 0
 * noticeTitle : 测试标题2-0909
 * publishDate : 2022-01-05 16:38:50
 * readStatus : 0
 */
public class MessageListBean {
    private int id;
    /**
     * isTop is a String here, unlike the int in MessageDetailBean, so it is compared as text.
     */
    private String isTop;
    /**
     * Content and image are carried in list rows too, though the sample above omits them.
     */
    private String noticeContent;
    private String noticeImg;
    private String noticeTitle;
    /**
     * The date is kept as text in the sample's format.
     */
    private String publishDate;
    /**
     * readStatus is an int; the sample shows 0.
     */
    private int readStatus;

    public int getId() {
        return id;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
