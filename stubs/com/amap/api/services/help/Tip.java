/*
 * Stand-in for the AMap input tip (com.amap.api.services.help.Tip): a place name with its district.
 */
package com.amap.api.services.help;

public class Tip {
    private final String name;
    private final String adcode;
    private final String district;

    Tip(String name, String adcode, String district) {
        this.name = name;
        this.adcode = adcode;
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    /** 所在市区，如"北京市东城区" */
    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return name + " " + district;
    }
}
