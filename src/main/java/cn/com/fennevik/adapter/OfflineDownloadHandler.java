/*
 * Turns a posted offline-map state and completion percentage into a call on its
 * OfflineMapItemView. The row updates therefore run on the thread whose looper the handler was
 * created with.
 */
package cn.com.fennevik.adapter;

import android.os.Handler;
import android.os.Message;

class OfflineDownloadHandler extends Handler
{
    final OfflineMapItemView owner;

    OfflineDownloadHandler(OfflineMapItemView owner)
    {
        this.owner = owner;
    }

    // 按离线地图状态码刷新条目视图
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // msg.obj must be an Integer. updateCityState boxes completeCode into it, and a message
        // without one would fail this cast.
        int completeCode = (Integer) msg.obj;
        switch (msg.what)
        {
            case -1:
            case 101:
            case 102:
            case 103:
                owner.showDownloadError();
                break;
            case 0:
                owner.showStopped(completeCode);
                break;
            case 1:
                owner.showUnzipping(completeCode);
                break;
            case 2:
                owner.showProgress(completeCode);
                break;
            case 3:
                owner.showPausedProgress(completeCode);
                break;
            case 4:
                owner.showInstalled();
                break;
            case 6:
                owner.showDownloadIcon();
                break;
            case 7:
                owner.showUpdateAvailable();
                break;
            // A state not listed here leaves the row exactly as it was last drawn.
            default:
                break;
        }
    }
}
