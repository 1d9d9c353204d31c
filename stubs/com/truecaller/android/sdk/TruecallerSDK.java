// Stand-in for the Truecaller SDK: no Truecaller app here, so it is never usable and a profile request fails.
package com.truecaller.android.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

public class TruecallerSDK {
    private static TruecallerSDK instance;
    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static synchronized void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static synchronized TruecallerSDK getInstance() {
        return instance != null ? instance : new TruecallerSDK(null);
    }

    public static synchronized void clear() {
        instance = null;
    }

    /**
     * This always returns false, as on a device without a usable Truecaller app; the library's
     * answer depends on that app being installed.
     */
    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(FragmentActivity activity) {
        if (scope != null) new Handler(Looper.getMainLooper()).post(() -> scope.callback.onFailureProfileShared(
                new TrueError(TrueError.ERROR_TYPE_TRUECALLER_CLOSED_UNEXPECTEDLY)));
    }

    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
