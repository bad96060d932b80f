/*
 * Holds shared string constants: fragment tags, the field names read from each Firebase item map,
 * intent extra keys, local broadcast actions and a preference key.
 */
package com.almenix.womantattoosnew.Utils;

public class AppConstants {
    public static String categoryItemsTag = "CategoryItemsList";
    public static String favListTag = "FagmentFavList";
    public static String categoryListTag = "CategoryList";

    /**
     * The five keys read from each child map in loadCategories must match the field names stored
     * in the database.
     */
    public static String imageUrlKey = "imageUrl";
    public static String categoryKey = "category";
    public static String artistNameKey = "artistName";
    public static String tattooLinkKey = "tattooLink";
    public static String downloadsKey = "downloads";
    public static String nameKey = "name";
    public static String catListKey = "catList";
    public static String catPositionKey = "catPosition";
    public static String searchTattoosTag = "SearchTattoos";
    public static String keyExtra = "Key";
    public static String positionExtra = "Position";
    public static String constantsTag = "Constants";
    public static String serviceBroadcastAction = "ServiceBroadcast";
    public static String aboutUsTag = "AboutUs";
    public static String favTattooDeletedAction = "FavTattooDeleted";
    public static String loadMsgKey = "LoadMsg";

}
