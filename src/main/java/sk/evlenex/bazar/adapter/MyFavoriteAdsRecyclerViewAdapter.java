/*
 * Shows a user's favourite ads in a swipeable RecyclerView list, where swiping a row reveals a
 * change button and a remove-from-favourites button. getItemViewType picks one of two row layouts
 * from the ad's highlight flag, onCreateViewHolder inflates it into an ItemHolder, and
 * onBindViewHolder calls the superclass binding before registering the row with the inherited
 * swipe item manager. ItemHolder.setItemList fills the row, starts an image load when the ad has
 * photos, styles it as active or discarded, and re-attaches its click and swipe listeners on every
 * bind.
 */
package sk.evlenex.bazar.adapter;

import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.PreviewPhotos;

import androidx.core.content.ContextCompat;

public class MyFavoriteAdsRecyclerViewAdapter<ITEM extends AdPreview> extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {
    /**
     * Handed to every ItemHolder built in onCreateViewHolder; all row actions leave the adapter
     * through it.
     */
    private MyFavoriteAdapterInteractionsListener adapterInteractionsListener;

    public MyFavoriteAdsRecyclerViewAdapter(MyFavoriteAdapterInteractionsListener adapterInteractionsListener) {
        super();
        this.adapterInteractionsListener = adapterInteractionsListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 selects the normal row layout and type 1 the highlighted one; for example an ad
        // whose isHighlight returns true is type 1 and inflates
        // my_favorite_ads_layout_highlighting_linear.
        if (!get(position).isHighlight()) {
            return 0;//normal
        } else {
            return 1;//highlighted
        }
    }

