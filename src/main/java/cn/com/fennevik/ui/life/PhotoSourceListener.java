/*
 * Forwards the tapped action-sheet button index to ImageCropper.pickImage, together with the host
 * screen's activity, to start picking an image.
 */
package cn.com.fennevik.ui.life;

import cn.com.fennevik.util.ImageCropper;
import cn.com.fennevik.widget.ActionSheetDialog;

class PhotoSourceListener implements ActionSheetDialog.ActionSheetListener {
    final AddActivity activity;

    PhotoSourceListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        ImageCropper.pickImage(activity.activity, position);
    }
}
