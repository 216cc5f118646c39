/*
 * Stand-in for the AMap offline map city (com.amap.api.maps.offlinemap.OfflineMapCity): name, size in bytes,
 * download state and progress (0-100). States as the app reads them: 6 not downloaded, 2 waiting, 0
 * downloading, 3 paused, 1 unzipping, 4 installed, 103 storage error.
 */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private String city;
    private long size;
    private int state = OfflineMapManager.NOT_DOWNLOADED;
    private int completeCode;
    private String url;
    /** 数据版本，检查更新时与已下载文件比较 */
    String version;

    public OfflineMapCity() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
