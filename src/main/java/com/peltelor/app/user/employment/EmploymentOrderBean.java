/*
 * Plain data holder for one employment order: ids, status codes, contact and address text,
 * schedule, pay, and two nested lists for images and required machines. @Keep stops code shrinking
 * from removing or renaming its public fields. Values that are never set stay at Java defaults: 0
 * for ints, null for Strings and lists.
 */
package com.peltelor.app.user.employment;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EmploymentOrderBean {

    public int id;
    public int appUserId;
    public int sourceType;
    public int catId;
    public int machineStatus;
    public String machineStatusReason;
    public int type;
    public int originalId;
    public String principalName;
    public String principalPhone;
    public String goodsName;
    public String createTime;
    public String updateTime;
    public String goodsProvince;
    public String goodsCity;
    public String goodsArea;
    public String goodsAddress;
    public String goodsImg;
    public int goodsPrice;
    public int workStatus;
    public int isUp;
    public int isDel;
    public String tags;
    /**
     * needNumber and workMoney are held as text, unlike the int goodsPrice, so parse them before
     * doing arithmetic.
     */
    public String needNumber;
    public String startDate;
    public String endDate;
    public String workMoney;
    public String goodsDetail;
    public int distance;
    public int isWorkSign;
    public String machineOrderName;
    public String machineOrderPhone;
    public int machineAcceptUserId;
    public String machineAcceptTime;
    public String machineDeviceNo;
    public String catName;
    public String farmBusinessName;
    public String farmBusinessAvatar;
    /**
     * Both lists stay null when not filled, so check them before iterating.
     */
    public List<ImgListBean> imgList;
    public List<NeedMachineListBean> needMachineList;

    public static class NeedMachineListBean {
        public int id;
        public int catId;
        public int goodsId;
        public String machineName;
        public String machineSpec;
        public int machineCounts;
        public String createTime;
        public String catName;
    }

    public static class ImgListBean {
        public int id;
        public int goodsId;
        public String imgUrl;
    }
}
