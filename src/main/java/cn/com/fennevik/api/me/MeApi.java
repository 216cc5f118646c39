/*
 * Builds GET requests for the user's account, profile, vehicles, certificates and activities, and
 * pairs each one with a response handler. Each method creates a fresh ResponseBean, stamps it with
 * the caller's flagId so the callback can tell replies apart, builds the query string by
 * concatenation and passes the URL and handler to HttpHelper.get. The reply then reaches the
 * ResponseCallback through that handler. The class has no fields, so the methods do not depend on
 * call order. The only outside state read is the static MainActivity.location, used by the two
 * registration methods.
 */
package cn.com.fennevik.api.me;

import android.net.Uri;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.util.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MeApi {

    /**
     * 提交意见反馈
     */
    public void submitFeedback(final String flagId, String content,
            String myId, final ResponseCallback responseCallback) {
        // The bean starts with only flagId; the handlers fill bean.data and hand back this same
        // instance in both outcomes.
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // This bare endpoint is what gets requested if encoding the text below throws.
        String url = "http://api.service.example/api/yijian/edit.aspx?";
        try {
            // URLEncoder applies form encoding, so "a b" becomes "a+b" rather than "a%20b"; myId
            // is appended as given.
            url = "http://api.service.example/api/yijian/edit.aspx?"
                    + "yijian=" + URLEncoder.encode(content, "UTF-8") + "&myid="
                    + myId;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpHelper.get(url, new FeedbackHandler(this, responseCallback,
                responseBean));
    }

    /**
     * 登录
     */
    public void login(final String flagId, String account, String pwd,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Uri.encode turns a space into %20 and & into %26, so the account and password may
        // contain those characters without breaking the query.
        HttpHelper.get("http://api.service.example/api/user/login.aspx?"
                + "target=user&action=login&account=" + Uri.encode(account) + "&pwd="
                + Uri.encode(pwd), new LoginHandler(this, responseCallback, responseBean));
    }

    /**
     * 获取用户信息汇总
     */
    public void getSummary(final String flagId, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        HttpHelper.get("http://api.service.example/api/user/huizong.aspx?"
                + "target=user&action=huizong&myid=" + myId + "&usertoken=undefined",
                new UserInfoHandler(this, responseCallback, responseBean));
    }

    /**
     * 获取用户详细信息
     */
    public void getUserInfo(final String flagId, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // LoginHandler also calls this after a successful login, passing flagId userDetail and a
        // null callback.
        HttpHelper.get("http://api.service.example/api/user/info.aspx?myid="
                + myId, new UserDetailHandler(this, responseCallback,
                responseBean));
    }

    /**
     * 获取手机验证码
     */
    public void sendSms(final String flagId, String account,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // account is concatenated unescaped, so it must already be URL-safe, for example a plain
        // digit string.
        HttpHelper.get("http://api.service.example/api/user/sms.aspx?"
                + "target=user&action=sms&account=" + account,
                new IdentifyHandler(this, responseCallback, responseBean));
    }

    /**
     * 通过短信验证码注册
     */
    public void registerBySms(final String flagId, String smsCode,
            String account, final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The SMS code fills smscode, pwd and repwd, so the password sent is the code itself.
        String url = "http://api.service.example/api/user/reg.aspx?"
                + "target=user&action=reg&account=" + account + "&smscode="
                + smsCode + "&pwd=" + smsCode + "&repwd=" + smsCode;
        // Coordinates are optional and added only once MainActivity holds a location, e.g.
        // "&lat=31.2&lng=121.5"; otherwise the request goes out without them.
        if (null != MainActivity.location) {
            url = url + "&lat=" + MainActivity.location.getLatitude() + "&lng="
                    + MainActivity.location.getLongitude();
        }
        HttpHelper.get(url, new GenericResponseHandler(this,
                responseCallback, responseBean));
    }

    /**
     * 通过短信密码注册
     */
    public void registerWithPassword(final String flagId, String account,
            String smsCode, String password,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Only the password is escaped; account and smsCode are concatenated as given.
        String url = "http://api.service.example/api/user/reg.aspx?"
                + "target=user&action=reg&account=" + account + "&smscode="
                + smsCode + "&pwd=" + Uri.encode(password) + "&repwd=" + Uri.encode(password);
        if (null != MainActivity.location) {
            url = url + "&lat=" + MainActivity.location.getLatitude() + "&lng="
                    + MainActivity.location.getLongitude();
        }
        HttpHelper.get(url, new DataResponseHandler(this, responseCallback,
                responseBean));
    }

    /**
     * 重置密码
     */
    public void setPassword(final String flagId, String account,
            String smsCode, String password, final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // pwd and repwd receive the same encoded password, so the two always match.
        HttpHelper.get("http://api.service.example/api/user/setpwd.aspx?"
                + "target=user&action=setpwd&account=" + account + "&smscode="
                + smsCode + "&pwd=" + Uri.encode(password) + "&repwd=" + Uri.encode(password), new RawDataHandler(this,
                responseCallback, responseBean));
    }

    /**
     * 修改用户真实姓名
     */
    public void updateRealName(String flagId, String myId, String realName,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // realName goes through Uri.encode, so spaces and non-ASCII letters are carried as percent
        // escapes.
        HttpHelper.get("http://api.service.example/app/user/json/edit.aspx?"
                + "&realname=" + Uri.encode(realName) + "&myid=" + myId + "&usertoken=undefined",
                new RawStringHandler(this, responseCallback, responseBean));
    }

    /**
     * 修改用户头像
     */
    public void updateAvatar(String flagId, String myId, String avatar,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The encoded avatar goes into the URL, while the raw string is handed to AvatarHandler
        // for the cache update on success.
        HttpHelper.get("http://api.service.example/app/user/json/edit.aspx?"
                + "avatar=" + Uri.encode(avatar) + "&myid=" + myId
                + "&usertoken=undefined", new AvatarHandler(this,
                responseCallback, responseBean, avatar));
    }

    /**
     * 修改性别
     */
    public void updateGender(String flagId, String myId, String gender,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // gender here and birthday in the next method are sent without escaping, so callers must
        // pass URL-safe values.
        HttpHelper.get("http://api.service.example/app/user/json/edit.aspx?"
                + "&xingbie=" + gender + "&myid=" + myId + "&usertoken=undefined",
                new SexHandler(this, responseCallback, responseBean));
    }

    /**
     * 修改出生日期
     */
    public void updateBirthday(String flagId, String myId, String birthday,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Birthday uses its own endpoint, not the shared edit.aspx used for name, avatar, gender
        // and province.
        HttpHelper.get("http://api.service.example/app/user/json/shengri.aspx?"
                + "&chushengriqi=" + birthday + "&myid=" + myId + "&usertoken=undefined",
                new BirthdayHandler(this, responseCallback, responseBean));
    }

    /**
     * 修改家乡
     */
    public void updateProvince(String flagId, String myId, String provinceId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // provinceId and myId are concatenated raw.
        HttpHelper.get("http://api.service.example/app/user/json/edit.aspx?shengid="
                + provinceId + "&myid=" + myId + "&usertoken=undefined",
                new ProvinceHandler(this, responseCallback, responseBean));
    }

    /**
     * list_moto
     */
    public void listCars(String flagId, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // On success the parsed list arrives as a MotoListBean in bean.data.
        HttpHelper.get("http://api.service.example/api/jiche/list.aspx?" +
                "target=jiche&action=list&myid=" + myId + "&usertoken=undefined",
                new CarListHandler(this, responseCallback, responseBean));
    }

    /**
     * 删除摩托车
     */
    public void deleteCar(String flagId, String carId, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Unlike deleteCertificate, the car id is not stored in bean.data, so the callback cannot
        // read from the bean which car was removed.
        HttpHelper.get("http://api.service.example/api/jiche/delete.aspx?" +
                "target=jiche&action=delete&id=" + carId + "&myid=" + myId +
                "&usertoken=undefined",
                new CarDeleteHandler(this, responseCallback, responseBean));
    }

    /**
     * 我的证件
     */
    public void listCertificates(String flagId, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        HttpHelper.get("http://api.service.example/api/zhengjian/list.aspx?" +
                "target=zhengjian&action=list&myid=" + myId + "&usertoken=undefined",
                new CertificateListHandler(this, responseCallback, responseBean));
    }

    /**
     * 删除证件
     */
    public void deleteCertificate(String flagId, String certificateId,
            String myId, final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The id is kept in the bean so the callback gets it back on success or failure;
        // CertificateDeleteHandler never overwrites data.
        responseBean.data = certificateId;
        HttpHelper.get("http://api.service.example/api/zhengjian/delete.aspx?" +
                "target=zhengjian&action=delete&id=" + certificateId + "&myid=" +
                myId + "&usertoken=undefined",
                new CertificateDeleteHandler(this, responseCallback, responseBean));
    }

    /**
     * 添加车型
     */
    public void addCar(String flagId, String modelId, String carName,
            String iconUrl, String myId, final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String url = null;
        try {
            // Only iconUrl is escaped; modelId and carName are appended raw, so a name containing
            // & or a space must be escaped by the caller.
            url = "http://api.service.example/app/user/jiche/json/edit.aspx?"
                    + "&xinghaoid=" + modelId + "&cheling=" + carName
                    + "&icourl=" + URLEncoder.encode(iconUrl, "UTF-8") + "&myid="
                    + myId + "&usertoken=undefined";
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpHelper.get(url, new CarAddHandler(this, responseCallback,
                responseBean));
    }

    /**
     * 添加证件
     */
    public void addCertificate(String flagId, String ruleId, String name,
            String certificateNumber, String imageUrl, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String url = null;
        try {
            // The name and image URL use form encoding (a space becomes +), while the certificate
            // number uses Uri.encode (a space becomes %20).
            url = "http://api.service.example/app/user/zhengjian/json/edit.aspx?"
                    + "&guizeid=" + ruleId + "&xingming=" + URLEncoder.encode(name,
                    "UTF-8") + "&zhengjianhao=" + Uri.encode(certificateNumber) + "&url="
                    + URLEncoder.encode(imageUrl, "UTF-8") + "&myid=" + myId
                    + "&usertoken=undefined";
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpHelper.get(url, new CertificateAddHandler(this,
                responseCallback, responseBean));
    }

    /**
     * 我参加的
     */
    public void listActivities(String flagId, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // This method and listMyActivities call the same endpoint and differ only in the marker
        // value (you or my) and the handler that parses the reply.
        HttpHelper.get("http://api.service.example/api/huodong/list.aspx?" +
                "target=huodong&action=list&marker=you&myid=" + myId + "&usertoken=undefined",
                new ActivityJoinedHandler(this, responseCallback, responseBean));
    }

    /**
     * 我发起的
     */
    public void listMyActivities(String flagId, String myId,
            final ResponseCallback responseCallback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        HttpHelper.get("http://api.service.example/api/huodong/list.aspx?" +
                "target=huodong&action=list&marker=my&myid=" + myId + "&usertoken=undefined",
                new CreateActivityHandler(this, responseCallback, responseBean));
    }
}
