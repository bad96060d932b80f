/*
 * Shows one tattoo from the app-wide favoriteItems list and lets the user step through it.
 * initViews reads the position extra and copies that entry's fields into title, category, imageUrl
 * and details; setClickListeners wires each button; onCreate then loads the image and picks which
 * favorite button shows. Those copied fields are the shared state: download, share, favorite and
 * the full-photo screen all read them, and the next and previous handlers rewrite them on each
 * step. Favorite state lives in the database helper keyed by image URL, and each change sets the
 * application's favoritesChanged flag.
 */
package com.almenix.womantattoosnew.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c_2;
import com.a.a.g.a.f;
import com.almenix.womantattoosnew.BaseClasses.BaseActivity;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Detail screen for one entry of app.favoriteItems, picked by the position extra in the launching
 * intent. From here the user can save, share, report, favorite, and page through neighbouring
 * entries.
 */
public class FavTattoosDetails extends BaseActivity {

    /**
     * Only one of the two is visible at a time: favButton when the shown image URL has no database
     * row, favSelectedButton when it has one.
     */
    private FloatingActionButton favButton, favSelectedButton;
    private Button viewPhotoButton;
    private LinearLayout tattooDetailsLayout;
    private ImageButton backButton, downloadButton, nextButton,
            shareButton, postButton, reportButton, previousButton;
    private int position;
    private PhotoView photoView;
    private TextView artistNameView, tattooLinkView;
    /**
     * Copies of the shown entry's fields; the click handlers read these rather than the list,
     * except report, which also reads the list by position.
     */
    private String imageUrl, category, title, details, otherInfo;
    private com.almenix.womantattoosnew.model.Tattoo tattooModel;
    private com.almenix.womantattoosnew.database.TattooDbHelper dbHelper;
    private BaseClass app;
    private Uri fileUri = null, downloadUrl = null;

    /**
     * Created lazily by showProgress and reused across downloads; saveBitmap dismisses it on both
     * success and failure.
     */
    private ProgressDialog progressDialog;

    private class PhotoTapListener implements com.github.chrisbanes.photoview.OnPhotoTapListener {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {

        }
    }

