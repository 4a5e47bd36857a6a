/*
 * Collects a text comment and a set of pictures, uploads the pictures through
 * PictureUploadPresenter, then passes the pictures and the trimmed comment to a SubmitListener.
 * The presenter owns the picture list, and the adapter is refreshed from presenter.getPictures()
 * after every add, replace or delete. The expected order is create, optionally setSubmitListener,
 * then setupViews, which shows the dialog. A submit click starts uploadAll, and the presenter
 * reports back through onUploadFinished or onUploadFailed. The comment is checked only after the
 * upload has finished.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.UpdatePictureAdapter;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.List;

@NBSInstrumented
public class PictureCommentDialog extends Dialog implements View.OnClickListener, TaskRefreshView {
    /**
     * Provides camera capture, image picking and error-code handling for this dialog.
     */
    private BaseActivity activity;
    private PictureUploadPresenter presenter;
    private Context context;

    private UpdatePictureAdapter adapter;
    private SubmitListener submitListener;

    /**
     * Read only in setupViews. While null, the layout's own title and hint text stay.
     */
    private String title = null;
    private String hint = null;
    /**
     * Static and overwritten with the class name by every constructor. It is passed to uploadAll
     * as the upload tag.
     */
    public static String TAG;

    public static PictureCommentDialog create(Context context, BaseActivity activity) {
        return new PictureCommentDialog(context, activity);
    }

    private PictureCommentDialog(@NonNull Context context, BaseActivity activity) {
        this(context, R.style.lib_CommonDialog, activity);
    }

    private PictureCommentDialog(@NonNull Context context, @StyleRes int themeResId, BaseActivity activity) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
        presenter = new PictureUploadPresenter(this);
        TAG = PictureCommentDialog.class.getName();
    }

    private void showImageSourceChooser() {
        PictureChoiceDialog dialog = PictureChoiceDialog.create(context);
        dialog.setListener(new PictureChoiceDialog.OnPictureChoiceListener() {
            @Override
            public void onCamera() {
                // The new file is named from the current time in milliseconds plus ".png". Its
                // path is added to the presenter and the grid is refreshed.
                activity.requestCamera(System.currentTimeMillis() + ".png", new BaseActivity.PathCallback() {
                    @Override
                    public void onPathResult(String fileName) {
                        presenter.addPicture(fileName);
                        adapter.setPictures(presenter.getPictures());
                    }
                });
            }

            @Override
            public void onAlbum() {
                // The current paths and a limit of 5 go to the picker. The returned selection
                // replaces the whole list (clear, then add) instead of being appended.
                activity.pickImages(presenter.getPaths(), 5, new BaseActivity.ImagesCallback() {
                    @Override
                    public void onImagesSelected(List<String> paths) {
                        presenter.clear();
                        presenter.addPictures(paths);
                        adapter.setPictures(presenter.getPictures());
                    }
                });
            }
        });
        dialog.showDialog();
    }

    /**
     * Must run before onClick, onUploadFinished or resetSubmitButton, which look up views from this
     * layout. context must be an Activity because of the cast below.
     */
    public void setupViews() {
        // The dialog is shown before its content is set. The window width is 80% of the screen, so
        // a 1080 px screen gives 864 px.
        show();
        setContentView(R.layout.dialog_picture_comment);
        // Neither the back key nor an outside touch closes it. Only the cancel button does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (ScreenUtils2.getScreenWidth((Activity) context) * 0.8);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.MenuDialogAnimation3);
        }

        if (title != null) {
            TextView titleTV = findViewById(R.id.title_dialog_servicework_delete);
            titleTV.setText(String.valueOf(title));
        }

        if (hint != null) {
            EditText hintTV = findViewById(R.id.edit_dialog_comment);
            hintTV.setHint(String.valueOf(hint));
        }

        findViewById(R.id.cancel_dialog_comment).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        RecyclerView pictureRV = findViewById(R.id.rv_update_pictures);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Pictures are laid out in a four-column grid.
        pictureRV.setLayoutManager(new GridLayoutManager(context, 4));
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new UpdatePictureAdapter(context);
        pictureRV.setAdapter(adapter);
        adapter.setListener(new UpdatePictureAdapter.PictureActionListener() {
            @Override
            public void onAddClick() {
                showImageSourceChooser();
            }

            @Override
            public void onDeleteClick(UpdatePictureEntity entity, int pos) {
                // Removes the picture from the presenter first, then rebuilds the adapter from the
                // presenter's list.
                presenter.removePicture(entity);
                adapter.setPictures(presenter.getPictures());
            }

            @Override
            public void onPictureClick(UpdatePictureEntity entity, int pos) {
                // Opens the preview at the tapped position over the presenter's paths.
                PhotoPreviewDialog.create(context).setImages(presenter.getPaths(), pos);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.cancel_dialog_comment:
                // dismiss keeps the dialog and its pictures, so showing it again restores the
                // previous state.
                dismiss();
                break;
            case R.id.bt_submit:
                // The button stays disabled until onUploadFailed or resetSubmitButton enables it
                // again, which blocks repeated uploads.
                presenter.uploadAll(TAG);
                Button submit = findViewById(R.id.bt_submit);
                submit.setText("提交中。。。");
                submit.setEnabled(false);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onUploadFinished() {
        // The comment is checked only after the pictures have uploaded. An empty comment shows a
        // toast and re-enables the button, and the next submit uploads again. On success the
        // button stays disabled, and the listener decides what happens next.
        EditText edit = findViewById(R.id.edit_dialog_comment);
        String content = edit.getText().toString().trim();
        if (StringUtils2.isEmpty(content)) {
            ToastUtils.showLong("请输入评价！");
            resetSubmitButton();
            return;
        }
        if (submitListener != null) {
            submitListener.onSubmit(presenter.getPictures(), content);
        }
    }

    @Override
    public void onUploadFailed(String code, String msg) {
        // Re-enables the button before the activity handles the error code, so the user can retry.
        resetSubmitButton();
        activity.handleErrorCode(code, msg, false);
    }

    public interface SubmitListener {
        void onSubmit(List<UpdatePictureEntity> pictures, String comment);
    }

    public PictureCommentDialog setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

    /**
     * Looks up the button in the dialog layout, so setupViews must have run first.
     */
    public void resetSubmitButton() {
        Button submit = findViewById(R.id.bt_submit);
        submit.setText("重新提交");
        submit.setEnabled(true);
    }
}
