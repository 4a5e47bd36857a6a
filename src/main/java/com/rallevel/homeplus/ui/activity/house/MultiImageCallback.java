/*
 * Receives album picks for one ID slot and adds them to the activity's presenter under the
 * listener's subclass. It then rebuilds the matching slot from a fresh filter: "1" refreshes
 * pictureAdapter and any other subclass refreshes negativePictureAdapter.
 */
package com.rallevel.homeplus.ui.activity.house;

import com.rallevel.homeplus.ui.base.BaseActivity;

import java.util.List;

class MultiImageCallback implements BaseActivity.ImagesCallback {
    private final PictureChooserListener listener;

    MultiImageCallback(PictureChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImagesSelected(List<String> paths) {
        listener.activity.picturePresenter.addPicturesWithSubclass(paths, listener.subclass);
        if (listener.subclass.equals("1")) {
            listener.activity.pictureAdapter.setPictures(listener.activity.filterPictures(listener.subclass));
        } else {
            listener.activity.negativePictureAdapter.setPictures(listener.activity.filterPictures(listener.subclass));
        }
    }
}
