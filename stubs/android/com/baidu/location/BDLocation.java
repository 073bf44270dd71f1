// Stand-in for the Baidu location SDK's BDLocation (com.baidu.lbsyun:BaiduMapSDK_Location). There is no positioning
// device here: configured() gives the position set by the system properties stub.location.lat / .lng / .city /
// .district / .address / .adcode / .citycode, defaulting to a county town (Lankao, Kaifeng, Henan).
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final Address address;

    public BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public static BDLocation configured() {
        return new BDLocation(Double.parseDouble(System.getProperty("stub.location.lat", "34.8228")),
                Double.parseDouble(System.getProperty("stub.location.lng", "114.8213")),
                new Address(System.getProperty("stub.location.address", "河南省开封市兰考县裕禄大道"),
                        System.getProperty("stub.location.city", "开封市"),
                        System.getProperty("stub.location.district", "兰考县"),
                        System.getProperty("stub.location.adcode", "410225"),
                        System.getProperty("stub.location.citycode", "210")));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getAdCode() {
        return address.adcode;
    }

    public String getCityCode() {
        return address.cityCode;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return 10f;
    }

    public float getDirection() {
        return 0f;
    }
}
