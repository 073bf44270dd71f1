/*
 * Pairs a category name with its nullable Integer id.
 */
package com.peltelor.app.personal.show;

public class LaborCatListBean {

    public LaborCatListBean(String catName, Integer id) {
        this.catName = catName;
        this.id = id;
    }

    public String catName;
    public Integer id;

}
