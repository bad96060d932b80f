/*
 * Shows a three-column staggered grid of tattoo items read from the Firebase path
 * Categories/Woman, and adds 20 more each time the user scrolls to the bottom. Fetched items go,
 * reversed, into app.recentItems, and a growing slice of them is copied into app.imageItems, which
 * the CategoryAdapter shows. Both lists live on the application object, so they outlive this
 * fragment's view. onCreateView reuses kept items or calls loadCategories, then loads a
 * time-limited banner and attaches the scroll listener. Reaching the bottom waits 3 seconds on a
 * worker thread, then runs LoadMoreTask on the main thread, which copies the next slice and
 * refreshes the adapter.
 */
package com.almenix.womantattoosnew.NewVersion;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.BaseClasses.BaseFragment;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.almenix.womantattoosnew.Utils.PreferenceHelper;
import com.almenix.womantattoosnew.model.FavoriteTattoo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Collections;
import java.util.Map;

public class CategoryItemsFragment extends BaseFragment {
    private BaseClass app;
    private View rootView;
    private DatabaseReference categoryRef;
    private CategoryAdapter adapter;
    private RecyclerView itemsList;
    private AdView bannerAd;
    private LinearLayout loadingContainer, bannerContainer;
    private PreferenceHelper prefs;
    private double scrollProgress = 0.0;
    private NestedScrollView scrollView;
    /**
     * Static, so the 10-second banner limit is shared by every instance of this fragment and holds
     * across recreated views.
     */
    private static long lastAdTime = 0;
    /**
     * Count of recentItems already copied into imageItems, and so the index of the next one to
     * copy.
     */
    private int loadedIndex = 0;
    private TextView loadMessageView;
    private ProgressDialog progressDialog;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * Refreshes the adapter on every favTattooDeletedAction broadcast. It is registered in
     * onCreateView and unregistered in onDestroyView.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent

            String message = intent.getStringExtra("message");
            Log.d("receiver", "Got message: " + message);
            // There is no grid before the data has arrived.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    };



    /**
     * Also keeps the new fragment in the static instance. Calling this again replaces it.
     */
    public static CategoryItemsFragment getInstance() {
        instance = new CategoryItemsFragment();
        return instance;
    }

