package com.almenix.womantattoosnew.BaseClasses;

import android.graphics.Typeface;
import android.support.v4.app.g;
import android.widget.TextView;

public class BaseFragment extends g {
    /**
     * Same as the activity version, but the assets come from fragment.m().
     */
    public void setFont(TextView textView, String fontName, g fragment) {
        Typeface font1 = Typeface.createFromAsset(fragment.m().getAssets(),
                fontName);
        textView.setTypeface(font1);
    }
}
