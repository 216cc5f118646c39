/*
 * Gson target for the activity detail reply: a top-level sign flag plus a DataEntity made up only
 * of string fields. Numeric-looking values such as renshu are kept as strings, so callers must
 * parse them themselves. The sign flag stays false when the reply omits it, and data stays null
 * when that object is absent.
 */
package cn.com.fennevik.api.life.bean;

import java.io.Serializable;

public class ActivityDetail implements Serializable {

    public boolean sign;
    public DataEntity data;

    public static class DataEntity implements Serializable {

        public String biaoti;
        public String renshu;
        public String zhongdianming;
        public String jihedianlat;
        public String jihedianlng;
        public String avatar;
        public String bibei;
        public String xiangqing;
        public String yibaoming;
        public String realname;
        public String jiheshijian;
        public String zhongdianlng;
        public String zhongdianlat;
        public String lianxiren;
        public String icourl;
        public String shijian;
        public String qidianming;
        public String myid;
        public String qidianlng;
        public String id;
        public String jihedian;
        public String qidianlat;
        public String account;
    }
}