    public static CategoryItemsFragment instance;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_category_items_list, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.loading);
        progressDialog.show();
        // Paired with the unregister in onDestroyView, so each created view registers once.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter(AppConstants.favTattooDeletedAction));
        prefs = new PreferenceHelper(getActivity());
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.avInd);
        loadingContainer = (LinearLayout) rootView.findViewById(R.id.llIndicator);
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
        app = (BaseClass) getActivity().getApplicationContext();
        itemsList = (RecyclerView) rootView.findViewById(R.id.rvCategoryItems);
        // Three columns, laid out top to bottom.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        itemsList.setLayoutManager(staggeredGridLayoutManager);
        // The grid takes no part in nested scrolling, so the outer NestedScrollView does the
        // scrolling, and its listener drives paging.
        itemsList.setNestedScrollingEnabled(false);
        loadMessageView = (TextView) rootView.findViewById(R.id.tvLoadMsg);
        loadMessageView.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        // The load message shows until the loadMsgKey preference is true; an unset key counts as
        // false.
        if (prefs.getBoolean(AppConstants.loadMsgKey, false)){
            loadMessageView.setVisibility(View.GONE);
        } else

            loadMessageView.setVisibility(View.VISIBLE);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.nvMain);
        // Items already on the application object are reused, so coming back to this screen does
        // not fetch again, and paging goes on after them.
        if (app.imageItems.size() != 0){

            // For example, with 40 kept items loadedIndex becomes 40, so the next page starts at
            // recentItems index 40.
            loadedIndex = app.imageItems.size();
            adapter = new CategoryAdapter(this, app.imageItems,  app);
            itemsList.setAdapter(adapter);
            progressDialog.dismiss();
        } else {
            loadCategories();
            // The dialog closes after 5 seconds whatever the fetch does; the error callback below
            // only shows a message.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressDialog.dismiss();
                }
            }, 5000);

        }


        refreshBannerIfStale();
        attachScrollListener();

        return rootView;
    }

    // Loads the banner only when more than 10 seconds have passed since lastAdTime.
    public void refreshBannerIfStale() {

        long curTime = System.currentTimeMillis();
        // For example, with lastAdTime at 50,000 ms, a call at 60,000 does nothing and a call at
        // 60,001 loads a banner. lastAdTime starts at 0, so the first call loads.
        if (curTime - lastAdTime > 10000) {
            lastAdTime = curTime;
            loadBannerAd();

        }

    }

    private void loadBannerAd() {
        bannerAd = new AdView(getActivity(), "", AdSize.c);

        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Errors are only logged; the empty AdView stays in the container.
                Log.e("BannerAds Error", error.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();
    }

    @Override
    public void onDestroyView() {
        // bannerAd is null when the time limit skipped loading for this fragment.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // This must match the registration in onCreateView. Otherwise the receiver keeps referring
        // to this fragment after it is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the shown list, then reads Categories/Woman into both lists afresh. The children are
     * reversed so the last ones come first, and at most 20 go into imageItems. For example, 45
     * children give 20 shown items and loadedIndex 20.
     */
    public void loadCategories() {
        app.imageItems.clear();
        categoryRef = FirebaseDatabase.getInstance().getReference().child("Categories").child("Woman");
        // addValueEventListener stays attached: each later change under Categories/Woman runs
        // onDataChange again and rebuilds both lists and the adapter. Each call to this method
        // adds another listener.
        categoryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("List size", " " + dataSnapshot.getChildrenCount());
                app.recentItems.clear();
                // Both lists are emptied first, so a repeated callback does not append the same
                // items twice.
                app.imageItems.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Log.e("Categories", " " + ds.getKey() + " " + ds.getValue());
                    // Each child must be a map holding all five keys; a missing key makes toString
                    // throw a NullPointerException inside the callback.
                    Map map = (Map) ds.getValue();
                    FavoriteTattoo temp = new FavoriteTattoo();
                    temp.setArtistName(map.get(AppConstants.artistNameKey).toString());
                    temp.setImageUrl(map.get(AppConstants.imageUrlKey).toString());
                    temp.setCategory(map.get(AppConstants.categoryKey).toString());
                    temp.setTattooLink(map.get(AppConstants.tattooLinkKey).toString());
                    temp.setDownloads(map.get(AppConstants.downloadsKey).toString());
                    // Every fetched item starts as not downloaded.
                    temp.setTattooDownloaded("NO");
                    app.recentItems.add(temp);


                }
                Collections.reverse(app.recentItems);
                Log.e("list size", " " + app.recentItems.size());
                // With no children the loop does not run, and loadedIndex keeps its earlier value.
                for (int i = 0; i < 20 && i < app.recentItems.size(); i++) {
                    app.imageItems.add(app.recentItems.get(i));
                    loadedIndex = i + 1;
                }

                // A new adapter is set on every callback, so after any database change the grid
                // starts again from the first page.
                adapter = new CategoryAdapter(CategoryItemsFragment.this, app.imageItems, app);
                itemsList.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void attachScrollListener() {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // Distance left below the visible area: the bottom of the scroll view's last
                // child, minus the sum of its height and scroll offset. For example, a bottom of
                // 2000, a height of 800 and a scrollY of 1200 give 0, which is the very bottom.
                int view = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
                int diff = (view - (
                        scrollView.getHeight() + scrollView
                                .getScrollY()));


                if (diff == 0) {
                    Log.e("Nested Scroll", "Difference " + diff);
                    // Paging starts only while recentItems holds items not yet shown.
                    if (app.imageItems.size() != app.recentItems.size()) {
                        loadingContainer.setVisibility(View.VISIBLE);
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                int timeElapsed = 0;
                                try {
                                    super.run();
                                    // Waits 3 seconds in 100 ms sleeps. An interrupt ends the wait
                                    // early, and the finally block still posts the load.
                                    while (timeElapsed < 3 * 1000) {

                                        sleep(100);
                                        timeElapsed += 100;
                                    }
                                } catch (Exception ex) {

                                } finally {
                                    // Started on the main thread, where onPreExecute shows the
                                    // dialog.
                                    scrollView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            new LoadMoreTask().execute();
                                        }
                                    });
                                }
                            }
                        };
                        thread.start();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume", "called");
        // isAdsEnabled acts as a one-shot flag on the application object: when it is set, the grid
        // is redrawn once and the flag is cleared.
        if (app.isAdsEnabled) {
            adapter.notifyDataSetChanged();
            app.isAdsEnabled = false;
        }
    }

    public class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        // Runs from onPostExecute on the main thread, because imageItems is the adapter's list.
        protected Void loadMoreItems(Void... params) {
            try {
                // lMod is how many fetched items are not yet shown. For example, 45 fetched and 20
                // shown give 25, so 20 are copied and loadedIndex becomes 40. On the next page
                // lMod is 5, the else branch copies the last 5, and loadedIndex ends at 45.
                int lMod = app.recentItems.size() - app.imageItems.size();
                Log.e("lMod", " " + lMod + " " + app.imageItems.size());
                // When exactly 20 are left, the else branch runs and also copies all 20.
                if (lMod > 20) {
                    Log.e("list size MT", " " + app.recentItems.size());
                    int lim = loadedIndex + 20;
                    for (int k = loadedIndex; k < lim; k++) {
                        Log.e("value k", " " + k);
                        app.imageItems.add(app.recentItems.get(k));
                        ++loadedIndex;
                    }
                } else {
                    Log.e("list size MF", " " + app.recentItems.size());
                    for (int k = 0; k < lMod; k++) {
                        app.imageItems.add(app.recentItems.get(loadedIndex));
                        ++loadedIndex;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        protected void showLoadedItems(Void result) {
            super.onPostExecute(result);
            try {

                // Runs on the UI thread after the copy, so the adapter refreshes once imageItems
                // has grown.
                adapter.notifyDataSetChanged();
                Log.e("final list", " size " + loadedIndex);
                // Closes the dialog that onPreExecute opened.
                progressDialog.dismiss();
                // Hides the indicator shown when the bottom was reached.
                loadingContainer.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // No background work: all copying happens in onPostExecute on the main thread.
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // The copy must come before the refresh, so the adapter sees the new items.
            loadMoreItems();
            showLoadedItems(result);
        }
    }
}
