// Stand-in for the Baidu location SDK's Address (com.baidu.lbsyun:BaiduMapSDK_Location): the parts of a located address.
package com.baidu.location;

public class Address {
    public final String address, city, district, adcode, cityCode;

    public Address(String address, String city, String district, String adcode, String cityCode) {
        this.address = address;
        this.city = city;
        this.district = district;
        this.adcode = adcode;
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        return address;
    }
}
