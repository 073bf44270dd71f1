/*
 * Carries one demand record as plain data. Each private field has a getter and setter that store
 * and return the value unchanged, with no checks, conversions or defaults beyond Java's own: ints
 * start at 0, and Strings and the list start at null until set. The record also holds a list of
 * NeedMachineListDTO entries, each with its own ids, names, spec and count. Nothing here links one
 * field to another. Any meaning of codes or formats lives with the code that fills or reads the
 * object.
 */
package com.peltelor.app.demand.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DemandListBean {
    private int appUserId;
    /**
     * catId is a String here but an int in NeedMachineListDTO, so comparing the two needs a
     * conversion; String.equals against a boxed int is always false.
     */
    private String catId;
    private String catName;
    private String createTime;
    /**
     * distance, like goodsPrice, needNumber and workMoney, is stored as text and never parsed
     * here, so callers doing arithmetic must parse it and handle null or non-numeric text
     * themselves.
     */
    private String distance;
    private String endDate;
    private String farmBusinessAvatar;
    private String farmBusinessName;
    private String goodsAddress;
    private String goodsArea;
    private String goodsCity;
    private String goodsDetail;
    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    private String goodsProvince;
    private int id;
    /**
     * imgList is a single String, not a List, so splitting it into separate images is left to
     * whoever reads it; goodsImg is a separate String and is not derived from it.
     */
    private String imgList;
    /**
     * isDel and isUp are ints that default to 0 when never set, so an unset record cannot be told
     * apart from one explicitly set to 0.
     */
    private int isDel;
    private int isUp;
    /**
     * isWorkSign is a String, unlike the int flags around it, so it starts as null rather than 0
     * and any check on it must allow for null.
     */
    private String isWorkSign;
    private String machineDeviceNo;
    /**
     * machineStatus defaults to 0 and machineStatusReason to null; setting one never touches the
     * other, so keeping the pair consistent is up to the caller.
     */
    private int machineStatus;
    private String machineStatusReason;
    /**
     * needMachineList is null until setNeedMachineList runs, so iterating it without a null check
     * throws NullPointerException.
     */
    private List<NeedMachineListDTO> needMachineList;
    /**
     * 农机需求数量
     */
    private String needNumber;
    private String originalId;
    private String principalName;
    private String principalPhone;
    private int sourceType;
    private String startDate;
    private String tags;
    private int type;
    private String updateTime;
    private String workCatName;
    private String workMoney;
    private int workStatus;

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFarmBusinessAvatar() {
        return farmBusinessAvatar;
    }

    public void setFarmBusinessAvatar(String farmBusinessAvatar) {
        this.farmBusinessAvatar = farmBusinessAvatar;
    }

    public String getFarmBusinessName() {
        return farmBusinessName;
    }

    public void setFarmBusinessName(String farmBusinessName) {
        this.farmBusinessName = farmBusinessName;
    }

    public String getGoodsAddress() {
        return goodsAddress;
    }

    public void setGoodsAddress(String goodsAddress) {
        this.goodsAddress = goodsAddress;
    }

    public String getGoodsArea() {
        return goodsArea;
    }

    public void setGoodsArea(String goodsArea) {
        this.goodsArea = goodsArea;
    }

    public String getGoodsCity() {
        return goodsCity;
    }

    public void setGoodsCity(String goodsCity) {
        this.goodsCity = goodsCity;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsProvince() {
        return goodsProvince;
    }

    public void setGoodsProvince(String goodsProvince) {
        this.goodsProvince = goodsProvince;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getIsWorkSign() {
        return isWorkSign;
    }

    public void setIsWorkSign(String isWorkSign) {
        this.isWorkSign = isWorkSign;
    }

    public String getMachineDeviceNo() {
        return machineDeviceNo;
    }

    public void setMachineDeviceNo(String machineDeviceNo) {
        this.machineDeviceNo = machineDeviceNo;
    }

    public int getMachineStatus() {
        return machineStatus;
    }

    public void setMachineStatus(int machineStatus) {
        this.machineStatus = machineStatus;
    }

    public String getMachineStatusReason() {
        return machineStatusReason;
    }

    public void setMachineStatusReason(String machineStatusReason) {
        this.machineStatusReason = machineStatusReason;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this record.
     */
    public List<NeedMachineListDTO> getNeedMachineList() {
        return needMachineList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up in this record too.
     */
    public void setNeedMachineList(List<NeedMachineListDTO> needMachineList) {
        this.needMachineList = needMachineList;
    }

    public String getNeedNumber() {
        return needNumber;
    }

    public void setNeedNumber(String needNumber) {
        this.needNumber = needNumber;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWorkCatName() {
        return workCatName;
    }

    public void setWorkCatName(String workCatName) {
        this.workCatName = workCatName;
    }

    public String getWorkMoney() {
        return workMoney;
    }

    public void setWorkMoney(String workMoney) {
        this.workMoney = workMoney;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * Static nested, so instances are built without an outer DemandListBean; an entry holds no
     * reference back to its record, and its goodsId and id are plain values with no link checked
     * here.
     */
    public static class NeedMachineListDTO {
        private int catId;
        private String catName;
        private String createTime;
        private int goodsId;
        private int id;
        /**
         * machineCounts is an int per entry, while the outer needNumber is a String; nothing here
         * sums the entries or compares them with needNumber.
         */
        private int machineCounts;
        private String machineName;
        private String machineSpec;

        public int getCatId() {
            return catId;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMachineCounts() {
            return machineCounts;
        }

        public void setMachineCounts(int machineCounts) {
            this.machineCounts = machineCounts;
        }

        public String getMachineName() {
            return machineName;
        }

        public void setMachineName(String machineName) {
            this.machineName = machineName;
        }

        public String getMachineSpec() {
            return machineSpec;
        }

        public void setMachineSpec(String machineSpec) {
            this.machineSpec = machineSpec;
        }
    }
}
