/*
 * Gates app start on network access and anonymous Firebase sign-in. onCreate checks whether the
 * mobile or wifi network is connected. If so, signInAnonymously signs in and listens on the
 * "Categories" node, and the first data callback opens MainGridViewer and finishes this screen. If
 * not, or if sign-in or the read fails, showNoInternetDialog shows a dialog that cannot be
 * cancelled; its OK button repeats the check and leads back into sign-in or a fresh dialog. One
 * progress dialog is shared by all these paths, and the permission-result handler can also switch
 * on wifi or mobile data and start sign-in again.
 */
package com.almenix.womantattoosnew.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.almenix.womantattoosnew.BaseClasses.BaseActivity;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.NewVersion.MainGridViewer;
import com.almenix.womantattoosnew.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Method;

public class SplashActivity extends BaseActivity {

    /**
     * Obtained in onCreate; signInAnonymously depends on it being set first.
     */
    private FirebaseAuth auth;
    /**
     * Reference to the "Categories" child of the database root, set in onCreate before any sign-in
     * can run.
     */
    private DatabaseReference categoriesRef;
    private ImageView backgroundView;
    /**
     * Replaced by a new Dialog on each showNoInternetDialog call; the OK handler dismisses the
     * instance it was built with.
     */
    Dialog internetDialog;
    /**
     * Created once in onCreate and reused for every loading step. Its message changes before some
     * shows: the loading string after OK, "Turning on Mobile Data" after the change-network grant;
     * the wifi grant path shows whatever message was set last.
     */
    private ProgressDialog progressDialog;
    /**
     * The application context cast to BaseClass; the cast throws if the app's Application class is
     * not a BaseClass.
     */
    public BaseClass app;


