/*
 * Serializable record parsed by UserInfoHandler and stored via DataStore.saveUserInfo. Every field
 * is a String.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String myid;
    public String dengji;
    public String zonglicheng;
    public String pingjunshudu;
    public String zongshijian;
    public String jifen;
    public String dengjimingcheng;
}
