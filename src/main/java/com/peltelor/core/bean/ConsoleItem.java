/*
 * Describes one console entry by name, image URL and an int tab number. It also lists TAB_
 * constants in blocks of one hundred per module: 101–106, 201–206, 301–303, 401, 501–504 and
 * 701–707.
 */
package com.peltelor.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep shields the class and its members from being renamed or removed by code shrinking.
 */
@Keep
public class ConsoleItem implements Serializable {

    private static final long serialVersionUID = -2883598112870401804L;

    /**
     * -1 lies outside every module block and matches no other constant here.
     */
    public static final int TAB_INVALID = -1;
    /*一租一还模块*/
    public static final int TAB_IZU_RECEIVE_RETURN = 101;
    public static final int TAB_IZU_RECEPTION = 102;
    public static final int TAB_IZU_SETTLEMENT = 103;
    public static final int TAB_IZU_ORDER = 104;
    public static final int TAB_IZU_DISPATCHER = 105;
    public static final int TAB_IZU_CONDITION = 106;
    /*资产管理模块*/
    public static final int TAB_ASSET_CAR = 201;
    public static final int TAB_ASSET_DEVICE = 202;
    public static final int TAB_ASSET_RECEIVE_CAR = 203;
    public static final int TAB_ASSET_TRANSFER_CAR = 204;
    public static final int TAB_ASSET_INSPECTION = 205;
    public static final int TAB_ASSET_INDEX = 206;
    /**
     * This asset code is 8, not in the 201–206 block, so a block test such as tabNum / 100 == 2
     * gives 8 / 100 = 0 and does not match it.
     */
    public static final int TAB_ASSET_MAINTENANCE = 8;
    /*风险控制模块*/
    public static final int TAB_SECURITY_LOCATION = 301;
    public static final int TAB_SECURITY_WARNING = 302;
    public static final int TAB_SECURITY_VIOLATION = 303;
    /*长租模块*/
    public static final int TAB_LONG_RENT_ORDER = 401;
    /*CRM模块*/
    public static final int TAB_CRM_SALES_DYNAMIC = 501;
    public static final int TAB_CRM_CONTACT_CUSTOMER = 502;
    public static final int TAB_CRM_SALES_LEADS = 503;
    public static final int TAB_CRM_CUSTOMER_MANAGER = 504;
    /*新车模块*/
    public static final int TAB_STEP_CAR_STOCK = 701;
    public static final int TAB_STEP_CAR_CREATE = 702;
    public static final int TAB_STEP_CAR_RECEPTION = 703;
    public static final int TAB_STEP_CAR_QUERY = 704;
    public static final int TAB_STEP_CAR_INVOICE = 705;
    public static final int TAB_STEP_CAR_VERIFY = 706;
    public static final int TAB_STEP_CAR_EXAMINE = 707;

    private String tabImgUrl;
    private String tabName;
    /**
     * An unset tabNum is 0, which equals no TAB_ constant, not even TAB_INVALID.
     */
    private int tabNum;

    public String getTabImgUrl() {
        return tabImgUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabNum() {
        return tabNum;
    }

    public void setTabImgUrl(String tabImgUrl) {
        this.tabImgUrl = tabImgUrl;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }

}
