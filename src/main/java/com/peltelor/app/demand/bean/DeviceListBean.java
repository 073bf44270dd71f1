/*
 * Groups a set of machine devices with the address, contact person, and start and end dates they
 * share. It is plain data whose accessors store and return values unchanged, and its Strings and
 * list stay null until set.
 */
package com.peltelor.app.demand.bean;

import androidx.annotation.Keep;

import com.peltelor.core.bean.MachineDeviceBaseBean;

import java.util.List;

/**
 * Several field names repeat those of DemandListBean, but the two are unrelated types, so a field
 * added or changed in one does not appear in the other, and values must be copied across by hand.
 */
@Keep
public class DeviceListBean {

    private String endDate;
    private String goodsAddress;
    private String goodsArea;
    private String goodsCity;
    private String goodsDetail;
    private String goodsProvince;
    private String principalName;
    private String principalPhone;
    private String startDate;
    /**
     * deviceList is null until setDeviceList runs; the getter hands out the stored list itself, so
     * changes made through it alter this object.
     */
    private List<MachineDeviceBaseBean> deviceList;

    public List<MachineDeviceBaseBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<MachineDeviceBaseBean> deviceList) {
        this.deviceList = deviceList;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getGoodsProvince() {
        return goodsProvince;
    }

    public void setGoodsProvince(String goodsProvince) {
        this.goodsProvince = goodsProvince;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

}