    @Override
    public void onBindViewHolder(AbstractItemHolder<ITEM> holder, int position) {
        // The superclass binding runs first, then the row view and its position go to the
        // inherited mItemManger, which the swipe library uses to keep each position's open or
        // closed state across recycling.
        super.onBindViewHolder(holder, position);
        mItemManger.bind(holder.getView(), position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewId) {
        RelativeLayout v = null;
        // Any viewId other than 0 falls to the highlighted layout; both layouts are cast to
        // RelativeLayout and must hold every view the holder's binding requires, including the
        // SwipeLayout with id swipe used for every position.
        if (viewId == 0) {//normal
            v = (RelativeLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_favorite_ads_layout_linear, parent, false);
        } else { //highlighted
            v = (RelativeLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_favorite_ads_layout_highlighting_linear, parent, false);
        }
        return new ItemHolder(parent.getContext(), v, adapterInteractionsListener);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Rows are reused, so every view property and listener that differs between active and
     * discarded ads is set in both branches of setItemList.
     */
    public class ItemHolder extends AbstractItemHolder<ITEM> implements View.OnClickListener {
        @BindView(R.id.item_image) protected ImageView adImage;
        @BindView(R.id.item_price) protected TextView adPrice;
        @BindView(R.id.image_progress_bar) protected ProgressBar loadingBar;
        @BindView(R.id.item_text) protected TextView adText;
        @BindView(R.id.top_flag) protected LinearLayout topFlag;
        @BindView(R.id.item_location) protected TextView adLocation;
        @BindView(R.id.swipe) protected SwipeLayout swipeLayout;
        @BindView(R.id.my_favorite_ads_item_menu_change_container) RelativeLayout changeBtnContainer;
        @BindView(R.id.my_favorite_ads_item_menu_remove_favorite_ad_container) RelativeLayout discardAdContainer;
        @BindView(R.id.my_ads_activity_status) View activationState;
        @BindView(R.id.item_image_shadow) View imageShadow;
        private Context context;
        private MyFavoriteAdapterInteractionsListener myFavoriteAdapterInteractionsListener;
        private Drawable noPhoto;
        private RelativeLayout linearView;
        private SimpleSwipeListener menuOpenListener;

        public ItemHolder(Context context, RelativeLayout linearView, MyFavoriteAdapterInteractionsListener myFavoriteAdapterInteractionsListener) {
            super(linearView);
            this.context = context;
            this.linearView = linearView;
            this.myFavoriteAdapterInteractionsListener = myFavoriteAdapterInteractionsListener;
            this.linearView.setOnClickListener(this);
            // ButterKnife.bind fills every @BindView field at this point; setItemList depends on
            // them being set.
            ButterKnife.bind(this, linearView);
        }

        @Override
        public View getView() {
            return linearView;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by the holder's current adapter position at click time, not
            // taken from the last bind.
            OnItemClickListener myFavoriteAdapterInteractionsListener = this.myFavoriteAdapterInteractionsListener;
            if (myFavoriteAdapterInteractionsListener != null) {
                myFavoriteAdapterInteractionsListener.onItemClick(getAdapterPosition(), MyFavoriteAdsRecyclerViewAdapter.this.get(getAdapterPosition()));
            }
        }

        @Override
        public void setItemList(ITEM item, int position) {
            // A recycled row may still show the previous ad, so the top flag and the image
            // drawable are reset before the new ad's data is applied.
            topFlag.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
            adImage.setImageDrawable(noPhoto);
            adPrice.setSelected(true);

            // Only the first photo is loaded, and only when the list is non-null and non-empty;
            // otherwise the category placeholder path below runs.
            if (item.getPhotos() != null && !item.getPhotos().isEmpty()) {
                loadingBar.setVisibility(View.VISIBLE);
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide gets the application context, so the request follows the application's
                // lifecycle rather than the screen's; the progress bar stays visible until a
                // callback below reports success or failure.
                Glide.with(context.getApplicationContext())
                        .load(((PreviewPhotos) item.getPhotos().get(0)).getUrl())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                // Returning false from both callbacks leaves Glide's normal
                                // handling in place, so the image or error result still reaches
                                // adImage; the listener only hides the progress bar.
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
                // Without photos the image is fit-centred on a grey background and filled by the
                // adapter's category image for the ad's idCategory.
                adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                adImage.setBackgroundColor(ContextCompat.getColor(context, R.color.setting_header_grey));

                MyFavoriteAdsRecyclerViewAdapter.this.setPreviewCategoryImage(item.getIdCategory(), adImage);
            }
            adText.setText(FormUtils.fromHtml(item.getTitle()));
            adLocation.setText(FormUtils.fromHtml(item.getLocation()));

            // Active ads show their price and open through onItemClick; inactive ones show the
            // discarded label in place of the price, a red status marker, grey text and a shadow
            // over the image, and route taps to onInactiveAdClick.
            if (item.isActive()) {
                adPrice.setText(FormUtils.fromHtml(item.getPrice()));
                activationState.setVisibility(View.GONE);
                adPrice.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_active_price_color));
                adText.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_active_text_color));
                adLocation.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_active_locality_text_color));
                imageShadow.setVisibility(View.GONE);

                swipeLayout.getSurfaceView().setOnClickListener(v -> {
                    int adapterPosition = ItemHolder.this.getAdapterPosition();
                    // getAdapterPosition returns -1 while the row has no position, so the tap is
                    // ignored instead of calling get(-1).
                    if (adapterPosition != -1) {
                        myFavoriteAdapterInteractionsListener.onItemClick(adapterPosition, MyFavoriteAdsRecyclerViewAdapter.this.get(adapterPosition));
                    }
                });
            } else {
                adPrice.setText(R.string.my_account_my_favorite_ads_discarded);
                activationState.setVisibility(View.VISIBLE);
                activationState.setBackgroundResource(R.drawable.my_ads_activity_status_red_shape);
                adPrice.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_inactive_text_color));
                adText.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_inactive_text_color));
                adLocation.setTextColor(itemView.getContext().getResources().getColor(R.color.my_ads_inactive_text_color));
                imageShadow.setVisibility(View.VISIBLE);

                swipeLayout.getSurfaceView().setOnClickListener(v -> myFavoriteAdapterInteractionsListener.onInactiveAdClick(item));
            }

            // Both menu buttons act on the item captured in this bind; reassigning them each bind
            // keeps a reused row from acting on the ad it showed before.
            discardAdContainer.setOnClickListener(v -> {
                if (myFavoriteAdapterInteractionsListener != null) {
                    myFavoriteAdapterInteractionsListener.onDiscardFavoriteAdClick(item);
                } else {
                    Toast.makeText(context, "on discardFavoriteAd", Toast.LENGTH_SHORT).show();
                }
            });

            changeBtnContainer.setOnClickListener(v -> {
                if (myFavoriteAdapterInteractionsListener != null) {
                    myFavoriteAdapterInteractionsListener.onChangeBtnContainerClick(item);
                } else {
                    Toast.makeText(context, "on startChangeFragment", Toast.LENGTH_SHORT).show();
                }
            });

            // The SwipeLayout is reused across binds, so the previous listener is removed first;
            // otherwise the open animations would be stacked once per past bind.
            swipeLayout.removeSwipeListener(menuOpenListener);
            menuOpenListener = new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // Both icons run a 500 ms animation, the second starting 50 ms after the
                    // first.
                    YoYo.with(Techniques.Tada).duration(500).playOn(layout.findViewById(R.id.my_favorite_ads_item_menu_history_image));
                    YoYo.with(Techniques.Tada).duration(500).delay(50).playOn(layout.findViewById(R.id.my_favorite_ads_item_menu_delete_image));
                }
            };
            swipeLayout.addSwipeListener(menuOpenListener);
        }
    }

    /**
     * onItemClick handles taps on active ads, and the other three methods the two swipe-menu
     * buttons and taps on discarded ads.
     */
    public interface MyFavoriteAdapterInteractionsListener extends OnItemClickListener<AdPreview> {
        void onDiscardFavoriteAdClick(AdPreview item);
        void onChangeBtnContainerClick(AdPreview item);
        void onInactiveAdClick(AdPreview item);
    }
}
