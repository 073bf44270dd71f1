/*
 * Holds one notice as returned by the notice detail endpoint, with one getter and one setter per
 * field.
 */
package com.peltelor.app.main.bean;

public class MessageDetailBean {


    /**
     * id : 1
     * noticeTitle : 测试标题2-0909
     * publisher : 212
     * publishDate : 2022-01-05 16:38:50
     * isTop : 0
     */

    private int id;
    private String noticeTitle;
    /**
     * The body text is not in the sample above, though the title and date are.
     */
    private String noticeContent;
    /**
     * Kept as text in the format shown in the sample and never parsed here.
     */
    private String publishDate;
    private String noticeImg;
    /**
     * isTop is an int here, whereas MessageListBean stores it as a String.
     */
    private int isTop;

    public int getId() {
        return id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