    /**
     * Turns mobile data on or off through ConnectivityManager's hidden setMobileDataEnabled
     * method. Returns true when the reflective call completes and false on any exception, such as
     * the method not existing or the call being refused, so no failure escapes to the caller.
     */
    private static boolean setMobileData(Context context, boolean enabled) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // setMobileDataEnabled is not public API, so it is called through reflection
            Method method = ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class);

            // An exception thrown inside the target method arrives wrapped in
            // InvocationTargetException, which the catch below also takes.
            method.invoke(mgr, enabled);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Success leads to MainGridViewer. A sign-in or read failure is logged and closes the loading
     * dialog, and the no-internet dialog offers to try again.
     */
    private void signInAnonymously() {

        // Both listeners are registered against this activity, so the Tasks API removes them once
        // the activity stops.
        auth.signInAnonymously().addOnSuccessListener(SplashActivity.this, new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                Log.d("Splash#MainActivity", "signInAnonymously:SUCCESS");
                // addValueEventListener fires once with the node's current contents and again on
                // later changes. The snapshot is not read, so any successful read, even of an
                // empty node, leads to MainGridViewer.
                categoriesRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // On the sign-in started from onCreate the dialog was never shown;
                        // dismissing a dialog that is not showing has no effect.
                        progressDialog.dismiss();
                        Intent categoriesIntent = new Intent(SplashActivity.this, MainGridViewer.class);
                        startActivity(categoriesIntent);
                        // Finishing removes the splash screen from the back stack, so back from
                        // MainGridViewer does not return here.
                        SplashActivity.this.finish();
                    }

                    // The user starts the next sign-in from the no-internet dialog.
                    @Override
                    public void onCancelled(DatabaseError error) {
                        progressDialog.dismiss();
                        showNoInternetDialog();
                    }
                });
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // A sign-in failure is handled like lost connectivity: the user gets the same
                // retry dialog as in onCreate.
                Log.e("Splash#MainActivity", "signInAnonymously:FAILURE", exception);
                progressDialog.dismiss();
                showNoInternetDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        app = (BaseClass) getApplicationContext();
        backgroundView = (ImageView) findViewById(R.id.ivBack);

        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance();
        // Built here but not shown; it is first shown from the OK button or from a permission
        // grant.
        progressDialog = new ProgressDialog(SplashActivity.this);
        progressDialog.setMessage("Turning on your wifi please Wait");
        // Not cancelable, so back press cannot close it while a sign-in is pending; only the
        // sign-in callbacks dismiss it.
        progressDialog.setCancelable(false);

        categoriesRef = FirebaseDatabase.getInstance().getReference().child("Categories");

        com.a.a.c_2.a(this)
                .a(R.drawable.splash_screen_min)
                .a(backgroundView);

        ConnectivityManager cmg = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile and wifi network types are checked. Being connected on either one is
        // enough to sign in. A device without one of them has no network info for it.
        if (!((cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                || (cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED))) {

            // With no connection no sign-in starts; the dialog cannot be cancelled, so its OK
            // button is the only way forward.
            showNoInternetDialog();
        }else {

            signInAnonymously();
        }

    }
    /**
     * Builds a fresh title-less dialog from custom_dailog_internet on each call and shows it. Back
     * press cannot close it; OK dismisses it, shows the progress dialog and repeats onCreate's
     * connectivity test, so the user moves between this dialog and sign-in until a network is
     * connected.
     */
    public void showNoInternetDialog(){
        internetDialog = new Dialog(SplashActivity.this);
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setContentView(R.layout.custom_dailog_internet);
        internetDialog.setCancelable(false);
        final Button okButton = (Button) internetDialog.findViewById(R.id.btnOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Btn WiFi Clicked", ""+okButton);
                internetDialog.dismiss();

                // The loading dialog is shown before the check. If the device is still offline, it
                // is closed before the next no-internet dialog.
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();

                ConnectivityManager cmg = (ConnectivityManager) SplashActivity.this
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Same mobile-or-wifi test as in onCreate, without the negation.
                if (((cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                        || (cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED))) {
                    // The progress dialog stays up; the success, read-failure or sign-in-failure
                    // callback of signInAnonymously dismisses it.
                    signInAnonymously();                }
                else {
                    progressDialog.dismiss();
                    showNoInternetDialog();
                }



            }
        });
        internetDialog.show();
    }

    /**
     * Requests ACCESS_NETWORK_STATE under request code 118 only when it is not already granted;
     * the answer arrives in onRequestPermissionsResult.
     */
    public void requestNetworkStatePermission(){
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
        }else
            ActivityCompat.requestPermissions(SplashActivity.this, new  String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 118);
    }
    /**
     * Same pattern for CHANGE_NETWORK_STATE under request code 117.
     */
    public void requestChangeNetworkPermission(){
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_NETWORK_STATE);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
        }else
            ActivityCompat.requestPermissions(SplashActivity.this, new  String[]{Manifest.permission.CHANGE_NETWORK_STATE}, 117);
    }

    /**
     * Every case reads the same grantResults[0]. Example: code 118 granted shows no toast,
     * switches wifi on and signs in if wifi is off, then turns on mobile data and signs in again.
     * Code 118 denied shows four toasts and requests both permissions again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case falls through to the cases below it
        switch (requestCode) {
            case 118: {
                // An empty grantResults, which the platform passes when the request is
                // interrupted, counts as denied.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "The app was not allowed to write to access network state. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            }
            case 115:
            {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "The app was not allowed to write to access wifi state. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    requestNetworkStatePermission();
                }else{
                    // When wifi is already enabled this branch does nothing more and control goes
                    // on to case 117.
                    WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if(!wifiManager.isWifiEnabled()){
                        wifiManager.setWifiEnabled(true);
                        // No message is set here, so the dialog shows the message it last had.
                        progressDialog.show();
                        signInAnonymously();
                    }
                }
            }
            case 117: {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "The app was not allowed to write to change network state. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    requestChangeNetworkPermission();

                }else{
                    // Sign-in starts whether or not setMobileData returned true.
                    setMobileData(getApplicationContext(), true);
                    progressDialog.setMessage("Turning on Mobile Data");
                    progressDialog.show();
                    signInAnonymously();
                }
            }
            case 116: {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "The app was not allowed to write to change wifi state. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
