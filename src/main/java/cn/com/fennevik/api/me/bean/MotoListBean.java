/*
 * A paged list result: integer paging counters plus the MotoListItem entries, each holding only
 * string fields.
 */
package cn.com.fennevik.api.me.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MotoListBean implements Serializable {

	/**
	 * The paging values are primitive ints, so any left unset read as 0 rather than null.
	 */
	public int curpage;
	public String page_param;
	public int resultcount;
	public int totalpage;
	public int totalrows;

	/**
	 * May be null; no empty-list default is applied.
	 */
	public ArrayList<MotoListItem> data;

	/**
	 * Serializable too, so a whole page can be serialized together with its entries.
	 */
	public static class MotoListItem implements Serializable {

		public String id;
		public String account;
		public String realname;
		public String myid;
		public String xinghaoid;
		public String cheling;
		public String shijian;
		public String mingcheng;
		public String icourl;
		public String xinghaomingcheng;
		public String pinpaiid;
		public String pinpaimingcheng;

	}
}
