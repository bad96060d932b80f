/*
 * Runs the app's main screen: it sets a custom-font toolbar title, loads the category grid and
 * asks for storage permissions in a write-then-read chain. The menu shares the app, opens the
 * store listing or starts a feedback email. Back on the last fragment asks for confirmation before
 * finishing. Leaving by either Back path records loadMsgKey as true in preferences, and a loaded
 * interstitial ad is shown at once.
 */
package com.almenix.womantattoosnew.NewVersion;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.almenix.womantattoosnew.BaseClasses.BaseActivity;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.almenix.womantattoosnew.Utils.PreferenceHelper;

/**
 * Main screen: hosts the category fragment in main_container and serves the toolbar menu. The ad
 * callbacks at the end come from InterstitialAdListener.
 */
public class MainGridViewer extends BaseActivity implements InterstitialAdListener
{
    /**
     * Static, so it holds the toolbar of the most recently created instance.
     */
    public static Toolbar toolbar;
	private PreferenceHelper prefs;
	private BaseClass app;
    Typeface typeface;
    private InterstitialAd interstitialAd;


    public void loadCategoryFragment() {
        // The fragment goes on the back stack, so after this first load the stack holds one entry,
        // the count onBackPressed checks for the exit dialog.
        replaceFragment(R.id.main_container, CategoryItemsFragment.getInstance(), AppConstants.categoryItemsTag);
    }

    public void shareApp() {
        String appId = getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The share text is the app_share string followed directly by the package name, with no
        // separator added here.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share) + appId);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    @Override
	public void onBackPressed() {

		// Only when the back stack holds exactly one entry is the exit confirmation shown; otherwise
		// back behaves normally.
		if ((getSupportFragmentManager().getBackStackEntryCount() == 1)) {
            // The exit dialog layout must contain buttons with ids btnRemoveFavNo and
            // btnRemoveFavYes, or the listener setup below fails.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_confirm_dialogbox_exit);
            Button noButton = (Button) dialog.findViewById(R.id.btnRemoveFavNo);
            Button yesButton = (Button) dialog.findViewById(R.id.btnRemoveFavYes);

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    MainGridViewer.this.finish();
                    // Stored after finish() is requested; finish only schedules the close, so this
                    // write still runs.
                    prefs.putBoolean(AppConstants.loadMsgKey, true);

                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No only closes the dialog, leaving the activity and the stored flag
                    // untouched.
                    dialog.dismiss();
                }
            });
            dialog.show();

		} else {
			super.onBackPressed();
			// Popping a fragment also records the flag, the same as confirming exit.
			prefs.putBoolean(AppConstants.loadMsgKey, true);
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
        prefs = new PreferenceHelper(getApplicationContext());
		// The application object must be a BaseClass or this cast throws.
		app = (BaseClass) getApplicationContext();
        // comic_bold.ttf must exist in assets, or createFromAsset fails.
        typeface = Typeface.createFromAsset(getAssets(),"comic_bold.ttf");
        final SpannableStringBuilder spannableTitle = new SpannableStringBuilder(
                getResources().getString(R.string.toolber_title));
        // The span covers the whole title, index 0 to its length, and carries the typeface itself;
        // the family string is empty because the overridden draw and measure methods use the
        // typeface, not the family.
        spannableTitle.setSpan(new StyledTypefaceSpan("", typeface), 0, spannableTitle.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

		setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(spannableTitle);
	    loadCategoryFragment();
        // Each permission is requested on its own, write with code 112 and read with 113;
        // onRequestPermissionsResult switches on these codes. Read is asked for once write is
        // answered.
        boolean hasWritePermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean hasReadPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        if (!hasWritePermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        } else if (!hasReadPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
        }

        // The application-wide first-launch flag is cleared on the first creation, so later
        // creations in the same process see it false.
        if(app.isFirstLaunch) {
            app.isFirstLaunch = false;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Share returns early; rate and feedback build an intent that is started after the chain,
        // and any other id goes to the superclass.
        if(id==R.id.shareApp){
            shareApp();
            return true;
        }

        Intent intent;
        if (id == R.id.rateUs) {
            intent = new Intent(Intent.ACTION_VIEW);
            // Opens the app's store listing in whatever handles ACTION_VIEW for that URL.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almenix.womantattoosnew&hl=en"));
        }

        else if (id == R.id.feedback) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:feedback@developer.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Woman Tattoos FeedBack");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Write Your ValueAble FeedBack here.");
            // createChooser shows a picker over apps that handle the mailto intent.
            intent = Intent.createChooser(emailIntent, "Send Email");
        }
        else  {

            return super.onOptionsItemSelected(item);
        }
        MainGridViewer.this.startActivity(intent);

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                // Whatever the write result, a missing read permission is requested next, so both
                // prompts appear in turn.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 113);
                }
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A granted write leaves the switch and reaches the final check, which passes
                    // because grantResults[0] is granted, so no toast is shown.
                    break;
                }
                // A denied or cancelled write shows the write-storage message and returns,
                // skipping the read message.
                Toast.makeText(this,R.string.request_write_storage, Toast.LENGTH_LONG).show();
                return;
            }
            case 113:
                break;
            default:
                return;
        }
        // A granted write request and the read request end here; a denied read is reported.
        if (grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.request_read_storage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies a Typeface object directly instead of resolving a family name, so an asset font can
     * be used in a span.
     */
    public class StyledTypefaceSpan extends TypefaceSpan {
        private final Typeface typeface;

        public StyledTypefaceSpan(String family, Typeface typeface) {
            super(family);
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        // Fakes the bold and italic styles the new typeface lacks
        private void applyTypeface(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            // Example: old BOLD_ITALIC (3) with a BOLD new typeface (1) gives fake = 3 & ~1 = 2,
            // so only italic is faked by skewing text -0.25; a null old typeface counts as NORMAL
            // and fakes nothing.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }



	// Shows the interstitial once it has loaded
	@Override
	public void onAdLoaded(Ad ad)
	{

		interstitialAd.show();

	}

	/**
	 * Load errors are ignored, so no ad is shown and nothing is reported.
	 */
	@Override
	public void onError(Ad ad, AdError adError)
	{

	}

	@Override
	public void onAdClicked(Ad ad)
	{

	}

	@Override
	public void onLoggingImpression(Ad ad)
	{

	}
}
