/*
 * Gson target for the activity list reply, Serializable so ActivityListHandler can store it in the
 * file cache. The outer object and each ActivityItem in data carry the same six string fields.
 */
package cn.com.fennevik.api.life.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityBean implements Serializable{

    public String id;
    public String icourl;
    public String lianxiren;
    public String biaoti;
    public String jiheshijian;
    public String avatar;

    public ArrayList<ActivityItem> data;


    public static class ActivityItem implements Serializable{

        public String id;
        public String icourl;
        public String lianxiren;
        public String biaoti;
        public String jiheshijian;
        public String avatar;
    }
}
