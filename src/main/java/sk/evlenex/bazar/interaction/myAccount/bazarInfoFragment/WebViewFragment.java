/*
 * Hosts a WebView for one info page, identified by a string resource id kept in currentPage and in
 * the arguments so it survives recreation. It implements the view interface methods that return
 * the page id and the WebView, set the toolbar title, switch to the about screen, and open a mail
 * draft. As with the other menu fragments, the host activity must implement the listener
 * interface. onAttach stores the listener, onCreateView uses it, and onDetach clears it.
 * onViewCreated registers this fragment as the model's view after binding.
 */
package sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.WebViewFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.WebViewFragmentView;

public class WebViewFragment extends CoreFragment<WebViewFragmentViewModel, WebViewFragmentView> implements WebViewFragmentView {


    private WebViewFragmentInteractionListener listener;
    @BindView(R.id.web_view_fragment_web_view)
    protected WebView webView;

    private static final String ARG_CURRENT_PAGE = "currentPage";

    private int currentPage;


    public static WebViewFragment newInstance(int currentPage) {
        final WebViewFragment fragment = new WebViewFragment();
        // The id is set directly and also saved in the arguments, because a recreated fragment
        // gets only its arguments back.
        fragment.currentPage = currentPage;
        final Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_PAGE, currentPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getIdToLoadRightDoc() {
        return currentPage;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<WebViewFragmentViewModel> getViewModelClass() {
        return WebViewFragmentViewModel.class;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadGeneralInfo(int id) {

        ((CoreActivity) getActivity()).setToolbarTitle(id);

        AboutPageFragment newFragment = AboutPageFragment.newInstance();
        if (newFragment == null)
            throw new IllegalStateException("Fragment AboutPage was not created");
        // Switches from the web page to the about screen, after setting the toolbar title from the
        // given id.
        Ui.switchToFragment(getActivity().getSupportFragmentManager(), newFragment);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (!(context instanceof WebViewFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement WebViewFragmentInteractionListener");
        }
        listener = (WebViewFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the key is missing, the field's current value is kept as the default.
            currentPage = getArguments().getInt(ARG_CURRENT_PAGE, currentPage);
        }
        // The title is set in onCreate, after onAttach, so getActivity() is available and is cast
        // to CoreActivity.
        setToolBarTitle(currentPage);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        // Hides the bottom bar as each view is created, relying on the listener stored in
        // onAttach.
        listener.hideBottomBar();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setModelView(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.web_view_layout;
    }

    @Override
    public void setToolBarTitle(int id) {
        ((CoreActivity) getActivity()).setToolbarTitle(id);

    }

    @Override
    public void startMailIntent(MailTo mailTo) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        // The subject and recipient are joined into the URI as given. For example, subject S and
        // recipient R give mailto:?subject=S&to=R.
        Uri u = Uri.parse("mailto:?subject=" +
                getActivity().getResources().getString(R.string.ad_contact_email_subject) +
                "&to=" +
                mailTo.getTo());
        i.setData(u);
        // The chooser lets the user pick which mail app receives the ACTION_VIEW mailto intent.
        startActivity(Intent.createChooser(
                i,
                getActivity().getResources().getString(R.string.ad_detail_choose_your_email_client_text)));
    }

    public interface WebViewFragmentInteractionListener extends BaseMenuInteractionListener {
    }
}
