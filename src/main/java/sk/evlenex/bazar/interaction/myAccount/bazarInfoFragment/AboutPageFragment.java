/*
 * Shows the installed app's version name on an about screen built on CoreFragment, with
 * AboutPageFragmentViewModel as the model and the fragment itself registered as that model's view.
 * The host activity must implement the listener interface. onAttach stores the listener,
 * onCreateView uses it to hide the bottom bar and fills in the version text, and onDetach drops
 * it. onViewCreated registers the view only after the views have been bound in onCreateView.
 * onStart sets the toolbar title each time the screen becomes visible.
 */
package sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.AboutPageFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.AboutPageFragmentView;
import sk.evlenex.isbase.util.Logger;

public class AboutPageFragment extends CoreFragment<AboutPageFragmentViewModel, AboutPageFragmentView> implements AboutPageFragmentView {

    /**
     * Listener for some activity actions
     */
    private AboutPageFragmentInteractionListener listener;


    @BindView(R.id.about_page_version)
    protected TextView txtVersion;

    /**
     * @return Instance
     */
    public static AboutPageFragment newInstance() {
        // An empty arguments bundle is attached so that getArguments() is non-null for this
        // fragment.
        final AboutPageFragment fragment = new AboutPageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<AboutPageFragmentViewModel> getViewModelClass() {
        return AboutPageFragmentViewModel.class;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Fails fast while attaching, because onCreateView calls the listener without a null
        // check.
        if (!(context instanceof AboutPageFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBazarInfoFragmentInteractionListener");
        }
        listener = (AboutPageFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding must follow super.onCreateView, which supplies the view whose children fill
        // txtVersion.
        ButterKnife.bind(this, view);

        listener.hideBottomBar();

        // pInfo stays null when the package lookup fails, and the version line is then left as the
        // layout defines it.
        PackageInfo pInfo = null;
        try {
            pInfo = getActivityContext().getPackageManager().getPackageInfo(getActivityContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(new Logger.LoggerException(getTag(),"Error getting app info"));
        }
        if(pInfo!=null){
            // For example, a versionName of 1.4 produces the text "Verzia: 1.4".
            txtVersion.setText("Verzia: "+pInfo.versionName);
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the detached activity is no longer referenced through this fragment.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        ((CoreActivity) getActivity()).setToolbarTitle(R.string.bazar_info_hints);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setModelView(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.about_page_fragment_layout;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        // Screen name reported to analytics for this page.
        return "o-aplikacii";
    }

    /**
     * Adds nothing to BaseMenuInteractionListener; the host only needs to implement it so the type
     * check in onAttach passes.
     */
    public interface AboutPageFragmentInteractionListener extends BaseMenuInteractionListener {
    }
}
