/*
 * Plain data holder for one employment posting's detail. It has the same core fields as
 * EmploymentOrderBean but lacks the order-contact and accepting-user fields. @Keep stops shrinking
 * from removing or renaming the fields. Unset ints read as 0, and unset Strings and lists read as
 * null.
 */
package com.peltelor.app.user.employment.detail;

import androidx.annotation.Keep;

import java.util.List;

/**
 * <p>
 *  用工详情
 * </p>
 */
@Keep
public class EmploymentDetailBean {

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
    public int isUp;
    public int isDel;
    public String tags;
    public String needNumber;
    public String startDate;
    public String endDate;
    public String workMoney;
    public String goodsDetail;
    public int distance;
    public int isWorkSign;
    public String machineDeviceNo;
    public int workStatus;
    public String catName;
    public String farmBusinessName;
    public String farmBusinessAvatar;
    /**
     * Null unless populated, so check before use.
     */
    public List<ImgListBean> imgList;
    public List<NeedMachineListBean> needMachineList;

    /**
     * These nested types are separate from the same-named ones in EmploymentOrderBean, so values
     * must be copied field by field between them.
     */
    public static class ImgListBean {
        public int id;
        public int goodsId;
        public String imgUrl;
    }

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
}
