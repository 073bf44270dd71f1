/*
 * Mirrors the detail record of one labor posting as public fields, with nested lists for the
 * required machines and the images. @Keep stops shrinking tools from removing or renaming the
 * class, so its field names can keep matching the keys shown in the sample.
 */
package com.peltelor.app.personal.show.detail;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LaborDetailBean {


    /**
     * sourceType : 1
     * needMachineList : [{"createTime":"2022-04-04 14:27:38","machineSpec":"试试","catId":2,"catName":"农场类2","machineName":"侍卫1","goodsId":62,"id":24,"machineCounts":500},{"createTime":"2022-04-04 14:27:38","machineSpec":"康恩贝","catId":9,"catName":"中药","machineName":"2","goodsId":62,"id":25,"machineCounts":230}]
     * tags : 100
     * farmBusinessAvatar :
     * goodsArea : 花溪区
     * goodsCity : 贵阳市
     * goodsImg :
     * workStatus : 0
     * principalName :
     * catId : 1
     * goodsProvince : 贵州省
     * goodsPrice : 52344
     * isDel : 0
     * id : 62
     * isWorkSign : 0
     * startDate : 2021-12-16T00:00:00.000+00:00
     * machineDeviceNo :
     * goodsName : 农作物劳务测试试下
     * machineStatusReason :
     * needNumber :
     * createTime : 2022-04-04 14:27:29
     * updateTime : 2022-04-04 14:27:38
     * originalId : 62
     * workMoney : 20313.00
     * machineStatus : 0
     * goodsAddress :
     * goodsDetail : <p>农作物劳务描述</p>
     * appUserId : 2
     * type : 1
     * endDate : 2022-04-12T00:00:00.000+00:00
     * distance : 19
     * catName :
     * isUp : 1
     */

    public int sourceType;
    public String tags;
    public String farmBusinessAvatar;
    public String goodsArea;
    public String goodsCity;
    public String goodsImg;
    public int workStatus;
    /**
     * farmBusinessName and principalPhone are not in the sample above.
     */
    public String farmBusinessName;
    public String principalName;
    public String principalPhone;
    public int catId;
    public String goodsProvince;
    /**
     * goodsPrice is an int, while workMoney below holds a decimal amount as text.
     */
    public int goodsPrice;
    public int isDel;
    public int id;
    public int isWorkSign;
    /**
     * startDate and endDate arrive in ISO-8601 form with a time-zone offset. createTime and
     * updateTime use a space-separated form, so the two groups need different parsing.
     */
    public String startDate;
    public String machineDeviceNo;
    public String goodsName;
    public String machineStatusReason;
    /**
     * needNumber is text, and the sample leaves it empty.
     */
    public String needNumber;
    public String createTime;
    public String updateTime;
    public int originalId;
    /**
     * workMoney stays a String because the sample carries two decimal places, for example
     * 20313.00. It must be parsed before any arithmetic.
     */
    public String workMoney;
    public int machineStatus;
    public String goodsAddress;
    public String goodsDetail;
    public int appUserId;
    public int type;
    public String endDate;
    public int distance;
    public String catName;
    public int isUp;
    /**
     * The sample holds two machine entries, and both have goodsId 62, equal to this record's id.
     */
    public List<NeedMachineListBean> needMachineList;
    /**
     * imgList is not in the sample; its entries are ImgListBean.
     */
    public List<ImgListBean> imgList;

    /**
     * One required machine: its name, spec, category, count, and the goodsId of the posting it
     * belongs to.
     */
    public static class NeedMachineListBean {
        /**
         * createTime : 2022-04-04 14:27:38
         * machineSpec : 试试
         * catId : 2
         * catName : 农场类2
         * machineName : 侍卫1
         * goodsId : 62
         * id : 24
         * machineCounts : 500
         */

        public String createTime;
        public String machineSpec;
        public int catId;
        public String catName;
        public String machineName;
        public int goodsId;
        public int id;
        public int machineCounts;
    }

    /**
     * One image of a posting: its URL, its own id, and the goodsId it belongs to.
     */
    public static class ImgListBean {
        public String imgUrl;
        public int goodsId;
        public int id;
    }
}
