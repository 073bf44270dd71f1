/*
 * One entry of the joinable village list, with its id, name and description.
 */
package com.peltelor.app.showvillage.show.join;

import androidx.annotation.Keep;

@Keep
public class JoinVillageBean {
    public int id;
    public String villageName;
    public String desc;
}
