// Stand-in for Easebuzz's checkout screen: pays nothing, answers "user_cancelled" unless a test sets another result.
package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PWECouponsActivity extends Activity {
    /** What the next checkout answers in the "result" extra; only a test sets another value. */
    public static String result = "user_cancelled";
    /** The "payment_response" extra of the next answer. */
    public static String paymentResponse = "{}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult("payment_successfull".equals(result) ? RESULT_OK : RESULT_CANCELED,
                new Intent().putExtra("result", result).putExtra("payment_response", paymentResponse));
        finish();
    }
}