    /**
     * Keeps the text after the first "2F" and before the first "?". For
     * "images%2Frose.jpg?alt=media", parts[1] is "rose.jpg?alt=media" and the result is
     * "rose.jpg". Only the piece between the first and second "2F" is kept, and the log lines read
     * parts[1] and parts1[1], so a URL with no "2F", or no "?" after it, throws
     * ArrayIndexOutOfBoundsException.
     */
    public String extractFileName(String url) {

        // get the file name
        String[] parts = url.split("2F");

        Log.e("split Values", " " + parts[0] + " " + parts[1]);

        String image_name = null;

        String[] parts1 = parts[1].split("\\?");
        Log.e("split Values", " " + parts1[0] + " " + parts1[1]);

        image_name = parts1[0];

        return image_name;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 under TattoosDesignAndIdeas at the external storage
     * root. It needs the storage permission requested in MainDrawerActivity. On an exception the
     * error is logged, the progress dialog closed and a failure toast shown.
     */
    private void saveBitmap(Bitmap bitmap, String name) {

        String root =
                Environment.getExternalStorageDirectory().toString();
        String mediaStorageDir = root + "/TattoosDesignAndIdeas";
        File direct = new File(mediaStorageDir);


        // If the folder cannot be made, the FileOutputStream below throws and the catch branch
        // reports the failure.
        if (!direct.exists()) {
            File wallpaperDirectory = new File(mediaStorageDir);
            wallpaperDirectory.mkdirs();
        }

        File myImageFile = new File(direct, name);

        // A file of the same name is removed first, so downloading the same image again replaces
        // it.
        if (myImageFile.exists()) myImageFile.delete();

        try (FileOutputStream out = new FileOutputStream(myImageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // showProgress ran in the download callback just before this method was called, so the
            // dialog is non-null here.
            progressDialog.dismiss();
            Toast.makeText(this, "Your Tattoo is Downloaded", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e("Exce", "" + e);
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the dialog once, indeterminate, then reuses it: each later call only swaps the
     * message and shows it again.
     */
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }

        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Must run after setContentView, so the views exist, and before setClickListeners, which uses
     * the fields filled here.
     */
    private void initViews() {

        dbHelper = new com.almenix.womantattoosnew.database.TattooDbHelper(this);
        // The position arrives as a String and is parsed here; a missing or non-numeric value
        // throws. It indexes app.favoriteItems, so that list must be the one the caller used.
        position = Integer.valueOf(getIntent().getExtras().getString(com.almenix.womantattoosnew.Utils.AppConstants.positionExtra));

        // The application object must be a BaseClass, or this cast throws ClassCastException.
        app = (BaseClass) getApplicationContext();

        // Each getter's result gets toString, so a null title, category, image URL, details or
        // otherInfo on the entry throws NullPointerException here.
        title = app.favoriteItems.get(position).getTitle().toString();
        category = app.favoriteItems.get(position).getCategory().toString();
        imageUrl = app.favoriteItems.get(position).getImageUrl().toString();
        details = app.favoriteItems.get(position).getDetails().toString();
        otherInfo = app.favoriteItems.get(position).getOtherInfo().toString();

        photoView = (PhotoView) findViewById(R.id.iv_photo);
        artistNameView = (TextView) findViewById(R.id.tvArtistName);
        tattooLinkView = (TextView) findViewById(R.id.tvTattooLink);
        favButton = (FloatingActionButton) findViewById(R.id.btnFav);
        favSelectedButton = (FloatingActionButton) findViewById(R.id.btnFavSelected);
        viewPhotoButton = (Button) findViewById(R.id.btnPhoto);
        tattooDetailsLayout = (LinearLayout) findViewById(R.id.llTattooDetails);

        backButton = (ImageButton) findViewById(R.id.icBack);
        downloadButton = (ImageButton) findViewById(R.id.icDownload);
        nextButton = (ImageButton) findViewById(R.id.btn_favorite_clicked);
        shareButton = (ImageButton) findViewById(R.id.btn_add_favorite_clicked);
        postButton = (ImageButton) findViewById(R.id.btn_post_clicked);
        reportButton = (ImageButton) findViewById(R.id.btn_search_clicked);
        previousButton = (ImageButton) findViewById(R.id.btn_location_clicked);
        // The typeface is loaded once and set on the button directly; the two text views go
        // through setFont with the same asset name.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "comic.ttf");
        viewPhotoButton.setText("VIEW PHOTO");
        viewPhotoButton.setTypeface(typeface);
        setFont(artistNameView, "comic.ttf", this);
        setFont(tattooLinkView, "comic.ttf", this);
    }

    /**
     * Each handler reads the fields at click time, not at registration, so after next or previous
     * it acts on the newly shown entry.
     */
    private void setClickListeners() {

        // This button and postButton do the same thing: open ViewFullPhoto with the current
        // imageUrl under imageUrlKey.
        viewPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FavTattoosDetails.this, ViewFullPhoto.class);
                intent.putExtra(com.almenix.womantattoosnew.Utils.AppConstants.imageUrlKey, imageUrl);
                startActivity(intent);
            }
        });

        // Passes details under keyExtra, and OpenPost hands that string straight to
        // WebView.loadUrl.
        tattooDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FavTattoosDetails.this, OpenPost.class);
                intent.putExtra(com.almenix.womantattoosnew.Utils.AppConstants.keyExtra, details);
                startActivity(intent);

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The file name is worked out before the image is fetched, so a URL
                // extractFileName cannot split throws before any download starts.
                final String fileName = extractFileName(imageUrl);

                Log.e("ImageURL", "" + fileName);

