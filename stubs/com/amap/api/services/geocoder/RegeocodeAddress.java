/*
 * Stand-in for the AMap reverse-geocoded address (com.amap.api.services.geocoder.RegeocodeAddress): the
 * places near the point, nearest first, and the address parts of the nearest place (only its province, city
 * and district when none is near).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final List<PoiItem> pois;
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;

    RegeocodeAddress(List<PoiItem> pois, PoiItem nearest) {
        this.pois = pois;
        formatAddress = pois.isEmpty() ? Places.formatArea(nearest) : Places.formatAddress(nearest);
        province = nearest.getProvinceName();
        city = nearest.getCityName();
        cityCode = nearest.getCityCode();
        district = nearest.getAdName();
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
