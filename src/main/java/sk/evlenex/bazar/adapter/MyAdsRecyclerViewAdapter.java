/*
 * Shows the user's own ad previews in a RecyclerView whose rows swipe open to reveal activate,
 * top, remove and edit actions. onCreateViewHolder inflates one of two row layouts chosen by
 * getItemViewType from the highlight flag, and ItemHolder binds that row's views and wires its
 * swipe and click listeners. setItemList fills a row from an AdPreview: the photo or a category
 * placeholder, active-state colours and menu label, selection, and photo-upload progress.
 * Selection is stored on the AdPreview itself, so a recycled holder restores it on rebinding. A
 * single interactions listener, which may be null, receives both item clicks and the swipe-menu
 * actions.
 */
package sk.evlenex.bazar.adapter;

import com.bumptech.glide.request.RequestListener;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;

public class MyAdsRecyclerViewAdapter<ITEM extends AdPreview>
        extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {

    /**
     * A total count of -1 marks an ad with no photo upload in progress; setItemList writes this
     * value back once an upload has finished.
     */
    private static final int EMPTY_VALUE = -1;
    /**
     * May be null; the menu actions then show a short toast instead of calling it.
     */
    private MyAdsAdapterInteractionsListener myAdsAdapterInteractionsListener;

    public MyAdsRecyclerViewAdapter(MyAdsRecyclerViewAdapter.MyAdsAdapterInteractionsListener myAdsAdapterInteractionsListener) {
        this.myAdsAdapterInteractionsListener = myAdsAdapterInteractionsListener;
    }

    /**
     * A total count of 3 gives true and -1 gives false; a total of 0 also counts as active here.
     */
    private boolean isUploadServiceActive(AdPreview adPreview) {
        return adPreview.getTotalCount() != EMPTY_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means highlighted and 0 means plain; onCreateViewHolder depends on exactly these
        // two values.
        return get(position).isHighlight() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(AbstractItemHolder<ITEM> holder, int position) {
        super.onBindViewHolder(holder, position);
        // After the superclass binding, the row view and its position are passed to the inherited
        // swipe item manager.
        mItemManger.bind(holder.getView(), position);

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the plain row and any other value the highlighted one; both layouts
        // need a SwipeLayout root or the cast fails.
        SwipeLayout linearView = viewType == 0 ? (SwipeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_ads_layout_linear, parent, false) :
                (SwipeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_ads_layout_highlighting_linear, parent, false);
        // The interactions listener also serves as the holder's item click listener, because its
        // interface extends MyAdsOnItemClickListener.
        return new ItemHolder(linearView, myAdsAdapterInteractionsListener);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id whatever its position.
        return R.id.swipe;
    }

    public class ItemHolder extends AbstractItemHolder<ITEM> implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.main_item_status_wrapper_relative_layout)
        protected RelativeLayout mainItemStatusWrapperRelativeLayout;
        @BindView(R.id.item_image)
        protected ImageView adImage;

        @BindView(R.id.item_price)
        protected TextView adPrice;

        @BindView(R.id.loading_bar)
        protected ProgressBar loadingBar;

        @BindView(R.id.item_text)
        protected TextView adText;

        @BindView(R.id.top_flag)
        protected LinearLayout topFlag;

        @BindView(R.id.item_location)
        protected TextView adLocation;

        @BindView(R.id.swipe)
        protected SwipeLayout swipeLayout;

        @BindView(R.id.my_ads_activity_status)
        protected View activationState;

        @BindView(R.id.item_image_shadow)
        protected View imageShadow;

        @BindView(R.id.my_ads_selected_background_layer)
        protected View selectedBackgroundLayer;


        @BindView(R.id.my_ads_layout_menu_selected)
        protected ImageView selectedItemMenuIcon;

        @BindView(R.id.my_ads_layout_menu)
        protected ImageView itemMenuIcon;

        @BindView(R.id.my_ads_item_menu_activate_container)
        protected RelativeLayout activateContainer;

        @BindView(R.id.my_ads_item_menu_top_container)
        protected RelativeLayout topContainer;

        @BindView(R.id.my_ads_item_menu_remove_container)
        protected RelativeLayout removeContainer;

        @BindView(R.id.my_ads_item_menu_edit_container)
        protected RelativeLayout editContainer;

        @BindView(R.id.my_ads_item_menu_activate_image)
        protected ImageView activationImage;

        @BindView(R.id.my_ads_item_menu_activate_text)
        protected TextView activationText;

        @BindView(R.id.item_my_ads_price_relative_layout)
        protected RelativeLayout priceLabelContainer;

        @BindView(R.id.loading_bar_relative_layout)
        protected RelativeLayout loadingBarRelativeLayout;

        @BindView(R.id.upload_progress_bar)
        protected ProgressBar uploadProgressBar;

        @BindView(R.id.photo_loading_status)
        protected TextView photoLoadingStatus;

        /**
         * The inflated root row, returned by getView and then handed to the swipe item manager in
         * onBindViewHolder.
         */
        private ViewGroup linearView;
        MyAdsRecyclerViewAdapter.MyAdsOnItemClickListener listener = null;

        public ItemHolder(ViewGroup linearView, MyAdsRecyclerViewAdapter.MyAdsOnItemClickListener listener) {
            super(linearView);
            this.linearView = linearView;
            this.listener = listener;
            // Binding must come before swipeLayout is used below, because the field is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, linearView);
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // The four menu icons play the same 500 ms animation, started 0, 50, 100 and
                    // 150 ms apart, so they appear one after another.
                    YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.my_ads_item_menu_edit_image));
                    YoYo.with(Techniques.Tada).duration(500).delay(50).playOn(layout.findViewById(R.id.my_ads_item_menu_delete_image));
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.my_agents_item_menu_params_image));
                    YoYo.with(Techniques.Tada).duration(500).delay(150).playOn(layout.findViewById(R.id.my_ads_item_menu_activate_image));
                }
            });
            // Only the surface view gets these listeners, so taps on the revealed menu reach the
            // container listeners instead.
            swipeLayout.getSurfaceView().setOnClickListener(this);
            swipeLayout.getSurfaceView().setOnLongClickListener(this);
        }

        /**
         * Called on every bind, so each lambda captures the ad now shown in this row rather than
         * one from an earlier use of the holder. Each action closes the open rows before it
         * forwards the ad.
         */
        private void initSwipeLayoutMenu(AdPreview adPreview) {
            activateContainer.setOnClickListener(v -> {
                closeAllItems();
                if (myAdsAdapterInteractionsListener != null) {
                    myAdsAdapterInteractionsListener.onActivateContainerClick(adPreview);
                } else {
                    Toast.makeText(v.getContext(), "on onActivateContainerClick", Toast.LENGTH_SHORT).show();
                }
            });

            topContainer.setOnClickListener(v -> {
                closeAllItems();
                if (myAdsAdapterInteractionsListener != null) {
                    myAdsAdapterInteractionsListener.onTopContainerClick(adPreview);
                } else {
                    Toast.makeText(v.getContext(), "on onTopContainerClick", Toast.LENGTH_SHORT).show();
                }
            });

            removeContainer.setOnClickListener(v -> {
                closeAllItems();
                if (myAdsAdapterInteractionsListener != null) {
                    myAdsAdapterInteractionsListener.onRemoveContainerClick(adPreview);
                } else {
                    Toast.makeText(v.getContext(), "on onRemoveContainerClick", Toast.LENGTH_SHORT).show();
                }
            });

            editContainer.setOnClickListener(v -> {
                closeAllItems();
                if (myAdsAdapterInteractionsListener != null) {
                    myAdsAdapterInteractionsListener.onEditContainerClick(adPreview);
                } else {
                    Toast.makeText(v.getContext(), "on onEditContainerClick", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public View getView() {
            return linearView;
        }

        public boolean isLoadingBarVisible() {
            return loadingBar.getVisibility() == View.VISIBLE;
        }

        @Override
        public void onClick(View v) {
            closeAllItems();
            // In select mode a tap toggles the item's selection; the item click is still reported
            // to listener either way.
            if (myAdsAdapterInteractionsListener != null && myAdsAdapterInteractionsListener.isSelectMode()) {
                AdPreview item = get(getAdapterPosition());
                setSelected(!item.isSelected(), item);
            }
            if (listener != null)
                listener.onItemClick(getAdapterPosition(), get(getAdapterPosition()));

        }

        @Override
        public boolean onLongClick(View v) {
            // A long press toggles selection even outside select mode, and returning true consumes
            // the event so no click follows.
            closeAllItems();
            AdPreview item = get(getAdapterPosition());
            setSelected(!item.isSelected(), item);
            if (listener != null)
                listener.onAdLongClicked(getAdapterPosition(), get(getAdapterPosition()));
            return true;
        }

        /**
         * The selection layer and selected icon are shown together and the normal menu icon is
         * hidden in their place. The flag is written to the item so a later setItemList restores
         * the same state.
         */
        public void setSelected(boolean selected, AdPreview item) {
            selectedBackgroundLayer.setVisibility(selected ? View.VISIBLE : View.GONE);
            selectedItemMenuIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            itemMenuIcon.setVisibility(selected ? View.GONE : View.VISIBLE);
            item.setIsSelected(selected);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setItemList(AdPreview adPreview, int position) {
            topFlag.setVisibility(adPreview.isTop() ? View.VISIBLE : View.GONE);
            // Only the first photo is loaded; a null or empty list takes the placeholder branch.
            if (adPreview.getPhotos() != null && !adPreview.getPhotos().isEmpty()) {
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(itemView.getContext())
                        .load(adPreview.getPhotos().get(0).getUrl())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Both callbacks return false, so Glide still applies the loaded
                                // image or its error handling after the spinner is hidden.
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(adImage);
                adImage.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
                adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Without a photo, the grey background and category image fill the space and the
                // spinner is hidden at once.
                adImage.setBackgroundColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.setting_header_grey));
                setPreviewCategoryImage(adPreview.getIdCategory(), adImage);
            }

            adPrice.setText(FormUtils.fromHtml(adPreview.getPrice()));
            adText.setText(FormUtils.fromHtml(adPreview.getTitle()));
            // A null location is shown as empty text.
            String location = adPreview.getLocation() != null ? adPreview.getLocation() : "";
            adLocation.setText(FormUtils.fromHtml(location));

            // Because holders are reused, selection visuals are reset from the model on every
            // bind.
            setSelected(adPreview.isSelected(), adPreview);

            // An active ad gets the active colours and no shadow, and its menu offers
            // deactivation; an inactive ad gets the shadow and an activate action.
            if (adPreview.isActive()) {
                activationState.setBackgroundResource(R.drawable.my_ads_activity_status_green_shape);
                adPrice.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_active_price_color));
                adText.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_active_text_color));
                adLocation.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_active_locality_text_color));
                imageShadow.setVisibility(View.GONE);
                activationImage.setImageResource(R.drawable.ic_my_ads_item_menu_deactivate_image);
                activationText.setText(itemView.getContext().getResources().getString(R.string.my_ads_swipe_deactivate_text));
            } else {
                activationState.setBackgroundResource(R.drawable.my_ads_activity_status_red_shape);
                adPrice.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_inactive_text_color));
                adText.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_inactive_text_color));
                adLocation.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_inactive_text_color));
                imageShadow.setVisibility(View.VISIBLE);
                activationImage.setImageResource(R.drawable.ic_my_ads_item_menu_activate_image);
                activationText.setText(itemView.getContext().getResources().getString(R.string.my_ads_swipe_activate_text));
            }

            // The activate action is offered only to a logged-in user.
            if (SignedUser.isLoggedIn()) {
                activateContainer.setVisibility(View.VISIBLE);
            } else {
                activateContainer.setVisibility(View.GONE);
            }

            // The status marker is shown only for inactive ads.
            if (adPreview.isActive()) {
                activationState.setVisibility(View.GONE);
            } else {
                activationState.setVisibility(View.VISIBLE);
            }

            // While an upload runs, the price label is replaced by the progress bar and a counter
            // of uploaded photos.
            if (isUploadServiceActive(adPreview)) {
                loadingBar.setVisibility(View.VISIBLE);
                priceLabelContainer.setVisibility(View.GONE);
                loadingBarRelativeLayout.setVisibility(View.VISIBLE);
                int uploadProgressBarCount = 0;
                if (adPreview.getTotalCount() != 0) {
                    // With 2 of 5 uploaded the bar shows 40; integer division rounds down, so 1 of
                    // 3 shows 33. A total of 0 leaves it at 0 and skips the division.
                    uploadProgressBarCount = (adPreview.getSuccessUploadedCount() * 100) / adPreview.getTotalCount();
                }
                uploadProgressBar.setProgress(uploadProgressBarCount);
                photoLoadingStatus.setText(itemView.getContext().getString(R.string.my_ads_photo_loading) + "  (" + adPreview.getSuccessUploadedCount() + "/" + adPreview.getTotalCount() + ") ...");

                // Success and failure counts are summed: 3 succeeded plus 1 failed with a total of
                // 4 counts as finished.
                boolean isCompletelyUploadedWithoutFailure = adPreview.getSuccessUploadedCount() + adPreview.getFailedUploadedCount() == adPreview.getTotalCount();
                if (isCompletelyUploadedWithoutFailure) {
                    // Resetting the counts to -1 makes isUploadServiceActive return false, so
                    // later binds take the else branch and show the price again.
                    adPreview.setCountStatus(EMPTY_VALUE, EMPTY_VALUE, EMPTY_VALUE);
                    priceLabelContainer.setVisibility(View.VISIBLE);
                    loadingBarRelativeLayout.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                }

            } else {
                priceLabelContainer.setVisibility(View.VISIBLE);
                loadingBarRelativeLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }

            // A tap on the menu icon opens the swipe menu the same way a swipe does.
            itemMenuIcon.setOnClickListener((View view) -> {
                swipeLayout.open();
            });
            initSwipeLayoutMenu(adPreview);
        }
    }

    /**
     * Adds a long-press callback to the generic item click interface.
     */
    public interface MyAdsOnItemClickListener extends OnItemClickListener<AdPreview> {
        void onAdLongClicked(int position, AdPreview adPreview);
    }

    /**
     * Implemented by the adapter's owner; isSelectMode decides whether a plain tap toggles
     * selection, and each remaining method receives the ad whose swipe-menu action was tapped.
     */
    public interface MyAdsAdapterInteractionsListener extends MyAdsOnItemClickListener {
        boolean isSelectMode();

        void onActivateContainerClick(AdPreview adPreview);

        void onTopContainerClick(AdPreview adPreview);

        void onRemoveContainerClick(AdPreview adPreview);

        void onEditContainerClick(AdPreview adPreview);
    }
}