                // The progress dialog opens only inside the callback that receives the Bitmap,
                // right before saveBitmap dismisses it, so it is up only while the file is
                // written.
                c_2.a(FavTattoosDetails.this)
                        .f()
                        .a(imageUrl)
                        .a(new f<Bitmap>() {
                            @Override
                            public void a(final Bitmap bitmap, final com.a.a.g.b.b_2<? super Bitmap> target) {
                                showProgress(getString(R.string.progress_downloading));
                                saveBitmap(bitmap, fileName);
                            }
                        });


            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The saved Tattoo carries the shown entry's category, title, details and
                // imageUrl; imageUrl is the key that countByUrl and removeFavorite match on.
                tattooModel = new com.almenix.womantattoosnew.model.Tattoo();
                tattooModel.setCategory(category);
                tattooModel.setTitle(title);
                tattooModel.setDetails(details);
                tattooModel.setImageUrl(imageUrl);
                dbHelper.addFavorite(tattooModel);
                Log.e("One item", "Added to DB");
                // Swapping the buttons here keeps them in step with the database without another
                // count query.
                favButton.setVisibility(View.GONE);
                favSelectedButton.setVisibility(View.VISIBLE);
                // Flags the shared application object that the favorites table changed;
                // app.favoriteItems itself is not altered, so this screen can still page to the
                // entry.
                app.favoritesChanged = true;

            }
        });

        favSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletes by image URL, the same key countByUrl counts on.
                dbHelper.removeFavorite(imageUrl);

                Log.e("One item", "Removed from DB");
                favButton.setVisibility(View.VISIBLE);
                favSelectedButton.setVisibility(View.GONE);
                app.favoritesChanged = true;
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps forward, and steps back again if out of range, so position always stays a
                // valid index. imageUrl, title, category, details and the favorite buttons follow
                // the shown entry, so download, share and favorite act on it.
                position = position + 1;
                if (isValidPosition(app.favoriteItems, position)) {

                    c_2.a(FavTattoosDetails.this)
                            .a(app.favoriteItems.get(position).getImageUrl())
                            .a(photoView);

                    photoView.setOnPhotoTapListener(new PhotoTapListener());
                    artistNameView.setText(app.favoriteItems.get(position).getTitle());
                    tattooLinkView.setText(app.favoriteItems.get(position).getDetails());
                    title = app.favoriteItems.get(position).getTitle();
                    category = app.favoriteItems.get(position).getCategory();
                    imageUrl = app.favoriteItems.get(position).getImageUrl();
                    details = app.favoriteItems.get(position).getDetails();
                    // A count of 0 means no favorite row for this URL; the next line mirrors this
                    // one, so exactly one of the two buttons shows.
                    favButton.setVisibility(dbHelper.countByUrl(imageUrl) == 0 ? View.VISIBLE : View.GONE);
                    favSelectedButton.setVisibility(favButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                } else {

                    position = position - 1;

                    Toast.makeText(getApplicationContext(), R.string.no_more_tattoos, Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                final String subject = "Flower Tattoos";
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // With details "Rose vine" and imageUrl U, the text reads "Flower Tattoos",
                // "Details: Rose vine" and "Source: U", each followed by a blank line.
                String tmp = "Flower Tattoos" + "\n\nDetails: " + details + "\n\n";
                tmp = tmp + "Source: " + imageUrl + "\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, tmp);
                startActivity(Intent.createChooser(intent, "choose one"));
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FavTattoosDetails.this, ViewFullPhoto.class);
                intent.putExtra(com.almenix.womantattoosnew.Utils.AppConstants.imageUrlKey, imageUrl);
                startActivity(intent);
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@contact.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Report Tattoo");

                // Category, details and body placement come from the entry now shown.
                String text = "Category: " + app.favoriteItems.get(position).getCategory() + "\n\n";
                text = text + "Details: " + details + "\n\n";
                text = text + "Body Placement: " + app.favoriteItems.get(position).getBodyPlacement() + "\n\n";

                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(intent, "Send Email By"));
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the next button, stepping back and undoing the step below index 0.
                position = position - 1;

                if (isValidPosition(app.favoriteItems, position)) {

                    c_2.a(FavTattoosDetails.this)
                            .a(app.favoriteItems.get(position).getImageUrl())
                            .a(photoView);

                    photoView.setOnPhotoTapListener(new PhotoTapListener());
                    artistNameView.setText(app.favoriteItems.get(position).getTitle());
                    tattooLinkView.setText(app.favoriteItems.get(position).getDetails());
                    title = app.favoriteItems.get(position).getTitle();
                    category = app.favoriteItems.get(position).getCategory();
                    imageUrl = app.favoriteItems.get(position).getImageUrl();
                    details = app.favoriteItems.get(position).getDetails();
                    favButton.setVisibility(dbHelper.countByUrl(imageUrl) == 0 ? View.VISIBLE : View.GONE);
                    favSelectedButton.setVisibility(favButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                } else {

                    position = position + 1;

                    Toast.makeText(getApplicationContext(), R.string.no_more_tattoos, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True for 0 through size minus one: with 3 entries, 0, 1 and 2 pass while -1 and 3 fail, and
     * an empty list rejects every index.
     */
    public boolean isValidPosition(List<?> list, int position) {
        return position >= 0 && position < list.size();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews comes after setContentView and before setClickListeners and the image load,
        // since all of them read the views and fields it fills.
        setContentView(R.layout.activity_tattoos_details);

        initViews();
        setClickListeners();

        // Loads the launching entry's image; the next and previous handlers reload photoView the
        // same way on each step.
        c_2.a(FavTattoosDetails.this).a(imageUrl).a(photoView);
        photoView.setOnPhotoTapListener(new PhotoTapListener());

        artistNameView.setText(title);
        tattooLinkView.setText(details);

        // Same rule as in the paging handlers: no database row for this URL shows the plain
        // favorite button.
        if (dbHelper.countByUrl(imageUrl) == 0) {
            favButton.setVisibility(View.VISIBLE);
            favSelectedButton.setVisibility(View.GONE);

        } else {
            favSelectedButton.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.GONE);
        }


        // Reads back the two Uris stored by onSaveInstanceState under the same keys; on a fresh
        // start both stay null.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("key_file_uri");
            downloadUrl = savedInstanceState.getParcelable("key_download_url");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle out) {
        // Stored before calling super, under the keys onCreate reads back.
        out.putParcelable("key_file_uri", fileUri);
        out.putParcelable("key_download_url", downloadUrl);
        super.onSaveInstanceState(out);
    }
}
