/*
 * Builds the overlay shown on top of the image viewer from view_image_overlay and wires its share
 * and details buttons. The constructor stores the position and URL and makes the URL the default
 * share text. The setters let the caller change these values and the description afterwards. Both
 * buttons read the fields when they are clicked, not when they are wired, so a later setShareText
 * or setPosition changes what they send.
 */
package com.almenix.womantattoosnew.views.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.almenix.womantattoosnew.Activities.TattoosDetails;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.Utils.AppConstants;

/**
 * Shown over the image viewer: the image's description, a share button and a button that opens
 * TattoosDetails for the image shown. The position indexes app.imageItems.
 */
public class ImageOverlayView extends FrameLayout {

    private TextView descriptionView;
    private int position;
    private String imageUrl;
    private String shareText;

    public ImageOverlayView(Context context, int position, String imageUrl) {
        super(context);
        inflate(context, R.layout.view_image_overlay, this);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        this.position = position;
        this.imageUrl = imageUrl;
        // The share text starts as the image URL and is replaced only by setShareText.
        this.shareText = imageUrl;

        findViewById(R.id.btnShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares shareText as plain text, started directly without a chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                getContext().startActivity(sendIntent);
            }
        });
        findViewById(R.id.btnDetails).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TattoosDetails.class);
                // Reads the field through the outer instance, so the value set by setPosition
                // before the click is sent, as text under catPositionKey.
                intent.putExtra(AppConstants.catPositionKey, String.valueOf(ImageOverlayView.this.position));
                getContext().startActivity(intent);
            }
        });
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
