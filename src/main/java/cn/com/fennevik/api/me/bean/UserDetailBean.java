/*
 * Full user profile as parsed by UserDetailHandler and passed to DataStore.saveUserDetail. Every
 * field is a String, including ids and coordinates.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;

public class UserDetailBean implements Serializable {

	public String nickname;
	public String realname;
	public String account;
	public String avatar;
	public String myid;
	public String pwd;
	public String leixing;
	public String idcard;
	public String chushengriqi;
	public String xingbie;
	public String address;
	public String shengid;
	public String shiid;
	public String xianid;
	public String jiaoqianxianurl;
	public String jiashizhengurl;
	public String xingshizhengurl;
	public String idcardurl;
	public String jiaoqianxianid;
	public String jiashizhengid;
	public String xingshizhengid;
	public String qudao;
	/**
	 * lat and lng stay strings, so any numeric use needs parsing by the reader.
	 */
	public String lat;
	public String lng;
	public String huming;
	public String shijian;
	public String loginshijian;
	public String zhanghao;
}
