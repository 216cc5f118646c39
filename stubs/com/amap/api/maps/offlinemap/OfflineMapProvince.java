/*
 * Stand-in for the AMap offline map province (com.amap.api.maps.offlinemap.OfflineMapProvince): its cities;
 * its size, progress and state follow theirs.
 */
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
    private final String provinceName;
    private final ArrayList<OfflineMapCity> cityList = new ArrayList<>();

    OfflineMapProvince(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }

    public long getSize() {
        long size = 0;
        for (OfflineMapCity city : cityList) {
            size += city.getSize();
        }
        return size;
    }

    /**
     * Progress of the whole province, weighted by city size.
     */
    public int getcompleteCode() {
        long done = 0;
        for (OfflineMapCity city : cityList) {
            done += city.getSize() * city.getcompleteCode();
        }
        return getSize() == 0 ? 0 : (int) (done / getSize());
    }

    /**
     * Downloading while any city is, else waiting, paused or failed likewise; installed when every city is;
     * otherwise not downloaded.
     */
    public int getState() {
        int[] order = {OfflineMapManager.LOADING, OfflineMapManager.UNZIP, OfflineMapManager.WAITING,
                OfflineMapManager.PAUSE, OfflineMapManager.ERROR_SDCARD};
        for (int state : order) {
            for (OfflineMapCity city : cityList) {
                if (city.getState() == state) {
                    return state;
                }
            }
        }
        for (OfflineMapCity city : cityList) {
            if (city.getState() != OfflineMapManager.SUCCESS) {
                return OfflineMapManager.NOT_DOWNLOADED;
            }
        }
        return OfflineMapManager.SUCCESS;
    }

    /** 下载地址：替身数据不经网络下载，没有地址 */
    public String getUrl() {
        return null;
    }
}
