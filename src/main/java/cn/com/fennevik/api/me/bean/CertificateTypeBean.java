/*
 * Serializable pair of an id and its mingcheng, both kept as strings.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;

public class CertificateTypeBean implements Serializable {
	public String id;
	public String mingcheng;
}
