/*
 * Rebuilds LocationParams objects from a Parcel by calling the LocationParams(Parcel) constructor,
 * and allocates LocationParams arrays of a given size. The untyped Parcelable.Creator methods only
 * forward to the typed helpers.
 */
package cn.com.fennevik.amap.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationParamsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createParams(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newParamsArray(size);
    }


    public LocationParams createParams(Parcel in) {
        return new LocationParams(in);
    }

    public LocationParams[] newParamsArray(int size) {
        return new LocationParams[size];
    }

}
