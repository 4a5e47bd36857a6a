// Stand-in for GalleryPick (not served by any registry): only the members this app calls.
// Picking goes through the system's image chooser; the chosen images are copied
// to the app's cache and their file paths reported (after the already selected ones when multiSelect).
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();
    private static GalleryConfig pending;
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        if (config == null) {
            return;
        }
        if (config.callBack != null) {
            config.callBack.onStart();
        }
        pending = config;
        activity.getFragmentManager().beginTransaction().add(new PickFragment(), "gallery_pick").commitAllowingStateLoss();
    }

    /** Starts the chooser and receives its answer for the activity it is added to. */
    public static class PickFragment extends Fragment {

        private static final int REQUEST_PICK = 0x6a11;
        private GalleryConfig config;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            config = pending;
            pending = null;
            if (config == null) {
                finish();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                if (config.callBack != null) {
                    config.callBack.onError();
                    config.callBack.onFinish();
                }
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            com.yancy.gallerypick.inter.IHandlerCallBack callBack = config.callBack;
            if (resultCode != Activity.RESULT_OK || data == null) {
                if (callBack != null) {
                    callBack.onCancel();
                    callBack.onFinish();
                }
                finish();
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<String> paths = config.multiSelect ? new ArrayList<>(config.pathList) : new ArrayList<String>();
            int max = config.multiSelect ? config.maxSize : 1;
            try {
                for (Uri uri : uris) {
                    if (paths.size() >= max) {
                        break;
                    }
                    String path = toFilePath(uri);
                    if (!paths.contains(path)) {
                        paths.add(path);
                    }
                }
            } catch (IOException e) {
                if (callBack != null) {
                    callBack.onError();
                    callBack.onFinish();
                }
                finish();
                return;
            }
            if (callBack != null) {
                callBack.onSuccess(paths);
                callBack.onFinish();
            }
            finish();
        }

        private String toFilePath(Uri uri) throws IOException {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File dir = new File(getActivity().getCacheDir(), "gallerypick");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Each copy gets a .jpg name whatever the picked image's type, whereas GalleryPick
            // itself reports the image's own file path from the media store.
            File file = new File(dir, "pick_" + System.nanoTime() + ".jpg");
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        }

        private void finish() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
