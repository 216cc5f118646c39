/*
 * Hands out one FileCache per subdirectory name under the app cache directory. Each cache is
 * created on first request and reused afterwards, so every caller of the same name shares one
 * instance and its limits.
 */
package cn.com.fennevik.cache;

import android.content.Context;

import cn.com.fennevik.util.FileCache;

import java.io.File;
import java.util.HashMap;

/**
 * 按名称管理文件缓存，每个名称一个FileCache，目录为应用缓存目录下的同名文件夹
 */
public class CacheManager {
	/**
	 * 50 × 1024 × 1024 = 52,428,800 bytes per cache.
	 */
	private static final long MAX_SIZE = 50 * 1024 * 1024;
	private static final int MAX_COUNT = 1000;
	private static final HashMap<String, FileCache> caches = new HashMap<String, FileCache>();

	/**
	 * Synchronized, so two threads asking for a new name cannot both create a FileCache for the
	 * same directory.
	 */
	public static synchronized FileCache getCache(Context context, String name) {
		File directory = new File(context.getCacheDir(), name);
		// Keyed by absolute path, so the same name always maps to one entry.
		FileCache cache = caches.get(directory.getAbsolutePath());
		if (cache == null) {
			cache = new FileCache(directory, MAX_SIZE, MAX_COUNT);
			caches.put(directory.getAbsolutePath(), cache);
		}
		return cache;
	}
}
