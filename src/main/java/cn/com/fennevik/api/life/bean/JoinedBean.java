/*
 * Gson target for the joined-list reply: paging counters held as ints, which stay 0 when absent,
 * an opaque page_param string, and a list of JoinedListBean rows whose fields are all strings.
 * Both classes are Serializable, so the parsed result can be kept or passed around as one object.
 */
package cn.com.fennevik.api.life.bean;

import java.io.Serializable;
import java.util.List;

public class JoinedBean implements Serializable {

    public int totalrows;
    public int totalpage;
    public int curpage;
    public int resultcount;
    public String page_param;
    public List<JoinedListBean> data;

    public static class JoinedListBean implements Serializable {

        public String lianxiren;
        public String icourl;
        public String dengji;
        public String realname;
        public String jifen;
        public String zonglicheng;
        public String id;
        public String xingbie;
        public String zongshijian;
        public String shijian;
        public String pingjunshudu;
        public String avatar;
        public String myid;
        public String biaoti;
        public String faqishijian;
        public String faqiavatar;
        public String relationid;
        public String jiheshijian;
        public String account;
    }
}
