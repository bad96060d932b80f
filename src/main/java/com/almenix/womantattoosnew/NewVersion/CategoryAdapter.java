/*
 * Feeds tattoo thumbnails to a RecyclerView and opens an image viewer over the same list when one
 * is tapped. Binding builds an image request from each item's URL and attaches a click listener
 * that captures the bound position. showImageViewer configures the viewer from ViewerSettings
 * flags and can add an ImageOverlayView that the overlay callback refreshes from items. The grid
 * and the viewer share the list reference taken in the constructor.
 */
package com.almenix.womantattoosnew.NewVersion;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.f.e;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.m.c_2;
import com.facebook.imagepipeline.m.d;
import com.almenix.womantattoosnew.BaseClasses.BaseClass;
import com.almenix.womantattoosnew.BaseClasses.BaseFragment;
import com.almenix.womantattoosnew.R;
import com.almenix.womantattoosnew.model.FavoriteTattoo;
import com.almenix.womantattoosnew.database.TattooDbHelper;
import com.almenix.womantattoosnew.views.overlay.ImageOverlayView;
import com.almenix.womantattoosnew.Utils.ViewerSettings;

import java.util.ArrayList;
import java.util.Random;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
{

    TattooDbHelper dbHelper;
    BaseClass app;
    private ArrayList<FavoriteTattoo> items;
    private BaseFragment host;
    private ViewerSettings viewerSettings;
    /**
     * Null until the viewer is first opened with SHOW_OVERLAY on; it is replaced with a new view
     * on each such opening.
     */
    private ImageOverlayView overlayView;

    public CategoryAdapter(BaseFragment host, ArrayList<FavoriteTattoo> dataList, BaseClass app)
    {
        this.items = dataList;
        this.host = host;
        this.app=app;
        viewerSettings = new ViewerSettings();
    }
    private com.stfalcon.frescoimageviewer.b_2.c_2<FavoriteTattoo> createCaptionProvider() {
        return new com.stfalcon.frescoimageviewer.b_2.c_2<FavoriteTattoo>() {
            // The override returns each tattoo's image URL as its string.
            @Override public String a(FavoriteTattoo tattoo) {
                return tattoo.getImageUrl();
            }
        };
    }


    private com.stfalcon.frescoimageviewer.b_2.e createOverlayCallback() {
        return new com.stfalcon.frescoimageviewer.b_2.e() {
            // Copies the given position's URL (as both share text and image URL), description and
            // position into overlayView; it reads the field, so it is only registered after
            // overlayView is assigned.
            @Override public void a(final int position) {
                String url = items.get(position).getImageUrl();
                overlayView.setShareText(url);
                overlayView.setDescription(items.get(position).getDescription());
                overlayView.setPosition(position);
                overlayView.setImageUrl(items.get(position).getImageUrl());
            }
        };
    }

    private void showImageViewer(int position) {
        com.stfalcon.frescoimageviewer.b_2.a_2<FavoriteTattoo> builder = new com.stfalcon.frescoimageviewer.b_2.a_2<>(host.getActivity(), items).b(position).a
                (createCaptionProvider()).a(createDismissListener());

        builder.a(viewerSettings.isEnabled(ViewerSettings.Option.HIDE_STATUS_BAR));

        // The margin and padding options both use the same image_margin dimension.
        if (viewerSettings.isEnabled(ViewerSettings.Option.IMAGE_MARGIN))
            builder.a(host.getContext(), R.dimen.image_margin);
        if (viewerSettings.isEnabled(ViewerSettings.Option.CONTAINER_PADDING))
            builder.b(host.getContext(), R.dimen.image_margin);

        if (viewerSettings.isEnabled(ViewerSettings.Option.IMAGES_ROUNDING))
            builder.a(createRoundingHierarchy());

        builder.c(viewerSettings.isEnabled(ViewerSettings.Option.SWIPE_TO_DISMISS));
        builder.b(viewerSettings.isEnabled(ViewerSettings.Option.ZOOMING));

        if (viewerSettings.isEnabled(ViewerSettings.Option.SHOW_OVERLAY)) {
            // A new overlay is created on each opening, seeded with the tapped position and its
            // URL, and kept in the field for the callback.
            overlayView = new ImageOverlayView(host.getContext(), position, items.get(position).getImageUrl());
            builder.a(overlayView);
            builder.a(createOverlayCallback());
        }
        if (viewerSettings.isEnabled(ViewerSettings.Option.RANDOM_BACKGROUND))
            builder.a(randomColor());

        if (viewerSettings.isEnabled(ViewerSettings.Option.POST_PROCESSING))
            builder.a(com.stfalcon.frescoimageviewer.b_2.c().a(new c.a.a.a.a_2()));

        builder.b();
    }

    private com.stfalcon.frescoimageviewer.b_2.d createDismissListener() {
        return new com.stfalcon.frescoimageviewer.b_2.d() {
            @Override
            public void a() {

            }
        };
    }

    private com.facebook.drawee.f.b_2 createRoundingHierarchy() {
        e roundingParams = new e();
        roundingParams.a(true);
        return com.facebook.drawee.f.b_2.a(host.getResources()).a(roundingParams);
    }

    private int randomColor() {
        Random random = new Random();
        // Alpha is fixed at 255 and each channel is drawn from 0 to 155, so the background is
        // opaque and never brighter than (155, 155, 155); for example 12, 140, 77 gives a green.
        return Color.argb(255, random.nextInt(156), random.nextInt(156), random.nextInt(156));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return items != null ? items.size() : 0;
    }
    /**
     * Rows come from new_category_items_list_row, which must contain a SimpleDraweeView with id
     * firstImage for the holder lookup.
     */
    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_category_items_list_row, null);
        CategoryViewHolder holder = new CategoryViewHolder(v);
        return holder;
    }
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        bindHolder(holder, position);
    }
    public void bindHolder(CategoryViewHolder holder, final int position) {
        // Any failure while building or setting the image request is only printed, and binding
        // still goes on to attach the click listener.
        try {
            dbHelper = new TattooDbHelper(host.getActivity());
            // The request is built from the item's image URL parsed as a Uri, with 300 and 300
            // passed to the pipeline.
            c_2 request = d.a(Uri.parse(items.get(position).getImageUrl()))
                    .a(new com.facebook.imagepipeline.d.e(300, 300))
                    .o();
            holder.image.setController(com.facebook.drawee.a.a.b_2.a()
                    .a(holder.image.getController())
                    .b(request)
                    .i());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener captures this bind's position; a rebind replaces the view's single click
        // listener, so a tap opens the row's current item.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("position", " " + position);
                    // Errors while opening the viewer are printed rather than thrown.
                    showImageViewer(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    /**
     * Holds only the thumbnail view, looked up once per inflated row and reused across binds.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        public CategoryViewHolder(View convertView) {
            super(convertView);
            image = (SimpleDraweeView) convertView.findViewById(R.id.firstImage);
        }
    }
}
