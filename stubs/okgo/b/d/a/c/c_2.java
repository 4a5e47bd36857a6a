// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
// c_2 is the decompiled name of FileCallback: a(request) = onBefore, a(File, Call, Response) =
// onSuccess, a(long, long, float, long) = downloadProgress, a(Call, Response, Exception) = onError.
// The file is saved as destFileName in the external storage's "download" folder.
package b.d.a.c;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import b.d.a.f.b_2;
import okhttp3.Call;
import okhttp3.Response;

public abstract class c_2 {

    private final String destFileName;

    public c_2(String destFileName) {
        this.destFileName = destFileName;
    }

    public void a(b_2 request) {
    }

    public abstract void a(File file, Call call, Response response);

    public void a(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void a(Call call, Response response, Exception e) {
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
