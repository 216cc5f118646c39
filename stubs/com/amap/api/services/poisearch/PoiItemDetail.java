/*
 * Stand-in for the AMap POI detail result (com.amap.api.services.poisearch.PoiItemDetail): only a parameter
 * type of OnPoiSearchListener; the stand-in search makes no detail searches.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
    private PoiItemDetail() {
    }
}
