/*
 * Receives a camera photo's path for one ID slot and adds it to the activity's presenter under the
 * listener's subclass. It then refreshes pictureAdapter for subclass "1" or negativePictureAdapter
 * otherwise, using a fresh filtered list.
 */
package com.rallevel.homeplus.ui.activity.house;

import com.rallevel.homeplus.ui.base.BaseActivity;

class SingleImageCallback implements BaseActivity.PathCallback {

    private final PictureChooserListener listener;

    SingleImageCallback(PictureChooserListener listener) {
        this.listener = listener;
    }
    @Override
    public void onPathResult(String imagePath) {
        listener.activity.picturePresenter.addPictureWithSubclass(imagePath, listener.subclass);

        if (listener.subclass.equals("1")) {
            listener.activity.pictureAdapter.setPictures(listener.activity.filterPictures(listener.subclass));
        } else {
            listener.activity.negativePictureAdapter.setPictures(listener.activity.filterPictures(listener.subclass));
        }

    }
}
