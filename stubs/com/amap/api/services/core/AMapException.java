/*
 * Stand-in for the AMap search SDK's checked exception (com.amap.api.services.core.AMapException), thrown
 * by Inputtips for a request it cannot make.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
