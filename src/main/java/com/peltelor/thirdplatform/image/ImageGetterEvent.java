/*
 * A plain result object posted on the event bus. Subscribers compare tag and fileName to tell
 * their own request from others, as OcrScanActivity does.
 */
package com.peltelor.thirdplatform.image;

/**
 * 获取图片的结果事件。eventType: 1 成功, 2 取消, 3 失败
 */
public class ImageGetterEvent {
    public int eventType;
    public String imagePath;
    public String tag;
    public String fileName;

    public static ImageGetterEvent createEvent(int eventType, String imagePath, String tag, String fileName) {
        ImageGetterEvent event = new ImageGetterEvent();
        event.eventType = eventType;
        event.imagePath = imagePath;
        event.tag = tag;
        event.fileName = fileName;
        return event;
    }
}
