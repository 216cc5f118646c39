/*
 * Fixed server endpoint strings, grouped by feature; nothing here is computed. Entries come in
 * three shapes: a complete query with target and action values, a path ending in a bare "?" after
 * which parameters are appended, and a prefix ending in "=" after which a single value is
 * appended. An example of the last shape is the id after ACTIVITY_WEB_VIEW_URL, which is also the
 * only entry pointing at a different host.
 */
package cn.com.fennevik.constant;

public class ApiUrls {
	// car api
	public static final String CAR_LIST_URL = "http://sys.example/api/jiche/list.aspx?target=jiche&action=list";
	/**
	 * Edit endpoints for jiche and zhengjian sit under /app/user/.../json/ and end in a bare "?",
	 * unlike the /api/ list and delete calls beside them.
	 */
	public static final String CAR_EDIT_URL = "http://sys.example/app/user/jiche/json/edit.aspx?";
	public static final String CAR_DELETE_URL = "http://sys.example/api/jiche/delete.aspx?target=jiche&action=delete";
	
	// certificate api
	public static final String CERTIFICATE_LIST_URL = "http://sys.example/api/zhengjian/list.aspx?target=zhengjian&action=list";
	public static final String CERTIFICATE_DELETE_URL = "http://sys.example/api/zhengjian/delete.aspx?target=zhengjian&action=delete";
	/**
	 * All four upload URLs share one path and differ only in marker and cutwidth: zhengjian and
	 * jiche use 400, huodongtu 450, avatar 200.
	 */
	public static final String CERTIFICATE_UPLOAD_URL = "http://sys.example/app/upload.aspx?marker=zhengjian&cutwidth=400";
	public static final String CERTIFICATE_EDIT_URL = "http://sys.example/app/user/zhengjian/json/edit.aspx?";
	
	// activity api
	public static final String ACTIVITY_PUBLIC_LIST_URL = "http://sys.example/api/huodong/list.aspx?target=huodong&action=list&marker=you";
	/**
	 * This and ACTIVITY_PUBLIC_LIST_URL equal ACTIVITY_LIST_BASE_URL with "my" or "you" already
	 * appended.
	 */
	public static final String ACTIVITY_MY_LIST_URL = "http://sys.example/api/huodong/list.aspx?target=huodong&action=list&marker=my";
	
	// config pages
	public static final String CONFIG_PAGE_1_URL = "http://sys.example/app/config/view.aspx?id=1";
	/**
	 * The five config pages differ only in their id value.
	 */
	public static final String CONFIG_PAGE_2_URL = "http://sys.example/app/config/view.aspx?id=2";
	public static final String CONFIG_PAGE_3_URL = "http://sys.example/app/config/view.aspx?id=3";
	public static final String CONFIG_PAGE_4_URL = "http://sys.example/app/config/view.aspx?id=4";
	public static final String CONFIG_PAGE_5_URL = "http://sys.example/app/config/view.aspx?id=5";

	/**
	 * Disclaimer and about pages share the config path but use their own page names.
	 */
	public static final String DISCLAIMER_URL = "http://sys.example/app/config/mianze.aspx?id=1"; 
	public static final String ABOUT_URL = "http://sys.example/app/config/about.aspx?";
	
	// activity web page url
	public static final String ACTIVITY_WEB_VIEW_URL = "http://www.example/huodong/view.aspx?id=";
	
	// others
	public static final String MAP_STOP_URL = "http://sys.example/app/map/json/stop.aspx";
	/**
	 * These lookups have no query string at all; AREA_LIST_URL names a .js file rather than an
	 * .aspx page.
	 */
	public static final String RULES_LIST_URL = "http://sys.example/api/guize/list.aspx";
	public static final String CAR_BRAND_LIST_URL = "http://sys.example/api/jiche/pingpai/list.aspx";
	public static final String CAR_MODEL_LIST_URL = "http://sys.example/api/jiche/xinghao/list.aspx";
	public static final String AREA_LIST_URL = "http://sys.example/api/arealist.js";
	public static final String UPDATE_URL = "http://sys.example/notify/update.aspx?";

	// activity api	
	public static final String ACTIVITY_LIST_BASE_URL = "http://sys.example/api/huodong/list.aspx?target=huodong&action=list&marker=";
	/**
	 * View and signup carry a full target and action query, while ACTIVITY_JOIN_URL and
	 * ACTIVITY_DELETE_URL end in a bare "?".
	 */
	public static final String ACTIVITY_VIEW_URL = "http://sys.example/api/huodong/view.aspx?target=huodong&action=view";
	public static final String ACTIVITY_SIGNUP_URL = "http://sys.example/api/huodong/signup.aspx?target=huodong&action=signup";
	public static final String ACTIVITY_IMAGE_UPLOAD_URL = "http://sys.example/app/upload.aspx?marker=huodongtu&cutwidth=450";
	public static final String ACTIVITY_EDIT_URL = "http://sys.example/api/huodong/edit.aspx?action=edit&target=huodong";
	public static final String ACTIVITY_JOIN_URL = "http://sys.example/api/huodong/jion.aspx?";
	public static final String ACTIVITY_DELETE_URL = "http://sys.example/api/huodong/delete.aspx?";
	
	// strategy api
	public static final String STRATEGY_DELETE_URL = "http://sys.example/api/gonglue/delete.aspx?";
	public static final String STRATEGY_COMMENT_DELETE_URL = "http://sys.example/api/gonglue/pinglun/delete.aspx?";
	
	// user api
	public static final String USER_SUMMARY_URL = "http://sys.example/api/user/huizong.aspx?target=user&action=huizong";
	public static final String USER_INFO_URL = "http://sys.example/api/user/info.aspx?";
	public static final String FEEDBACK_EDIT_URL = "http://sys.example/api/yijian/edit.aspx?";
	
	/**
	 * Account calls share /api/user/ with target=user and an action naming the step: login, sms,
	 * reg or setpwd.
	 */
	public static final String LOGIN_URL = "http://sys.example/api/user/login.aspx?target=user&action=login";
	public static final String SMS_URL = "http://sys.example/api/user/sms.aspx?target=user&action=sms";
	public static final String REGISTER_URL = "http://sys.example/api/user/reg.aspx?target=user&action=reg";
	public static final String SET_PASSWORD_URL = "http://sys.example/api/user/setpwd.aspx?target=user&action=setpwd";
	/**
	 * These two user endpoints live under /app/user/json/ rather than /api/user/ and end in a bare
	 * "?".
	 */
	public static final String BIRTHDAY_URL = "http://sys.example/app/user/json/shengri.aspx?";
	public static final String USER_EDIT_URL = "http://sys.example/app/user/json/edit.aspx?";
	
	public static final String AVATAR_UPLOAD_URL = "http://sys.example/app/upload.aspx?marker=avatar&cutwidth=200";
	public static final String CAR_IMAGE_UPLOAD_URL = "http://sys.example/app/upload.aspx?marker=jiche&cutwidth=400";
}
