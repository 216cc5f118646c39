/*
 * Builds and drives one offline-map row, whose inflated layout has a name, a size in megabytes, a
 * download icon, a progress bar and a status text. bindCity stores the city and posts its state
 * and percentage through updateCityState to an OfflineDownloadHandler. The handler calls back one
 * of the show methods, which decide which views are visible, so the redraw happens after the
 * current message finishes rather than inside bindCity. A tap starts, pauses or ignores a download
 * depending on the city's state. A long press opens a delete sheet or a delete-and-update sheet
 * whose listeners act on mapManager.
 */
package cn.com.fennevik.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.widget.ActionSheetDialog;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

public class OfflineMapItemView implements View.OnClickListener, View.OnLongClickListener
{
    private Context            context;
    private ImageView          downloadIconView;
    private TextView           nameView;
    private TextView           sizeView;
    private View               rootView;
    private OfflineMapCity     city                = null;
    private boolean            pending             = false;
    private ProgressBar        progressBar;
    private TextView           progressTextView;
    /**
     * When true, a tap downloads by province name instead of city name. OfflineProvinceAdapter
     * turns it on for the whole-province entry.
     */
    private boolean            provinceMode        = false;
    /**
     * Built during construction with no looper given, so it uses the constructing thread's looper.
     * That thread must have one, and every show call runs on it.
     */
    private Handler handler = new OfflineDownloadHandler(this);
    /**
     * Package-visible so OfflineUpdateDialogListener can call remove and update on it directly.
     */
    OfflineMapManager mapManager;
    
    
    public OfflineMapItemView(Context context, OfflineMapManager mapManager)
    {
        this.context = context;
        initViews();
        this.mapManager = mapManager;
    }
    
    public void setProvinceMode(boolean provinceMode)
    {
        this.provinceMode = provinceMode;
    }
    
    public View getRootView()
    {
        return rootView;
    }
    
