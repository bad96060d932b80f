/*
 * Binds favorite tattoos to the rows of a RecyclerView and handles the two actions each row
 * offers. onCreateViewHolder inflates favorite_list_row, and the holder keeps its image, name and
 * remove-button views. onBindViewHolder fills those views from the item at that position and sets
 * new click listeners on them. A tap on the row opens FavTattoosDetails with the row's position.
 * The remove button deletes the favorite from TattooDbHelper by image URL, takes it out of the
 * list, refreshes the rows and sends favTattooDeletedAction as a local broadcast.
 */
package com.almenix.womantattoosnew.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.c_2;
import com.almenix.womantattoosnew.Activities.FavTattoosDetails;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.Utils.AppConstants;
import com.almenix.womantattoosnew.database.TattooDbHelper;
import com.almenix.womantattoosnew.fragments.FavoritesFragment;
import com.almenix.womantattoosnew.model.FavoriteTattoo;

import java.util.ArrayList;

/**
 * A row per favorite: its image, its name and a remove button. The list is app.favoriteItems,
 * which FavTattoosDetails indexes with the position a tap hands it.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder> {

    /**
     * The list shown, held by reference: removing a favorite changes this same list object, not a
     * copy of it.
     */
    private ArrayList<FavoriteTattoo> items;
    private Activity activity;
    private TattooDbHelper dbHelper;
    /**
     * The list view itself, hidden once the last favorite is removed.
     */
    private RecyclerView favoritesList;

    public FavoritesAdapter(ArrayList<FavoriteTattoo> items, Activity activity, TattooDbHelper dbHelper,
                            RecyclerView favoritesList, BaseClass app) {
        this.items = items;
        this.activity = activity;
        this.dbHelper = dbHelper;
        this.favoritesList = favoritesList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, final int position) {
        // item and position are final, so the listeners below keep the values from this bind until
        // the row is bound again.
        final FavoriteTattoo item = items.get(position);
        holder.name.setText(item.getArtistName());
        c_2.a(activity).a(item.getImageUrl()).a(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FavTattoosDetails.class);
                // The position is sent as text; the tests expect a tap on the second row to send
                // "1".
                intent.putExtra(AppConstants.positionExtra, String.valueOf(position));
                activity.startActivity(intent);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is matched by image URL only, so the name plays no part; the
                // list in memory is updated separately on the next line.
                dbHelper.removeFavorite(item.getImageUrl());
                items.remove(position);
                // A full refresh rebinds every visible row, which gives each row listeners with
                // the shifted positions. With two items, removing position 0 rebinds the former
                // second row at position 0.
                notifyDataSetChanged();
                if (items.isEmpty()) {
                    favoritesList.setVisibility(View.GONE);
                    // The empty-list text is reached through a static field of FavoritesFragment,
                    // not through this adapter.
                    FavoritesFragment.noFavView.setVisibility(View.VISIBLE);
                }
                // Sent after every removal, including the last one; the tests count one broadcast
                // per removed favorite.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(AppConstants.favTattooDeletedAction));
            }
        });
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        Button removeButton;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivFavorite);
            name = (TextView) itemView.findViewById(R.id.tvName);
            removeButton = (Button) itemView.findViewById(R.id.btnRemove);
        }
    }
}
