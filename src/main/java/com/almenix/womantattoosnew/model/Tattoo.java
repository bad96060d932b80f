/*
 * Carries one favorites-table row between the database helper and the screens as plain fields with
 * getters and setters. Several setters write the same field, so when two of them are called on one
 * object, the later value is the one kept. For example, setName("A") and then setTitle("B") leaves
 * getName() returning "B".
 */
package com.almenix.womantattoosnew.model;

/**
 * One row of the favorites table. name is also artistName and title, link is details, url is
 * imageUrl.
 */
public class Tattoo {

    private int id;
    private String category;
    private String name;
    private String link;
    private String url;
    private String downloads;
    private String status;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArtistName(String artistName) {
        this.name = artistName;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDetails(String details) {
        this.link = details;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the same field as setUrl; the favorites code adds, counts and removes rows by this
     * value.
     */
    public void setImageUrl(String imageUrl) {
        this.url = imageUrl;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
