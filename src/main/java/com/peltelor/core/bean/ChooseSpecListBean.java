/*
 * A category's id and name; @Keep stops code shrinking from removing or renaming the class.
 */
package com.peltelor.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * a machinery category of api/cat/list
 */
@Keep
public class ChooseSpecListBean implements Serializable {
    private int id;
    private String catName;

    public int getId() {
        return id;
    }

    public String getCatName() {
        return catName;
    }
}
