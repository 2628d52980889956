/*
 * Shows the info menu and reacts to item clicks: one item opens a prefilled mail draft, one is
 * delegated to the host, and the remaining pages open in a WebViewFragment. The host activity must
 * implement OnMyBazarInfoFragmentInteractionListener. onAttach stores it, onCreateView and the
 * click handler use it, and onDetach clears it. Each onStart sets the toolbar title and rebuilds
 * the list from the view model's inflateMenuList with a fresh layout manager and adapter. The
 * class also opens the store listing, falling back to the web page when no store app is installed.
 */
package sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.BazarInfoAdapter;
import sk.evlenex.bazar.data.BazarInfoListData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BazarInfoFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.BazarInfoFragmentView;
import sk.evlenex.isbase.util.Logger;

public class BazarInfoFragment extends CoreFragment<BazarInfoFragmentViewModel, BazarInfoFragmentView> implements BazarInfoFragmentView {


    private OnMyBazarInfoFragmentInteractionListener listener;

    @BindView(R.id.my_account_detail_list)
    protected RecyclerView bazarInfoRecyclerView;

    /**
     * @return menuList model
     */
    private ArrayList<BazarInfoListData> getBazarInfoStaticData() {
        // getViewModel() is cast to the concrete view model, which builds the menu entries.
        return ((BazarInfoFragmentViewModel) getViewModel()).inflateMenuList();
    }

    /**
     * @return Instance
     */
    public static BazarInfoFragment newInstance() {
        final BazarInfoFragment fragment = new BazarInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<BazarInfoFragmentViewModel> getViewModelClass() {
        return BazarInfoFragmentViewModel.class;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Fails fast while attaching, since onCreateView and onListItemClick call the listener
        // without null checks.
        if (!(context instanceof OnMyBazarInfoFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBazarInfoFragmentInteractionListener");
        }
        listener = (OnMyBazarInfoFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        // The bottom bar is hidden every time the view is created, including when returning from
        // the back stack.
        listener.hideBottomBar();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onListItemClick(int id) {
        // Each menu item is matched by its string resource id. webViewFragment stays null unless
        // one of the three page branches assigns it.
        WebViewFragment webViewFragment = null;

        if (id == R.string.bazar_info_hints) {

            // Opens the mail draft and returns early, skipping the fragment switch below.
            startHintMailIntent();
            return;

        } else if (id == R.string.bazar_info_conditions) {
            // The conditions screen is left to the host activity, with no fragment switch here.
            listener.onBazarConditionsButtonClicked();
            return;

        } else if (id == R.string.bazar_info_how_to_advertise) {
            // Any existing WebViewFragment under the class-name tag is reused as is. A new one for
            // this page is created only when none is found.
            webViewFragment = (WebViewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
            if (webViewFragment == null) {
                webViewFragment = WebViewFragment.newInstance(R.string.bazar_info_how_to_advertise);
            }


        } else if (id == R.string.bazar_info_highlights) {

            webViewFragment = (WebViewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
            if (webViewFragment == null) {
                webViewFragment = WebViewFragment.newInstance(R.string.bazar_info_highlights);
            }

        } else if (id == R.string.bazar_info_kontakt  ) {

            webViewFragment = (WebViewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
            if (webViewFragment == null) {
                webViewFragment = WebViewFragment.newInstance(R.string.bazar_info_kontakt);
            }
        }

        //goes to standard navigation items
        if (webViewFragment != null) {
            // The chosen WebViewFragment is handed to the activity's fragment manager through
            // Ui.switchToFragment.
            Ui.switchToFragment(getActivity().getSupportFragmentManager(), webViewFragment);
        } else {
            // Reached for any id outside the five handled items, for example an unknown menu
            // entry, which then crashes with the id in the message.
            throw new IllegalStateException("There is no option for start fragment with name: " + id);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set only while attached, but the list setup below runs either way.
        if (getActivity() != null) {
            ((CoreActivity) getActivity()).setToolbarTitle(R.string.my_account_about_application);
        }

        // A new layout manager and adapter are built on every start, so the list always reflects
        // the current view model data.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bazarInfoRecyclerView.setLayoutManager(layoutManager);

        final BazarInfoAdapter adapter =
                new BazarInfoAdapter(getBazarInfoStaticData());

        bazarInfoRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setModelView(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bazar_info;
    }

    @Override
    public void rateAppOnPlayStore() {
        // The market: scheme opens the store app directly. The https link below is used only when
        // nothing handles it.
        final Uri appLink = Uri.parse("market://details?id=sk.evlenex.bazar");

        final Intent appIntent = new Intent(Intent.ACTION_VIEW, appLink);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback start is not guarded, so it fails as well if no browser can open the
            // link.
            startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=sk.evlenex.bazar")));
        }
    }

    public void startHintMailIntent() {
        // ACTION_SENDTO with a mailto URI limits handlers to mail apps. The recipient address
        // comes from a string resource.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.bazar_email_contact), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ideas_support_subject));
        final StringBuilder builder = new StringBuilder();
        try {

            // The body starts with two empty lines so the user can type above the device details,
            // which follow as label-value lines.
            builder.append("\n\n");
            builder.append(getString(R.string.ideas_manufacturer))
                    .append(" ")
                    .append(Build.MANUFACTURER)
                    .append("\n")
                    .append(getString(R.string.ideas_model))
                    .append(" ")
                    .append(Build.MODEL)
                    .append("\n")
                    .append(getString(R.string.ideas_build_version))
                    .append(" ")
                    .append(Build.VERSION.RELEASE)
                    .append("\n")
                    .append(getString(R.string.ideas_sdk))
                    .append(" ")
                    .append(Build.VERSION.SDK_INT)
                    .append("\n");

            // A failed package lookup skips only the app-version line. The other details are still
            // collected.
            try {
                builder.append(getString(R.string.ideas_app_version))
                        .append(" ")
                        .append(getActivityContext().getPackageManager().getPackageInfo(getActivityContext().getPackageName(), 0).versionName)
                        .append("\n");
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(new Logger.LoggerException(getTag(), "Package name cannot be found."));
            }
            // Any exception in the outer block stops the remaining lines, but the text appended so
            // far is still sent below.
            final TelephonyManager telephonyManager = (TelephonyManager) getActivityContext().getSystemService(Context.TELEPHONY_SERVICE);
            builder.append(getString(R.string.ideas_operator))
                    .append(" ")
                    .append(telephonyManager.getNetworkOperatorName());


        } catch (Exception e) {
            Logger.e(new Logger.LoggerException(getTag(), "Cannot get device info."));
        }
        intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
        // The chooser lets the user pick a mail app, and the draft opens even if collecting device
        // details failed partway.
        startActivity(Intent.createChooser(intent, getString(R.string.ideas_manufacturer)));

    }

    /**
     * The host must handle the conditions item itself, in addition to the base menu callbacks.
     */
    public interface OnMyBazarInfoFragmentInteractionListener extends BaseMenuInteractionListener {

        void onBazarConditionsButtonClicked();
    }
}
