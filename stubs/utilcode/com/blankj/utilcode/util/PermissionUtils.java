// Stand-in for Blankj utilcode (the served 1.30.x is built on AndroidX; this app uses the support library): only the members this app calls.
// Nothing can be granted here: request() reports onGranted when every permission is already held
// (e.g. granted by a test), otherwise onDenied, after passing through the rationale if one is set.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final String[] permissions;
    private OnRationaleListener rationale;
    private SimpleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationale = listener;
        return this;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void finish() {
        if (callback == null) {
            return;
        }
        if (allGranted()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public void request() {
        if (allGranted() || rationale == null) {
            finish();
            return;
        }
        rationale.rationale(new OnRationaleListener.ShouldRequest() {
            @Override
            public void again(boolean again) {
                if (again) {
                    finish();
                } else if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }
}
