/*
 * App-wide constants: a log tag, an activity type string and a broadcast action string. It also
 * holds a six-entry certificate-type list as JSON text with ids "0" to "5", tab numbers, and
 * string keys naming pages.
 */
package cn.com.fennevik.constant;

public class AppConstants {
	
	public final static String APP_TAG = "FenneVik";
	
	// activity type
	public static final String ACTIVITY_TYPE = "activity";
	
	// broadcast action constants
	public final static String REGISTER_DONE_ACTION = "cn.com.fennevik.register.done";
	
	// certificate types as JSON
	public static final String CERTIFICATE_TYPES_JSON = "[{\"id\": \"0\",\"type\": \"身份证\"},{\"id\": \"1\",\"type\": \"交强险\"},{\"id\": \"2\",\"type\": \"驾驶证\"},{\"id\": \"3\",\"type\": \"行驶证\"},{\"id\": \"4\",\"type\": \"头盔\"},{\"id\": \"5\",\"type\": \"护膝\"}]";
	
	// tab indexes
	public static final int TAB_FIRST = 1;
	/**
	 * Tab numbering runs 1 to 4, starting at TAB_FIRST = 1 rather than 0.
	 */
	public static final int TAB_SECOND = 2;
	public static final int TAB_THIRD = 3;
	public static final int TAB_FOURTH = 4;
	
	// page constants
	public static final String HOME_NAVI_PAGE = "home_navi";
	public static final String SEARCH_TARGET_PAGE = "search_target";
	public static final String HOME_LIFE_PAGE = "home_life";
	public static final String HOME_ME_PAGE = "home_me";
	public static final String USER_CENTER_PAGE = "user_center";
	public static final String UPLOAD_MOTO_PAGE = "upload_moto";
	public static final String UPLOAD_CERTIFICATE_PAGE = "upload_certificate";
	/**
	 * For this key and SKIP_STRATEGY_PAGE, the constant name and the stored value differ: the
	 * values begin with "skipe_". Anything that stores or receives these keys sees the value, not
	 * the name.
	 */
	public static final String SKIP_ACTIVITY_PAGE = "skipe_activity";
	public static final String ACTIVITY_DETAIL_PAGE = "activity_detail";
	public static final String SKIP_STRATEGY_PAGE = "skipe_strategy";
	public static final String ADD_ACTIVITY_PAGE = "add_activity";
	public static final String ADD_STRATEGY_PAGE = "add_strategy";
	public static final String MY_ACTIVITY_PAGE = "my_activity";
	public static final String OFFLINE_MAP_PAGE = "offline_map";
	public static final String LOGIN_PAGE = "login";
	public static final String REGISTER_PAGE = "register";
	public static final String FORGOT_PWD_PAGE = "forgot_pwd";
	public static final String MOTO_LIST_PAGE = "moto_list";
	public static final String CERTIFICATE_LIST_PAGE = "certificate_list";
}
