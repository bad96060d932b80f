/*
 * Shows a web page whose URL arrives as the keyExtra string extra, under a fixed title. A progress
 * dialog opens before loading and closes when the WebView reports a page finished; a load error
 * shows a toast, and the back button finishes the activity.
 */
package com.almenix.womantattoosnew.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.almenix.womantattoosnew.BaseClasses.BaseActivity;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.Utils.AppConstants;

public class OpenPost extends BaseActivity {

    private WebView webView;
    private String url;
    private ProgressDialog progressDialog;
    private ImageButton backButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_post);


        /*initViews*/
        backButton = (ImageButton) findViewById(R.id.icBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // The title is the same string whatever URL is shown.
        titleView.setText(R.string.terms_of_services);
        progressDialog = new ProgressDialog(OpenPost.this);
        progressDialog.setTitle(R.string.loading);
        webView = (WebView) findViewById(R.id.weblinker);
        // getExtras gives null on an intent without extras, so this screen must be started with
        // keyExtra set; FavTattoosDetails passes the entry's details string.
        url = getIntent().getExtras().getString(AppConstants.keyExtra);
        progressDialog.show();
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("get info url", " " + url);
                // Runs for each page this view finishes, including links followed inside it, and
                // each time the dialog is dismissed.
                progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(OpenPost.this, R.string.web_page_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so links load inside this WebView rather than in
                // another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });
    }
}
