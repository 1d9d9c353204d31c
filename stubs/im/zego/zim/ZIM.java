// Stand-in for ZEGO ZIM SDK's ZIM: sign-in always succeeds (no server here).
package im.zego.zim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zim.callback.ZIMLoggedInCallback;
import im.zego.zim.entity.ZIMAppConfig;
import im.zego.zim.entity.ZIMError;
import im.zego.zim.entity.ZIMUserInfo;

public class ZIM {
    private static ZIM instance;

    public static synchronized ZIM create(ZIMAppConfig config, Application application) {
        if (instance == null) instance = new ZIM();
        return instance;
    }

    public static synchronized ZIM getInstance() {
        return instance;
    }

    /**
     * Always reports success on the main thread; ZIM's own login can fail.
     */
    public void login(ZIMUserInfo userInfo, String token, ZIMLoggedInCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onLoggedIn(new ZIMError()));
    }

    public void logout() {
    }
}
