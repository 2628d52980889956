/*
 * Shows one classified ad on a scrollable screen and handles everything the user can do with it
 * there. The data comes from the view model: onViewCreated either reuses an ad the view model
 * already holds or asks it to load one, and onAdDataLoaded then fills the text, parameters,
 * contacts, gallery and ratings through fillAd. Each scroll runs onScrollChanged, which fades the
 * host's toolbar, shifts the gallery for a parallax effect, slides the contact buttons and loads
 * similar and recently viewed ads into two grids the first time they come on screen. Pulling down
 * at the top grows the gallery until it expands to full screen, and a tap toggles the same state.
 * The host must implement the listener interface and OnScrollChangedListener and must be an
 * AdDetailActivity.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

import io.realm.Realm;
import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractBaseRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.AdDetailGalleryPager;
import sk.evlenex.bazar.adapter.AdsAdapter;
import sk.evlenex.bazar.adapter.AdsMasonryRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.overridden.LockableObservableScrollView;
import sk.evlenex.bazar.animations.AnimationEndListener;
import sk.evlenex.bazar.animations.ResizeHeightAnimation;
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData;
import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adDetail.gallery.HackyViewPager;
import sk.evlenex.bazar.interaction.adDetail.reportAd.ReportFragment;
import sk.evlenex.bazar.interaction.adsList.main.AddToFavoriteListener;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdPasswordFragment;
import sk.evlenex.bazar.interaction.myAccount.DeleteAdReasonFragment;
import sk.evlenex.bazar.interaction.sellerDetail.SellerDetailActivity;
import sk.evlenex.bazar.repository.searchHistory.LastShownDetailHistoryRepository;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.StringExtensionsKt;
import sk.evlenex.bazar.viewModel.AdDetailFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.AdDetailFragmentView;
import sk.evlenex.isbase.auth.AddressBroker;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.Contact;
import sk.evlenex.isbase.model.RatingPreview;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;
import sk.evlenex.isbase.util.Utils;

/**
 * Acts as its own AdDetailFragmentView, registered with setModelView in onViewCreated, so the view
 * model reports results by calling this instance. It also serves as the pager, scroll,
 * gallery-tap, touch and similar-ad click listener, so all the screen's state lives in one object.
 */
