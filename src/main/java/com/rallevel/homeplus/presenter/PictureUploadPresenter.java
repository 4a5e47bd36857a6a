/*
 * Keeps a list of local pictures and uploads them one at a time, storing each returned address on
 * its entry. uploadAll starts the chain at index 0, and uploadPicture calls itself with the next
 * index after each success or skip, so uploads run strictly in order. The view gets
 * onUploadFinished once the index passes the end, or onUploadFailed at the first failure, which
 * stops the chain. Pictures that already have both addresses are skipped, so calling uploadAll
 * again after a failure resumes at the failed picture.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**图片上传**/
public class PictureUploadPresenter {
    /**
     * getPictures hands out this same list, so callers see and can change the live entries.
     */
    private ArrayList<UpdatePictureEntity> pictures;
    private TaskRefreshView view;

    public PictureUploadPresenter(TaskRefreshView view) {
        this.view = view;
        pictures = new ArrayList<>();
    }

    /**获取所有的图片路径**/
    public List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        for (UpdatePictureEntity picture : pictures) {
            paths.add(picture.getPath());
        }
        return paths;
    }
    /**获取特定子类的图片路径**/
    public List<String> getPathsBySubclass(String subclass) {
        List<String> paths = new ArrayList<>();
        for (UpdatePictureEntity picture : pictures) {
            String subClass = picture.getSubclass();
            // Pictures added by addPicture have no subclass and match only a null subclass.
            if (subClass == null ? subclass == null : subClass.equals(subclass)) {
                paths.add(picture.getPath());
            }

        }
        return paths;
    }

    /**添加图片**/
    public void addPicture(String path) {
        // Null or empty paths are ignored and never produce an entry.
        if (null == path || path.length() <= 0) {
            return;
        }
        UpdatePictureEntity pictureEntity = new UpdatePictureEntity();
        pictureEntity.setPath(path);
        pictures.add(pictureEntity);
    }

    /**上传所有图片**/
    public void uploadAll(String tag){
        if (pictures.size() > 0) {
            uploadPicture(tag, 0);
        } else {
            // With nothing to upload, the view is told at once that uploading has finished.
            view.onUploadFinished();
        }
    }

    public ArrayList<UpdatePictureEntity> getPictures() {
        return pictures;
    }


    /**添加图片**/
    public void addPictureWithSubclass(String path, String subclass) {
        if (null == path || path.length() <= 0) {
            return;
        }
        UpdatePictureEntity pictureEntity = new UpdatePictureEntity();
        pictureEntity.setPath(path);
        pictureEntity.setSubclass(subclass);
        pictures.add(pictureEntity);
    }

    /**添加图片**/
    public void addPictures(List<String> paths) {
        if (null != paths) {
            for (String subPath : paths) {
                addPicture(subPath);
            }
        }
    }

    /**添加图片**/
    public void addPicturesWithSubclass(List<String> paths, String subclass) {
        if (null != paths) {
            for (String subPath : paths) {
                addPictureWithSubclass(subPath, subclass);
            }
        }
    }


    /**清理图片**/
    public void clear(){
        pictures.clear();
    }

    /**删除图片**/
    public void removePicture(UpdatePictureEntity picture) {
        for (UpdatePictureEntity subPicture : pictures) {
            // Matches by path, removes only the first match and stops right away; a picture with a
            // null path removes nothing.
            if (null != picture.getPath() && picture.getPath().equals(subPicture.getPath())) {
                pictures.remove(subPicture);
                break;
            }
        }
    }

    private void uploadPicture(final String tag, final int index) {
        if (pictures.size() > index) {
            final UpdatePictureEntity pictureEntity = pictures.get(index);
            String aliyunAddress = pictureEntity.getAliyunAddress();
            String picturePath = pictureEntity.getPicturePath();
            // An entry that has both a non-empty address and a non-empty picture path is skipped
            // without a request.
            if (null != aliyunAddress && null != picturePath && aliyunAddress.length() > 0 && picturePath.length() > 0) {
                uploadPicture(tag, index + 1);
            } else {
                final File file = new File(pictureEntity.getPath());
                HttpClient.upload(ApiUrls.getAppHost() + ApiUrls.uploadUrl, tag, file, new HttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                        final String path = response.data;
                        // The returned address is stored in both fields, which makes the skip
                        // check above pass on a later run.
                        pictures.get(index).setAliyunAddress(path);
                        pictures.get(index).setPicturePath(path);
                        // The attachment name is the current time in milliseconds followed by the
                        // file name.
                        pictures.get(index).setAttachment(System.currentTimeMillis() + file.getName());
                        uploadPicture(tag, index + 1);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // The message numbers pictures from 1, so index 0 is reported as picture
                        // 1.
                        view.onUploadFailed(errorCode, "第" + (index + 1) + "张图片上传失败！\n" + errorMessage);
                    }
                });
            }
        } else {
            view.onUploadFinished();
        }
    }

}
