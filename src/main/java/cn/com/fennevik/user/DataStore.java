/*
 * Caches reference lists and the signed-in user's records in local SQLite tables, with save and
 * get methods per table plus clear methods for the two user tables. Each save empties its table
 * and inserts the new rows in one transaction, so an exception before the commit leaves the
 * previous rows in place. Each get turns the matching rows into beans and swallows errors raised
 * while reading rows. Every method shares one static database handle taken from MotoApplication on
 * the first getInstance, and does nothing when that handle is null.
 */
package cn.com.fennevik.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.com.fennevik.api.entrance.bean.AreaBean;
import cn.com.fennevik.api.entrance.bean.LimitBean;
import cn.com.fennevik.api.me.bean.CertificateTypeBean;
import cn.com.fennevik.api.me.bean.MotoModelBean;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.api.me.bean.UserDetailBean;
import cn.com.fennevik.api.me.bean.UserInfo;
import cn.com.fennevik.ui.base.MotoApplication;

import java.util.ArrayList;

public class DataStore {
	/**
	 * Lazily created single instance; getInstance is synchronized so two threads cannot each build
	 * one.
	 */
	private static DataStore instance = null;
	/**
	 * Static so every call uses the same handle; it is set at most once, by the constructor, and
	 * never refreshed.
	 */
	private static SQLiteDatabase store = null;
	
	private DataStore() {
		// The constructor runs only once. If MotoApplication.database.database is null at the
		// first getInstance, store stays null for good, and every method then returns an empty
		// list, null or 0.
		if (store == null) {
			store = MotoApplication.database.database;
		}
	}
	
	public static synchronized DataStore getInstance() {
		if (instance == null) {
			instance = new DataStore();
		}
		return instance;
	}
	
