/*
 * Describes the signed-in account as a flat record that Gson reads and writes field by field for
 * UserManager. It holds profile text, a token, 0/1 integer flags and a decimal latitude and
 * longitude. Most members are plain accessors, and the is... helpers turn integer flags into
 * booleans by testing for exactly 1 or 0. setVillageStatus is the one member with a side effect:
 * it updates the village fields and then persists the whole object through UserManager, which also
 * makes it the cached current user.
 */
package com.peltelor.core.bean;

import androidx.annotation.Keep;

import com.peltelor.core.UserManager;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Keep stops code shrinking from renaming or removing the class and its fields. Gson maps JSON
 * keys to field names by reflection, so renamed fields would no longer match the stored JSON.
 */
@Keep
public class User implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization accept streams written before compatible
     * field changes. The Gson storage in UserManager does not use it.
     */
    private static final long serialVersionUID = 3085512457104925058L;
    /**
     * Int fields default to 0, and String and BigDecimal fields to null, when a JSON key is absent
     * or the object is built with new User(), as UserManager does when nothing is stored.
     */
    private int counts;
    private String createTime;
    private String farmBusinessAddress;
    private String farmBusinessArea;
    private String farmBusinessAvatar;
    private String farmBusinessBelow;
    private String farmBusinessCity;
    private String farmBusinessFront;
    private String farmBusinessMsg;
    private String farmBusinessName;
    private String farmBusinessPrincipal;
    private String farmBusinessProvince;
    private String farmBusinessReason;
    private String farmBusinessTel;
    private String farmBusinessUrl;
    private int farmBusinessVerify;
    private String farmMachineMsg;
    private String farmMachineName;
    private String farmMachineTel;
    private int farmMachineVerify;
    private int id;
    /**
     * isFarmBusiness, isFinish, isMachineOwner, isRealCheck and isVillageIn hold integer flags.
     * The boolean helpers below compare them with exactly 1 or 0, so a value such as 2 reads as
     * false in every helper.
     */
    private int isFarmBusiness;
    private int isFinish;
    private int isMachineOwner;
    private int isRealCheck;
    private int isVillageIn;
    /**
     * Latitude and longitude are BigDecimal, so Gson keeps the decimal digits of the JSON number
     * exactly instead of going through double. Either may be null.
     */
    private BigDecimal lat;
    private BigDecimal lon;
    private String realCheckName;
    private String realname;
    private int status;
    /**
     * This is the value UserManager.getToken and hasLogin read. Null or empty means not logged in.
     */
    private String token;
    private String updateTime;
    private String username;
    private int villageId;
    private String villageName;

    public int getCounts() {
        return counts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFarmBusinessAddress() {
        return farmBusinessAddress;
    }

    public String getFarmBusinessArea() {
        return farmBusinessArea;
    }

    public String getFarmBusinessAvatar() {
        return farmBusinessAvatar;
    }

    public String getFarmBusinessBelow() {
        return farmBusinessBelow;
    }

    public String getFarmBusinessCity() {
        return farmBusinessCity;
    }

    public String getFarmBusinessFront() {
        return farmBusinessFront;
    }

    public String getFarmBusinessMsg() {
        return farmBusinessMsg;
    }

    public String getFarmBusinessName() {
        return farmBusinessName;
    }

    public String getFarmBusinessPrincipal() {
        return farmBusinessPrincipal;
    }

    public String getFarmBusinessProvince() {
        return farmBusinessProvince;
    }

    public String getFarmBusinessReason() {
        return farmBusinessReason;
    }

    public String getFarmBusinessTel() {
        return farmBusinessTel;
    }

    public String getFarmBusinessUrl() {
        return farmBusinessUrl;
    }

    public int getFarmBusinessVerify() {
        return farmBusinessVerify;
    }

    public String getFarmMachineMsg() {
        return farmMachineMsg;
    }

    public String getFarmMachineName() {
        return farmMachineName;
    }

    public String getFarmMachineTel() {
        return farmMachineTel;
    }

    public int getFarmMachineVerify() {
        return farmMachineVerify;
    }

    public int getId() {
        return id;
    }

    public int getIsFarmBusiness() {
        return isFarmBusiness;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getIsMachineOwner() {
        return isMachineOwner;
    }

    public int getIsRealCheck() {
        return isRealCheck;
    }


    public int getIsVillageIn() {
        return isVillageIn;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public BigDecimal getLon() {
        return lon;
    }

    public String getRealCheckName() {
        return realCheckName;
    }

    public String getRealname() {
        return realname;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns null when no token has been set, and UserManager.getToken maps that null to an empty
     * string.
     */
    public String getToken() {
        return token;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    public int getVillageId() {
        return villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    /**
     * 是否是资金录入状态
     *
     * @return is capital state
     */
    public boolean isCapitalBusiness() {
        // Tests isFarmBusiness: 1 gives true, while 0 (the default) or any other value gives
        // false.
        return isFarmBusiness == 1;
    }

    /**
     * 是否是机器录入状态
     *
     * @return is machinery state
     */
    public boolean isMachineryBusiness() {
        // Reads isMachineOwner the same way, giving true only for exactly 1.
        return isMachineOwner == 1;
    }

    public boolean isNeedFillInName() {
        // True only when isFinish is 0, which is also its default. The empty User that UserManager
        // builds when nothing is stored therefore reports true, while a stored 1 gives false.
        return isFinish == 0;
    }

    /**
     * 是否村内状态
     *
     * @return is in village
     */
    public boolean isVillageIn() {
        // The method shares its name with the int field, which Java keeps apart. It returns true
        // only for 1, the value setVillageStatus writes for true.
        return isVillageIn == 1;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFarmBusinessAddress(String farmBusinessAddress) {
        this.farmBusinessAddress = farmBusinessAddress;
    }

    public void setFarmBusinessArea(String farmBusinessArea) {
        this.farmBusinessArea = farmBusinessArea;
    }

    public void setFarmBusinessAvatar(String farmBusinessAvatar) {
        this.farmBusinessAvatar = farmBusinessAvatar;
    }

    public void setFarmBusinessBelow(String farmBusinessBelow) {
        this.farmBusinessBelow = farmBusinessBelow;
    }

    public void setFarmBusinessCity(String farmBusinessCity) {
        this.farmBusinessCity = farmBusinessCity;
    }

    public void setFarmBusinessFront(String farmBusinessFront) {
        this.farmBusinessFront = farmBusinessFront;
    }

    public void setFarmBusinessMsg(String farmBusinessMsg) {
        this.farmBusinessMsg = farmBusinessMsg;
    }

    public void setFarmBusinessName(String farmBusinessName) {
        this.farmBusinessName = farmBusinessName;
    }

    public void setFarmBusinessPrincipal(String farmBusinessPrincipal) {
        this.farmBusinessPrincipal = farmBusinessPrincipal;
    }

    public void setFarmBusinessProvince(String farmBusinessProvince) {
        this.farmBusinessProvince = farmBusinessProvince;
    }

    public void setFarmBusinessReason(String farmBusinessReason) {
        this.farmBusinessReason = farmBusinessReason;
    }

    public void setFarmBusinessTel(String farmBusinessTel) {
        this.farmBusinessTel = farmBusinessTel;
    }

    public void setFarmBusinessUrl(String farmBusinessUrl) {
        this.farmBusinessUrl = farmBusinessUrl;
    }

    public void setFarmBusinessVerify(int farmBusinessVerify) {
        this.farmBusinessVerify = farmBusinessVerify;
    }

    public void setFarmMachineMsg(String farmMachineMsg) {
        this.farmMachineMsg = farmMachineMsg;
    }

    public void setFarmMachineName(String farmMachineName) {
        this.farmMachineName = farmMachineName;
    }

    public void setFarmMachineTel(String farmMachineTel) {
        this.farmMachineTel = farmMachineTel;
    }

    public void setFarmMachineVerify(int farmMachineVerify) {
        this.farmMachineVerify = farmMachineVerify;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFarmBusiness(int isFarmBusiness) {
        this.isFarmBusiness = isFarmBusiness;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsMachineOwner(int isMachineOwner) {
        this.isMachineOwner = isMachineOwner;
    }

    public void setIsRealCheck(int isRealCheck) {
        this.isRealCheck = isRealCheck;
    }


    public void setIsVillageIn(int isVillageIn) {
        this.isVillageIn = isVillageIn;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public void setLon(BigDecimal lon) {
        this.lon = lon;
    }

    public void setRealCheckName(String realCheckName) {
        this.realCheckName = realCheckName;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    @Override
    public String toString() {
        return "User{"
                + '}';
    }

    public void setVillageStatus(boolean isVillageIn, int villageId, String villageName) {
        // The three fields are set before saving, so the JSON written by saveUser already holds
        // the new village state.
        this.villageId = villageId;
        this.villageName = villageName;
        // The boolean is stored as 1 or 0 so that isVillageIn(), which tests for 1, reads it back
        // unchanged.
        this.isVillageIn = isVillageIn ? 1 : 0;
        // saveUser stores this object as UserManager's cached user and writes it as JSON under its
        // lock. Calling this on a User other than the current one therefore replaces the current
        // user with it.
        UserManager.getInstance().saveUser(this);
    }

}
