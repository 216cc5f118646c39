/*
 * Stand-in for the AMap offline map manager (com.amap.api.maps.offlinemap.OfflineMapManager). Provinces and
 * cities with their sizes come from cities.txt beside this file; a city whose file is under
 * MapsInitializer.sdcardDir is installed. A download queues cities (a province queues its cities) and runs
 * one at a time on a main-thread timer, STEP_PERCENT every STEP_MILLIS, then writes the city's file; every
 * state and progress change goes to the listener. pause, restart, remove and update work on the same cities
 * and files.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.Places;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OfflineMapManager {
    static final int LOADING = 0;
    static final int UNZIP = 1;
    static final int WAITING = 2;
    static final int PAUSE = 3;
    static final int SUCCESS = 4;
    static final int NOT_DOWNLOADED = 6;
    static final int ERROR_SDCARD = 103;

    static final long STEP_MILLIS = 100;
    static final int STEP_PERCENT = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stepTask = this::step;
    private final OfflineMapDownloadListener listener;
    private final ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
    private final LinkedList<OfflineMapCity> queue = new LinkedList<>();
    private OfflineMapCity loading;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        load();
    }

    // 每行：省,市,大小(字节),版本
    private void load() {
        OfflineMapProvince province = null;
        // In this stub the provinces and cities, with their sizes and versions, are read from
        // cities.txt rather than from the offline city data that AMap itself supplies.
        for (String[] f : Places.rows(OfflineMapManager.class, "cities.txt")) {
            if (province == null || !province.getProvinceName().equals(f[0])) {
                province = new OfflineMapProvince(f[0]);
                provinces.add(province);
            }
            OfflineMapCity city = new OfflineMapCity();
            city.setCity(f[1]);
            city.setSize(Long.parseLong(f[2]));
            city.version = f[3];
            File file = fileOf(city);
            if (file != null && file.exists()) {
                city.setState(SUCCESS);
                city.setCompleteCode(100);
            }
            province.getCityList().add(city);
        }
    }

    private static File fileOf(OfflineMapCity city) {
        return MapsInitializer.sdcardDir == null ? null : new File(MapsInitializer.sdcardDir, city.getCity() + ".dat");
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return provinces;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> found = new ArrayList<>();
        for (OfflineMapProvince province : provinces) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getState() == SUCCESS) {
                    found.add(city);
                }
            }
        }
        return found;
    }

    /**
     * Cities waiting, downloading, paused, unzipping or failed.
     */
    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        ArrayList<OfflineMapCity> found = new ArrayList<>();
        for (OfflineMapProvince province : provinces) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getState() != SUCCESS && city.getState() != NOT_DOWNLOADED) {
                    found.add(city);
                }
            }
        }
        return found;
    }

    private OfflineMapCity findCity(String name) {
        for (OfflineMapProvince province : provinces) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getCity().equals(name)) {
                    return city;
                }
            }
        }
        return null;
    }

    private OfflineMapProvince findProvince(String name) {
        for (OfflineMapProvince province : provinces) {
            if (province.getProvinceName().equals(name)) {
                return province;
            }
        }
        return null;
    }

    public void downloadByCityName(String name) throws AMapException {
        OfflineMapCity city = findCity(name);
        if (city == null) {
            throw new AMapException("没有这个城市：" + name);
        }
        enqueue(city);
    }

    public void downloadByProvinceName(String name) throws AMapException {
        OfflineMapProvince province = findProvince(name);
        if (province == null) {
            throw new AMapException("没有这个省份：" + name);
        }
        for (OfflineMapCity city : province.getCityList()) {
            if (city.getState() != SUCCESS) {
                enqueue(city);
            }
        }
    }

    /**
     * Queues a city not already on its way; a paused one goes on from its progress.
     */
    private void enqueue(OfflineMapCity city) {
        int state = city.getState();
        if (state == LOADING || state == UNZIP || state == WAITING) {
            return;
        }
        city.setState(WAITING);
        report(city);
        queue.add(city);
        if (loading == null) {
            next();
        }
    }

    private void next() {
        loading = queue.poll();
        if (loading == null) {
            return;
        }
        if (MapsInitializer.sdcardDir == null) {
            loading.setState(ERROR_SDCARD);
            report(loading);
            next();
            return;
        }
        loading.setState(LOADING);
        report(loading);
        // This stub only simulates the download with a main-thread timer that adds STEP_PERCENT
        // every STEP_MILLIS, so a city starting at 0 takes ten steps, about one second; AMap
        // instead fetches the city's map data over the network.
        handler.postDelayed(stepTask, STEP_MILLIS);
    }

    private void step() {
        OfflineMapCity city = loading;
        city.setCompleteCode(Math.min(100, city.getcompleteCode() + STEP_PERCENT));
        if (city.getcompleteCode() < 100) {
            report(city);
            handler.postDelayed(stepTask, STEP_MILLIS);
            return;
        }
        city.setState(UNZIP);
        report(city);
        File file = fileOf(city);
        file.getParentFile().mkdirs();
        // The file written here is one text line of city, size and version, not the map data that
        // AMap stores for an offline city.
        try (OutputStream out = new FileOutputStream(file)) {
            // 文件内容：市,大小,版本
            out.write((city.getCity() + "," + city.getSize() + "," + city.version + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            city.setState(SUCCESS);
        } catch (IOException e) {
            city.setState(ERROR_SDCARD);
        }
        report(city);
        next();
    }

    private void report(OfflineMapCity city) {
        listener.onDownload(city.getState(), city.getcompleteCode(), city.getCity());
    }

    /**
     * Pauses the city downloading and every city waiting.
     */
    public void pause() {
        handler.removeCallbacks(stepTask);
        if (loading != null) {
            queue.addFirst(loading);
            loading = null;
        }
        for (OfflineMapCity city : queue) {
            city.setState(PAUSE);
            report(city);
        }
        queue.clear();
    }

    /**
     * Goes on with the cities waiting when none is downloading.
     */
    public void restart() {
        if (loading == null) {
            next();
        }
    }

    /**
     * Removes a city, or every city of a province, with its file; it is then not downloaded.
     */
    public void remove(String name) {
        List<OfflineMapCity> cities = new ArrayList<>();
        OfflineMapCity found = findCity(name);
        OfflineMapProvince province = findProvince(name);
        if (found != null) {
            cities.add(found);
        } else if (province != null) {
            cities.addAll(province.getCityList());
        } else {
            listener.onRemove(false, name, "没有这个城市");
            return;
        }
        boolean wasLoading = false;
        for (OfflineMapCity city : cities) {
            queue.remove(city);
            if (city == loading) {
                handler.removeCallbacks(stepTask);
                loading = null;
                wasLoading = true;
            }
            File file = fileOf(city);
            if (file != null) {
                file.delete();
            }
            city.setState(NOT_DOWNLOADED);
            city.setCompleteCode(0);
        }
        listener.onRemove(true, name, "");
        if (wasLoading) {
            next();
        }
    }

    /**
     * Checks an installed city's file against the data version and downloads it again when it is older.
     */
    public void updateOfflineCityByName(String name) throws AMapException {
        OfflineMapCity city = findCity(name);
        if (city == null) {
            throw new AMapException("没有这个城市：" + name);
        }
        // The newer version here is the one from cities.txt, compared with the third field of the
        // installed file's first line; AMap instead checks for updates against its servers.
        boolean hasNew = city.getState() == SUCCESS && !city.version.equals(installedVersion(city));
        listener.onCheckUpdate(hasNew, name);
        if (hasNew) {
            city.setState(NOT_DOWNLOADED);
            city.setCompleteCode(0);
            enqueue(city);
        }
    }

    private static String installedVersion(OfflineMapCity city) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(fileOf(city)), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            return line == null ? "" : line.split(",")[2];
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * Stops the timer; a download under way stays where it was.
     */
    public void destroy() {
        handler.removeCallbacks(stepTask);
    }

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }
}
