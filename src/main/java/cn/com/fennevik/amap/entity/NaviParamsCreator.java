/*
 * Unparcels NaviParams through its package-private Parcel constructor and allocates NaviParams
 * arrays. The untyped Creator methods forward to the typed helpers, and NaviParams.CREATOR exposes
 * this creator to Android.
 */
package cn.com.fennevik.amap.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NaviParamsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createParams(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newParamsArray(size);
    }


    public NaviParams createParams(Parcel in) {
        return new NaviParams(in);
    }

    public NaviParams[] newParamsArray(int size) {
        return new NaviParams[size];
    }

}
