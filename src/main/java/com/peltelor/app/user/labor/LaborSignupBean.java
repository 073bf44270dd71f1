/*
 * Plain data holder for one labor sign-up. It joins the sign-up's own ids and status with the
 * posting's name, address, pay and publish time, and @Keep preserves its field names.
 */
package com.peltelor.app.user.labor;

import androidx.annotation.Keep;

@Keep
public class LaborSignupBean {

    public int id;
    public int userId;
    public String telephone;
    public String createTime;
    public int goodsId;
    public int workId;
    public int signStatus;
    public String catName;
    public String goodsName;
    public String principalName;
    public String principalPhone;
    public String goodsProvince;
    public String goodsCity;
    public String goodsArea;
    public String goodsAddress;
    public String goodsDetail;
    public String workMoney;
    public String publishCreateTime;
}
