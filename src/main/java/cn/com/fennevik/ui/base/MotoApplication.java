/*
 * Runs once per process before any activity starts. It sets the image cache path and installs
 * itself as the default uncaught exception handler. When external storage is mounted, it points
 * the map SDK at a directory there. It then builds the local database config and initializes the
 * community SDK with login, location and share providers.
 */
package cn.com.fennevik.ui.base;

import android.app.Application;
import android.os.Environment;

import cn.com.fennevik.common.AppManager;
import cn.com.fennevik.common.DisplayOptions;
import cn.com.fennevik.ui.me.umeng.AmapLocator;
import cn.com.fennevik.ui.me.umeng.UmengShareProvider;
import cn.com.fennevik.ui.me.umeng.UmengLoginProvider;
import cn.com.fennevik.user.DatabaseConfig;
import cn.com.fennevik.user.DatabaseHelper;

import com.amap.api.maps.MapsInitializer;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;

import java.io.File;

public class MotoApplication extends Application implements Thread.UncaughtExceptionHandler{

	/**
	 * Static so other code can reach the database settings; it stays null until onCreate has run.
	 */
	public static DatabaseConfig database;
	
	@Override
	public void onCreate() {
		super.onCreate();

		DisplayOptions.init(this, "FenneVik/Image/Cache");
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Without mounted external storage the map directory step is skipped and MapsInitializer
		// keeps whatever directory it already had.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {// 检查SDCard可用性

			File file = new File(Environment.getExternalStorageDirectory(), "FenneVik/Map");
			// mkdirs also creates the FenneVik parent directory when it is missing.
			if (!file.exists())
				file.mkdirs();
			MapsInitializer.sdcardDir = file.getAbsolutePath();
		} 
		// Database file name and schema version 2, passed to DatabaseHelper on the next line.
		database = new DatabaseConfig("fennevik.db", 2);
		new DatabaseHelper(getApplicationContext(), null, database);
		
		// 初始化Umeng社区SDK
		final CommunitySDK communitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		// The SDK is initialized before the providers below are registered with its managers.
		communitySDK.initSDK(getApplicationContext());
				
		LoginSDKManager.getInstance().addAndUse(new UmengLoginProvider());
		LocationSDKManager.getInstance().addAndUse(new AmapLocator());
		ShareSDKManager.getInstance().addAndUse(new UmengShareProvider());
		
		
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any uncaught exception on any thread ends in exitApp, and nothing here logs the
		// exception.
		AppManager.getInstance().exitApp();
	}

}
