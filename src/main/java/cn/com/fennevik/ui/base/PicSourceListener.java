package cn.com.fennevik.ui.base;

import cn.com.fennevik.widget.ActionSheetDialog;

final class PicSourceListener
    implements ActionSheetDialog.ActionSheetListener {

    @Override
    public void onItemClick(int paramInt) {
        activity.openPicSource(paramInt);
    }

    public static ActionSheetDialog.ActionSheetListener newInstance(UploadActivity activity1) {
        return new PicSourceListener(activity1);
    }

    private PicSourceListener(UploadActivity activity1) {
        activity = activity1;
    }

    private final UploadActivity activity;
}
