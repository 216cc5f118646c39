/*
 * Receives the action sheet's choice and hands its position to UploadActivity.openPicSource, which
 * passes it unchanged to ImageCropper.pickImage; the button order in the sheet therefore decides
 * which source opens.
 */
package cn.com.fennevik.ui.base;

import cn.com.fennevik.widget.ActionSheetDialog;

final class PicSourceListener
    implements ActionSheetDialog.ActionSheetListener {

    @Override
    public void onItemClick(int position) {
        activity.openPicSource(position);
    }

    public static ActionSheetDialog.ActionSheetListener newInstance(UploadActivity activity) {
        return new PicSourceListener(activity);
    }

    private PicSourceListener(UploadActivity activity) {
        this.activity = activity;
    }

    private final UploadActivity activity;
}
