/*
 * Holds one labor hall listing as decoded from a server response: the goods and location text of
 * the posting, its farm business and contact, its dates and status codes, and nested lists of
 * images and required machines.
 */
package com.peltelor.app.personal.show.list;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keeps the class and its fields from being removed or renamed when the code is shrunk, so
 * reflection-based deserialization can still match field names to response keys.
 */
@Keep
public class LaborHallBean {
    public String catName;
    public String createTime;
    public String endDate;
    public String farmBusinessAvatar;
    public String farmBusinessName;
    public String goodsAddress;
    public String goodsArea;
    public String goodsCity;
    public String goodsDetail;
    public String goodsImg;
    public String goodsName;
    public String goodsProvince;
    public String machineDeviceNo;
    public String machineStatusReason;
    public String needNumber;
    public String principalName;
    public String principalPhone;
    public String startDate;
    public String tags;
    public String updateTime;
    public String workMoney;
    public int appUserId;
    public int catId;
    public int distance;
    public int goodsPrice;
    public int id;
    public int isDel;
    public int isUp;
    public int isWorkSign;
    public int machineStatus;
    public int originalId;
    public int sourceType;
    public int type;
    public int workStatus;
    /**
     * These lists have no initializer, so they stay null unless the decoder fills them; check
     * before iterating.
     */
    public List<ImgListBean> imgList;
    public List<NeedMachineListBean> needMachineList;

    public static class ImgListBean {
        public int goodsId;
        public int id;
        public String imgUrl;
    }

    public static class NeedMachineListBean {
        public String catName;
        public String createTime;
        public String machineName;
        public String machineSpec;
        public int catId;
        public int goodsId;
        public int id;
        public int machineCounts;
    }
}
