/*
 * Pairs a category id with its display name; the constructor sets both, and the setters can
 * replace either later.
 */
package com.peltelor.app.home.bean;

import androidx.annotation.Keep;

/**
 * 电商-分类
 */
@Keep
public class ShoppingCatListBean {
    /**
     * Boxed Integer, so unlike the int ids in the list beans it can be null.
     */
    private Integer id;
    private String catName;

    public ShoppingCatListBean(Integer id, String catName) {
        this.id = id;
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }

    public Integer getId() {
        return id;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
