/*
 * Stand-in for the AMap forward-geocoding result (com.amap.api.services.geocoder.GeocodeResult): only a
 * parameter type of OnGeocodeSearchListener; the stand-in geocoder makes no forward geocoding.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
