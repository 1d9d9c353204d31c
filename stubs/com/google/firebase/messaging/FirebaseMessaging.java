// Stand-in for Firebase Cloud Messaging: a per-install device token and in-process delivery to the app's service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {
    static final String ACTION = "com.google.firebase.MESSAGING_EVENT";
    private static FirebaseMessaging instance;
    private static Context appContext;

    /** Optional: the app context to use where the running application cannot be looked up. */
    public static synchronized void init(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /**
     * The returned task is already complete. It holds a random UUID kept in shared preferences,
     * not a token issued by the FCM servers, whereas the library's task completes later, after a
     * network fetch.
     */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Context context = context();
        if (context == null) source.setException(new IllegalStateException("no application context"));
        else source.setResult(token(context));
        return source.getTask();
    }

    /** Delivers a data message to this install's FirebaseMessagingService if the token is this install's. */
    public static boolean deliver(String token, Map<String, String> data) {
        Context context = context();
        if (context == null || token == null || !token.equals(token(context))) return false;
        post(context, service -> service.onMessageReceived(new RemoteMessage(data)));
        return true;
    }

    /** The running application (looked up each time, so a new test's app is seen), else the one given to init. */
    private static synchronized Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) return (Context) app;
        } catch (Exception ignored) {
        }
        return appContext;
    }

    private static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("firebase_messaging_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
            String fresh = token;
            post(context, service -> service.onNewToken(fresh));
        }
        return token;
    }

    private interface Call {
        void on(FirebaseMessagingService service);
    }

    private static void post(Context context, Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
            if (found == null || found.isEmpty()) return;
            try {
                // Each event gets a fresh service object, created by reflection and given only
                // onCreate. In the library, the system starts the service itself, may reuse a
                // running instance, and later calls onDestroy.
                FirebaseMessagingService service = (FirebaseMessagingService)
                        Class.forName(found.get(0).serviceInfo.name, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
                service.attachTo(context);
                service.onCreate();
                call.on(service);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
