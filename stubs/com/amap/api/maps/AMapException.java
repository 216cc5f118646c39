/*
 * Stand-in for the AMap map SDK's checked exception (com.amap.api.maps.AMapException), thrown by
 * OfflineMapManager for a name it does not know.
 */
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
