/*
 * One village post from the paged lists and the rich detail call, with title, content, image, type
 * and timestamps.
 */
package com.peltelor.app.showvillage.show.village;

import androidx.annotation.Keep;

@Keep
public class DynamicBean {

    public int id;
    public int villageId;
    public String createTime;
    public String imgUrl;
    public String theContent;
    public String title;
    public String updateTime;
    public String villageName;
    public int type;

}
