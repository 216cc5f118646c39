/*
 * Carries the vehicle's current city name and latitude/longitude to the search screen as a
 * Parcelable in a Bundle. A default-constructed instance is filled through the setters. It is
 * written in the order cityName, lat, lon and read back in that order by the package-private
 * Parcel constructor, which the CREATOR uses. Only cityName has a getter here.
 */
package cn.com.fennevik.amap.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆当前位置：城市名和经纬度，经Bundle传给搜索页。
 */
public class LocationParams implements Parcelable {

    private String cityName;
    /**
     * Latitude and longitude are kept as doubles, 0.0 until set.
     */
    private double lat;
    private double lon;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. Swapping lat and lon on one
        // side only would quietly exchange the coordinates.
        dest.writeString(this.cityName);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
    }

    public LocationParams() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    LocationParams(Parcel in) {
        this.cityName = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    /**
     * Android looks this field up by name to rebuild a LocationParams from a Parcel.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationParams> CREATOR = new LocationParamsCreator();

}
