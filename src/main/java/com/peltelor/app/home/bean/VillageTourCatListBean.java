/*
 * Pairs a tour category type with its title through public fields set by the constructor.
 */
package com.peltelor.app.home.bean;

import androidx.annotation.Keep;

/**
 * 乡村游-分类
 */
@Keep
public class VillageTourCatListBean {
    public String type;
    public String title;

    public VillageTourCatListBean(String type, String title) {
        this.type = type;
        this.title = title;
    }
}
