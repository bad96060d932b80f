/*
 * Hosts the main screen: a toolbar, a navigation drawer and a fragment container that starts with
 * the category list. Drawer items set a toolbar title drawn in the comic bold font through
 * CustomTypefaceSpan, pop the top back stack entry when more than one is stacked, and then place
 * the favorites or about fragment for those items, while home places nothing. onCreate also asks
 * for storage write and then read permission, chained through onRequestPermissionsResult. Back
 * presses close the drawer, confirm exit when one back stack entry remains, and record loadMsgKey
 * in preferences on leaving.
 */
package com.almenix.womantattoosnew.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.almenix.womantattoosnew.BaseClasses.BaseActivity;
import com.almenix.womantattoosnew.BaseClasses.BaseFragment;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.Utils.PreferenceHelper;
import com.almenix.womantattoosnew.fragments.CategoryItemsFragment;

public class MainDrawerActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private PreferenceHelper preferences;
    DrawerLayout drawerLayout;
    /**
     * Static, so it holds the toolbar of the most recently created instance and can be reached
     * without an activity reference.
     */
    public static Toolbar toolbar;
    /**
     * Loaded in onCreate and reused for every title span built later.
     */
    Typeface comicBoldTypeface;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        BaseFragment fragment;
        String tag;
        if (id == R.id.nav_home) {
            // The span covers the whole title, from 0 to its length; SPAN_EXCLUSIVE_INCLUSIVE
            // means text appended at the end would take the font as well.
            SpannableStringBuilder SS = new SpannableStringBuilder(getResources().getString(R.string.toolber_title));
            SS.setSpan(new CustomTypefaceSpan("", comicBoldTypeface), 0, SS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(SS);

            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            Log.e("count", " " + count);

            // Pops only the top entry and only when more than one is stacked, so at least one
            // entry stays; home places no new fragment, so it shows whatever that pop leaves.
            if (count > 1) {
                fm.popBackStack();
            }

        } else if (id == R.id.nav_fav) {

            SpannableStringBuilder SS = new SpannableStringBuilder(getResources().getString(R.string.favorites));
            SS.setSpan(new CustomTypefaceSpan("", comicBoldTypeface), 0, SS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(SS);

            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            Log.e("count", " " + count);

            if (count > 1) {
                fm.popBackStack();
            }

            Toast.makeText(this, R.string.favorites, Toast.LENGTH_SHORT).show();

            fragment = com.almenix.womantattoosnew.fragments.FavoritesFragment.newInstance();
            tag = com.almenix.womantattoosnew.Utils.AppConstants.favListTag;
            replaceFragment(R.id.main_container, fragment, tag);

        } else if (id == R.id.nav_about_us) {

            SpannableStringBuilder SS = new SpannableStringBuilder(getResources().getString(R.string.about_us));
            SS.setSpan(new CustomTypefaceSpan("", comicBoldTypeface), 0, SS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            getSupportActionBar().setTitle(SS);

            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            Log.e("count", " " + count);

            if (count > 1) {
                fm.popBackStack();
            }


            Toast.makeText(this, R.string.about_us, Toast.LENGTH_SHORT).show();
            fragment = com.almenix.womantattoosnew.fragments.AboutFragment.newInstance();
            tag = com.almenix.womantattoosnew.Utils.AppConstants.aboutUsTag;
            replaceFragment(R.id.main_container, fragment, tag);

        } else if (id == R.id.nav_more_apps) {
            // This branch closes all drawers itself; the shared closeDrawer call below also runs.
            drawerLayout.closeDrawers();
            Toast.makeText(this, R.string.coming_soon, Toast.LENGTH_SHORT).show();
        }

        // Reached by every branch, including ids not listed above; returning true marks the item
        // as selected in the NavigationView.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    public void showHomeFragment() {

        // Called from onCreate on every creation, including a re-creation with saved state.
        BaseFragment mFrag = CategoryItemsFragment.newInstance();
        replaceFragment(R.id.main_container, mFrag, com.almenix.womantattoosnew.Utils.AppConstants.categoryItemsTag);
    }

    public void shareApp() {


        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The text is the app_share string with the package name appended directly, with no
        // separator added here; ACTION_SEND starts without a chooser.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share) + appPackageName);

        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * An open drawer is closed first. When the back stack holds one entry, a dialog asks before the
     * activity finishes; in any other case the default back handling runs. Both exit paths store
     * loadMsgKey as true.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_confirm_dialogbox_exit);

            // Looked up on the dialog rather than the activity, since both buttons live in the
            // dialog's layout.
            Button noButton = (Button) dialog.findViewById(R.id.btnRemoveFavNo);
            Button yesButton = (Button) dialog.findViewById(R.id.btnRemoveFavYes);

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // finish only schedules the end of the activity, so the preference write on
                    // the next line still runs.
                    finish();

                    preferences.putBoolean(com.almenix.womantattoosnew.Utils.AppConstants.loadMsgKey, true);
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            dialog.show();
        } else {
            super.onBackPressed();
            preferences.putBoolean(com.almenix.womantattoosnew.Utils.AppConstants.loadMsgKey, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);

        // Must be assigned before setSupportActionBar and the drawer toggle, which both take it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Built from the application context, so it does not hold this activity.
        preferences = new PreferenceHelper(getApplicationContext());

        // Kept in a field because onNavigationItemSelected builds new titles with it.
        comicBoldTypeface = Typeface.createFromAsset(getAssets(), "comic_bold.ttf");

        SpannableStringBuilder SS = new SpannableStringBuilder(getResources().getString(R.string.toolber_title));
        SS.setSpan(new CustomTypefaceSpan("", comicBoldTypeface), 0, SS.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // setSupportActionBar has to come first, or getSupportActionBar on the next call has no
        // action bar to title.
        setSupportActionBar(toolbar);


        getSupportActionBar().setTitle(SS);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon; syncState sets that icon
        // to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        /*Set Default Fragment*/
        showHomeFragment();

        /*requestPermissions for Marshmallow*/
        boolean hasWritePermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        boolean hasReadPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        // Write and read are asked for separately, with codes 112 and 113, and matched in
        // onRequestPermissionsResult. Read is asked for once write is answered.
        if (!hasWritePermission)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);

        else if (!hasReadPermission)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 113);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the share item is handled here; any other id goes to the default handling.
        if (id == R.id.action_share_app) {
            shareApp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dispatched by request code: 112 is the write request and 113 the read request made in
        // onCreate.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    Toast.makeText(this, R.string.request_write_storage, Toast.LENGTH_LONG).show();
                // Read is asked for next whatever the write answer was, as long as read is not yet
                // granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
                break;
            case 113:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                    Toast.makeText(this, R.string.request_read_storage, Toast.LENGTH_LONG).show();

                break;

        }
    }

    /**
     * Lets any Typeface be used as a span; the family string passed to super is not used for
     * drawing, because both update methods apply the stored Typeface instead.
     */
    public class CustomTypefaceSpan extends TypefaceSpan {

        private final Typeface typeface;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            typeface = type;
        }


        /**
         * Fakes only the styles the text already had that tf lacks: fake is the old style bits
         * minus tf's bits. With an old BOLD_ITALIC (3) and a NORMAL tf (0), fake is 3, so both
         * fake bold and a -0.25 skew are set; with no old typeface, nothing is faked.
         */
        private void applyTypeface(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            oldStyle = old == null ? 0 : old.getStyle();
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }

        /**
         * Measuring and drawing apply the same typeface, so the measured width matches what is
         * drawn.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }


    }

}
