/*
 * Starts the entrance data requests: restricted areas, guize list, bike brands, bike models and
 * areas. Each method makes a new ResponseBean tagged with the caller's flagId and issues a GET
 * through HttpHelper. It then hands the bean and listener to a callback class that parses the
 * body, saves the result in DataStore and reports to the listener. Methods return before the
 * response arrives, so results come only through the listener.
 */
package cn.com.fennevik.api.entrance;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.HttpHelper;

public class EntranceApi {
    /**
     * 获取限行
     */
    public void fetchStopList(String flagId, ResponseCallback listener) {
        // A new bean per call keeps concurrent requests from sharing data. The flagId lets one
        // listener tell the calls apart.
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "http://sys.roadapp.example/app/map/json/stop.aspx";
        // LimitAreaCallback expects the body itself to be a JSON array.
        HttpHelper.get(url, new LimitAreaCallback(this, listener, response));
    }

    /**
     * 获取证件类型
     */
    public void fetchGuizeList(String flagId, ResponseCallback listener) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "http://sys.roadapp.example/api/guize/list.aspx";
        // CertificateTypeCallback reads the list from the "data" field.
        HttpHelper.get(url, new CertificateTypeCallback(this, listener, response));
    }

    /**
     * 获取车辆品牌
     */
    public void fetchBrandList(String flagId, ResponseCallback listener) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "http://sys.roadapp.example/api/jiche/pingpai/list.aspx";
        // Brands are parsed as CertificateTypeBean objects.
        HttpHelper.get(url, new MotoBrandCallback(this, listener, response));
    }

    /**
     * 获取车辆型号
     */
    public void fetchModelList(String flagId, ResponseCallback listener) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "http://sys.roadapp.example/api/jiche/xinghao/list.aspx";
        // Models are parsed as MotoModelBean objects and saved through saveMotoModels.
        HttpHelper.get(url, new MotoModelCallback(this, listener, response));
    }

    /**
     * 获取地区列表
     */
    public void fetchAreaList(String flagId, ResponseCallback listener) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "http://sys.roadapp.example/api/arealist.js";
        // The area response is a keyed JSON object, which AreaCallback reads key by key.
        HttpHelper.get(url, new AreaCallback(this, listener, response));
    }
}
