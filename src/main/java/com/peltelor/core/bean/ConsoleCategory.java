/*
 * Holds one console tab group for Java serialization: a tab name, an image URL, a tab number kept
 * as a String, and the ConsoleItem entries listed under it, each behind a plain getter and setter.
 */
package com.peltelor.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ConsoleCategory implements Serializable {

    private static final long serialVersionUID = -8699254681025388017L;
    /**
     * Null until set. The getter returns this same list, so changes made through it change the
     * category.
     */
    private ArrayList<ConsoleItem> staffOperationChild;
    private String tabImgUrl;
    private String tabName;
    private String tabNum;

    public ArrayList<ConsoleItem> getStaffOperationChild() {
        return staffOperationChild;
    }

    public String getTabImgUrl() {
        return tabImgUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabNum() {
        return tabNum;
    }

    public void setStaffOperationChild(ArrayList<ConsoleItem> staffOperationChild) {
        this.staffOperationChild = staffOperationChild;
    }

    public void setTabImgUrl(String tabImgUrl) {
        this.tabImgUrl = tabImgUrl;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabNum(String tabNum) {
        this.tabNum = tabNum;
    }

}
