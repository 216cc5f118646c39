/*
 * Route request passed between Android components through a Parcel. It holds a start, an end and
 * one waypoint coordinate, plus a name, an address and an int strategy. A Parcel stores values by
 * position, so writeToParcel and the Parcel constructor must write and read fields in the same
 * order. CREATOR hands the Parcel constructor to Android through NaviParamsCreator.
 */
package cn.com.fennevik.amap.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.navi.model.NaviLatLng;

public class NaviParams implements Parcelable {

    private NaviLatLng mStartNaviLatLng;
    private NaviLatLng mEndNaviLatLng;
    private NaviLatLng mWayNaviLatLng;

    private String name;
    private String address;
    private int strategy;

    public NaviLatLng getmStartNaviLatLng() {
        return mStartNaviLatLng;
    }

    public void setmStartNaviLatLng(NaviLatLng mStartNaviLatLng) {
        this.mStartNaviLatLng = mStartNaviLatLng;
    }

    public NaviLatLng getmEndNaviLatLng() {
        return mEndNaviLatLng;
    }

    public void setmEndNaviLatLng(NaviLatLng mEndNaviLatLng) {
        this.mEndNaviLatLng = mEndNaviLatLng;
    }

    public NaviLatLng getmWayNaviLatLng() {
        return mWayNaviLatLng;
    }

    public void setmWayNaviLatLng(NaviLatLng mWayNaviLatLng) {
        this.mWayNaviLatLng = mWayNaviLatLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each coordinate with its type, so a null point is written as well and
        // reads back as null.
        dest.writeValue(this.mStartNaviLatLng);
        dest.writeValue(this.mEndNaviLatLng);
        dest.writeValue(this.mWayNaviLatLng);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeInt(this.strategy);
    }

    public NaviParams() {
    }

    /**
     * Package-private so that only NaviParamsCreator in this package builds instances from a
     * Parcel.
     */
    NaviParams(Parcel in) {
        // Reads fields in exactly the write order. The NaviLatLng class loader lets readValue
        // resolve the stored Parcelable type.
        this.mStartNaviLatLng = (NaviLatLng) in.readValue(NaviLatLng.class.getClassLoader());
        this.mEndNaviLatLng = (NaviLatLng) in.readValue(NaviLatLng.class.getClassLoader());
        this.mWayNaviLatLng = (NaviLatLng) in.readValue(NaviLatLng.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.strategy = in.readInt();
    }

    /**
     * Android finds this static field by name when it unparcels a NaviParams.
     */
    public static final Parcelable.Creator<NaviParams> CREATOR = new NaviParamsCreator();

}
