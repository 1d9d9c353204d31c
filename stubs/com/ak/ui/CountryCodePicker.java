// Stand-in for the country code picker view: shows and returns one fixed country code.
package com.ak.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountryCodePicker extends TextView {
    private final String selectedCountryCode = "+91";

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(selectedCountryCode);
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }
}
