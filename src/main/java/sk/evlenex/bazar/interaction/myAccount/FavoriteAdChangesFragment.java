/*
 * Shows the history of changes of one favourite ad as a linear list, with a preview card of that
 * ad above it. The ad and its list position come in the arguments and are read in onCreate.
 * onViewCreated requires the ad, passes its id to the view model's AdChangesData for the history
 * to load, and fills the card from the ad's photo, price, title and location. Refreshed data
 * arrives in onRefreshCompleted, which replaces the list contents. Tapping the card pops this
 * fragment and asks the favourites fragment, through the host listener, to open the ad's detail at
 * the stored position.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import java.util.Locale;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.FavoriteAdChangesRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.data.itemsList.AdChangesData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.FavoriteAdChangeFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.FavoriteAdChangesFragmentView;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.rest.request.AdHistoryRequest;
import sk.evlenex.isbase.util.Logger;

public class FavoriteAdChangesFragment extends AbstractItemsFragment<FavoriteAdChangesFragmentView<AdHistoryRequest.Result.Data>, FavoriteAdChangeFragmentViewModel, AdHistoryRequest.Result.Data> implements FavoriteAdChangesFragmentView<AdHistoryRequest.Result.Data> {
    /**
     * Bundle keys for the ad and its position, written by newInstance and read in onCreate.
     */
    private static final String FAVORITE_AD = "favorite_ad";

    private static final String FAVORITE_AD_POSITION = "favorite_ad_position";

    @BindView(R.id.items_list)
    protected RecyclerView itemsView;

    @BindView(R.id.items_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.favorite_ad_preview_container)
    protected LinearLayout adPreviewContainer;

    @BindView(R.id.blurred_image)
    protected ImageView blurredImageView;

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

    @BindView(R.id.empty_view)
    protected RelativeLayout emptyViewHolder;

    private OnFavoriteAdChangesFragmentInteractionListener listener;

    private AdPreview ad;

    /**
     * Position of the ad in the favourites list, passed to openDetailWithId when the card is
     * tapped; 0 if the arguments lack the entry.
     */
    private int position;

    /**
     * Optional blurred background; when it is null at onViewCreated, the blurred image view is
     * made fully transparent instead.
     */
    private Bitmap blurryImage;

    /**
     * Supplies a per-category image for ads whose photo list is null; created in onCreate, before
     * onViewCreated uses it.
     */
    private CategoryImageResourcesHolder categoryImageResourcesHolder;

    public interface OnFavoriteAdChangesFragmentInteractionListener extends BaseInteractionListener {
        /**
         * Returns the favourites fragment that opens the ad detail after this fragment closes.
         */
        MyFavoriteAdsFragment getFavoritesAdsFragment();
    }

    public FavoriteAdChangesFragment() {
        // Same three blurred-image view ids as the layout declares; the behaviour listener is set
        // in onAttach.
        behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer);
    }

    public static FavoriteAdChangesFragment newInstance(final AdPreview ad, final int position) {
        FavoriteAdChangesFragment fragment = new FavoriteAdChangesFragment();

        Bundle args = new Bundle();
        args.putSerializable(FAVORITE_AD, ad);
        args.putInt(FAVORITE_AD_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_favorite_ad_changes;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return itemsView;
    }

    /**
     * Left empty, so this list attaches no scroll listener.
     */
    @Override
    protected void setOnScrollListener(final StaggeredGridLayoutManager layoutManager) {
    }

    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdHistoryRequest.Result.Data>, AdHistoryRequest.Result.Data> initRecyclerViewAdapter(final LayoutType layoutType) {
        // onViewCreated switches to the linear layout, the case that gets a
        // FavoriteAdChangesRecyclerViewAdapter; any other type returns null.
        if (layoutType == LayoutType.LINEAR) {
            return new FavoriteAdChangesRecyclerViewAdapter<>();
        } else {
            return null;
        }
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "historia-zmien-inzeratu";
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<FavoriteAdChangeFragmentViewModel> getViewModelClass() {
        return FavoriteAdChangeFragmentViewModel.class;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnFavoriteAdChangesFragmentInteractionListener) {
            listener = (OnFavoriteAdChangesFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFavoriteAdChangesFragmentInteractionListener");
        }
        // Uses the default behaviour listener, with no extra work when the animation ends.
        setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before the view exists, so ad and position are ready when
        // onViewCreated checks ad.
        if (getArguments() != null) {
            ad = (AdPreview) getArguments().getSerializable(FAVORITE_AD);
            position = getArguments().getInt(FAVORITE_AD_POSITION);
        }
        categoryImageResourcesHolder = new CategoryImageResourcesHolder();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; closeFragmentAndShowAd dereferences it, so a card tap works only
        // while attached.
        listener = null;
    }

    @Override
    public void onRefreshCompleted(final List<AdHistoryRequest.Result.Data> dataSet) {
        // The new data replaces the list contents rather than being appended, and then the
        // pull-to-refresh spinner is stopped.
        swapDataSet(dataSet);
        getSwipeRefreshLayout().setRefreshing(false);
    }

    private void closeFragmentAndShowAd(final AdPreview adPreview) {
        // Pops the back stack first, then asks the favourites fragment to open the ad detail with
        // the position taken from the arguments.
        getActivity().getSupportFragmentManager().popBackStack();
        listener.getFavoritesAdsFragment().openDetailWithId(adPreview, position);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);

        // Fails fast when the fragment was created without an ad, because both the card and the
        // history request need it.
        if (ad == null) {
            throw new IllegalStateException("You have to init advertisement ID before start this fragment!");
        }

        // Selects the linear layout, which is the layout type for which initRecyclerViewAdapter
        // supplies an adapter.
        initLinearStaggeredGridLayout();
        setLinearLayout();

        // The bitmap is shown once, and the reference is then dropped.
        if (blurryImage != null) {
            blurredImageView.setImageBitmap(blurryImage);
            blurryImage = null;
        } else {
            blurredImageView.setAlpha(0f);
        }

        // Tapping anywhere on the preview card leaves this screen and opens the ad's detail.
        adPreviewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                closeFragmentAndShowAd(ad);
            }
        });
        ((AdChangesData) getViewModel().getAdsData()).setId(ad.getId());

        // The top flag is shown only for ads marked as top.
        topFlag.setVisibility(ad.isTop() ? View.VISIBLE : View.GONE);
        // Three cases. A non-empty photo list loads the first photo's URL with Glide. A null list
        // shows the category image. An empty list only hides the loading bar. Example: an ad with
        // two photos loads photo 0, and an ad whose photos are null and whose category is 5 gets
        // the category-5 image.
        if (ad.getPhotos() == null || !ad.getPhotos().isEmpty()) {
            if (ad.getPhotos() != null) {
                // Loading through the application context ties the request to the application's
                // lifecycle, not to this fragment's.
                Glide.with(getActivity().getApplicationContext()).load(ad.getPhotos().get(0).getUrl())
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(final Exception e, final String model, final Target<GlideDrawable> target, final boolean isFirstResource) {
                                // Both callbacks hide the loading bar and log. Returning false
                                // lets Glide go on with its default handling of the target.
                                loadingBar.setVisibility(View.GONE);
                                Logger.d(getLogTag(), String.format(Locale.ROOT, "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final GlideDrawable resource, final String model, final Target<GlideDrawable> target, final boolean isFromMemoryCache, final boolean isFirstResource) {
                                loadingBar.setVisibility(View.GONE);
                                Logger.d(getLogTag(), String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, %s, %s)", resource, model, target, isFromMemoryCache, isFirstResource));
                                return false;
                            }
                        }).into(adImage);
                // The image view is made visible as soon as the load starts, not when it finishes.
                adImage.setVisibility(View.VISIBLE);
            } else {
                categoryImageResourcesHolder.setImageToImageView(ad.getIdCategory(), adImage);
                loadingBar.setVisibility(View.GONE);
            }
        } else {
            loadingBar.setVisibility(View.GONE);
        }

        // Price, title and location pass through FormUtils.fromHtml before they are displayed.
        adPrice.setText(FormUtils.fromHtml(ad.getPrice()));
        adText.setText(FormUtils.fromHtml(ad.getTitle()));
        adLocation.setText(FormUtils.fromHtml(ad.getLocation()));
        adPrice.setText(FormUtils.fromHtml(ad.getPrice()));
    }

    @Override
    public String getSearchTag() {
        // Fixed search tag for this screen.
        return "favorite_ad_changes";
    }

}
