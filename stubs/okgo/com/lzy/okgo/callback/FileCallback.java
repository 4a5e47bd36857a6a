// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
// The file is saved as destFileName in the external storage's "download" folder.
package com.lzy.okgo.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.lzy.okgo.request.BaseRequest;
import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {

    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    /** Writes the response body to the destination file (runs on the network thread). */
    public File convertSuccess(Response response) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
