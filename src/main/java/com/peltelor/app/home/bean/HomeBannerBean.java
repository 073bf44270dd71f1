/*
 * Holds one home-screen banner record and exposes it through IBannerProtocol. The protocol's image
 * URL comes from bannerImg and its resource id from the numeric id. The other fields are plain
 * get/set pairs with no checks. @Keep stops code shrinking from removing or renaming the class and
 * its members, so anything that reads them by name still finds them.
 */
package com.peltelor.app.home.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.peltelor.core.banner.IBannerProtocol;

@Keep
public class HomeBannerBean implements IBannerProtocol {
    private String bannerContent;
    private String bannerImg;
    private String bannerTitle;
    private String createTime;
    private int id;
    private int sortNum;
    private int type;
    private String updateTime;

    public String getBannerContent() {
        return bannerContent;
    }

    @Nullable
    @Override
    public String getBannerImageUrl() {
        // Delegates to the bean getter, so the URL is null whenever bannerImg was never set.
        return getBannerImg();
    }

    public String getBannerImg() {
        return bannerImg;
    }

    @Nullable
    @Override
    public Integer getBannerResourceId() {
        // The int id is autoboxed, so this never returns null despite @Nullable: an unset id gives
        // Integer 0, and id 7 gives Integer 7.
        return getId();
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
