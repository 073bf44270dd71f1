/*
 * Carries one shop goods entry with category, seller, location, price, status and source fields,
 * each read and written through a plain get/set pair with no validation or conversion. Numeric
 * fields mix primitive and boxed types, so some default to zero and others to null when never set.
 * @Keep stops code shrinking from renaming or removing the fields and accessors.
 */
package com.peltelor.app.home.bean;

import androidx.annotation.Keep;

/**
 * 电商列表
 */
@Keep
public class ShoppingListBean {
    private String appUserId;
    /**
     * Stored as text, while ShoppingCatListBean keeps its id as Integer, so matching the two needs
     * a conversion: "3".equals(Integer.valueOf(3)) is false.
     */
    private String catId;
    private String catName;
    private String createTime;
    /**
     * Primitive double, so a missing value reads as 0.0 rather than null and cannot be told apart
     * from a real zero distance.
     */
    private double distance;
    private String farmBusinessAvatar;
    private String farmBusinessName;
    private String goodsAddress;
    private String goodsCity;
    private String goodsDetail;
    private String goodsImg;
    private String goodsName;
    /**
     * Boxed Double, so getGoodsPrice can return null, and unboxing that into a double throws
     * NullPointerException.
     */
    private Double goodsPrice;
    private int id;
    /**
     * The whole image list sits in one String; nothing here splits it into separate entries.
     */
    private String imgList;
    /**
     * isDel and isUp are kept as String, not boolean, so checks on them compare text values.
     */
    private String isDel;
    private String isUp;
    private String machineDeviceNo;
    /**
     * originalId, sourceType and type are ints here, while SpecialListBean and VillageTourListBean
     * keep the same-named fields as String.
     */
    private int originalId;
    private String principalName;
    private String principalPhone;
    private int sourceType;
    private String tags;
    private int type;
    private String updateTime;

    public String getAppUserId() {
        return appUserId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getDistance() {
        return distance;
    }

    public String getFarmBusinessAvatar() {
        return farmBusinessAvatar;
    }

    public String getFarmBusinessName() {
        return farmBusinessName;
    }

    public String getGoodsAddress() {
        return goodsAddress;
    }

    public String getGoodsCity() {
        return goodsCity;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public int getId() {
        return id;
    }

    public String getImgList() {
        return imgList;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getIsUp() {
        return isUp;
    }

    public String getMachineDeviceNo() {
        return machineDeviceNo;
    }

    public int getOriginalId() {
        return originalId;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFarmBusinessAvatar(String farmBusinessAvatar) {
        this.farmBusinessAvatar = farmBusinessAvatar;
    }

    public void setFarmBusinessName(String farmBusinessName) {
        this.farmBusinessName = farmBusinessName;
    }

    public void setGoodsAddress(String goodsAddress) {
        this.goodsAddress = goodsAddress;
    }

    public void setGoodsCity(String goodsCity) {
        this.goodsCity = goodsCity;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(Double goodsPrice) {
        // Stores the reference as given, including null; no rounding or range check is done on the
        // price.
        this.goodsPrice = goodsPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public void setMachineDeviceNo(String machineDeviceNo) {
        this.machineDeviceNo = machineDeviceNo;
    }

    public void setOriginalId(int originalId) {
        this.originalId = originalId;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Timestamps stay as raw text; nothing here parses or formats createTime or updateTime.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
