/*
 * Holds an employee's business structure ID and name and job name as plain String properties with
 * getters and setters, serializable with a fixed version ID.
 */
package com.peltelor.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EmployeeInfo implements Serializable {
    private static final long serialVersionUID = -2684566115180241273L;
    /**
     * Any field left unset stays null, and nothing here checks the values given to the setters.
     */
    private String bussStructId;
    private String bussStructName;
    private String jobName;

    public String getBussStructId() {
        return bussStructId;
    }

    public String getBussStructName() {
        return bussStructName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setBussStructId(String bussStructId) {
        this.bussStructId = bussStructId;
    }

    public void setBussStructName(String bussStructName) {
        this.bussStructName = bussStructName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
