/*
 * Serializable holder of one certificate record's string fields, read from the server reply.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;

public class CertificateBean implements Serializable {

	public String id;
	public String state;
	public String shenpiyijian;
	public String guizemingcheng;
	public String zhengjianhao;
	public String url;
}
