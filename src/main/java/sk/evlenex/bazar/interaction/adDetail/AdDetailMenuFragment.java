/*
 * Shows an options menu for one ad over a blurred copy of the host screen and sends each option to
 * an intent, the view model or the host activity. The ad is handed in through setAdDetail before
 * the view is built. onViewCreated then binds this fragment as the AdMenuViewModel's view, and the
 * view model fills the list. The AdMenuView methods implemented here carry out the menu's actions,
 * and screen changes go to the OnDetailMenuInteractionListener host, which is held only between
 * onAttach and onDetach. Editing goes through EditAdPasswordFragment for anonymous ads and
 * straight to AddEditAdActivity for other owned ads.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.realm.Realm;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.AdMenuViewModel;
import sk.evlenex.bazar.viewModel.view.AdMenuView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class AdDetailMenuFragment extends CoreFragment<AdMenuViewModel, AdMenuView> implements AdMenuView {

    @BindView(R.id.ad_menu_main_content)
    protected ListView mainContent;
    @BindView(R.id.ad_menu_ad_title)
    protected TextView adTitle;
    @BindView(R.id.ad_menu_ad_category_name)
    protected TextView adCategoryName;

    /**
     * Ad shown by the menu. It is set only through setAdDetail, not through the arguments bundle,
     * so a re-created fragment starts without it. addToFavorite, removeFromFavorite, removeAd and
     * startHighlightFragment dereference it, so it must be non-null before they run.
     */
    private AdDetail adDetail;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; every call on it assumes the
     * fragment is attached.
     */
    private OnDetailMenuInteractionListener listener;

    /**
     * Puts no ad into the arguments, so callers must follow with setAdDetail before the view is
     * created.
     */
    public static AdDetailMenuFragment newInstance() {
        AdDetailMenuFragment fragment = new AdDetailMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AdDetailMenuFragment() {
        // Installs the blur behaviour with the ids of the blurred image and its blue and red
        // overlay layers; behaviour is a base-class field.
        behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer,
                R.id.blurred_image_red_layer);
    }


    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<AdMenuViewModel> getViewModelClass() {
        return AdMenuViewModel.class;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ad_detail_menu;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the callback interface, since most menu
        // actions go through it.
        if (context instanceof OnDetailMenuInteractionListener) {
            listener = (OnDetailMenuInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAddAdFragmentInteractionListener");
        }
        setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first child of the activity's content frame is the activity's own root layout. It is
        // handed with this fragment to BazarUtil.createBlurredImageAndSet before the base class
        // inflates the menu layout.
        ViewGroup root = getActivity().findViewById(android.R.id.content);
        ViewGroup contentViewGroup = (ViewGroup) root.getChildAt(0);

        BazarUtil.createBlurredImageAndSet(getActivityContext(), this, contentViewGroup);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds this fragment as the view model's view before inflateMenuList is called, so the
        // model has its view while it builds the list.
        setModelView(this);
        // Without an ad the list is still inflated with null, and the title and category keep
        // their layout values.
        if(adDetail != null) {
            getViewModel().inflateMenuList(adDetail, mainContent);
            adTitle.setText(FormUtils.fromHtml(adDetail.getTitle()));
            getCategoryName(adDetail);
        }
        else {
            getViewModel().inflateMenuList(null, mainContent);
        }
    }


    /* from AdMenuView */
    @Override
    public void startEditActivityForResult(long id, String pass) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Looks up the password screen by its class-name tag, which is the same tag
        // startEditPassFragmentForResult uses when it adds the screen.
        EditAdPasswordFragment editAdPasswordFragment = (EditAdPasswordFragment) fm
                .findFragmentByTag(EditAdPasswordFragment.class.getName());
        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // When the password screen is present, the back stack is popped once for its entry and
        // once more below. The anonymous path therefore pops two entries and the direct path pops
        // one.
        if (editAdPasswordFragment != null) {
            transaction.remove(this);
            fm.popBackStack();
        }

        transaction.remove(this);
        transaction.commit();
        fm.popBackStack();

        // Launches the editor from the activity with request code 2, so the result arrives in the
        // activity, not in this fragment. adPassword is null for a non-anonymous owner.
        Intent i = new Intent(getActivity(), AddEditAdActivity.class);
        i.putExtra("adId", id);
        i.putExtra("adPassword", pass);
        i.putExtra("is_edittiong_advertisement", true);
        getActivity().startActivityForResult(i, 2);
    }

    @Override
    public AdDetail getAdDetail() {
        return adDetail;
    }

    @Override
    public void shareAd(AdDetail adDetail) {
        // Shares only the ad URL as plain text, through a system chooser titled with the share
        // string.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, adDetail.getUrl());
        startActivity(Intent.createChooser(shareIntent,
                getString(R.string.ad_detail_menu_share_ad)));
    }

    @Override
    public void addToFavorite() {
        // Sets the observer flag and lets the host apply the change. The menu closes through the
        // back action only when the user is logged in and the fragment is still attached.
        adDetail.setHasObserver(false);
        listener.addToFavoriteNotice(adDetail);
        if (SignedUser.isLoggedIn() && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void removeFromFavorite() {
        // Same flow as addToFavorite with the flag set to true; the host gets the same
        // addToFavoriteNotice call.
        adDetail.setHasObserver(true);
        listener.addToFavoriteNotice(adDetail);
        if (SignedUser.isLoggedIn() && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void contactSellerByCall(AdDetail adDetail, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in from a tel: URI; the user
        // still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        startActivity(intent);
    }

    @Override
    public void contactSellerByMail(AdDetail adDetail, String mailAddress) {
        // Mail contact is handled by the host, which receives the ad id and URL.
        listener.contactSeller(adDetail.getId(), adDetail.getUrl());
    }

    @Override
    public void editAd(AdDetail adDetail) {
        // Checks run in this order. A non-editable ad shows its own editable message. An editable
        // ad the user does not own shows the not-author notice. An owned anonymous ad asks for the
        // ad password first. Any other owned ad opens the editor directly with a null password.
        if (adDetail.isAdEditable()) {
            if (adDetail.isOwner()) {
                if (adDetail.isAnonymous()) {
                    startEditPassFragmentForResult(adDetail.getId());
                } else {
                    startEditActivityForResult(adDetail.getId(), null);
                }
            } else {
                makeNotification(getResources().getString(R.string.na_ad_author),
                        NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
            }

        } else {
            makeNotification(adDetail.getEditableMessage(),
                    NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
        }
    }


    @Override
    public void removeAd(AdPreview adPreview) {
        // Ownership is checked on the menu's own adDetail, not on the passed preview.
        if (adDetail.isOwner()) {
            listener.removeAdNotice(adPreview);
        } else {
            makeNotification(getResources().getString(R.string.na_ad_author),
                    NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT);
        }


    }

    @Override
    public void startHighlightFragment() {
        // Hands the ad id and its subscription URL to the host.
        listener.startHighlightNotice(adDetail.getId(), adDetail.getSubscriptionUrl());

    }

    @Override
    public void startNavigationActivity(AdDetail adDetail) {
        listener.startNavigationNotice(adDetail);
    }
    /* from AdMenuView - end */

    private void startEditPassFragmentForResult(long id) {
        // Same content-root lookup as in onCreateView, used to blur the screen behind the password
        // fragment.
        ViewGroup root = getActivity().findViewById(android.R.id.content);
        ViewGroup contentViewGroup = (ViewGroup) root.getChildAt(0);

        EditAdPasswordFragment editAdPasswordFragment = (EditAdPasswordFragment) getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag(EditAdPasswordFragment.class.getName());
        // If a password screen already exists, it is only logged as an error and no second one is
        // added. The blur below is still applied to the existing one.
        if (editAdPasswordFragment != null) {
            Logger.e(new Logger.LoggerException(getLogTag(),
                    "editAdPasswordFragment should be null!"));
        } else {
            editAdPasswordFragment = EditAdPasswordFragment.newInstance(id);
            FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
            // Replaces the blur container's content with no enter or exit animation. The fragment
            // is tagged and back-stacked under its class name so startEditActivityForResult can
            // find it and pop it.
            t.setCustomAnimations(0, 0);
            t.replace(R.id.blurry_layout_container, editAdPasswordFragment, editAdPasswordFragment.getClass().getName());
            t.addToBackStack(editAdPasswordFragment.getClass().getName());
            editAdPasswordFragment.setInBackStack(true);
            t.commit();
        }
        BazarUtil.createBlurredImageAndSet(getActivityContext(), editAdPasswordFragment, contentViewGroup);
    }

    /**
     * Must be called before onViewCreated for the menu list, title and category to reflect the ad.
     */
    public void setAdDetail(AdDetail adDetail) {
        this.adDetail = adDetail;
    }

    private void getCategoryName(AdDetail adDetail) {
        // Does nothing when the category view is not bound. Looks up the ad's category in the
        // default Realm, then its parent by idParent. With a parent the text is "parent > child":
        // a parent Auto and a child Tires give "Auto > Tires". Without a parent only the child
        // name is shown, and a missing category leaves the text unchanged.
        if (adCategoryName != null) {
            Realm realm = Realm.getDefaultInstance();
            try {
            CategoryModel categoryModel = realm.where(CategoryModel.class).equalTo("idCategory", adDetail.getIdCategory()).findFirst();
            if (categoryModel != null) {
                CategoryModel categoryParent = realm.where(CategoryModel.class).equalTo("idCategory", categoryModel.getIdParent()).findFirst();
                if (categoryParent != null) {
                    adCategoryName.setText(String.format("%s > %s", categoryParent.getName(), categoryModel.getName()));
                } else {
                    adCategoryName.setText(categoryModel.getName());
                }
            }
            } finally {
                // Names are read inside the try because Realm objects cannot be used after their
                // instance is closed. The finally block closes the instance even if a query
                // throws.
                realm.close();
            }
        }
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        // Fixed screen name reported to analytics for this menu.
        return "detail-inzeratu-rozsirene-moznosti";
    }


    /**
     * Callbacks the host activity must implement; onAttach throws otherwise.
     */
    interface OnDetailMenuInteractionListener extends BaseInteractionListener {
        void removeAdNotice(AdPreview adPreview);

        void addToFavoriteNotice(AdDetail adDetail);

        void startHighlightNotice(Long id, String subscriptionUrl);

        void contactSeller(long l, String url);

        void startNavigationNotice(AdDetail adDetail);
    }
}