public class AdDetailFragment extends CoreFragment<AdDetailFragmentViewModel, AdDetailFragmentView> implements AdDetailFragmentView,
        ViewPager.OnPageChangeListener, ObservableScrollViewCallbacks, OnGalleryTapListener, View.OnTouchListener, OnItemClickListener<AdPreview> {

    /**
     * Argument key under which initialize stores the ad id and onCreate reads it back.
     */
    public static final String AD_DETAIL_ID = "bazar_ad_detail_id";
    /**
     * These keys name extras put on the login request by the list-item favourite path and read
     * again in onActivityResult, so the request can be repeated for the same item after login.
     */
    private static final String AD_PREVIEW_KEY = "ad_preview_key";
    private static final String AD_PREVIEW_HAS_OBSERVER = "ad_preview_has_observer";
    private static final String AD_PREVIEW_CONTENT = "ad_preview_content";
    private static final String AD_PREVIEW_PRICE = "ad_preview_price";
    private static final String AD_POSITION_KEY = "ad_position_key";
    /**
     * Milliseconds the fragment must stay resumed before startVisibilityTimer logs a content view.
     */
    private static final long CONTENT_VIEWED_DELAY = 5000;
    /**
     * Content longer than this many characters is cut by getShortVersion and gets a show-more
     * button.
     */
    private static final int SHORT_VERSION_CHARACTERS = 170;

    /**
     * Both login launches share this request code; onActivityResult tells them apart by whether
     * the result carries the ad preview key.
     */
    private final int LOGIN_ACTIVITY_REQUEST_CODE = 1;
    @BindView(R.id.ad_conditions_container)
    protected LinearLayout conditionsContainer;
    @BindView(R.id.ad_conditions_text)
    protected TextView conditionsText;
    @BindView(R.id.ad_detail_gallery)
    protected HackyViewPager galleryPager;
    @BindView(R.id.ad_detail_gallery_pager)
    protected ViewGroup galleryPagerTextContainer;
    @BindView(R.id.ad_detail_gallery_pager_background)
    protected View galleryPagerTextContainerBcg;
    @BindView(R.id.ad_detail_gallery_pager_text)
    protected TextView galleryPagerText;
    @BindView(R.id.ad_detail_gallery_container)
    protected RelativeLayout galleryPagerContainer;
    @BindView(R.id.item_image_shadow)
    protected View imageShadow;
    @BindView(R.id.top_flag)
    protected TextView topFlag;
    @BindView(R.id.ad_loc)
    protected TextView adLocation;
    @BindView(R.id.ad_detail_parameters)
    protected FlowLayout parametersContainer;
    @BindView(R.id.ad_detail_rating_container)
    protected LinearLayout ratingContainer;
    @BindView(R.id.action_button_container)
    protected LinearLayout actionButtonContainer;
    @BindView(R.id.ad_detail_favorite_alpha_layer)
    protected View adDetailFavoriteLinearButton;
    @BindView(R.id.ad_detail_favorite_circle_shape)
    protected ImageView adDetailFavoriteCircleShape;
    @BindView(R.id.ad_main_container)
    protected LinearLayout adContainer;
    @BindView(R.id.ad_loading)
    protected ProgressBar loadingProgressBar;
    @BindView(R.id.ad_title)
    protected TextView adTitle;
    @BindView(R.id.contact_info_ad_seller)
    protected TextView contactSeller;
    @BindView(R.id.ad_detail_contact_rating)
    protected LinearLayout contactRatingContainer;
    @BindView(R.id.ad_detail_seller_ad_count)
    protected TextView sellerAdCountText;
    @BindView(R.id.ad_detail_paramlist_button_show_more)
    protected TextView showMoreButton;
    @BindView(R.id.ad_detail_buttons_container)
    protected LinearLayout contactButtonsContainer;
    @BindView(R.id.ad_detail_contact_mail_container)
    protected LinearLayout contactWriteContainer;
    @BindView(R.id.login_signin_button_text)
    protected TextView contactWriteButtonText;
    @BindView(R.id.ad_detail_write_button)
    protected LinearLayout contactWriteButton;
    @BindView(R.id.ad_detail_call_button)
    protected LinearLayout contactCallButton;
    @BindView(R.id.ad_detail_call_button_text)
    protected TextView contactCallButtonText;
    @BindView(R.id.ad_detail_main_container)
    protected RelativeLayout mainContainer;
    @BindView(R.id.last_show_ads_information)
    protected View lastShownInfoView;
    @BindView(R.id.ad_detail_last_shown_list)
    protected RecyclerView lastShownRecyclerView;
    @BindView(R.id.ad_detail_last_shown_ads_container)
    protected RelativeLayout lastShownAdsContainer;
    @BindView(R.id.ad_detail_similar_ads_list)
    protected RecyclerView similarAdsRecyclerView;
    @BindView(R.id.similar_ads_information)
    protected View similarAdsInformation;
    @BindView(R.id.ad_active_flag_textview)
    protected TextView adActiveFlagTextView;
    @BindView(R.id.ad_detail_similar_ads_container)
    protected RelativeLayout similarAdsContainer;
    @BindView(R.id.contact_info_broker_name)
    protected TextView contactBroker;
    @BindView(R.id.ad_detail_scroll_container)
    protected LockableObservableScrollView scrollContainer;
    @BindView(R.id.ad_detail_contact_tel)
    protected TextView contactTel;
    @BindView(R.id.ad_detail_contact_location)
    protected TextView contactLocation;
    @BindView(R.id.ad_price)
    protected TextView adPrice;
    @BindView(R.id.ad_seller)
    protected TextView adSeller;
    @BindView(R.id.ad_content_text)
    protected TextView adContentText;
    /**
     * Set once the view model reports a successful load or a cached ad is shown;
     * blurBcgAndCreateMenu refuses to open the menu while it is false.
     */
    private boolean isDataLoaded;
    /**
     * Application context taken in onCreate and used for toasts, inflation and the gallery
     * adapter.
     */
    private Context context;
    private AdDetailGalleryPager adapter;
    private AdsMasonryRecyclerViewAdapter<AdPreview> similarAdsRecyclerViewAdapter;
    /**
     * The host activity, told after each scroll or gallery resize how many pixels of gallery are
     * still on screen.
     */
    private SlideZoneSetter slideZoneSetter;
    /**
     * Grid columns for both ad lists: the screen width in dp divided by 150, rounded down.
     */
    private int columnCount;
    /**
     * Y of the touch where a pull-down on the gallery started, or -1 when no pull is being
     * tracked.
     */
    private float position;
    /**
     * Display width in pixels from onCreate; the collapsed gallery is this tall, which makes it
     * square.
     */
    private int width;
    /**
     * Display height in pixels, the target height of the expanded gallery; it is recomputed on
     * configuration changes while the gallery is expanded.
     */
    private int height;
    /**
     * Which way toggleButtons animates next: false lowers the contact bar and true raises it. Each
     * animation flips the flag when it ends, and onScrollChanged reads it so it does not restart a
     * move already done.
     */
    private boolean buttonsContainerAnimationDirection;
    /**
     * Kept so that onScrollChanged can skip toggling while either button animation or the gallery
     * opening is still running; toggleButtons and openGallery replace these with new sets.
     */
    private AnimatorSet buttonsAnimationUp = new AnimatorSet();
    private AnimatorSet buttonsAnimationDown = new AnimatorSet();
    private AnimatorSet openGalleryAnimation = new AnimatorSet();
    /**
     * Rectangle created in onViewCreated and refilled with the scroll view's hit area on every
     * scroll.
     */
    private Rect scrollBounds;
    private OnAdDetailFragmentInteractionListener listener;
    /**
     * Ad id from the arguments, used for the history, analytics and getAdId.
     */
    private long id;
    private boolean isGalleryExpanded;
    /**
     * Becomes true once the view model accepts the similar-ads load. Until then, every scroll that
     * finds the similar ads header on screen tries the load again.
     */
    private boolean contactInfoShown;
    /**
     * Height of the contact button bar, 64 dp in pixels; openGallery pushes the bar down by this
     * amount to move it out of view.
     */
    private int contactButtonsHeight;
    private AdsMasonryRecyclerViewAdapter<AdPreview> lastShownRecyclerViewAdapter;
    /**
     * The ad being shown; null until the view model supplies it, and replaced in onAdDataLoaded
     * and updateAdDetail.
     */
    private AdDetail adDetail = null;
    /**
     * Photo count shown in the gallery counter; stays 0 for an ad without photos.
     */
    private int countOfPhotos = 0;
    /**
     * Stops a second login screen from starting while one is open; cleared in onStart and after a
     * successful login result.
     */
    private boolean isLoginActivityVisible;

    /**
     * Starts collapsed, with no pull tracked and no data loaded. The real setup happens in
     * onCreate and onViewCreated, because the framework needs a no-argument constructor to
     * recreate a fragment.
     */
    public AdDetailFragment() {
        isGalleryExpanded = false;
        position = -1;
        isDataLoaded = false;
        isLoginActivityVisible = false;
    }

    /**
     * Shows the same not-loaded toast whether the ad is missing or the load has not finished.
     * Returns true only when both the ad and the load are ready.
     */
    private boolean checkIfCanBeLoadedAndShowNotification(AdDetail adDetail) {
        if (adDetail == null) {
            Toast.makeText(context, context.getString(R.string.detail_is_not_loaded), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isDataLoaded) {
            Toast.makeText(context, context.getString(R.string.detail_is_not_loaded), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Collapses the gallery back to a square of display width and locks the activity to portrait.
     * The animated variant also resets the button labels and slides the contact bar back to 0;
     * both variants fade the top flag back in. The current image returns to centre-crop and is
     * disabled.
     */
    private void closeGallery(boolean withAnimation) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Animates the container's height to the display width over 300 ms, the same length as the
        // animator set below.
        ResizeHeightAnimation imgAnim = new ResizeHeightAnimation(galleryPagerContainer, width);
        imgAnim.setDuration(300);
        galleryPagerContainer.startAnimation(imgAnim);

        AnimatorSet closeGalleryAnimation = new AnimatorSet();


        if (withAnimation) {
            // The labels may still be shifted by toggleButtons; zeroing them keeps them aligned
            // once the bar is back at 0.
            contactWriteButtonText.setTranslationY(0);
            contactCallButtonText.setTranslationY(0);
            closeGalleryAnimation.playTogether(
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactButtonsContainer, "translationY", contactButtonsContainer.getTranslationY(), 0)),
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(topFlag, "alpha", topFlag.getAlpha(), 1f)));
        }else{
            closeGalleryAnimation.playTogether(
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(topFlag, "alpha", topFlag.getAlpha(), 1f)));
        }

        // adapter stays null until fillAd has run.
        if (adapter != null) {
            adapter.setGalleryExpanded(false);
        }

        // Pages tag their images as imageView plus the page index, so this finds the image on
        // screen; it is null if that page has no view yet.
        ImageView gallery = galleryPager.findViewWithTag("imageView" + galleryPager.getCurrentItem());
        if (gallery != null) {
            gallery.setEnabled(false);
            gallery.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        closeGalleryAnimation.addListener(new AnimationEndListener() {
            @Override
            public void onEnd(Animator animation) {
                slideZoneSetter.setSlideZone(galleryPagerContainer.getLayoutParams().height);
            }
        });

        closeGalleryAnimation.start();

        // Set at once, before the animations finish, so a tap made during them opens the gallery
        // again.
        isGalleryExpanded = false;
    }

    /**
     * Rebuilds the flow of label and value rows from scratch, so a refill does not duplicate them.
     * Active ads get a category row first, then one row per parameter; every ad, active or not,
     * ends with a row showing its id. Values carry a trailing comma, so the rows read as one list
     * when the flow layout wraps them. viewGroup is used only as the parent for inflation.
     */
    private void createParameterLayout(ViewGroup viewGroup) {
        parametersContainer.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (adDetail.isActive()) {
            // A Realm instance is opened just for this lookup by category id and closed after the
            // name has been read, since a Realm model cannot be used once its instance is closed.
            Realm realm = Realm.getDefaultInstance();
            CategoryModel categoryModel = realm.where(CategoryModel.class)
                    .equalTo("idCategory", adDetail.getIdCategory()).findFirst();

            if (categoryModel != null) {
                // In each row the layout's first child holds the label and its second child holds
                // the value.
                LinearLayout parameterRow = (LinearLayout) inflater.inflate(R.layout.ad_detail_parameter, viewGroup, false);

                ((TextView) parameterRow.getChildAt(0)).setText(FormUtils.fromHtml("Kategória:"));
                ((TextView) parameterRow.getChildAt(1)).setText(FormUtils.fromHtml(categoryModel.getName() + ","));
                parametersContainer.addView(parameterRow);
            }
            realm.close();

            List<AdDetail.Parameter> parameterList = adDetail.getParameters();
            for (int i = 0; i < parameterList.size(); i++) {
                AdDetail.Parameter parameter = parameterList.get(i);
                LinearLayout parameterRow = (LinearLayout) inflater.inflate(R.layout.ad_detail_parameter, viewGroup, false);

                ((TextView) parameterRow.getChildAt(0)).setText(FormUtils.fromHtml(parameter.getName() + ":"));
                ((TextView) parameterRow.getChildAt(1)).setText(FormUtils.fromHtml(parameter.getValue() + ","));
                parametersContainer.addView(parameterRow);
            }
        }

        LinearLayout pidLayout = (LinearLayout) inflater.inflate(R.layout.ad_detail_parameter, viewGroup, false);

        ((TextView) pidLayout.getChildAt(0)).setText(FormUtils.fromHtml("Inzerát číslo:"));
        ((TextView) pidLayout.getChildAt(1)).setText(String.valueOf(adDetail.getId()));

        parametersContainer.addView(pidLayout);
    }

    /**
     * Pushes every field of adDetail into the views and does nothing while it is null. Active ads
     * get seller, location, contacts and conditions. Inactive ones get a fixed discarded message,
     * and their contact buttons, locations and similar ads are hidden. Both paths build a new
     * gallery adapter and then share the pager setup, the photo counter and the favourite button
     * state.
     */
    private void fillAd() {
        if (adDetail != null) {
            // Only the page the user can see records itself in the recently viewed history;
            // onResume covers a page that becomes visible later.
            if (this.getUserVisibleHint()) {
                saveIdToLastShown(this.id);
            }

            // The title is sanitised first and then parsed as HTML for display.
            adTitle.setText(FormUtils.fromHtml(String.valueOf(StringExtensionsKt.fromHtmlSanitize(adDetail.getTitle()))));

            createParameterLayout(parametersContainer);


            updateActiveStateFlag();

            adPrice.setText(FormUtils.fromHtml(adDetail.getPrice()));

            if (adDetail.isActive()) {
                adSeller.setText(FormUtils.fromHtml(adDetail.getUser().getName()));
                // The gallery adapter gets the parent category for active ads, while the inactive
                // branch passes null.
                adapter = new AdDetailGalleryPager(this.context, adDetail.getPhotos(),
                        getViewModel().getParentCategory(adDetail.getIdCategory()));
                topFlag.setVisibility(adDetail.isTop() ? View.VISIBLE : View.GONE);
                adLocation.setText(FormUtils.fromHtml(adDetail.getLocation() != null ? adDetail.getLocation().getName() : ""));
                contactSeller.setText(FormUtils.fromHtml(adDetail.getUser().getName()));
                // Reads as the label followed by, for example, ': 12' for a seller with twelve
                // ads.
                sellerAdCountText.setText(getString(R.string.ad_detail_ad_count) + ": " + adDetail.getUser().getAdvertisementCount());
                populateDetailInfo(adContentText, showMoreButton, adDetail.getContent());

                // The conditions block is shown whenever the text is not exactly the empty string.
                if (!"".equals(adDetail.getAdvertiserConditions())) {
                    conditionsContainer.setVisibility(View.VISIBLE);
                    conditionsText.setText(FormUtils.fromHtml(String.valueOf(StringExtensionsKt.fromHtmlSanitize(adDetail.getAdvertiserConditions()))));
                } else {
                    conditionsContainer.setVisibility(View.GONE);
                }

                // The first address supplies the location, broker and contacts, so an active ad
                // needs at least one address.
                contactLocation.setText(FormUtils.fromHtml((adDetail.getAddresses().get(0)).getCity()));

                // A broker on the first address takes over: its name and phone replace the
                // seller's contacts, and both the write and call buttons are offered.
                if ((adDetail.getAddresses().get(0)).getBrokers() != null) {
                    AddressBroker addressesBroker = adDetail.getAddresses().get(0);
                    contactBroker.setVisibility(View.VISIBLE);
                    contactBroker.setText(addressesBroker.getBrokers().getName());
                    Logger.i(getLogTag(), "Advertisement id: " + adDetail.getId());
                    String phoneNumber = addressesBroker.getPhoneBroker();
                    contactTel.setText(FormUtils.fromHtml(phoneNumber != null ? phoneNumber : ""));
                    // The phone row is hidden when the broker has no number.
                    contactTel.setVisibility(phoneNumber != null ? View.VISIBLE : View.GONE);

                    contactWriteButton.setVisibility(View.VISIBLE);
                    setVisibilityOfPhoneButton();
                    contactWriteContainer.setVisibility(View.VISIBLE);

                } else {
                    // contact type 1 is a phone number, type 3 allows writing a message
                    for (Contact contact : (adDetail.getAddresses().get(0)).getContacts()) {
                        if (contact.getType() == 1 && !contact.isHidden()) {
                            contactTel.setText(FormUtils.fromHtml(contact.getValue()));
                        }
                    }
                    // A second pass over the contacts: any type 3 contact shows the write button,
                    // and any type 1 contact sets up the call button. Unlike the text pass above,
                    // neither check looks at isHidden.
                    for (Contact contact : (adDetail.getAddresses().get(0)).getContacts()) {
                        if (contact.getType() == 3) {
                            contactWriteButton.setVisibility(View.VISIBLE);
                            contactWriteContainer.setVisibility(View.VISIBLE);
                        }
                        if (contact.getType() == 1) {
                            setVisibilityOfPhoneButton();
                        }
                    }
                }

            } else {
                // An inactive ad keeps only its title, price, parameters and photos; the message
                // text replaces its content.
                similarAdsContainer.setVisibility(View.GONE);
                adapter = new AdDetailGalleryPager(this.context, adDetail.getPhotos(), null);

                conditionsContainer.setVisibility(View.GONE);
                adContentText.setText(R.string.my_account_my_favorite_ads_discarded);

                contactWriteButton.setVisibility(View.GONE);
                contactCallButton.setVisibility(View.GONE);

                adLocation.setVisibility(View.GONE);
                contactLocation.setVisibility(View.GONE);
                imageShadow.setVisibility(View.VISIBLE);

            }

            // Both the adapter and the pager forward taps to onGalleryTapListener.
            galleryPager.setAdapter(adapter);
            adapter.setOnGalleryTapListener(this);
            galleryPager.setOnGalleryTapListener(this);
            galleryPager.setOffscreenPageLimit(0);

            if (adDetail.getPhotos().size() != 0) {
                galleryPagerTextContainer.setVisibility(View.VISIBLE);
                galleryPagerTextContainerBcg.setVisibility(View.VISIBLE);
                countOfPhotos = adDetail.getPhotos().size();
                // Calling it directly sets the counter for the first page, for example '1 / 5' for
                // five photos.
                onPageSelected(0);
            } else {
                galleryPagerTextContainer.setVisibility(View.GONE);
                galleryPagerTextContainerBcg.setVisibility(View.GONE);
            }
            setHasObserverButtonLayout();
        }
    }

    /**
     * Sends favourite taps from both ad grids to the list-item overload of adToFavoriteButton,
     * which takes a position and a preview.
     */
    private AddToFavoriteListener getAddFavoriteListener() {
        return this::adToFavoriteButton;
    }

    /**
     * A click in the recently viewed grid opens that ad in a single-ad detail screen rather than
     * paging through the current list; the event is tagged with the shown ad's unique id.
     */
    private OnItemClickListener<AdPreview> getOnLastItemClickListener() {
        return (position, adPreview) -> {
            GATracker.trackEvent("detail-inzeratu", "naposledy vyhladavane inzeraty", adDetail.getUniqueId(), null);
            Logger.d(getLogTag(), "Klikol si na posledne vyhladavany inzerat na pozicii: " + position);
            Intent intent = AdDetailActivity.getSingleAdDetailIntent(getActivity(), adPreview.getId());
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        };
    }

    /**
     * Turns a percentage into 0 to 5 stars: half the percentage is rounded, then divided by ten
     * and rounded again. For 73 percent, 36.5 rounds to 37 and 3.7 rounds to 4 stars. A seller
     * with ratings never shows 0 stars: 5 percent gives 2.5, which rounds to 3, and 0.3 rounds to
     * 0, which is raised to 1 because the count is above 0. A missing rating, percentage or count
     * gives 0.
     */
    private static int getRatingStarCount(RatingPreview rating) {
        if (rating != null && rating.getPercentage() != null && rating.getCount() != null) {
            float starsFloat = (float) rating.getPercentage() * 10 / 20;
            int stars = Math.round(Math.round(starsFloat) / 10f);
            if (stars == 0 && rating.getCount() > 0) {
                stars = 1;
            }
            return stars;
        } else {
            return 0;
        }
    }

    /**
     * Keeps the first numberOfCharacters characters and appends ' ...', so a 300-character text
     * becomes 174 characters. Text at or under the limit comes back unchanged, and null becomes an
     * empty string.
     */
    private String getShortVersion(String text, int numberOfCharacters) {
        if (text != null) {
            if (text.length() > numberOfCharacters) {
                text = text.substring(0, numberOfCharacters);
                text += " ...";
            }
            return text;
        } else {
            return "";
        }
    }

    /**
     * Builds the recently viewed grid with the shared column count and favourite handling, but
     * with its own click handler. It must run before initSimilarAdsAdapter, whose observer submits
     * lists into this adapter.
     */
    private void initLastShownAdapter() {
        lastShownRecyclerViewAdapter = new AdsMasonryRecyclerViewAdapter<>(
                getActivity(),
                columnCount,
                getAddFavoriteListener(),
                getOnLastItemClickListener());
        setMasonryLayout(lastShownAdsContainer, lastShownRecyclerView, lastShownRecyclerViewAdapter);
        lastShownRecyclerView.setAdapter(lastShownRecyclerViewAdapter);
    }

    /**
     * Gives the similar ads container full-width params, then subscribes both grids to the view
     * model's lists for as long as this fragment's lifecycle lasts. Both adapters must already
     * exist, because the observers submit into them. Null lists are ignored.
     */
    private void initSimilarAdsAdapter() {
        similarAdsContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        getViewModel().getSimilarAds().observe(
                this,
                adPreviews -> {
                    if (adPreviews != null) {
                        similarAdsRecyclerViewAdapter.submitList(adPreviews);
                    }
                }
        );
        getViewModel().getLastShownAds().observe(
                this,
                (List<AdPreview> adPreviews) -> {
                    if (adPreviews != null) {
                        if (!adPreviews.isEmpty()) {
                            // The information header appears on the first non-empty result and is
                            // not hidden again by later empty ones.
                            lastShownInfoView.setVisibility(View.VISIBLE);
                        }
                        lastShownRecyclerViewAdapter.submitList(adPreviews);
                    }
                }
        );
    }

    /**
     * Factory for a fragment that shows one ad. The id travels in the arguments, so it is restored
     * when the framework recreates the fragment.
     */
    public static AdDetailFragment initialize(long id) {
        Bundle args = new Bundle();
        args.putLong(AD_DETAIL_ID, id);

        AdDetailFragment fragment = new AdDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * True when the view's visible rectangle on screen lies wholly inside the window's visible
     * frame; with no activity it returns true.
     */
    private boolean isViewInsideActivityWindow(View sellerInfoContainer) {
        Rect containerHitRect = new Rect();
        sellerInfoContainer.getGlobalVisibleRect(containerHitRect);

        Rect windowRect = new Rect();
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
            return windowRect.contains(containerHitRect);
        }
        return true;
    }

    /**
     * Grows the square gallery by the pull distance in pixels; for example, a 120 px pull on a
     * 1080 px wide screen makes it 1200 px tall. Once the pull reaches 100 dp, the gallery opens
     * to full screen and tracking stops, with position reset to -1.
     */
    private void moveGallery(int diffY) {
        if (diffY < Utils.dpToPx(App.getAppContext(), 100)) {
            galleryPagerContainer.getLayoutParams().height = Utils.getDisplayWidth(App.getAppContext()) + diffY;
            galleryPagerContainer.requestLayout();
        } else {
            openGallery(true);
            position = -1;
        }
    }

    /**
     * Expands the gallery to full display height and lets the activity take any orientation. The
     * animated path also hides the contact bar, undoes the parallax offset, fades the top flag,
     * switches the image to fit-centre and scrolls to the top, and it locks scrolling once done.
     * The plain path only sets the height, bar offset and scroll position at once, and leaves
     * scrolling enabled.
     */
    private void openGallery(boolean withAnimation) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        if (withAnimation) {
            ResizeHeightAnimation imgAnim = new ResizeHeightAnimation(galleryPagerContainer,
                    height);
            imgAnim.setDuration(300);
            galleryPagerContainer.startAnimation(imgAnim);

            // Stored in the field so onScrollChanged can tell while it runs and does not lower the
            // buttons meanwhile.
            openGalleryAnimation = new AnimatorSet();
            openGalleryAnimation.playTogether(
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactButtonsContainer, "translationY", contactButtonsContainer.getTranslationY(), contactButtonsHeight)),
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(galleryPagerContainer, "translationY", galleryPagerContainer.getTranslationY(), 0)),
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(topFlag, "alpha", topFlag.getAlpha(), 0))
            );
            if (adapter != null) {
                adapter.setGalleryExpanded(true);
            }

            ImageView selectedView = galleryPager.findViewWithTag("imageView" + galleryPager.getCurrentItem());
            if (selectedView != null) {
                selectedView.setEnabled(true);
                selectedView.setClickable(true);
                selectedView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            scrollContainer.smoothScrollTo(0, 0);
            openGalleryAnimation.setDuration(300);
            buttonsContainerAnimationDirection = true;
            openGalleryAnimation.addListener(new AnimationEndListener() {
                @Override
                public void onEnd(Animator animation) {
                    scrollContainer.setScrollingEnabled(false);
                    slideZoneSetter.setSlideZone(galleryPagerContainer.getLayoutParams().height);
                }
            });

            openGalleryAnimation.start();

        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) galleryPagerContainer.getLayoutParams();
            params.height = height;
            galleryPagerContainer.setLayoutParams(params);
            contactButtonsContainer.setTranslationY(contactButtonsHeight);
            scrollContainer.setScrollY(0);
        }

        // Runs right after the animations start, so the flag reads false during and after the
        // opening, and the next toggle lowers the bar.
        buttonsContainerAnimationDirection = false;

        isGalleryExpanded = true;
    }

    /**
     * Shows the shortened content and sets up the show-more button to swap in the full text. The
     * button is hidden when there is nothing to expand: the content is null, or shortening left it
     * the same length, as with any text of 170 characters or fewer.
     */
    private void populateDetailInfo(TextView adContentText, TextView showMoreButton, String detailInfo) {
        String text = getShortVersion(detailInfo, SHORT_VERSION_CHARACTERS);
        adContentText.setText(StringExtensionsKt.fromHtmlSanitize(text));

        showMoreButton.setOnClickListener(view -> {
            // The button is made invisible at once and becomes GONE when the 200 ms alpha
            // animation ends, which also frees its space.
            showMoreButton.setVisibility(View.INVISIBLE);
            showMoreButton.animate().alpha(0.f).withEndAction(() -> showMoreButton.setVisibility(View.GONE)).setDuration(200).start();
            adContentText.setText(StringExtensionsKt.fromHtmlSanitize(detailInfo));
        });

        if (detailInfo == null || text.length() == detailInfo.length()) {
            showMoreButton.setVisibility(View.GONE);
        } else {
            showMoreButton.setAlpha(1f);
            showMoreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the ad id, as a string, to the recently viewed history kept in the app preferences.
     */
    private void saveIdToLastShown(long id) {
        LastShownDetailHistoryRepository lastShownDetailHistoryRepository =
                new LastShownDetailHistoryRepository(AppPrefs.getInstance());
        lastShownDetailHistoryRepository.saveHistoryRecord(String.valueOf(id));
    }

    /**
     * Asks the host to reload the favourite ads list, which has just lost an item.
     */
    private void setForceLoadInMyFavoriteAdsFragment() {
        listener.setForceLoad();
    }

    /**
     * A filled circle when the ad is watched, a plain circle otherwise.
     */
    private void setHasObserverButtonLayout() {
        if (adDetail.isHasObserver()) {
            adDetailFavoriteLinearButton.setBackgroundResource(R.drawable.ad_detail_circle_shape_clicked);
        } else {
            adDetailFavoriteLinearButton.setBackgroundResource(R.drawable.ad_detail_circle_shape);
        }
    }

    /**
     * The container must hold at least five ImageView children, and the first n of them get a
     * filled star. For example, 4 stars fill children 0 to 3 and leave child 4 empty.
     */
    public static void setRatings(RatingPreview rating, ViewGroup ratingContainer) {
        int ratingStarCount = getRatingStarCount(rating);

        for (int i = 0; i < 5; i++) {
            if (ratingStarCount > i) {
                ((ImageView) ratingContainer.getChildAt(i)).setImageResource(R.drawable.ic_ad_detail_star_yellow);
            } else {
                ((ImageView) ratingContainer.getChildAt(i)).setImageResource(R.drawable.ic_ad_detail_star_yellow_empty);
            }
        }
    }

    private void setVisibilityOfPhoneButton() {
        try {
            new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "0900123456", null));
            contactCallButton.setVisibility(View.VISIBLE);
        } catch (ActivityNotFoundException e) {
            contactCallButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the login form for a favourite tap on the shown ad. Unlike the list-item overload, it
     * puts no ad preview extras on the request.
     */
    private void startLoginActivityForResult() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("login_form_id", LoginActivity.LOGIN_FORM_ACCOUNT);
        startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Sets the direction, then starts the matching animation.
     */
    private void toggleButtons(boolean direction) {
        buttonsContainerAnimationDirection = direction;
        toggleButtons();
    }

    /**
     * The inactive label shows only for ads that are no longer active.
     */
    private void updateActiveStateFlag() {
        if (adDetail != null) {
            if (adDetail.isActive()) {
                adActiveFlagTextView.setVisibility(View.GONE);
            } else {
                adActiveFlagTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Favourite tap on the shown ad: a logged-in user toggles it at once, and anyone else goes to
     * login first, with at most one login screen open at a time.
     */
    @OnClick
    protected void adToFavoriteButton() {
        GATracker.trackEvent("detail-inzeratu", "pridat-do-oblubených", "default", null);
        FabricTracker.logCustomEvent("AddToWishlist");

        if (SignedUser.isLoggedIn()) {
            manageFavoriteButtonRequest();

        } else {
            if (!isLoginActivityVisible) {
                isLoginActivityVisible = true;
                startLoginActivityForResult();
            }
        }
    }

    /**
     * Once checkIfCanBeLoadedAndShowNotification passes, opens the ad menu fragment in the blurry
     * container and puts it on the back stack, so back closes it, then logs a menu view. A menu
     * that is already present is logged as an error and reused. Either way, the menu receives the
     * view model's ad.
     */
    public void blurBcgAndCreateMenu() {
        if (checkIfCanBeLoadedAndShowNotification(adDetail)) {
            CoreFragment fragment;
            fragment = (AdDetailMenuFragment) getActivity().getSupportFragmentManager().findFragmentByTag(AdDetailMenuFragment.class.getName());
            if (fragment == null) {
                fragment = AdDetailMenuFragment.newInstance();

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(0, 0);
                transaction.replace(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
                transaction.addToBackStack(fragment.getClass().getName());
                ((AdDetailMenuFragment) fragment).setInBackStack(true);
                transaction.commit();
                FabricTracker.logContentView("MenuInzeratu", RealmUtils.getCategorySubcategoryLabalForFabric(adDetail.getIdCategory()), FabricTracker.getContentIdDetailFormat(adDetail));
            } else {
                Logger.e(new Logger.LoggerException(getLogTag(), "AdDetailMenuFragment should be null!"));
            }

            ((AdDetailMenuFragment) fragment).setAdDetail(getViewModel().getAdDetail());
        } else {
            Logger.d(getLogTag(), "Ad detail data isn't ready");
        }
    }

    /**
     * Collapses the gallery and unlocks scrolling, which the animated open had locked.
     */
    public void closeFragmentGallery(boolean animation) {
        closeGallery(animation);
        scrollContainer.setScrollingEnabled(true);
    }

    /**
     * Dials the broker's number when the first address has a broker, and the address phone
     * otherwise. With no number nothing happens, and a device with no app to handle the dial
     * intent shows a toast.
     */
    protected void contactSellerByCall() {
        String phone;
        if (adDetail.getAddresses().get(0).getBrokers() != null) {
            phone = adDetail.getAddresses().get(0).getPhoneBroker();
        } else {
            phone = adDetail.getAddresses().get(0).getPhone();
        }

        if (phone != null) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(callIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, getString(R.string.phone_not_supported), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The two call buttons log the same dial events under different analytics labels, then share
     * contactSellerByCall.
     */
    @OnClick
    protected void contactSellerByCallFromAdDetailCallButtonText() {
        GATracker.trackEvent("detail-inzeratu", "zavolat", "default", null);
        FBTracker.logEventDialCall(App.getAppContext(), adDetail.getId());
        FabricTracker.logCustomEvent("DialCall");

        contactSellerByCall();
    }

    @OnClick
    protected void contactSellerByCallFromContactPhoneContainer() {
        GATracker.trackEvent("detail-inzeratu", "telefonne-cislo", "default", null);
        FBTracker.logEventDialCall(App.getAppContext(), adDetail.getId());
        FabricTracker.logCustomEvent("DialCall");

        contactSellerByCall();
    }

    /**
     * The host handles messaging and is given the ad id and URL.
     */
    protected void contactSellerByMail() {
        listener.contactSeller(adDetail.getId(), adDetail.getUrl());
    }

    /**
     * The two write buttons differ only in their analytics label.
     */
    @OnClick
    protected void contactSellerByMailFromDetailContactMail() {
        GATracker.trackEvent("detail-inzeratu", "napisat", "button-napisat-kontaktne-udaje", null);
        FBTracker.logEventOpenEmail(App.getAppContext(), adDetail.getId());
        FabricTracker.logCustomEvent("WriteMessage");

        contactSellerByMail();
    }

    @OnClick
    protected void contactSellerByMailFromLoginSignInButton() {
        GATracker.trackEvent("detail-inzeratu", "napisat", "button-napisat-dole", null);
        FBTracker.logEventOpenEmail(App.getAppContext(), adDetail.getId());
        FabricTracker.logCustomEvent("WriteMessage");

        contactSellerByMail();
    }

    @Override
    public AdDetail getAdDetail() {
        return adDetail;
    }

    @Override
    public long getAdId() {
        return id;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * These return the opacities that onScrollChanged computed and stored in the view model.
     */
    public float getCurrentToolbarOpacity() {
        return getViewModel().getToolbarOpacity();
    }

    public float getCurrentToolbarTitleOpacity() {
        return getViewModel().getToolbarTitleOpacity();
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ad_detail;
    }

    @Override
    public Class<AdDetailFragmentViewModel> getViewModelClass() {
        return AdDetailFragmentViewModel.class;
    }

    @Override
    public void handleNoDataEmptyViewAfterRequestResult() {
        Logger.e(getLogTag(), "This method is not implemented here!! AdDetail has no empty view", new RuntimeException());
    }

    /**
     * Creates the similar ads adapter with this fragment as its click listener, so taps arrive in
     * onItemClick; setMasonryLayout then attaches it to its grid.
     */
    protected void initStaggeredGridLayout() {
        similarAdsRecyclerViewAdapter = new AdsMasonryRecyclerViewAdapter<>(
                getActivity(),
                columnCount,
                getAddFavoriteListener(),
                this
        );
    }

    public boolean isGalleryExpanded() {
        return isGalleryExpanded;
    }

    /**
     * Toggles the shown ad. An unwatched ad gets a watch request. A watched ad gets an unwatch
     * request, is dropped at once from the cached favourites under the key id + price + content,
     * and the favourites screen is told to reload; for example, id 42, price '100' and content
     * 'Bike' give the key '42100Bike'. The icon itself changes in setWatchedIconSuccess or
     * setUnwatchedIconSuccess.
     */
    public void manageFavoriteButtonRequest() {
        if (adDetail != null) {
            if (!adDetail.isHasObserver()) {
                getViewModel().setHasObserverRequest();

            } else {
                getViewModel().setUnwatchedAdRequest();
                MyFavoriteAdsData.getInstance().removeItemByUniqueId(adDetail.getId() + adDetail.getPrice() + adDetail.getContent());
                setForceLoadInMyFavoriteAdsFragment();
            }
        }
    }

    /**
     * Both login paths share one request code, so on success the extras decide whether the request
     * is re-issued for the list item they describe or for the shown ad. Missing extras fall back to id
     * 0, hasObserver true and position 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        long id = 0;
        boolean hasObserver = true;
        String price = null;
        String content = null;
        int position = 0;

        switch (requestCode) {
            case LOGIN_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The flag is cleared here only on success; after a cancel it is left for
                    // onStart to clear.
                    isLoginActivityVisible = false;

                    id = data.getLongExtra(AD_PREVIEW_KEY, 0);
                    hasObserver = data.getBooleanExtra(AD_PREVIEW_HAS_OBSERVER, true);
                    position = data.getIntExtra(AD_POSITION_KEY, 0);
                    price = data.getStringExtra(AD_PREVIEW_PRICE);
                    content = data.getStringExtra(AD_PREVIEW_CONTENT);

                    // Item extras repeat the request for that grid item; without them, the shown
                    // ad is toggled.
                    if (data.hasExtra(AD_PREVIEW_KEY)) {
                        manageFavoriteButtonRequest(position, hasObserver, id, price, content);
                    } else {
                        manageFavoriteButtonRequest();
                    }
                }

                // A cancel only shows a notice, and nothing is added.
                if (resultCode == Activity.RESULT_CANCELED) {
                    makeNotification("Nie je pridané do obľúbených", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Entry point for loaded data, also reused by the favourite success callbacks to refresh the
     * screen. The title goes to the host only when this page is visible, and the ratings and the
     * content-view event are set only for active ads.
     */
    @Override
    public void onAdDataLoaded(AdDetail adDetail) {
        this.adDetail = adDetail;
        fillAd();
        if (getUserVisibleHint()) {
            listener.setCurrentTitle(this.adDetail.getTitle());
        }
        Logger.d(getLogTag(), "onAdDataLoaded");
        if (this.adDetail != null && this.adDetail.isActive()) {
            FabricTracker.logContentView("DetailInzeratu", RealmUtils.getCategorySubcategoryLabalForFabric(this.adDetail.getIdCategory()), FabricTracker.getContentIdDetailFormat(this.adDetail));
            setRatings(adDetail.getUser().getRating(), ratingContainer);
            setRatings(adDetail.getUser().getRating(), contactRatingContainer);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (OnAdDetailFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnAdDetailFragmentInteractionListener");
        }
    }

    /**
     * While the gallery is expanded, it must fill the new display height, for example after a
     * rotation; a collapsed gallery keeps its size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isGalleryExpanded) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) galleryPagerContainer.getLayoutParams();
            height = Utils.getDisplayHeight(App.getAppContext());
            params.height = height;
            galleryPagerContainer.setLayoutParams(params);
        }
    }

    /**
     * Reads the id and measures the display once. Nothing is set when the arguments, activity or
     * context are missing. For example, a 360 dp wide screen gives 360 / 150 = 2 columns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getActivity() != null && getContext() != null) {
                id = getArguments().getLong(AD_DETAIL_ID);
                context = getActivity().getApplicationContext();
                contactButtonsHeight = Utils.dpToPx(getContext(), 64);
                isDataLoaded = false;
                contactInfoShown = false;
                height = Utils.getDisplayHeight(
                        getActivity());
                width = Utils.getDisplayWidth(getActivity());
                columnCount = Utils.pxToDp(getActivity(), width) / 150;
                Logger.d(getLogTag(), "Creating layout loginManager with " + columnCount + " columns");
            }
        }
    }

    /**
     * Each loaded page of ads is only passed on to the host.
     */
    @Override
    public void onDataSetLoaded(List<AdPreview> ads) {
        listener.onNextPageLoaded();
    }

    @Override
    public void onDeleteFailed(Throwable throwable) {
        makeNotification("Nesprávne heslo", NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
    }

    /**
     * Hands the activity result code 2 with the preview's active state as an extra, then closes
     * the activity.
     */
    @Override
    public void onDeleteSuccess(AdPreview adPreview) {
        Intent intent = new Intent();
        intent.putExtra("isAdActive", adPreview.isActive());
        getActivity().setResult(2, intent);
        getActivity().finish();
    }

    /**
     * Clears the pager's pages and adapter before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        galleryPager.removeAllViews();
        galleryPager.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The listener is dropped so the fragment no longer refers to a detached host.
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * A gallery tap toggles between expanded and collapsed.
     */
    @Override
    public void onGalleryTapListener() {
        if (isGalleryExpanded()) {
            closeFragmentGallery(true);
        } else {
            openGallery(true);
        }
    }

    @Override
    public void onLoadDataFailed() {

    }

    /**
     * Marks the data ready and swaps the progress bar for the content.
     */
    @Override
    public void onLoadDataSuccess() {
        this.isDataLoaded = true;
        loadingProgressBar.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Updates the counter, so with five photos page index 1 reads '2 / 5', and adjusts the current
     * image: fit-centre and enabled while expanded, centre-crop and disabled when collapsed. The
     * image is looked up by the pager's current item tag; if that view does not exist yet, only
     * the counter changes. Both cases log a gallery view, each with its own analytics label.
     */
    @Override
    public void onPageSelected(int position) {
        galleryPagerText.setText(position + 1 + " / " + countOfPhotos);
        ImageView view = galleryPager.findViewWithTag("imageView" + galleryPager.getCurrentItem());
        if (view != null) {
            if (adapter.isGalleryExpanded()) {
                GATracker.trackEvent("detail-inzeratu", "fotogaleria", "prezeranie-galerii", null);
                FabricTracker.logContentView("GaleriaInzeratu", RealmUtils.getCategorySubcategoryLabalForFabric(adDetail.getIdCategory()), FabricTracker.getContentIdDetailFormat(adDetail));
                view.setEnabled(true);
                view.setClickable(true);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                GATracker.trackEvent("detail-inzeratu", "fotogaleria", "prezeranie-v-detaile", null);
                FabricTracker.logContentView("GaleriaInzeratu", RealmUtils.getCategorySubcategoryLabalForFabric(adDetail.getIdCategory()), FabricTracker.getContentIdDetailFormat(adDetail));
                view.setEnabled(false);
                view.setClickable(true);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    @Override
    public void onRefreshCompleted(List<AdPreview> ads) {
        Logger.d(getLogTag(), "Refresh is not implemented");
    }

    /**
     * Each resume starts a new visibility timer. Once the ad is known, it also sends the title
     * again and records the ad as recently viewed, which covers pages that become visible after
     * loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        startVisibilityTimer();
        if (adDetail != null) {
            listener.setCurrentTitle(this.adDetail.getTitle());
            saveIdToLastShown(this.id);
        }
    }

    /**
     * Runs on every scroll and once from onViewCreated. At or below 100 px the contact bar is
     * raised, above 500 px it is lowered, and the band between leaves it alone so it does not
     * flicker. No toggle starts while a button animation or the gallery opening is running.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (scrollY <= 100 && !buttonsAnimationUp.isRunning() && !buttonsAnimationDown.isRunning() && buttonsContainerAnimationDirection) {
            toggleButtons(true);
        } else if (scrollY > 500 && !buttonsAnimationUp.isRunning() && !buttonsAnimationDown.isRunning() && !buttonsContainerAnimationDirection && !openGalleryAnimation.isRunning()) {
            toggleButtons(false);
        }

        scrollContainer.getHitRect(scrollBounds);

        // The similar ads header must be wholly inside the window. Last-shown ads are requested
        // each time similar ads are tried, until loadSimilarAds returns true.
        if (!contactInfoShown && isViewInsideActivityWindow(similarAdsInformation)) {
            Logger.d(getLogTag(), "sellerInfoContainer shown");
            contactInfoShown = getViewModel().loadSimilarAds();
            getViewModel().loadLastShown();
        }
        getViewModel().setContentScrollY(scrollY);

        int slideZone = galleryPagerContainer.getLayoutParams().height;

        // Toolbar opacity rises as the page scrolls over the gallery: with a 1080 px gallery,
        // scrollY 540 gives 0.5 and anything from 1080 gives 1.
        getViewModel().setToolbarOpacity(Math.min(1.0f, (float) scrollY / slideZone));
        float titleAlphaEnd = 100;
        // The title fades in over the 100 px after the gallery has scrolled away: scrollY 1130
        // with a 1080 px gallery gives 0.5, and below 1080 the value is negative.
        getViewModel().setToolbarTitleAlpha(Math.min(1.0f, (float) (scrollY - slideZone) / titleAlphaEnd));
        // Tells the host how much of the gallery is still on screen, for example 1080 - 300 = 780
        // px.
        slideZoneSetter.setSlideZone(galleryPagerContainer.getLayoutParams().height - scrollY);
        ((OnScrollChangedListener) getActivity()).setToolbarAlpha(getViewModel().getToolbarOpacity());
        // On the replayed first call, only the toolbar alpha is pushed, not the title alpha.
        if (!firstScroll) {
            ((OnScrollChangedListener) getActivity()).setToolbarTitleAlpha(getViewModel().getToolbarTitleOpacity());
        }
        // Moving the gallery by half the scroll gives a parallax effect; integer division drops
        // the odd pixel, so 301 gives 150.
        galleryPagerContainer.setTranslationY(scrollY / 2);
    }

    /**
     * Re-runs the favourite tap for a logged-out user, who is therefore sent to login. A logged-in
     * user does not get the request issued again.
     */
    @Override
    public void onSetObserverRequestFail() {
        if (!SignedUser.isLoggedIn()) {
            adToFavoriteButton();
        }
    }

    /**
     * Coming back to this screen ends any login in progress, so the next favourite tap may open
     * login again.
     */
    @Override
    public void onStart() {
        super.onStart();
        isLoginActivityVisible = false;
    }

    /**
     * Handles the pull-to-expand gesture on the scroll view. The first move at scroll 0 records
     * its Y, and later moves below that point grow the gallery by the distance. Lifting the finger
     * snaps a gallery that is not expanded back to its size, re-enables scrolling and always ends
     * tracking. Returns false so the scroll view still scrolls, except for moves while expanded,
     * which are consumed so the page cannot scroll.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (isGalleryExpanded) {
                    return true;
                }
                if (scrollContainer.getScrollY() == 0 && this.position == -1) {
                    this.position = event.getY();
                } else if (this.position < event.getY() && scrollContainer.getScrollY() == 0) {
                    moveGallery(Math.round(Math.abs(this.position - event.getY())));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isGalleryExpanded) {
                    closeFragmentGallery(false);
                }
                this.position = -1;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Connects the view model, fills the screen from a cached ad or starts a load, then sets up
     * the gallery size, the listeners and both ad grids.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);

        adDetail = getViewModel().getAdDetail();

        // With no ad yet, the content stays hidden until onLoadDataSuccess shows it.
        if (adDetail == null) {
            getViewModel().loadAd();
            adContainer.setVisibility(View.GONE);
        } else {
            fillAd();
            if (adDetail.isActive()) {
                setRatings(adDetail.getUser().getRating(), ratingContainer);
                setRatings(adDetail.getUser().getRating(), contactRatingContainer);
            }
            loadingProgressBar.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            isDataLoaded = true;
        }


        // The host must be an AdDetailActivity, or this cast fails.
        slideZoneSetter = (AdDetailActivity) getActivity();
        // The collapsed gallery starts square, as tall as the display is wide.
        galleryPagerContainer.getLayoutParams().height = Utils.getDisplayWidth(view.getContext());
        galleryPagerContainer.requestLayout();

        slideZoneSetter.setSlideZone(galleryPagerContainer.getLayoutParams().height);
        galleryPager.setOnPageChangeListener(this);
        scrollContainer.setScrollViewCallbacks(this);
        scrollContainer.setOnTouchListener(this);
        scrollBounds = new Rect();
        // Order matters here: the similar adapter must exist before setMasonryLayout attaches it,
        // and both adapters must exist before initSimilarAdsAdapter starts observing.
        initStaggeredGridLayout();
        setMasonryLayout(similarAdsContainer, similarAdsRecyclerView, similarAdsRecyclerViewAdapter);
        initLastShownAdapter();
        initSimilarAdsAdapter();
        // Must run last: it uses slideZoneSetter, scrollBounds and the view model set up above. It
        // replays the saved scroll position, with firstScroll true.
        onScrollChanged(getViewModel().getContentScrollYy(), true, true);
        GATracker.trackEvent("detail-inzeratu", "zobrazenie-detailu", null, null);
    }

    @OnClick
    protected void ratingButton() {
        startSellerRating();
    }

    /**
     * Asks the view model to load the ad again; the result arrives through onAdDataLoaded.
     */
    public void refreshCurrentAd() {
        getViewModel().loadAd();
    }

    /**
     * A report is allowed from anyone but the owner, or from anyone at all on an anonymous ad; the
     * owner gets a notice instead. The report fragment is added on top of the blurry container
     * rather than replacing it, and it receives a blurred copy of the activity's root content.
     */
    @OnClick
    protected void reportButton() {
        if (!adDetail.isOwner() || adDetail.isAnonymous()) {
            GATracker.trackEvent("detail-inzeratu", "nahlasit", "default", null);
            ViewGroup contentView = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
            CoreFragment fragment = (ReportFragment) getActivity().getSupportFragmentManager().findFragmentByTag(ReportFragment.class.getName());
            if (fragment == null) {
                fragment = ReportFragment.newInstance(adDetail);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(0, 0);
                transaction.add(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
                transaction.addToBackStack(fragment.getClass().getName());
                ((ReportFragment) fragment).setInBackStack(true);
                transaction.commit();
            } else {
                Logger.e(new Logger.LoggerException(getLogTag(), "reportFragment should be null!"));
            }

            BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, contentView);
        } else {
            makeNotification(getResources().getString(R.string.ad_author_report), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
        }
    }

    /**
     * Gives a grid 5 dp side margins and bottom padding of 70 percent of the contact bar; for
     * example, 64 dp at density 3 is 192 px, which gives 134 px. The grid cannot scroll by itself,
     * so the outer scroll view moves it. viewGroup must sit in a LinearLayout, because its params
     * are cast to that type.
     */
    public void setMasonryLayout(ViewGroup viewGroup, RecyclerView recyclerView, AbstractBaseRecyclerViewAdapter adapter) {
        int marginBorderVertical = Utils.dpToPx(requireContext(), 5);

        LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        viewParams.setMargins(marginBorderVertical, 0, marginBorderVertical, 0);
        viewGroup.setPadding(0, 0, 0, (int) (contactButtonsHeight * 0.7));

        recyclerView.setAdapter(adapter);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(columnCount, LinearLayout.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Returning true lets the animator reuse the same holder for change animations instead of
        // cross-fading two holders.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }

        };
        animator.setAddDuration(200);
        recyclerView.setItemAnimator(animator);



        recyclerView.setLayoutManager(manager);
    }

    /**
     * Clears the observer flag on the held ad and refills the whole screen through onAdDataLoaded.
     */
    @Override
    public void setUnwatchedIconSuccess() {
        adDetailFavoriteLinearButton.setBackgroundResource(R.drawable.ad_detail_circle_shape);
        this.adDetail.setHasObserver(false);
        onAdDataLoaded(this.adDetail);
    }

    /**
     * Sets the observer flag on the held ad and refills the screen the same way.
     */
    @Override
    public void setWatchedIconSuccess() {
        adDetailFavoriteLinearButton.setBackgroundResource(R.drawable.ad_detail_circle_shape_clicked);
        this.adDetail.setHasObserver(true);
        onAdDataLoaded(this.adDetail);
    }

    /**
     * The analytics events fire on every tap, but the share sheet opens only once the ad is
     * loaded, sending its URL as plain text.
     */
    @OnClick
    protected void shareButton() {
        GATracker.trackEvent("detail-inzeratu", "preposlat", "default", null);
        FabricTracker.logFacebookShare();

        if (adDetail != null) {
            GATracker.trackScreenView("detail-inzeratu-zdielat");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, adDetail.getUrl());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    /**
     * Opens the delete password fragment in the blurry container on the back stack, then gives it
     * a blurred copy of the root content. If one is already present, the error is logged and the
     * existing one receives the blur.
     */
    @Override
    public void startDeletePassFragmentForResult(AdPreview item, int position) {
        ViewGroup contentView = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        CoreFragment fragment = (DeleteAdPasswordFragment) getActivity().getSupportFragmentManager().findFragmentByTag(DeleteAdPasswordFragment.class.getName());
        if (fragment == null) {
            fragment = DeleteAdPasswordFragment.newInstance(item, position);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, 0);
            transaction.replace(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
            ((DeleteAdPasswordFragment) fragment).setInBackStack(true);
            transaction.commit();
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "deleteAdPasswordFragment should be null!"));
        }

        BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, contentView);
    }

    /**
     * Works the same way as startDeletePassFragmentForResult, for the delete reason fragment.
     */
    @Override
    public void startDeleteReasonFragmentForResult(AdPreview adPreview) {
        ViewGroup contentView = (ViewGroup) ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        CoreFragment fragment = (DeleteAdReasonFragment) getActivity().getSupportFragmentManager().findFragmentByTag(DeleteAdReasonFragment.class.getName());
        if (fragment == null) {
            fragment = DeleteAdReasonFragment.newInstance(adPreview);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, 0);
            transaction.replace(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
            ((DeleteAdReasonFragment) fragment).setInBackStack(true);
            transaction.commit();
        } else {
            Logger.e(new Logger.LoggerException(getLogTag(), "deleteAdReasonFragment should be null!"));
        }

        BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, contentView);
    }

    /**
     * Opens a navigation chooser for the ad's location, using the GPS coordinates as
     * latitude,longitude when they are known and the place name otherwise. Without a location,
     * only a toast appears.
     */
    protected void startNavigation() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (adDetail.getLocation() != null) {
            if (adDetail.getLocation().getGps() != null) {
                intent.setData(Uri.parse("google.navigation:q=" + adDetail.getLocation().getGps().getLatitude() + "," + adDetail.getLocation().getGps().getLongitude()));
            } else {
                intent.setData(Uri.parse("google.navigation:q=" + adDetail.getLocation().getName()));
            }
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.ad_detail_choose_application_for_navigate)));
        } else {
            Toast.makeText(context, context.getString(R.string.location_is_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The two navigation entry points differ only in their analytics label.
     */
    @OnClick
    protected void startNavigationFromAdDetailContact() {
        GATracker.trackEvent("detail-inzeratu", "mesto-kontakt", adDetail.getLocation() != null ? adDetail.getLocation().getName() : null, null);
        startNavigation();
    }

    @OnClick
    protected void startNavigationFromAdLog() {
        GATracker.trackEvent("detail-inzeratu", "mesto-top", adDetail.getLocation() != null ? adDetail.getLocation().getName() : null, null);
        startNavigation();
    }

    /**
     * The three seller actions differ only in the flag passed to the host.
     */
    @OnClick
    protected void startSellerDetailActivity() {
        GATracker.trackEvent("detail-inzeratu", "hodnotenie-predajcu", "default", null);
        listener.onStartRatingActivity(SellerDetailActivity.SellerInfoFlag.SELLER_INFO, adDetail);
    }

    @OnClick
    protected void startSellerRating() {
        GATracker.trackEvent("detail-inzeratu", "hodnotit", "default", null);
        listener.onStartRatingActivity(SellerDetailActivity.SellerInfoFlag.RATE_SELLER, adDetail);
    }

    @OnClick
    protected void startSellerRatingOverview() {
        listener.onStartRatingActivity(SellerDetailActivity.SellerInfoFlag.SELLER_RATING_OVERVIEW, adDetail);
    }

    /**
     * After 5 s, the view-content event is logged only if the fragment is still resumed, so an ad
     * the user swipes quickly past is not counted. Each resume posts its own callback.
     */
    public void startVisibilityTimer() {
        new Handler().postDelayed(() -> {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                FBTracker.logEventViewContent(getActivityContext(), id);
            }
        }, CONTENT_VIEWED_DELAY);
    }

    /**
     * Replaces the held ad and at once runs the favourite tap for it.
     */
    public void updateAdDetail(AdDetail detail) {
        this.adDetail = detail;
        adToFavoriteButton();
    }

    /**
     * When the host is already paging through similar ads, its pager is refilled at the clicked
     * position; otherwise a new detail activity opens on the similar search at that position.
     */
    @Override
    public void onItemClick(int position, AdPreview uniqueId) {
        GATracker.trackEvent("detail-inzeratu", "podobne inzeraty", String.valueOf(position + 1), null);
        Logger.d(getLogTag(), "Klikol si na podobny inzerat na pozicii: " + position);
        if (((AdDetailActivity) getActivity()).getViewModel().isSimilarAdsAdapter()) {
            ((AdDetailActivity) getActivity()).refreshViewPager(position,
                    new AdsAdapter(getContext(), getActivity().getSupportFragmentManager(), "similar_search", adDetail));
        } else {
            Intent intent = AdDetailActivity.getAdDetailActivity(getActivity(), "similar_search", position, true, adDetail);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public String getSearchTag() {
        return "main_search";
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "detail-inzeratu";
    }

    /**
     * Lowering moves the bar down by a fifth of its height and lifts the labels by a tenth; with a
     * 192 px bar that is 38 px down and -19 px for the labels. Raising returns all three to 0.
     * Each end listener flips the direction for the next toggle.
     */
    private void toggleButtons() {
        if (!buttonsContainerAnimationDirection) {
            buttonsAnimationDown = new AnimatorSet();
            buttonsAnimationDown.playTogether(
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactButtonsContainer, "translationY", contactButtonsContainer.getTranslationY(), contactButtonsHeight / 5)),
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactWriteButtonText, "translationY", contactWriteButtonText.getTranslationY(), contactButtonsHeight / 10 * -1)),
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactCallButtonText, "translationY", contactCallButtonText.getTranslationY(), contactButtonsHeight / 10 * -1))
            );
            buttonsAnimationDown.addListener(new AnimationEndListener() {
                @Override
                public void onEnd(Animator animation) {
                    buttonsContainerAnimationDirection = true;
                }
            });
            buttonsAnimationDown.start();
        } else {
            buttonsAnimationUp = new AnimatorSet();
            buttonsAnimationUp.playTogether(
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactButtonsContainer, "translationY", contactButtonsContainer.getTranslationY(), 0)),
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactWriteButtonText, "translationY", contactWriteButtonText.getTranslationY(), 0)),
                    Glider.glide(Skill.ExpoEaseOut, 300, ObjectAnimator.ofFloat(contactCallButtonText, "translationY", contactCallButtonText.getTranslationY(), 0))
            );
            buttonsAnimationUp.addListener(new AnimationEndListener() {
                @Override
                public void onEnd(Animator animation) {
                    buttonsContainerAnimationDirection = false;
                }
            });
            buttonsAnimationUp.start();
        }
    }

    /**
     * Login for a grid item: the preview's id, position, watched state, price and content go on
     * the request so that onActivityResult can repeat the request for that item.
     */
    private void startLoginActivityForResult(AdPreview item, int position) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("login_form_id", LoginActivity.LOGIN_FORM_ACCOUNT);
        intent.putExtra(AD_PREVIEW_KEY, item.getId());
        intent.putExtra(AD_POSITION_KEY, position);
        intent.putExtra(AD_PREVIEW_HAS_OBSERVER, item.getHasObserver());
        intent.putExtra(AD_PREVIEW_PRICE, item.getPrice());
        intent.putExtra(AD_PREVIEW_CONTENT, item.getContent());
        startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Favourite tap on a grid item, logged under the homepage category; otherwise it works like
     * the tap on the shown ad.
     */
    protected void adToFavoriteButton(int position, AdPreview adPreview) {
        GATracker.trackEvent("homepage", "pridat-do-oblubených", "default", null);
        FabricTracker.logCustomEvent("AddToWishlist");

        if (SignedUser.isLoggedIn()) {
            manageFavoriteButtonRequest(position, adPreview);

        } else {
            if (!isLoginActivityVisible) {
                isLoginActivityVisible = true;
                startLoginActivityForResult(adPreview, position);
            }
        }

    }

    /**
     * Unpacks the preview into the overload with separate values, which onActivityResult also
     * calls with values from the login result.
     */
    public void manageFavoriteButtonRequest(int position, AdPreview adPreview) {
        manageFavoriteButtonRequest(position, adPreview.getHasObserver(), adPreview.getId(), adPreview.getPrice(), adPreview.getContent());
    }

    /**
     * The same toggle as for the shown ad, but keyed by id and position, and the cached favourites
     * key is built the same way as id + price + content. The favourites screen is not told to
     * reload here.
     */
    public void manageFavoriteButtonRequest(int position, boolean hasObserver, long id, String price, String content) {
        if (!hasObserver) {
            getViewModel().setHasObserverRequest(id, position);

        } else {
            getViewModel().setUnwatchedAdRequest(id, position);
            MyFavoriteAdsData.getInstance().removeItemByUniqueId(id + price + content);
        }
    }

    /**
     * Callbacks the host activity must provide; onAttach checks for them.
     */
    public interface OnAdDetailFragmentInteractionListener extends BaseInteractionListener {
        void contactSeller(long id, String url);

        void onStartRatingActivity(SellerDetailActivity.SellerInfoFlag flag, AdDetail adDetail);

        void setCurrentTitle(String title);

        void onNextPageLoaded();

        void setForceLoad();
    }

}
