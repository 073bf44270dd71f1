/*
 * Carries one village-tour goods entry with category, location, price, contact, status and source
 * fields, each read and written through a plain get/set pair with no validation. Price is a boxed
 * Double and id a primitive int; all other fields are String, so unset values read as null except
 * id, which reads as 0. @Keep stops code shrinking from renaming or removing the fields and
 * accessors.
 */
package com.peltelor.app.home.bean;

import androidx.annotation.Keep;

/**
 * 乡村游-列表
 */
@Keep
public class VillageTourListBean {
    private String appUserId;
    /**
     * catId is text, as is the type field of VillageTourCatListBean, so comparing String values
     * needs equals, not ==.
     */
    private String catId;
    private String createTime;
    private String goodsAddress;
    private String goodsCity;
    private String goodsDetail;
    private String goodsImg;
    private String goodsName;
    /**
     * Boxed Double, so getGoodsPrice may return null, and unboxing it into a double throws
     * NullPointerException; unlike SpecialListBean, the price is numeric rather than text.
     */
    private Double goodsPrice;
    private int id;
    private String isDel;
    private String isUp;
    private String machineDeviceNo;
    /**
     * originalId, sourceType and type are String here but int in ShoppingListBean. Moving values
     * between the two needs a parse such as Integer.parseInt, which throws NumberFormatException
     * on non-numeric text.
     */
    private String originalId;
    private String principalName;
    private String principalPhone;
    private String sourceType;
    private String tags;
    private String type;
    private String updateTime;

    public String getAppUserId() {
        return appUserId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getIsDel() {
        return isDel;
    }

    public String getIsUp() {
        return isUp;
    }

    public String getMachineDeviceNo() {
        return machineDeviceNo;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getTags() {
        return tags;
    }

    public String getType() {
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
        // Stores the reference as given, including null; no rounding or range check is applied.
        this.goodsPrice = goodsPrice;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        // Any text is accepted; nothing here checks it against a set of known types.
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
