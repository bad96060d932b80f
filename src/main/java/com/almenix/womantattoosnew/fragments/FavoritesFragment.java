/*
 * Lists the tattoos saved in the local SQLite table in a vertical list. onCreateView copies each
 * Tattoo row from TattooDbHelper into appState.favoriteItems as a FavoriteTattoo. When any rows
 * exist, it hides the empty-state text and attaches a FavoritesAdapter that also gets the helper,
 * the list view and the shared app state. onResume repeats the reload only while
 * appState.isPremium is true, and then switches to the empty-state text if no rows remain.
 */
package com.almenix.womantattoosnew.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.BaseClasses.BaseFragment;
import com.almenix.womantattoosnew.adapters.FavoritesAdapter;
import com.almenix.womantattoosnew.model.FavoriteTattoo;
import com.almenix.womantattoosnew.model.Tattoo;
import com.almenix.womantattoosnew.database.TattooDbHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment{

    private View rootView;
    private BaseClass appState;
    private RecyclerView favoritesList;
    private TattooDbHelper dbHelper;
    /**
     * Public and static, and reassigned by each onCreateView, so it holds the text view of the
     * most recently created instance.
     */
    public static TextView noFavView;

    public static FavoritesFragment newInstance(){
        FavoritesFragment frag = new FavoritesFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite_list, container, false);
        appState=(BaseClass)getActivity().getApplicationContext();

        favoritesList = (RecyclerView)rootView.findViewById(R.id.rvFavorite);
        favoritesList.setNestedScrollingEnabled(false);
        dbHelper = new TattooDbHelper(getContext());
        noFavView = (TextView)rootView.findViewById(R.id.noFav);
        setFont(noFavView, "comic.ttf", this);
        // Cleared first so that entries from an earlier load are not duplicated.
        appState.favoriteItems.clear();

        List<Tattoo> saved_items = new ArrayList<>();
        saved_items = dbHelper.getAllTattoos();
        // The loop bound runs the query again on each check, while the items themselves come from
        // saved_items.
        for (int i=0;i<dbHelper.getAllTattoos().size();i++)
        {
            // The row id is not carried over. Rows are matched by url in TattooDbHelper's
            // countByUrl and removeFavorite.
            FavoriteTattoo favoriteTattoo = new FavoriteTattoo();
            favoriteTattoo.setName(saved_items.get(i).getName());
            favoriteTattoo.setDownloads(saved_items.get(i).getDownloads());
            favoriteTattoo.setUrl(saved_items.get(i).getUrl());
            favoriteTattoo.setCategory(saved_items.get(i).getCategory());
            favoriteTattoo.setLink(saved_items.get(i).getLink());
            appState.favoriteItems.add(favoriteTattoo);
        }
        Log.e("list size", ""+appState.favoriteItems.size());
        // With no rows, the visibility of the text and the list is left as the layout sets it.
        if(appState.favoriteItems.size()>0)
        {
            noFavView.setVisibility(View.GONE);
            favoritesList.setVisibility(View.VISIBLE);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            favoritesList.setLayoutManager(layoutManager);

            // The adapter gets the helper and the list view along with the shared list.
            FavoritesAdapter adapter = new FavoritesAdapter(appState.favoriteItems,getActivity(),dbHelper,favoritesList,appState);
            favoritesList.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    // Reloads the favorites from the database when the shared flag is set
    @Override
    public void onResume() {
        super.onResume();

        // The flag is not cleared here, so every resume reloads while it stays true.
        if(appState.isPremium) {
            appState.favoriteItems.clear();

            List<Tattoo> saved_items = new ArrayList<>();
            saved_items = dbHelper.getAllTattoos();
            for (int i = 0; i < dbHelper.getAllTattoos().size(); i++) {
                FavoriteTattoo favoriteTattoo = new FavoriteTattoo();
                favoriteTattoo.setName(saved_items.get(i).getName());
                favoriteTattoo.setDownloads(saved_items.get(i).getDownloads());
                favoriteTattoo.setUrl(saved_items.get(i).getUrl());
                favoriteTattoo.setCategory(saved_items.get(i).getCategory());
                favoriteTattoo.setLink(saved_items.get(i).getLink());
                appState.favoriteItems.add(favoriteTattoo);
            }
            Log.e("list size", "" + appState.favoriteItems.size());
            // If the table is now empty, the list is hidden and the empty-state text shown.
            if (appState.favoriteItems.size() > 0) {
                noFavView.setVisibility(View.GONE);
                favoritesList.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on each reload, and they show the
                // rebuilt favoriteItems.
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                favoritesList.setLayoutManager(layoutManager);

                FavoritesAdapter adapter = new FavoritesAdapter(appState.favoriteItems, getActivity(), dbHelper, favoritesList, appState);
                favoritesList.setAdapter(adapter);
            } else {
                noFavView.setVisibility(View.VISIBLE);
                favoritesList.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
