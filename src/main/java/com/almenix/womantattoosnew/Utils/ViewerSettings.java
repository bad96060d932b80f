package com.almenix.womantattoosnew.Utils;

/**
 * Options of the full-screen image viewer. Nothing in the app turns one off, so all are on.
 */
public class ViewerSettings {

    public enum Option {
        HIDE_STATUS_BAR, IMAGE_MARGIN, CONTAINER_PADDING, IMAGES_ROUNDING, SWIPE_TO_DISMISS, ZOOMING,
        SHOW_OVERLAY, RANDOM_BACKGROUND, POST_PROCESSING
    }

    public boolean isEnabled(Option option) {
        return true;
    }
}
