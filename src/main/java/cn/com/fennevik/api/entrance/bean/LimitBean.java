/*
 * Serializable holder of five public string fields, each null until a caller assigns it.
 */
package cn.com.fennevik.api.entrance.bean;

import java.io.Serializable;

public class LimitBean implements Serializable {

    public String citycode;
    public String latlng;
    public String starttime;
    public String endtime;
    public String leixing;
}
