/*
 * Carries the all-villages summary: total person and village counts, plus a list of village cards
 * with id, name, image and words.
 */
package com.peltelor.app.showvillage.show.all;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AllVillageBean {

    public static class VillageListBean {
        public String villageImg;
        public String villageName;
        public String villageWords;
        public int id;
    }

    public int personCounts;
    public int villageCounts;

    public ArrayList<VillageListBean> villageList;

}
