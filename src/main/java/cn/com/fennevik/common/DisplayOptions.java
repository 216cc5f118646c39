/*
 * Sets up Universal Image Loader once for the app and builds rounded-corner display options. init
 * has to run before any ImageLoader.getInstance().displayImage call, because the library refuses
 * to display images before it is configured. Both the defaults and the rounded options cache in
 * memory and on disk.
 */
package cn.com.fennevik.common;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 图片加载配置
 */
public class DisplayOptions {

	/**
	 * 初始化ImageLoader，磁盘缓存放在外部存储的cacheDir下（不可用时放在应用缓存目录）
	 */
	public static void init(Context context, String cacheDir) {
		// These defaults apply to every displayImage call that passes no options of its own, like
		// the list adapters'.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, cacheDir)))
				.defaultDisplayImageOptions(options)
				.build();
		// ImageLoader is a singleton; only the first init call takes effect.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 圆角图片显示配置
	 *
	 * @param loadingImage 加载中显示的图片，null不显示
	 * @param failImage    地址为空或加载失败时显示的图片，null不显示
	 * @param cornerRadius 圆角半径(px)
	 */
	public static DisplayImageOptions createRoundedOptions(Integer loadingImage, Integer failImage, int cornerRadius) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(cornerRadius));
		// A null loading image leaves the view's current content in place while loading.
		if (loadingImage != null) {
			builder.showImageOnLoading(loadingImage);
		}
		if (failImage != null) {
			// One image covers both an empty URI and a failed load.
			builder.showImageForEmptyUri(failImage).showImageOnFail(failImage);
		}
		return builder.build();
	}
}
