/*
 * Stand-in for the AMap map SDK's initializer (com.amap.api.maps.MapsInitializer): only the folder where
 * offline map files are written, which OfflineMapManager reads.
 */
package com.amap.api.maps;

public final class MapsInitializer {
    /** 离线地图文件所在目录 */
    public static String sdcardDir;

    private MapsInitializer() {
    }
}
