/*
 * Plain data holder for one sign-up entry: who signed, when, for which goods, and its status.
 */
package com.peltelor.app.user.employment.detail.list;

/**
 * 报名列表
 */
public class EmploymentListBean {

    public int id;
    public int userId;
    public String telephone;
    public String realname;
    public String createTime;
    public int goodsId;
    public int signStatus;
    public String realCheckName;
}
