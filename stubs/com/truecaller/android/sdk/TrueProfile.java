// Stand-in for the Truecaller SDK's TrueProfile (the signed profile handed to the backend).
package com.truecaller.android.sdk;

public class TrueProfile {
    public String payload;
    public String signature;
    public String signatureAlgorithm;
}
