/*
 * Part of the stand-in for the AMap search SDK: the places (places.txt beside this file, read from the class
 * path) that POI search, input tips, reverse geocoding and the location client answer from, and the
 * great-circle distance that route search and navigation measure paths with; rows() reads the AMap stand-ins'
 * data files (places, offline cities, traffic jams).
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static final double EARTH_RADIUS = 6371000;
    private static List<PoiItem> places;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    // 每行：名称,地址,省,市,城市编码,区县,区县编码,纬度,经度
    private static List<PoiItem> load() {
        List<PoiItem> list = new ArrayList<>();
        for (String[] f : rows(Places.class, "places.txt")) {
            list.add(new PoiItem(f[0], f[1], new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8])),
                    f[2], f[3], f[4], f[5], f[6]));
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * The comma-separated fields of each line of a stand-in data file beside the owner class on the class
     * path; blank lines and lines starting with "#" are left out.
     */
    public static List<String[]> rows(Class<?> owner, String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                owner.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split(","));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /**
     * A city is given by its name, its name without "市", its city code or a district code; empty means
     * everywhere.
     */
    public static boolean inCity(PoiItem place, String city) {
        return city == null || city.isEmpty() || place.getCityName().startsWith(city)
                || city.equals(place.getCityCode()) || city.equals(place.getAdCode());
    }

    /**
     * Places in the city whose name or address holds the keyword, in file order.
     */
    public static ArrayList<PoiItem> search(String keyword, String city) {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : all()) {
            if (inCity(place, city) && (place.getTitle().contains(keyword) || place.getSnippet().contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * Places within radius metres of the point, nearest first.
     */
    public static ArrayList<PoiItem> near(double latitude, double longitude, double radius) {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : all()) {
            if (distance(latitude, longitude, place) <= radius) {
                found.add(place);
            }
        }
        found.sort(Comparator.comparingDouble(place -> distance(latitude, longitude, place)));
        return found;
    }

    private static double distance(double latitude, double longitude, PoiItem place) {
        return distance(latitude, longitude, place.getLatLonPoint().getLatitude(),
                place.getLatLonPoint().getLongitude());
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /**
     * 省市区加街道，直辖市不重复市名，如"北京市东城区东长安街"。
     */
    public static String formatAddress(PoiItem place) {
        return formatArea(place) + place.getSnippet();
    }

    /**
     * 省市区，直辖市不重复市名，如"北京市东城区"。
     */
    public static String formatArea(PoiItem place) {
        String city = place.getCityName().equals(place.getProvinceName()) ? "" : place.getCityName();
        return place.getProvinceName() + city + place.getAdName();
    }
}
