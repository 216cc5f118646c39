/*
 * Stand-in for the AMap search SDK's place (com.amap.api.services.core.PoiItem): one line of the place data
 * (places.txt) the stand-in search answers from. Parcelable, as the app passes it in an Intent.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a title, a street address, a point and area names and codes; the AMap class also
 * carries more, such as the place's id.
 */
public class PoiItem implements Parcelable {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String provinceName;
    private final String cityName;
    private final String cityCode;
    private final String adName;
    private final String adCode;

    PoiItem(String title, String snippet, LatLonPoint latLonPoint, String provinceName, String cityName,
            String cityCode, String adName, String adCode) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
        this.adCode = adCode;
    }

    public String getTitle() {
        return title;
    }

    /** 街道地址 */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** 区县名 */
    public String getAdName() {
        return adName;
    }

    /** 区县编码 */
    public String getAdCode() {
        return adCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeDouble(latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint.getLongitude());
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(adName);
        dest.writeString(adCode);
    }

    public static final Parcelable.Creator<PoiItem> CREATOR = new Parcelable.Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