    private void initViews()
    {
        // Inflated without a parent; the list attaches the root view itself when getView returns
        // it.
        rootView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.offline_child_item, null);
        nameView = (TextView)rootView.findViewById(R.id.offline_child_name_textView);
        sizeView = (TextView)rootView.findViewById(R.id.offline_child_size_textView);
        downloadIconView = (ImageView)rootView.findViewById(R.id.offline_child_download_imageView);
        progressTextView = (TextView)rootView.findViewById(R.id.offline_child_progress_textView);
        progressBar = (ProgressBar)rootView.findViewById(R.id.offline_child_progressBar);
        // The root takes both taps and long presses, so the whole row is the touch target and this
        // object handles both.
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
    }
    
    public void bindCity(OfflineMapCity city)
    {
        // A null city leaves the row showing whatever it showed before.
        if (city != null)
        {
            this.city = city;
            nameView.setText(city.getCity());
            // Converts bytes to megabytes and truncates to two decimals rather than rounding. For
            // example, 5,500,000 bytes is 5.245... M; times 100 gives 524.5..., the int cast makes
            // 524, and dividing by 100 shows 5.24 M.
            double size = ((double)((int)((city.getSize() / 1024.0 / 1024.0) * 100))) / 100;
            sizeView.setText(String.valueOf(size) + " M");
            updateCityState(this.city.getState(), this.city.getcompleteCode(), pending);
        }
    }
    
    private void updateCityState(int state, int completeCode, boolean pending)
    {
        // Writes the values back into the city before posting, so later taps and the paused and
        // stopped views read the current percentage from the city.
        if (city != null)
        {
            city.setState(state);
            city.setCompleteCode(completeCode);
        }
        // The view change is queued instead of applied here. The handler picks the show method
        // from what and reads the percentage from obj.
        Message message = new Message();
        message.what = state;
        message.obj = completeCode;
        handler.sendMessage(message);
    }
    
    final void showDownloadIcon()
    {
        progressTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        downloadIconView.setVisibility(View.VISIBLE);
        sizeView.setVisibility(View.VISIBLE);
        downloadIconView.setImageResource(R.drawable.dowload_icon);
    }
    
    final void showUpdateAvailable()
    {
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.VISIBLE);
        progressTextView.setText("有更新");
        downloadIconView.setVisibility(View.VISIBLE);
        downloadIconView.setImageResource(R.drawable.dowload_icon);
    }
    
    void showProgress(int progress)
    {
        progressTextView.setVisibility(View.GONE);
        downloadIconView.setVisibility(View.VISIBLE);
        sizeView.setVisibility(View.VISIBLE);
        downloadIconView.setImageResource(R.drawable.offlinearrow_start);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);

    }
    
    final void showDownloadError()
    {
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.VISIBLE);
        downloadIconView.setVisibility(View.VISIBLE);
        downloadIconView.setImageResource(R.drawable.offlinearrow_start);
        sizeView.setVisibility(View.VISIBLE);
        progressTextView.setText("下载出现异常");

    }
    
    /**
     * When a city is bound, its stored percentage replaces the argument, so the bar matches the
     * city.
     */
    void showPausedProgress(int completeCode)
    {
        if (city != null)
        {
            completeCode = city.getcompleteCode();
        }
        progressTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(completeCode);
        downloadIconView.setVisibility(View.VISIBLE);
        sizeView.setVisibility(View.VISIBLE);
        downloadIconView.setImageResource(R.drawable.offlinearrow_start);

    }
    
    final void showInstalled()
    {
        progressTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        downloadIconView.setVisibility(View.GONE);
        progressTextView.setText("安装成功");
        sizeView.setVisibility(View.GONE);
        // Only this method and showUnzipping set the status text colour.
        progressTextView.setTextColor(context.getResources().getColor(R.color.normal_text_color));

    }
    
    final void showUnzipping(int process)
    {
        progressTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        downloadIconView.setVisibility(View.GONE);
        sizeView.setVisibility(View.VISIBLE);
        progressTextView.setText("正在解压: " + process + "%");
        progressTextView.setTextColor(context.getResources().getColor(R.color.normal_text_color));
    }
    
    final void showStopped(int completeCode)
    {
        // With no city bound nothing changes. The bar is filled from the city's stored percentage,
        // not from the argument.
        if (city != null)
        {
            progressTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);
            progressBar.setProgress(city.getcompleteCode());

            downloadIconView.setVisibility(View.VISIBLE);
            downloadIconView.setImageResource(R.drawable.offlinearrow_stop);
        }
    }

    /**
     * Pauses and then restarts the manager's downloading. synchronized locks only this row object,
     * so two rows can still call the manager at the same time.
     */
    private synchronized void pauseAndRestart()
    {
        mapManager.pause();
        mapManager.restart();
    }
    
    
    /**
     * Returns false when the manager throws AMapException, so onClick shows the error view instead
     * of progress. In province mode the city name holds a province name, set by
     * OfflineProvinceAdapter.convertToCity.
     */
    private synchronized boolean startDownload()
    {
        boolean result = true;
        try
        {
            if (provinceMode)
            {
                mapManager.downloadByProvinceName(city.getCity());
            }
            else
            {
                mapManager.downloadByCityName(city.getCity());
            }
        }
        catch (AMapException e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    @Override
    public void onClick(View v)
    {
        if (city != null)
        {
            int state = city.getState();
            int completeCode = city.getcompleteCode();
            // State 0 pauses and restarts the manager and shows paused progress, and states 1 and
            // 4 ignore the tap. Every other state starts a download, including -1, 101, 102 and
            // 103, which the handler draws as errors.
            switch (state)
            {
                case 0:
                    pauseAndRestart();
                    showPausedProgress(completeCode);
                    break;
                case 1:
                case 4:
                    break;
                default:
                    if (startDownload())
                    {
                        showProgress(completeCode);
                    }
                    else
                    {
                        showDownloadError();
                    }
                    break;
            }
        }
    }
    
    /**
     * Opens a sheet that can be dismissed by touching outside it. Its one option, at index 0,
     * deletes the named city from the manager.
     */
    public synchronized void showCityMenu(String city)
    {
        new ActionSheetDialog(context).setCancelButtonTitle("取消")
                .setOtherButtonTitles(new String[] {
                    "删除"
                })
                .setCancelableOnTouchOutside(true)
                .setListener(OfflineDialogListener.create(this,city)).present();
    }

    /**
     * Does nothing when no manager is set, and any index other than 0 is ignored.
     */
    final void removeCity(String city,int which)
    {
        if (mapManager == null)
        {
            return;
        }
        if (which == 0)
        {
            mapManager.remove(city);
        }
        
    }
    
    /**
     * OfflineUpdateDialogListener handles this sheet: index 0 removes the city and index 1 asks
     * the manager to update it.
     */
    public void showUpdateMenu(String city)
    {
        new ActionSheetDialog(context).setCancelButtonTitle("取消")
        .setOtherButtonTitles(new String[] {
            "删除","检查更新"
        })
        .setCancelableOnTouchOutside(true)
        .setListener(new OfflineUpdateDialogListener(this,city)).present();
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        // State 4 gets the update sheet, state 6 gets no sheet, and every other state gets the
        // delete-only sheet.
        if (city.getState() == 4)
        {
            showUpdateMenu(city.getCity());
        }
        else if (city.getState() != 6)
        {
            showCityMenu(city.getCity());
        }
        // A long press that opened a sheet is consumed, so releasing it does not also tap the row.
        // With no sheet (state 6) it stays unconsumed, and the release taps the row as usual.
        return city.getState() != 6;
    }
}
