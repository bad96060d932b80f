package com.almenix.womantattoosnew.BaseClasses;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

public class BaseFragment extends Fragment {
    /**
     * Same as the activity version, but the assets come from fragment.getActivity().
     */
    public void setFont(TextView textView, String fontName, Fragment fragment) {
        Typeface font1 = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                fontName);
        textView.setTypeface(font1);
    }
}
