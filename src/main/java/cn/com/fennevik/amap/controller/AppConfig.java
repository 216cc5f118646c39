/*
 * Compile-time switches and names; PACKAGE_NAME doubles as NaviManager's preferences file name,
 * and NAVI_PACKAGE_NAME appends ".navi" to it.
 */
package cn.com.fennevik.amap.controller;

public class AppConfig {
	// 调试开关
	public static final boolean DEBUG_ENABLED = true;
	
	// 测试开关
	public static final boolean TEST_ENABLED = false;

	// 包名
	public static final String PACKAGE_NAME = "cn.com.fennevik.amap";

	// 导航包名
	public static final String NAVI_PACKAGE_NAME = PACKAGE_NAME + ".navi";

	// API-KEY
	public static final String API_KEY = "YOUR_API_KEY";

}
