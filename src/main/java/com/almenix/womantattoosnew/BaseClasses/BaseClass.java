/*
 * Application subclass holding process-wide state: feature flags and tattoo lists that screens
 * reach by casting the application context, as MainGridViewer does. onCreate starts crash
 * reporting and then creates the lists, so the lists are null before it runs.
 */
package com.almenix.womantattoosnew.BaseClasses;

import android.app.Application;

import io.fabric.sdk.android.Fabric;

import com.almenix.womantattoosnew.model.FavoriteTattoo;

import java.util.ArrayList;

public class BaseClass extends Application {

    public Boolean isAdsEnabled = false;
    public Boolean isPremium = false;
    public boolean favoritesChanged = false;
    /**
     * Cleared by MainGridViewer on its first creation; it stays false for the rest of the process.
     */
    public boolean isFirstLaunch = true;
    public ArrayList<Object> objects;
    public  ArrayList<Object> tags;

    public ArrayList<FavoriteTattoo> imageItems;
    public ArrayList<FavoriteTattoo> favoriteItems;
    public ArrayList<FavoriteTattoo> recentItems;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        objects=new ArrayList<>();
        imageItems = new ArrayList<>();
        favoriteItems = new ArrayList<>();
        tags = new ArrayList<>();
        recentItems = new ArrayList<>();
        com.facebook.drawee.a.a.b_2.a(this);
    }

}
