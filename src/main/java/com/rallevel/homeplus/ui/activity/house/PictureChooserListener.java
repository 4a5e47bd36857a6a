/*
 * Handles the camera and album choices for one ID slot and carries the activity and subclass that
 * the image callbacks need. A camera shot gets a file name from the current milliseconds, and the
 * album pick starts empty and is limited to one image.
 */
package com.rallevel.homeplus.ui.activity.house;

import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.ArrayList;

class PictureChooserListener implements PictureChoiceDialog.OnPictureChoiceListener {

    final AddRenterActivity activity;
    final String subclass;

    PictureChooserListener(AddRenterActivity activity, String subclass) {
        this.activity = activity;
        this.subclass = subclass;
    }

    @Override
    public void onCamera() {
        String fileName = System.currentTimeMillis() + ".png";
        activity.requestCamera(fileName, new SingleImageCallback(this));
    }

    @Override
    public void onAlbum() {
        ArrayList<String> selected = new ArrayList<>();
        activity.pickImages(selected, 1, new MultiImageCallback(this));
    }

}
