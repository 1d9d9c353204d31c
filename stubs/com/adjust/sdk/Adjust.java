// Stand-in for the Adjust SDK: attribution tracking is not available here, so every call is a no-op.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {
    public static void onCreate(AdjustConfig config) {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void setPushToken(String token, Context context) {
    }
}
