/*
 * Shows the ad previews found by one saved search agent (a reporter) in a masonry grid, with a
 * toolbar title and menu actions to edit or remove that agent. The reporter id and name arrive as
 * arguments from a newInstance factory and are read in onViewCreated. loadReporter can later
 * switch the fragment to another reporter, and onStart asks the view model for that reporter's ads
 * on every start. The host activity must implement OnMyReporterAdsPreviewsInteractionListeners,
 * which onAttach checks. Between onAttach and onDetach the fragment is registered with the
 * MyReportersData singleton, so update can retitle the toolbar whenever that shared data changes.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.LinkedList;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.AdsSwipeMasonryRecyclerViewAdapter;
import sk.evlenex.bazar.data.TestHelpIds;
import sk.evlenex.bazar.data.itemsList.MyReportersData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.NoResultsEmptyView;
import sk.evlenex.bazar.viewModel.MyReportersAdsPreviewsViewModel;
import sk.evlenex.bazar.viewModel.view.ReportersListView;
import sk.evlenex.isbase.core.ReporterDraft;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.rest.request.ReportersRequest.Result.Reporter;
import sk.evlenex.isbase.util.Logger;

public class MyReporterDetailFragment extends AbstractItemsFragment<ReportersListView, MyReportersAdsPreviewsViewModel, AdPreview>
        implements
        ReportersListView,
        MyReportersData.ReporterObservable,
        ObservableScrollViewCallbacks {


    /**
     * Bundle keys for the fragment arguments. The factories and loadReporter write them, but only
     * the id and name keys are read back in this class.
     */
    private static final String REPORTER_ID = "reporter_id";
    private static final String REPORTER_NAME = "reporter_name";
    private static final String REPORTER_EMAIL = "reporter_email";
    private static final String REPORTER_FREQUENCY = "reporter_frequency";

    @BindView(R.id.main_recycler_view)
    protected ObservableRecyclerView myRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_view)
    protected RelativeLayout emptyViewHolder;


    /**
     * Id of the reporter whose ads are shown. It is set from the arguments in onViewCreated or by
     * loadReporter, and removal, editing, onStart and update all use it. Bundle.getLong gives 0
     * when the key is absent.
     */
    private long reporter_id;

    private OnMyReporterAdsPreviewsInteractionListeners listener;
    private String reporterName;

    /**
     * Only builds the confirmation dialog; the menu handler calls show. The message quotes the
     * current reporterName, so a null name appears as "null".
     */
    private AlertDialog askOption() {
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                .setTitle(getString(R.string.remove))
                .setMessage(getString(R.string.do_you_really_want_to_remove_agent) + ": \n\"" + reporterName + "\"")
                .setIcon(R.drawable.ic_ad_menu_remove_icon)
                .setPositiveButton(getString(R.string.remove), (dialog, which) -> {

                    // With no view model attached the removal is skipped, but the dialog still
                    // closes.
                    if (getViewModel() != null) {
                        getViewModel().removeAgent(reporter_id);
                    }

                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
    }

    /**
     * Factory for when only the id and an optional name are known. A null name leaves the key out,
     * so onViewCreated reads null and keeps the current toolbar title.
     */
    public static MyReporterDetailFragment newInstance(long reporterId, final String reporterName) {

        MyReporterDetailFragment fragment = new MyReporterDetailFragment();
        final Bundle args = new Bundle();

        args.putLong(REPORTER_ID, reporterId);

        if (reporterName != null) {
            args.putString(REPORTER_NAME, reporterName);
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Factory built from a full Reporter. As a side effect at creation time, not when the fragment
     * is shown, it copies the email and frequency into the shared ReporterDraft singleton. It also
     * stores them in the arguments.
     */
    public static MyReporterDetailFragment newInstance(final Reporter reporter) {

        MyReporterDetailFragment fragment = new MyReporterDetailFragment();
        final Bundle args = new Bundle();

        args.putLong(REPORTER_ID, reporter.getId());
        args.putString(REPORTER_NAME, reporter.getName());

        final ReporterDraft reporterDraft = ReporterDraft.getInstance();
        reporterDraft.setEmail(reporter.getEmail());
        reporterDraft.setFrequency(reporter.getFrequency());

        args.putString(REPORTER_EMAIL, reporter.getEmail());
        args.putInt(REPORTER_FREQUENCY, reporter.getFrequency());


        fragment.setArguments(args);

        return fragment;
    }

    private void saveReporterIdForTesting(final long reporterId) {
        TestHelpIds.INSTANCE.setReporterId(reporterId);
    }

    /**
     * Passes the id to the host for editing. It then clears the empty view and the loaded ads and
     * hands the view model's current preview list to the adapter so the grid is redrawn.
     */
    private void startEditReporter() {
        listener.onEditReporter(reporter_id);

        if (getViewModel() != null) {
            getEmptyViewObserver().forceClearEmptyView();
            getViewModel().getAdsData().removeAdsData();
        }

        ((AbstractSwipeRecyclerViewAdapter) getRecyclerView().getAdapter()).swapItems(getViewModel().getCurrentPreviewList(), true);
    }

    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    /**
     * Adds the no-results view, whose button opens the same edit flow as the edit menu item.
     */
    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        LinkedList<EmptyView> list = super.getEmptyViewList();

        list.add(new NoResultsEmptyView(R.string.empty_view_no_reporter_result_header, R.string.empty_view_no_reporter_result_button,
                view -> startEditReporter()));
        return list;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return myRecyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public Class<MyReportersAdsPreviewsViewModel> getViewModelClass() {
        return MyReportersAdsPreviewsViewModel.class;
    }

    @Override
    protected int getLayout() {
        return R.layout.reporter_preview_layout;
    }

    @Override
    public String getSearchTag() {
        return "my_reporter_ads_search";
    }

    /**
     * Shows the NO_RESULTS empty view when the loaded ad list is empty and hides it otherwise. If
     * the fragment's view is already gone, nothing happens.
     */
    @Override
    public void handleNoDataEmptyViewAfterRequestResult() {
        if (getView() != null) {

            final boolean isEmpty = getViewModel().getAdsData().getItemList().size() == 0;

            if (isEmpty) {
                getEmptyViewObserver().showEmptyView(EmptyType.NO_RESULTS);
            } else {
                getEmptyViewObserver().hideEmptyView(EmptyType.NO_RESULTS);
            }
        }
    }

    /**
     * Only the masonry layout gets an adapter, sized by the column count and with this fragment as
     * its callback; every other layout type yields null.
     */
    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<AdPreview>, AdPreview> initRecyclerViewAdapter(final LayoutType layoutType) {

        switch (layoutType) {
            case MASONRY:
                return new AdsSwipeMasonryRecyclerViewAdapter<>(this.getColumnCount(), this);
            default:
                return null;
        }
    }

    @Override
    public void onAgentRemoved() {
        listener.onReporterDeleted();
    }

    /**
     * Switches to another reporter without recreating the fragment. It loads that reporter's ads
     * and writes the id and name into the arguments, so a recreated view reads them in
     * onViewCreated. If the view model or the arguments are missing, nothing is loaded or stored,
     * yet the title is still set whenever a name and a listener exist.
     */
    public void loadReporter(final long reporterId, final String reporterName) {

        if (getViewModel() != null && getArguments() != null) {

            getViewModel().loadAdsFromReporterSharedData(reporterId);

            getArguments().putLong(REPORTER_ID, reporterId);
            getArguments().putString(REPORTER_NAME, reporterName);

            reporter_id = reporterId;
            this.reporterName = reporterName;
        }

        if (reporterName != null && listener != null) {
            listener.setToolbarTitle(reporterName);
        }
    }

    /**
     * Throws a RuntimeException right away if the host does not implement the listener interface.
     * Registration pairs with unregister in onDetach, so update can be called at any time while
     * the fragment is attached, even when it has no view.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnMyReporterAdsPreviewsInteractionListeners) {
            this.listener = (OnMyReporterAdsPreviewsInteractionListeners) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMyReporterAdsPreviewsInteractionListeners");
        }

        MyReportersData.getInstance().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reporter_preview, menu);
    }

    /**
     * Tells the host the detail view is gone, as a counterpart to myReporterViewCreated in
     * onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener.myReporterDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyReportersData.getInstance().unregister(this);
    }

    @Override
    public void onDownMotionEvent() {
        Logger.d(getLogTag(), "onDownMotionEvent()");
    }

    /**
     * Both handled items still fall through to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_edit:
                startEditReporter();
                break;
            case R.id.action_remove:
                askOption().show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each resume clears all padding on the grid and asks the host to hide its bottom bar.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.myRecyclerView.setPadding(0, 0, 0, 0);
        listener.hideBottomBar();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    /**
     * The ads are requested for the current reporter_id on each start, after onViewCreated has
     * read the id and turned off the base class's load-on-start flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        getViewModel().loadAdsFromReporterSharedData(reporter_id);
    }

    /**
     * A gesture ending in UP hides the host toolbar and one ending in DOWN shows it; any other
     * state does nothing.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        if (scrollState == ScrollState.UP) {
            Logger.d(getLogTag(), "onUpOrCancelMotionEvent() UP");
            listener.onHideToolbar();

        } else if (scrollState == ScrollState.DOWN) {
            Logger.d(getLogTag(), "onUpOrCancelMotionEvent() DOWN");
            listener.onShowToolbar();
        }

    }

    /**
     * The order matters. The model view is attached first, then ads left in the view model are
     * cleared, then the id and name are read, all before onStart requests this reporter's ads.
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setModelView(this);

        getViewModel().getAdsData().removeAdsData();

        if (getArguments() != null) {
            reporter_id = getArguments().getLong(REPORTER_ID);
        }

        reporterName = getArguments().getString(REPORTER_NAME);
        // Turns off the base class's start-time load, because onStart loads by reporter id
        // instead.
        this.set_LOAD_DATA_ON_START(false);


        if (reporterName != null) {
            listener.setToolbarTitle(reporterName);
        }

        this.initMasonryStaggeredGridLayout();
        this.setMasonryLayout();

        myRecyclerView.setScrollViewCallbacks(this);
        listener.myReporterViewCreated();
        setHasOptionsMenu(true);
        // Stores the id in the TestHelpIds singleton.
        saveReporterIdForTesting(reporter_id);
    }


    /**
     * New grid items fade in over 200 ms.
     */
    @Override
    public void setAnimation() {
        RecyclerView.ItemAnimator animator = new FadeInAnimator();
        animator.setAddDuration(200);
        getRecyclerView().setItemAnimator(animator);
    }

    @Override
    public void setTitle(final String title) {
        listener.setToolbarTitle(title);
    }

    /**
     * Called by MyReportersData when its data changes. It looks this reporter up by id and
     * retitles the toolbar with the current name; if the reporter is not found, the title stays.
     */
    @Override
    public void update(MyReportersData data) {

        final Reporter reporter = data.getItem(reporter_id);

        if (reporter != null) {
            listener.setToolbarTitle(reporter.getName());
        }
    }

    /**
     * Callbacks the host activity must provide: toolbar visibility and title, edit and delete
     * hand-offs, and notices when the view is created or destroyed.
     */
    public interface OnMyReporterAdsPreviewsInteractionListeners extends BaseMenuInteractionListener {
        void onShowToolbar();

        void onHideToolbar();

        void onReporterDeleted();

        void onEditReporter(final long reporterId);

        void myReporterViewCreated();

        void myReporterDestroyView();

        void setToolbarTitle(CharSequence title);
    }
}
