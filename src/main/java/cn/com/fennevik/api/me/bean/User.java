/*
 * Serializable account record of five string fields, including pwd.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;

public class User implements Serializable {
    public String account;
    public String myid;
    public String pwd;
    public String leixing;
    public String realname;
}
