/*
 * Shows the settings screen as a list in a RecyclerView and keeps it in step with a
 * SettingsFragmentViewModel. When the view is created, the fragment registers itself as the
 * model's view. It asks the model to load e-mail settings only for a signed-in user, then builds
 * the adapter from the model's initial data. The model can later change the list through
 * addToAdapter and updateSettingsAdapter. On every pause the adapter's current list goes back to
 * the model to submit.
 */
package sk.evlenex.bazar.interaction.myAccount.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.SettingsRecyclerViewAdapter;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.SettingsFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.SettingsFragmentView;
import sk.evlenex.isbase.core.SignedUser;

public class SettingsFragment extends CoreFragment<SettingsFragmentViewModel, SettingsFragmentView> implements SettingsFragmentView {

    /**
     * Set in onAttach and cleared in onDetach; getInteractionListener hands it to the base
     * fragment.
     */
    private OnSettingsFragmentInteractionListener listener;
    @BindView(R.id.settings_recycler_view)
    protected RecyclerView recyclerView;
    /**
     * Initial item list taken from the view model in onViewCreated; the adapter is built over it.
     */
    private ArrayList<SettingsItem> settingsAdapterData;
    private SettingsRecyclerViewAdapter settingsRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;


    /**
     * Must run after settingsAdapterData is set, since the adapter is built over that list; newly
     * added rows slide in from below over 300 ms.
     */
    private void initRecyclerViewAdapter() {
        layoutManager = new LinearLayoutManager(getContext());
        settingsRecyclerViewAdapter = new SettingsRecyclerViewAdapter(getContext(), settingsAdapterData);
        recyclerView.setAdapter(settingsRecyclerViewAdapter);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
        itemAnimator.setAddDuration(300);
        recyclerView.setItemAnimator(itemAnimator);
    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // The bundle is empty, but setting it means getArguments returns a non-null bundle.
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsFragment() {
    }

    @Override
    public void addToAdapter(SettingsItem item) {
        // Part of the SettingsFragmentView contract; it relies on the adapter built in
        // onViewCreated, so calling it earlier would dereference a null field.
        settingsRecyclerViewAdapter.addItem(item);
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_settings;
    }

    @Override
    public Class<SettingsFragmentViewModel> getViewModelClass() {
        return SettingsFragmentViewModel.class;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        // Fixed screen name handed to the base fragment for analytics tracking.
        return "nastavenia";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener interface throws a
        // RuntimeException at once.
        if (context instanceof OnSettingsFragmentInteractionListener) {
            listener = (OnSettingsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyAccountFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_account, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on each pause, so changes made in the list are submitted whenever the screen leaves
        // the foreground, not only when it is closed.
        getViewModel().submitSettings(settingsRecyclerViewAdapter.getSettingsList());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sets the toolbar title on each start; the host activity must be a CoreActivity or the cast
     * throws.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((CoreActivity)getActivity()).setToolbarTitle(R.string.settings);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers the fragment with the model before any load starts, so the model has a view to
        // report to.
        setModelView(this);
        if (SignedUser.isLoggedIn()) {
            getViewModel().loadEmailSettings();
        }

        // The adapter must exist before notifyDataSetChanged is called on it.
        settingsAdapterData = getViewModel().initAdapterData();
        initRecyclerViewAdapter();
        settingsRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSettingsAdapter(ArrayList<SettingsItem> settings) {
        // Swaps the adapter's data for the list the model supplies.
        settingsRecyclerViewAdapter.setNewSettingsData(settings);
    }

    public interface OnSettingsFragmentInteractionListener
            extends BaseInteractionListener {
    }
}
