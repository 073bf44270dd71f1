/*
 * Holds a sub-company's account-set city code and name and its structure code and name as plain
 * String properties, serializable with a fixed version ID.
 */
package com.peltelor.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubCompanyInfo implements Serializable {
    /**
     * This is the same number as EmployeeInfo's serialVersionUID. Java checks it per class, so the
     * shared value links nothing between the two.
     */
    private static final long serialVersionUID = -2684566115180241273L;
    private String accountSetCityCode;
    private String accountSetCityName;
    private String structCode;
    private String structName;

    public String getAccountSetCityCode() {
        return accountSetCityCode;
    }

    public String getAccountSetCityName() {
        return accountSetCityName;
    }

    public String getStructCode() {
        return structCode;
    }

    public String getStructName() {
        return structName;
    }

    public void setAccountSetCityCode(String accountSetCityCode) {
        this.accountSetCityCode = accountSetCityCode;
    }

    public void setAccountSetCityName(String accountSetCityName) {
        this.accountSetCityName = accountSetCityName;
    }

    public void setStructCode(String structCode) {
        this.structCode = structCode;
    }

    public void setStructName(String structName) {
        this.structName = structName;
    }
}
