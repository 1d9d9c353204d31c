// Stand-in for Easebuzz's checkout screen: pays nothing, answers "user_cancelled" unless a test sets another result.
// A cancelled checkout is also reported to the merchant's backend (the app's server, its webhook), which drops the order.
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PWECouponsActivity extends Activity {
    /** What the next checkout answers in the "result" extra; only a test sets another value. */
    public static String result = "user_cancelled";
    /** The "payment_response" extra of the next answer. */
    public static String paymentResponse = "{}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String server = System.getProperty("app.server.url"), key = getIntent().getStringExtra("access_key");
        if ("user_cancelled".equals(result) && server != null && key != null) new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server + "pg/easebuzz/webhook?status=dropped&access_key="
                        + URLEncoder.encode(key, StandardCharsets.UTF_8)).openConnection();
                c.setRequestMethod("POST");
                c.getResponseCode();
                c.disconnect();
            } catch (IOException ignored) {
                // the backend then sees the order still pending, as when a gateway's notice is lost
            }
        }).start();
        setResult("payment_successfull".equals(result) ? RESULT_OK : RESULT_CANCELED,
                new Intent().putExtra("result", result).putExtra("payment_response", paymentResponse));
        finish();
    }
}
