/*
 * Shows one image full-screen from the URL that the launching intent carries under
 * AppConstants.imageUrlKey; the back button only finishes the screen.
 */
package com.almenix.womantattoosnew.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.a.a.c_2;
import com.almenix.womantattoosnew.BaseClasses.BaseActivity;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.github.chrisbanes.photoview.PhotoView;

public class ViewFullPhoto extends BaseActivity {

    private String imageUrl;
    private PhotoView photoView;

    private ImageButton backButton;


    public void initViews() {

        photoView = (PhotoView) findViewById(R.id.ivPhoto);
        backButton = (ImageButton) findViewById(R.id.icBack);
    }

    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_full_photo);

        // getExtras() returns null when the intent carries no extras, and this line then throws;
        // both callers in TattoosDetails put the URL.
        imageUrl = getIntent().getExtras().getString(AppConstants.imageUrlKey);
        // initViews must run first, because setListeners uses the backButton it finds.
        initViews();
        setListeners();


        c_2.a(this)
                .a(imageUrl)
                .a(photoView);


    }
}
