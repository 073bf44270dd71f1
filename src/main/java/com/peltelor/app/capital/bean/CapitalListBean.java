/*
 * Holds one entry of the paged capital listing as a plain mutable record. Each field has one
 * getter that returns it unchanged and one setter that stores its argument without checks, so
 * nothing here is derived or validated. CapitalService.getCapitalList returns these inside
 * PagingData wrapped in BaseResponse, and the Retrofit converter fills them from the response
 * body.
 */
package com.peltelor.app.capital.bean;

import androidx.annotation.Keep;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, so field names
 * stay as declared.
 */
@Keep
public class CapitalListBean {
    private String appUserId;
    /**
     * Held as a String, the same type as the catId query sent by getCapitalList, so it can be
     * passed back unchanged.
     */
    private String catId;
    private String catName;
    /**
     * Stored as raw text; nothing in this class parses it into a date.
     */
    private String createTime;
    /**
     * A primitive double, so an absent value reads as 0.0 and cannot be told apart from a real
     * zero distance.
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
     * A boxed Double, unlike distance, so an absent price stays null and unboxing it throws a
     * NullPointerException.
     */
    private Double goodsPrice;
    /**
     * An int, so it can be passed straight to CapitalService.getAgriculturalDetail; an absent id
     * reads as 0.
     */
    private int id;
    /**
     * Kept as one String next to goodsImg rather than as a list, so any splitting is left to the
     * caller.
     */
    private String imgList;
    /**
     * Held as a String rather than a boolean, so callers compare text and a missing value is null.
     */
    private String isDel;
    /**
     * Like isDel, compared as text rather than as a boolean.
     */
    private String isUp;
    private String machineDeviceNo;
    /**
     * Primitive int, so an absent value becomes 0.
     */
    private int originalId;
    private String principalName;
    private String principalPhone;
    /**
     * Primitive int, so an absent value becomes 0, as for type below.
     */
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

    /**
     * May return null; see the goodsPrice field.
     */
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
