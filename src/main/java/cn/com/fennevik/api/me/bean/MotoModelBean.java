/*
 * Serializable record holding id, mingcheng and pinpaiid as strings.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;

public class MotoModelBean implements Serializable {

	public String id;
	public String mingcheng;
	public String pinpaiid;
}
