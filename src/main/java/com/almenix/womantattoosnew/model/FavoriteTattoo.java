package com.almenix.womantattoosnew.model;

/**
 * One tattoo of a list. The grids set its fields under the names of the database keys and the
 * details screens read them under their own: artistName is also name and title, imageUrl is url,
 * tattooLink is link and details, favorite is tattooDownloaded ("YES" or "NO").
 */
public class FavoriteTattoo {

    private String artistName;
    private String imageUrl;
    private String category;
    private String tattooLink;
    private String downloads;
    private String favorite;
    private String tag = "";

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setName(String name) {
        this.artistName = name;
    }

    public String getTitle() {
        return artistName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.imageUrl = url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDetails() {
        return tattooLink;
    }

    public void setDetails(String details) {
        this.tattooLink = details;
    }

    public void setTattooLink(String tattooLink) {
        this.tattooLink = tattooLink;
    }

    public void setLink(String link) {
        this.tattooLink = link;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setTattooDownloaded(String tattooDownloaded) {
        this.favorite = tattooDownloaded;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    // Nothing in the data sets these three, so they read as empty text.
    public String getDescription() {
        return "";
    }

    public String getOtherInfo() {
        return "";
    }

    public String getBodyPlacement() {
        return "";
    }
}
