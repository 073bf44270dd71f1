/*
 * Holds one village profile, as returned by the detail, own-village and recommended-village calls:
 * location, contact, description, person count, timestamps and flag fields.
 */
package com.peltelor.app.showvillage.show.detail;

import androidx.annotation.Keep;

@Keep
public class VillageDetailBean {
    public String createTime;
    public String loginAccount;
    public String updateTime;
    public String villageArea;
    public String villageCity;
    public String villageDesc;
    public String villageImg;
    public String villageLinkman;
    public String villageLinkphone;
    public String villageName;
    public String villageProvince;
    public String villageWords;
    public int id;
    public int inPersonCounts;
    public int isRecom;
    public int status;
}