	/**
	 * Reads every CertificateType row into a bean with id and mingcheng. An exception mid-read is
	 * swallowed and the rows read before it are still returned, so an empty list can mean either
	 * no rows or an early failure.
	 */
	public ArrayList<CertificateTypeBean> getCertificateTypes() {
		ArrayList<CertificateTypeBean> certificateTypes
			= new ArrayList<CertificateTypeBean>();
		if (store != null) {
			CertificateTypeBean certificateTypeBean = null;
			Cursor cursor = null;
			try {
				cursor = store.query("CertificateType", null, null, null, null,
						null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						certificateTypeBean = new CertificateTypeBean();
						certificateTypeBean.id = cursor.getString(cursor.getColumnIndex("id"));
						certificateTypeBean.mingcheng = cursor.getString(cursor.getColumnIndex("mingcheng"));
						certificateTypes.add(certificateTypeBean);
					}
				}
			} catch (Exception e) {
			} finally {
				// Closing in finally releases the cursor whether reading finished or threw.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return certificateTypes;
	}
	
	/**
	 * Replaces the whole table: the delete and the inserts share one transaction, and
	 * setTransactionSuccessful is reached only if nothing threw. endTransaction then commits;
	 * otherwise it rolls back and the old rows survive. A null list throws in the loop, is caught,
	 * and so also leaves the table unchanged.
	 */
	public void saveCertificateTypes(ArrayList<CertificateTypeBean> certificateTypes) {
		if (store != null) {
			try {
				store.beginTransaction();
				store.delete("CertificateType", null, null);
				ContentValues values = null;
				for (CertificateTypeBean certificateTypeBean : certificateTypes) {
					values = new ContentValues();
					values.put("id", certificateTypeBean.id);
					values.put("mingcheng", certificateTypeBean.mingcheng);
					// insert returns -1 for a row it cannot write instead of throwing, so such a
					// row is skipped silently and the transaction still commits.
					store.insert("CertificateType", "id=? and mingcheng=?",
							values);
				}
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
	}
	
	/**
	 * Same reader as getCertificateTypes but over BrandType; brand rows reuse CertificateTypeBean
	 * because they have the same id and mingcheng columns.
	 */
	public ArrayList<CertificateTypeBean> getBrandTypes() {
		ArrayList<CertificateTypeBean> brandTypes
			= new ArrayList<CertificateTypeBean>();
		if (store != null) {
			CertificateTypeBean brandTypeBean = null;
			Cursor cursor = null;
			try {
				cursor = store.query("BrandType", null, null, null, null,
						null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						brandTypeBean = new CertificateTypeBean();
						brandTypeBean.id = cursor.getString(cursor.getColumnIndex("id"));
						brandTypeBean.mingcheng = cursor.getString(cursor.getColumnIndex("mingcheng"));
						brandTypes.add(brandTypeBean);
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return brandTypes;
	}
	
	/**
	 * Replaces all BrandType rows using the same all-or-nothing transaction as
	 * saveCertificateTypes.
	 */
	public void saveBrandTypes(ArrayList<CertificateTypeBean> brandTypes) {
		if (store != null) {
			try {
				store.beginTransaction();
				store.delete("BrandType", null, null);
				ContentValues values = null;
				for (CertificateTypeBean brandTypeBean : brandTypes) {
					values = new ContentValues();
					values.put("id", brandTypeBean.id);
					values.put("mingcheng", brandTypeBean.mingcheng);
					store.insert("BrandType", "id=? and mingcheng=?",
							values);
				}
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
	}
	
	/**
	 * Returns only models whose pinpaiid equals the argument, which is bound as a ? parameter
	 * rather than spliced into the SQL; no match gives an empty list.
	 */
	public ArrayList<MotoModelBean> getMotoModels(String pinpaiid) {
		ArrayList<MotoModelBean> motoModels
			= new ArrayList<MotoModelBean>();
		if (store != null) {
			MotoModelBean motoModelBean = null;
			Cursor cursor = null;
			try {
				cursor = store.query("MotoModels", null, "pinpaiid=?",
						new String[] { pinpaiid }, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						motoModelBean = new MotoModelBean();
						motoModelBean.id = cursor.getString(cursor.getColumnIndex("id"));
						motoModelBean.pinpaiid = cursor.getString(cursor.getColumnIndex("pinpaiid"));
						motoModelBean.mingcheng = cursor.getString(cursor.getColumnIndex("mingcheng"));
						motoModels.add(motoModelBean);
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return motoModels;
	}
	
	/**
	 * Clears MotoModels for every brand, not just those in the list, so the list must hold every
	 * model to keep; a list for one brand drops all the others.
	 */
	public void saveMotoModels(ArrayList<MotoModelBean> motoModels) {
		if (store != null) {
			try {
				store.beginTransaction();
				store.delete("MotoModels", null, null);
				ContentValues values = null;
				for (MotoModelBean motoModelBean : motoModels) {
					values = new ContentValues();
					values.put("id", motoModelBean.id);
					values.put("pinpaiid", motoModelBean.pinpaiid);
					values.put("mingcheng", motoModelBean.mingcheng);
					store.insert("MotoModels", "id=? and pinpaiid=? and mingcheng=?",
							values);
				}
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
	}
	
	/**
	 * saveUser keeps the User table to one row. If it held more, each loop pass replaces user and
	 * the last row wins. An empty table gives null.
	 */
	public User getUser() {
		User user = null;
		if (store != null) {
			 // Only the row reading sits inside try, so an exception from the query itself is not
			 // caught here and reaches the caller.
			 Cursor cursor = store.query("User", null, null, null, null, null, null);
			 if (cursor != null) {
				 try {
					while (cursor.moveToNext()) {
						user = new User();
						user.myid = cursor.getString(cursor.getColumnIndex("myid"));
						user.account = cursor.getString(cursor.getColumnIndex("account"));
						user.realname = cursor.getString(cursor.getColumnIndex("realname"));
						user.pwd = cursor.getString(cursor.getColumnIndex("pwd"));
						user.leixing = cursor.getString(cursor.getColumnIndex("leixing"));
					}
				} catch (Exception e) {
				} finally {
					cursor.close();
				}
			 }
		}
		return user;
	}
	
	/**
	 * Writes the single current user, with the delete keeping the table to one row. Returns the
	 * new row id cast to int, or -1 if insert failed. Returns 0 when store is null or something
	 * threw, such as a null user, in which case the rollback restores the old row.
	 */
	public int saveUser(User user) {
		int result = 0;
		if (store != null) {
			try {
				store.beginTransaction();
				store.delete("User", null, null);
				ContentValues values = new ContentValues();
				values.put("myid", user.myid);
				values.put("account", user.account);
				values.put("realname", user.realname);
				values.put("pwd", user.pwd);
				values.put("leixing", user.leixing);
				result = (int) store.insert("User",
						"myid=? and account=? and realname=? and pwd=? and leixing=?",
						values);
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
		return result;
	}
	
	/**
	 * Deletes all User rows in a transaction and returns the count delete reports, or 0 when store
	 * is null or the delete throws.
	 */
	public int clearUser() {
		int result = 0;
		if (store != null) {
			try {
				store.beginTransaction();
				result = store.delete("User", null, null);
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
		return result;
	}
	
	/**
	 * Same single-row read as getUser but over UserDetail: the last row wins, and an empty table
	 * gives null.
	 */
	public UserDetailBean getUserDetail() {
		UserDetailBean userDetail = null;
		if (store != null) {
			 Cursor cursor = store.query("UserDetail", null, null, null, null, null, null);
			 if (cursor != null) {
				 try {
					while (cursor.moveToNext()) {
						userDetail = new UserDetailBean();
						userDetail.myid = cursor.getString(cursor.getColumnIndex("myid"));
						userDetail.account = cursor.getString(cursor.getColumnIndex("account"));
						userDetail.realname = cursor.getString(cursor.getColumnIndex("realname"));
						userDetail.xingbie = cursor.getString(cursor.getColumnIndex("xingbie"));
						userDetail.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
					}
				} catch (Exception e) {
				} finally {
					cursor.close();
				}
			 }
		}
		return userDetail;
	}
	
	public int saveUserDetail(UserDetailBean userDetail) {
		int result = 0;
		if (store != null) {
			try {
				store.beginTransaction();
				// Lets a save work before the table exists: if the delete throws SQLiteException,
				// the five-column table is created inside the same transaction, so a later failure
				// rolls the creation back too. If the table already exists and the delete failed
				// for another reason, the create throws, and the outer catch rolls everything
				// back.
				try {
					store.delete("UserDetail", null, null);
				} catch (SQLiteException e) {
					// create the table when the delete fails
					StringBuilder builder = new StringBuilder();
					builder.append("create table ").append("UserDetail")
							.append("(myid varchar(25),account varchar(50),")
							.append("realname varchar(150),xingbie varchar(25),")
							.append("avatar varchar(100))");
					store.execSQL(builder.toString());
				}
				ContentValues values = new ContentValues();
				values.put("myid", userDetail.myid);
				values.put("account", userDetail.account);
				values.put("realname", userDetail.realname);
				values.put("xingbie", userDetail.xingbie);
				values.put("avatar", userDetail.avatar);
				
				// The five keys put above match the columns of the fallback create statement; a
				// key with no matching column would make insert return -1.
				result = (int) store.insert("UserDetail",
						"myid=? and account=? and realname=? and xingbie=? and avatar=?",
						values);
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
		return result;
	}
	
	/**
	 * Same as clearUser but for the UserDetail table.
	 */
	public int clearUserDetail() {
		int result = 0;
		if (store != null) {
			try {
				store.beginTransaction();
				result = store.delete("UserDetail", null, null);
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
		return result;
	}
	
	/**
	 * Replaces the single UserInfo row, returning the same values as saveUser; getUserInfo reads
	 * every one of these columns back as a string.
	 */
	public int saveUserInfo(UserInfo userInfo) {
		int result = 0;
		if (store != null) {
			try {
				store.beginTransaction();
				store.delete("UserInfo", null, null);
				ContentValues values = new ContentValues();
				values.put("myid", userInfo.myid);
				values.put("jifen", userInfo.jifen);
				values.put("dengji", userInfo.dengji);
				values.put("zonglicheng", userInfo.zonglicheng);
				values.put("zongshijian", userInfo.zongshijian);
				values.put("pingjunshudu", userInfo.pingjunshudu);
				values.put("dengjimingcheng", userInfo.dengjimingcheng);
				result = (int) store.insert("UserInfo",
						"myid=? and jifen=? and dengji=? and zonglicheng=? and zongshijian=? and pingjunshudu=? and dengjimingcheng=?",
						values);
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
		return result;
	}
	
	/**
	 * Single-row read: the last row wins, and an empty table gives null.
	 */
	public UserInfo getUserInfo() {
		UserInfo userInfo = null;
		if (store != null) {
			 Cursor cursor = store.query("UserInfo", null, null, null, null, null, null);
			 if (cursor != null) {
				 try {
					while (cursor.moveToNext()) {
						userInfo = new UserInfo();
						userInfo.myid = cursor.getString(cursor.getColumnIndex("myid"));
						userInfo.jifen = cursor.getString(cursor.getColumnIndex("jifen"));
						userInfo.dengji = cursor.getString(cursor.getColumnIndex("dengji"));
						userInfo.zonglicheng = cursor.getString(cursor.getColumnIndex("zonglicheng"));
						userInfo.zongshijian = cursor.getString(cursor.getColumnIndex("zongshijian"));
						userInfo.pingjunshudu = cursor.getString(cursor.getColumnIndex("pingjunshudu"));
						userInfo.dengjimingcheng = cursor.getString(cursor.getColumnIndex("dengjimingcheng"));
					}
				} catch (Exception e) {
				} finally {
					cursor.close();
				}
			 }
		}
		return userInfo;
	}
	
	/**
	 * Unlike the other list savers, it checks for a null list first, so null leaves LimitArea
	 * untouched without starting a transaction; an empty list still clears the table.
	 */
	public void saveLimitAreas(ArrayList<LimitBean> limits) {
		if (store != null && limits != null) {
			try {
				store.beginTransaction();
				store.delete("LimitArea", null, null);
				ContentValues values = null;
				for (LimitBean limitBean : limits) {
					values = new ContentValues();
					values.put("citycode", limitBean.citycode);
					values.put("leixing", limitBean.leixing);
					values.put("latlng", limitBean.latlng);
					values.put("starttime", limitBean.starttime);
					values.put("endtime", limitBean.endtime);
					store.insert("LimitArea", "citycode=? and leixing=? and latlng=? and starttime=? and endtime=?",
							values);
				}
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
	}
	
	/**
	 * Returns every LimitArea row with its five text columns. The query runs outside try, so a
	 * query failure reaches the caller.
	 */
	public ArrayList<LimitBean> getLimitAreas() {
		ArrayList<LimitBean> limits = new ArrayList<LimitBean>();
		if (store != null) {
			Cursor cursor = store.query("LimitArea", null, null, null, null, null, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						LimitBean limitBean = new LimitBean();
						limitBean.citycode = cursor.getString(cursor.getColumnIndex("citycode"));
						limitBean.leixing = cursor.getString(cursor.getColumnIndex("leixing"));
						limitBean.latlng = cursor.getString(cursor.getColumnIndex("latlng"));
						limitBean.starttime = cursor.getString(cursor.getColumnIndex("starttime"));
						limitBean.endtime = cursor.getString(cursor.getColumnIndex("endtime"));
						limits.add(limitBean);
					}
				} catch (Exception e) {
				} finally {
					cursor.close();
				}
			}
		}
		return limits;
	}
	
	/**
	 * Replaces the entire AreaList table under the same transaction rules as saveCertificateTypes.
	 */
	public void saveAreas(ArrayList<AreaBean> areas) {
		if (store != null) {
			try {
				store.beginTransaction();
				store.delete("AreaList", null, null);
				ContentValues values = null;
				for (AreaBean areaBean : areas) {
					values = new ContentValues();
					values.put("id", areaBean.id);
					values.put("pid", areaBean.pid);
					values.put("name", areaBean.name);
					store.insert("AreaList", "id=? and pid=? and name=?",
							values);
				}
				store.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.endTransaction();
			}
		}
	}
	
	/**
	 * Picks the filter from whichever arguments are non-empty, with TextUtils.isEmpty treating
	 * both null and "" as empty. Both given gives id and pid, one gives that column alone, and
	 * neither gives the whole table. For example, getAreas(null, "5") runs pid=? with "5" and
	 * returns only rows whose pid is "5".
	 */
	public ArrayList<AreaBean> getAreas(String id, String pid) {
		ArrayList<AreaBean> areas = new ArrayList<AreaBean>();
		if (store != null) {
			Cursor cursor = null;
			try {
				if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(pid)) {
					cursor = store.query("AreaList", null, "id=? and pid=?",
						new String[] { id, pid }, null, null, null);
				} else if (!TextUtils.isEmpty(id)) {
					cursor = store.query("AreaList", null, "id=?",
							new String[] { id }, null, null, null);
				} else if (!TextUtils.isEmpty(pid)) {
					cursor = store.query("AreaList", null, "pid=?",
							new String[] { pid }, null, null, null);
				} else {
					cursor = store.query("AreaList", null, null,
							null, null, null, null);
				}
				if (cursor != null) {
					while (cursor.moveToNext()) {
						AreaBean areaBean = new AreaBean();
						areaBean.id = cursor.getString(cursor.getColumnIndex("id"));
						areaBean.pid = cursor.getString(cursor.getColumnIndex("pid"));
						areaBean.name = cursor.getString(cursor.getColumnIndex("name"));
						areas.add(areaBean);
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return areas;
	}
}
