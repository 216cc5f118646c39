/*
 * Stand-in for the AMap reverse-geocoded address (com.amap.api.services.geocoder.RegeocodeAddress): the
 * places near the point, nearest first, and the address parts of the nearest ("" when none is near).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final List<PoiItem> pois;
    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";

    RegeocodeAddress(List<PoiItem> pois) {
        this.pois = pois;
        if (!pois.isEmpty()) {
            PoiItem nearest = pois.get(0);
            formatAddress = Places.formatAddress(nearest);
            province = nearest.getProvinceName();
            city = nearest.getCityName();
            cityCode = nearest.getCityCode();
            district = nearest.getAdName();
        }
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
