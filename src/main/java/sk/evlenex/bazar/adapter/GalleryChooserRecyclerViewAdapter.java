/*
 * Shows gallery images in a grid and lets the user pick them, keeping the picked items in the
 * order they were picked. galleryData holds every item shown, while orderedGalleryData holds only
 * the chosen ones: it is seeded from items already chosen and sorted at construction, then
 * appended on click and shrunk on unclick. Each ItemHolder binds one item, registers itself on
 * that item, loads the image with Glide and, on click, updates the chosen flag, the ordered list
 * and the order numbers shown. The listener hears only about items that become chosen; without
 * one, a default that just logs is used.
 */
package sk.evlenex.bazar.adapter;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.GalleryListData;
import sk.evlenex.bazar.interaction.addAd.gallery.GalleryItemListener;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public class GalleryChooserRecyclerViewAdapter extends RecyclerView.Adapter<GalleryChooserRecyclerViewAdapter.ItemHolder> {
    private static final int GALLERY_COLUMN_COUNT = 3;

    private ArrayList<GalleryListData> galleryData;
    private LinkedList<GalleryListData> orderedGalleryData; // This will keep respect to order in which items are checked
    /**
     * The initializer gives a logging default; the constructor replaces it only when a non-null
     * listener is passed.
     */
    private GalleryItemListener galleryItemListener = getDefaultInteractor();

    public GalleryChooserRecyclerViewAdapter(ArrayList<GalleryListData> galleryData, GalleryItemListener galleryItemListener) {
        this.galleryData = galleryData;
        orderedGalleryData = new LinkedList<>();

        // Must run after orderedGalleryData is created on the line above, since it appends to that
        // list.
        checkGalleryItems();

        if (galleryItemListener != null) {
            this.galleryItemListener = galleryItemListener;
        }
    }

    /**
     * Adds items which are already checked from a past selection to {@link #orderedGalleryData}
     * and sorts them.
     */
    private void checkGalleryItems() {
        for (GalleryListData galleryListData : galleryData) {
            if (galleryListData.isChose()) {
                orderedGalleryData.add(galleryListData);
            }
        }

        // Pre-chosen items are ordered by GalleryListData's compareTo rather than by their
        // position in galleryData.
        sortGalleryData();
    }

    private GalleryItemListener getDefaultInteractor() {
        return data -> Logger.d(GalleryChooserRecyclerViewAdapter.class.getSimpleName(), "Interface not implemented");
    }

    private void sortGalleryData() {
        Collections.sort(orderedGalleryData, GalleryListData::compareTo);
    }

    @Override
    public int getItemCount() {
        return galleryData.size();
    }

    /**
     * Returns the live list, so changes made by the caller also change what the adapter numbers
     * and removes.
     */
    public LinkedList<GalleryListData> getOrderedGalleryData() {
        return orderedGalleryData;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public GalleryChooserRecyclerViewAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout params from XML; the grid assigns
        // its own, which the square-sizing code later casts.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_chooser_image_layout, null);
        return new GalleryChooserRecyclerViewAdapter.ItemHolder(parent.getContext(), viewGroup);
    }

    @Override
    public void onViewDetachedFromWindow(ItemHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        super.onViewRecycled(holder);
        // Unlinks the item and holder in both directions, so an item no longer shown keeps no
        // reference to a reused holder; this relies on init having set the bound item.
        holder.getBoundGalleryListData().setItemHolder(null);
        holder.setBoundGalleryListData(null);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.init(galleryData.get(position));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position, List<Object> payloads) {
        // The default implementation delegates to the two-argument onBindViewHolder, so payloads
        // are ignored and the full init runs.
        super.onBindViewHolder(holder, position, payloads);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gallery_chooser_image_view)
        ImageView imageView;
        @BindView(R.id.gallery_chooser_background_layout)
        View backgroundLayout;
        @BindView(R.id.gallery_chooser_order_text_view)
        TextView order_text;
        @BindView(R.id.gallery_chooser_order_text_view_background)
        RelativeLayout order_text_background;

        private Context context;
        private ViewGroup rootView;
        private int dimension;
        private GalleryListData boundGalleryListData;
        /**
         * Pixel edge used for Glide's resize: display width minus 20 dp, split into three columns.
         * If the display is 1080 px and dpToPx gives 60 for 20 dp, size = (1080 - 60) / 3 = 340.
         */
        private int size;

        /**
         * Renumbers every chosen item 1..n in pick order, so after unchoosing the second of three
         * picks the remaining two get 1 and 2.
         */
        private void refreshOrderInfo() {
            int i = 1;
            for (GalleryListData orderGalleryListData : orderedGalleryData) {
                orderGalleryListData.refreshOrder(i++);
            }
        }


        public ItemHolder(Context context, final ViewGroup layout) {
            super(layout);
            this.context = context;
            rootView = layout;
            dimension = (Utils.getDisplayWidth(context) - Utils.dpToPx(context, 40)) / 3;
            size = (Utils.getDisplayWidth(context) - Utils.dpToPx(context, 20)) / 3;
            ButterKnife.bind(this, rootView);

            // The listener runs after the first layout, when the real width is known; on API 16
            // and later it removes itself so it fires once, while on older versions it stays and
            // fires on every layout.
            ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        int width = layout.getWidth();
                        int height = layout.getHeight();

                        // Make the item square
                        ViewGroup.MarginLayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootView.getLayoutParams();
                        layoutParams.height = width;
                        rootView.setLayoutParams(layoutParams);

                        Logger.d("VIEWTREEOBSERVER", "Width = " + width + " height " + height);
                    }
                });

            }

        }

        GalleryListData getBoundGalleryListData() {
            return boundGalleryListData;
        }

        public void init(final GalleryListData galleryListData) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // StateListAnimator exists only from API 21, so older devices get no lift
                // animation.
                StateListAnimator listAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_anim);

                // apply animator to rootView
                rootView.setStateListAnimator(listAnimator);
            }

            boundGalleryListData = galleryListData;
            // Lets the data object reach the holder showing it; onViewRecycled clears this link.
            galleryListData.setItemHolder(this);
            // The listener captures the item of this bind; a rebind sets a new listener, so clicks
            // always act on the current item.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (galleryListData.isChose()) {
                        galleryListData.setChose(false);
                        // Removing and then renumbering keeps the shown numbers contiguous with no
                        // gaps.
                        orderedGalleryData.remove(galleryListData);
                        refreshOrderInfo();
                    } else {
                        galleryListData.setChose(true);
                        orderedGalleryData.addLast(galleryListData); // Add to the end of the sequence
                        // The listener is called before setOrder below, so it sees the item with
                        // its previous order value.
                        galleryItemListener.onGalleryItemClicked(galleryListData);
                        // After appending, the list size is the newest pick's number, e.g. the
                        // third chosen item gets 3.
                        galleryListData.setOrder(orderedGalleryData.size());

                        setOrderText(String.valueOf(galleryListData.getOrder()));
                    }

                    // Runs for both branches: the chosen one shows the badge and number, the
                    // unchosen one hides the badge.
                    setMarked(galleryListData.isChose(), galleryListData.getOrder());
                }
            });

            // Each bind renumbers all chosen items first, so the order read just below is current.
            refreshOrderInfo();
            setMarked(galleryListData.isChose(), galleryListData.getOrder());

            // Uses the application context so the load is not tied to the activity; the image is
            // resized to a size-by-size square, center-cropped and faded in over 200 ms.
            Glide.with(context.getApplicationContext()).load(galleryListData.getFilePath()).override(size, size).centerCrop().crossFade(200).into(imageView);
        }

        void setBoundGalleryListData(GalleryListData galleryListData) {
            this.boundGalleryListData = galleryListData;
        }

        /**
         * The unchosen branch only hides the badge and leaves the old number text in place.
         */
        void setMarked(boolean marked, int orderNumber) {
            if (marked) {
                backgroundLayout.setBackgroundResource(R.drawable.gallery_chooser_image_background_shape_selected);
                order_text_background.setVisibility(RelativeLayout.VISIBLE);
                order_text.setText(String.valueOf(orderNumber));
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.gallery_chooser_image_background_shape);
                order_text_background.setVisibility(RelativeLayout.GONE);
            }
        }

        public void setOrderText(String newOrder) {
            order_text.setText(newOrder);
        }
    }
}
