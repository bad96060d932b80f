/*
 * Shows one entry of the shared app.imageItems list, chosen by a position passed as a string
 * extra, and lets the user act on it. initViews reads the position, caches the entry's fields and
 * binds the views; setListeners wires the buttons; onCreate then fills the views and picks the
 * favorite button from the database. Next and Previous move currentIndex through the list and
 * refresh both the cached fields and the views, while the favorite buttons write to TattooDbHelper
 * and keep each entry's "YES"/"NO" flag in step. Other buttons save the image to external storage,
 * share or report it as text, or open ViewFullPhoto and OpenPost.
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
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.almenix.womantattoosnew.database.TattooDbHelper;
import com.almenix.womantattoosnew.model.FavoriteTattoo;
import com.almenix.womantattoosnew.model.Tattoo;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class TattoosDetails extends BaseActivity {

    private PhotoView photoView;
    /**
     * Copies of the shown entry's fields. Download, share, favorite-add, details and postButton
     * read these rather than the list, so every index change must refresh them.
     */
    private String category, artistName, details, imageUrl;

    /**
     * After onCreate's setup exactly one of the two is visible: favButton when the entry is not a
     * favorite, favSelectedButton when it is. Every branch that changes one also sets the other.
     */
    private FloatingActionButton favButton, favSelectedButton;
    private Button viewPhotoButton;
    private LinearLayout detailsLayout;
    private TextView artistNameView, tattooLinkView;
    /**
     * Favorites store; onCreate asks it by image URL whether the first shown entry is a favorite.
     */
    private TattooDbHelper favoritesDatabase;

    /**
     * Rebuilt on each favorite-add click and passed to the database.
     */
    private Tattoo tattooItem;

    private FavoriteTattoo favoriteTattoo;
    private BaseClass app;
    private ImageButton backButton, downloadButton, nextButton, previousButton, shareButton, postButton, reportButton;
    /**
     * Only read back from saved instance state in onCreate and written out in onSaveInstanceState.
     */
    private Uri downloadUri = null, fileUri = null;
    /**
     * Created lazily by showProgressDialog. saveBitmap dismisses it, which relies on saveBitmap
     * running only after showProgressDialog has created it.
     */
    private ProgressDialog progressDialog;

    /**
     * Position in app.imageItems of the shown entry. Next and Previous change it first and undo
     * the change when it falls outside the list.
     */
    private int currentIndex;
    private String tattooTag;

    /**
     * Attached to the photo on open and after each move; its tap handler is empty, so taps on the
     * photo start no action.
     */
    private class PhotoTapListener implements OnPhotoTapListener {

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {

        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a WomanTattoos folder under the external
     * storage root, creating the folder if needed and deleting any same-named file first so the
     * new image replaces it. Either way the progress dialog is dismissed and a success or failure
     * toast is shown; if the folder cannot be created, opening the stream throws and the failure
     * path runs.
     */
    private void saveBitmap(Bitmap bitmap, String name) {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + "/WomanTattoos");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(file, name);
        if (file1.exists()) {
            file1.delete();
        }
        // try-with-resources closes the stream even when compress or flush throws; after the
        // explicit close below, the automatic close is a second call that does nothing.
        try (FileOutputStream outputStream = new FileOutputStream(file1)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            progressDialog.dismiss();
            Toast.makeText(TattoosDetails.this, R.string.tattoo_downloaded, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("Exce",""+e);
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(TattoosDetails.this, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the dialog on first use and reuses it afterwards, replacing only its message on each
     * call.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }

        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * category, artistName, details, imageUrl and tattooTag hold the entry at currentIndex. Next
     * and Previous refresh them when they change currentIndex.
     */
    private void initViews() {
        favoritesDatabase = new TattooDbHelper(this);
        // The position arrives as a String extra and is parsed here. A missing extra or a
        // non-numeric value throws, and onCreate's catch then skips the rest of the setup.
        currentIndex = Integer.valueOf(getIntent().getExtras().getString(AppConstants.catPositionKey));

        app = (BaseClass) getApplicationContext();

        // toString() on each field means a null field throws here, which onCreate's catch also
        // absorbs.
        artistName = app.imageItems.get(currentIndex).getArtistName().toString();
        category = app.imageItems.get(currentIndex).getCategory().toString();
        imageUrl = app.imageItems.get(currentIndex).getImageUrl().toString();
        details = app.imageItems.get(currentIndex).getDetails().toString();
        tattooTag = app.imageItems.get(currentIndex).getTag().toString();

        photoView = (PhotoView) findViewById(R.id.iv_photo);
        artistNameView = (TextView) findViewById(R.id.tvArtistName);
        tattooLinkView = (TextView) findViewById(R.id.tvTattooLink);
        favButton = (FloatingActionButton) findViewById(R.id.btnFav);
        favSelectedButton = (FloatingActionButton) findViewById(R.id.btnFavSelected);
        viewPhotoButton = (Button) findViewById(R.id.btnPhoto);
        detailsLayout = (LinearLayout) findViewById(R.id.llTattooDetails);

        backButton = (ImageButton) findViewById(R.id.icBack);
        downloadButton = (ImageButton) findViewById(R.id.icDownload);

        nextButton = (ImageButton) findViewById(R.id.btn_favorite_clicked);
        shareButton = (ImageButton) findViewById(R.id.btn_add_favorite_clicked);
        postButton = (ImageButton) findViewById(R.id.btn_post_clicked);
        reportButton = (ImageButton) findViewById(R.id.btn_search_clicked);
        previousButton = (ImageButton) findViewById(R.id.btn_location_clicked);

        // Loaded from the comic.ttf asset; the same asset name is passed to setFont for the two
        // text views.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "comic.ttf");
        viewPhotoButton.setText(R.string.view_photo);
        viewPhotoButton.setTypeface(typeface);

        setFont(artistNameView, "comic.ttf", TattoosDetails.this);
        setFont(tattooLinkView, "comic.ttf", TattoosDetails.this);


    }

    /**
     * Each handler wraps its body in try/catch and only prints failures, so an error during a
     * click is logged and the screen stays open.
     */
    private void setListeners() {


        // Uses the image URL of the current list entry, as postButton does.
        viewPhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(TattoosDetails.this, ViewFullPhoto.class);
                    intent.putExtra(AppConstants.imageUrlKey, app.imageItems.get(currentIndex).getImageUrl());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        detailsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                 Intent intent = new Intent(TattoosDetails.this, OpenPost.class);
                    // Passes the cached details text of the current entry to OpenPost.
                    intent.putExtra(AppConstants.keyExtra, details);

                 startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(TattoosDetails.this, "Going Back", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // A URL that parseImageName cannot split throws here, so nothing is fetched or
                    // saved for it.
                    final String imageName = parseImageName(imageUrl);
                    Log.e("ImageURL", imageName);
                    c_2.a(TattoosDetails.this)
                            .f()
                            .a(imageUrl)
                            .a(new f<Bitmap>() {
                                @Override
                                public void a(Bitmap resource, com.a.a.g.b.b_2<? super Bitmap> transition) {
                                    // The progress dialog appears only once the bitmap has
                                    // arrived. saveBitmap dismisses it after the write.
                                    showProgressDialog(getString(R.string.progress_downloading));
                                    saveBitmap(resource, imageName);
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The stored row is built from the shown item's fields with status "0".
                    tattooItem = new Tattoo();
                    tattooItem.setCategory(category);
                    tattooItem.setArtistName(artistName);
                    tattooItem.setDetails(details);
                    tattooItem.setImageUrl(imageUrl);
                    tattooItem.setStatus("0");
                    favoritesDatabase.addFavorite(tattooItem);
                    Log.e("One item", "Added to DB");

                    // The list entry is replaced by a FavoriteTattoo copy flagged "YES", so Next
                    // and Previous later show this entry as a favorite without asking the
                    // database.
                    favoriteTattoo = new FavoriteTattoo();
                    favoriteTattoo.setArtistName(app.imageItems.get(currentIndex).getArtistName());
                    favoriteTattoo.setImageUrl(app.imageItems.get(currentIndex).getImageUrl());
                    favoriteTattoo.setCategory(app.imageItems.get(currentIndex).getCategory());
                    favoriteTattoo.setDetails(app.imageItems.get(currentIndex).getDetails());
                    favoriteTattoo.setTag(app.imageItems.get(currentIndex).getTag());
                    favoriteTattoo.setFavorite("YES");
                    app.imageItems.set(currentIndex, favoriteTattoo);
                    favButton.setVisibility(View.GONE);
                    favSelectedButton.setVisibility(View.VISIBLE);
                    Log.e("is fav", " " + app.imageItems.get(currentIndex).getFavorite());

                    // Reached only when the database insert and the list update did not throw.
                    app.isAdsEnabled = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        favSelectedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {


                    // Removes by image URL and clears the in-memory "YES" flag on the list entry.
                    favoritesDatabase.removeFavorite(app.imageItems.get(currentIndex).getImageUrl());
                    // Removal changes the existing entry in place, while adding replaces it with a
                    // new object.
                    app.imageItems.get(currentIndex).setFavorite("NO");
                    Log.e("One item", "Removed from DB");
                    favButton.setVisibility(View.VISIBLE);
                    favSelectedButton.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // Increment first, then check. Example: with 5 entries and currentIndex 4, it
                    // becomes 5, fails isValidIndex, goes back to 4 and the no-more toast is
                    // shown.
                    currentIndex++;
                    if (isValidIndex(app.imageItems, currentIndex) == true) {

                        c_2.a(TattoosDetails.this)
                                .a(app.imageItems.get(currentIndex).getImageUrl())
                                .a(photoView);

                        photoView.setOnPhotoTapListener(new TattoosDetails.PhotoTapListener());
                        // Refreshing the cached fields makes download, share, favorite and details
                        // act on the new entry.
                        artistName = app.imageItems.get(currentIndex).getArtistName();
                        category = app.imageItems.get(currentIndex).getCategory();
                        imageUrl = app.imageItems.get(currentIndex).getImageUrl();
                        details = app.imageItems.get(currentIndex).getDetails();
                        tattooTag = app.imageItems.get(currentIndex).getTag();
                        artistNameView.setText(app.imageItems.get(currentIndex).getArtistName());
                        tattooLinkView.setText(app.imageItems.get(currentIndex).getDetails());
                        Log.e("test fav", " " + app.imageItems.get(currentIndex).getFavorite());


                        // Unlike onCreate, which asks the database, this reads the entry's
                        // in-memory flag. Any value other than "YES" in any letter case shows the
                        // plain button; a null flag throws and is caught below.
                        if (!app.imageItems.get(currentIndex).getFavorite().toString().equalsIgnoreCase("YES")) {

                            favButton.setVisibility(View.VISIBLE);
                            favSelectedButton.setVisibility(View.GONE);
                        } else {

                            favSelectedButton.setVisibility(View.VISIBLE);
                            favButton.setVisibility(View.GONE);
                        }


                    } else {

                        currentIndex--;

                        Toast.makeText(getApplicationContext(), R.string.no_more_tattoo, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // This button shares the shown item's details and URL as plain text.
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Woman Tattoos");
                    String shareBody = "Woman Tattoos" + "\n\n";
                    shareBody = shareBody + "Details: " + details + "\n\n";
                    shareBody = shareBody + "Source: " + imageUrl + "\n\n";
                    i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    // Wrapped in a chooser, so the user picks the sharing app on every click.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(TattoosDetails.this, ViewFullPhoto.class);
                    // Uses the cached imageUrl, which Next and Previous keep equal to the current
                    // entry's URL.
                    intent.putExtra(AppConstants.imageUrlKey, imageUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                    // addresses.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Report Tattoo");
                    // Category and body placement come from the list entry, while details come
                    // from the cached field.
                    String shareBody = "Category: " + app.imageItems.get(currentIndex).getCategory() + "\n\n";
                    shareBody = shareBody + "Details: " + details + "\n\n";
                    shareBody = shareBody + "Body Placement: " + app.imageItems.get(currentIndex).getBodyPlacement() + "\n\n";


                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    startActivity(Intent.createChooser(emailIntent, "Send Email By"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // Example: at currentIndex 0 it becomes -1, fails the check, is restored to 0
                    // and the toast is shown.
                    currentIndex--;
                    if (isValidIndex(app.imageItems, currentIndex) == true) {

                        c_2.a(TattoosDetails.this)
                                .a(app.imageItems.get(currentIndex).getImageUrl())
                                .a(photoView);

                        photoView.setOnPhotoTapListener(new TattoosDetails.PhotoTapListener());
                        artistName = app.imageItems.get(currentIndex).getArtistName();
                        category = app.imageItems.get(currentIndex).getCategory();
                        imageUrl = app.imageItems.get(currentIndex).getImageUrl();
                        details = app.imageItems.get(currentIndex).getDetails();
                        tattooTag = app.imageItems.get(currentIndex).getTag();
                        artistNameView.setText(app.imageItems.get(currentIndex).getArtistName());
                        tattooLinkView.setText(app.imageItems.get(currentIndex).getDetails());
                        if (!app.imageItems.get(currentIndex).getFavorite().toString().equalsIgnoreCase("YES")) {

                            favButton.setVisibility(View.VISIBLE);
                            favSelectedButton.setVisibility(View.GONE);
                        } else {

                            favSelectedButton.setVisibility(View.VISIBLE);
                            favButton.setVisibility(View.GONE);
                        }

                    } else {
                        currentIndex++;
                        Toast.makeText(getApplicationContext(), R.string.no_more_tattoo, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Takes the piece between the first and second "2F" and cuts it at its first "?". Example:
     * "x2Fname.jpg?a=1" splits into "x" and "name.jpg?a=1", then into "name.jpg" and "a=1",
     * returning "name.jpg". If there is no "2F", or that piece holds no "?", the logging lines
     * throw ArrayIndexOutOfBoundsException.
     */
    public String parseImageName(String imagePath) {
        String[] splitlist = imagePath.split("2F");
        Log.e("split Values", " " + splitlist[0] + " " + splitlist[1]);
        String[] splitlist2 = splitlist[1].split("\\?");
        Log.e("split Values", " " + splitlist2[0] + " " + splitlist2[1]);
        return splitlist2[0];
    }

    /**
     * True for 0 through size - 1; with an empty list no index is valid.
     */
    public boolean isValidIndex(List list, int index) {
        return index >= 0 && index < list.size();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoos_details);
        // initViews must run before setListeners, which attaches to the views it finds, and before
        // the lines below read imageUrl and the other cached fields. Any exception in this block
        // skips the rest of the setup.
        try {
            initViews();
            setListeners();


            c_2.a(this)
                    .a(imageUrl)
                    .a(photoView);

            photoView.setOnPhotoTapListener(new TattoosDetails.PhotoTapListener());
            artistNameView.setText(artistName);
            tattooLinkView.setText(details);
            // The first entry's favorite state comes from the database: no row with this URL shows
            // the plain button.
            if (favoritesDatabase.countByUrl(imageUrl) == 0) {

                favButton.setVisibility(View.VISIBLE);
                favSelectedButton.setVisibility(View.GONE);
            } else {

                favSelectedButton.setVisibility(View.VISIBLE);
                favButton.setVisibility(View.GONE);
            }
            // Null on a fresh start; after recreation it holds what onSaveInstanceState stored
            // under the same keys.
            if (savedInstanceState != null) {
                fileUri = savedInstanceState.getParcelable("key_file_uri");
                downloadUri = savedInstanceState.getParcelable("key_download_url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("key_file_uri", fileUri);
        outState.putParcelable("key_download_url", downloadUri);
        super.onSaveInstanceState(outState);
    }

}
