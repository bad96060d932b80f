/*
 * Shows a static about screen. onCreateView inflates the layout, puts the about string resource
 * into its text view and sets a bold font through the base class's setFont, while onCreate and
 * onDestroyView only call super.
 */
package com.almenix.womantattoosnew.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.BaseClasses.BaseFragment;

public class AboutFragment extends BaseFragment {

    private View rootView;
    private TextView aboutText;

    public static AboutFragment newInstance(){
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.frag_about_us, container, false);

        aboutText = (TextView)rootView.findViewById(R.id.tvAbout);
        aboutText.setText(R.string.about_text);
        setFont(aboutText, "comic_bold.ttf", this);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
