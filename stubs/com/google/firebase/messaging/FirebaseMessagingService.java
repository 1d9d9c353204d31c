// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: FirebaseMessaging.deliver drives it.
package com.google.firebase.messaging;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.Method;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Attaches like the framework does (so getApplication() works), else just the base context. */
    void attachTo(Context app) {
        try {
            for (Method m : Service.class.getDeclaredMethods()) {
                if (m.getName().equals("attach") && m.getParameterTypes().length == 6) {
                    m.setAccessible(true);
                    m.invoke(this, app, null, getClass().getName(), null, (Application) app, null);
                    return;
                }
            }
        } catch (Exception ignored) {
        }
        if (getBaseContext() == null) attachBaseContext(app);
    }
}
