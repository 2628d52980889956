/*
 * Lists the user's reporters (saved search agents) in a linear list; each row can toggle its
 * frequency, be edited, open its ads search or be deleted. Adapter row events pass through the
 * callbacks built in initInteractionListener, either to the view model or to the host activity.
 * The view model reports back through the MyReportersFragmentView methods, which update single
 * rows, the empty view or on-screen notices. Both first loads and refreshes are forwarded to the
 * host through onReportersLoaded. The host must implement
 * OnMyReportersFragmentInteractionListener; the reference is dropped in onDetach.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.MyReportersRecyclerViewAdapter;
import sk.evlenex.bazar.customComponents.FeedbackDialog;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment;
import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.MyReportersEmptyView;
import sk.evlenex.bazar.viewModel.MyReportersFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyReportersFragmentView;
import sk.evlenex.isbase.rest.request.ReportersRequest.Result.Reporter;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class MyReportersFragment
        extends AbstractItemsFragment<MyReportersFragmentView<Reporter>, MyReportersFragmentViewModel, Reporter>
        implements MyReportersFragmentView<Reporter> {

    @BindView(R.id.recycler_view)
    protected RecyclerView adsView;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_view)
    protected RelativeLayout emptyViewHolder;

    private OnMyReportersFragmentInteractionListener listener;

    public MyReportersFragment() {
    }

    /**
     * Toggle, main-area and delete taps go to the given view model, and edit goes to the host.
     * Item clicks go to onItemClick, which only shows a debug notice.
     */
    private MyReportersRecyclerViewAdapter.AdapterInteractionCallbacks initInteractionListener(final MyReportersFragmentViewModel vm) {
        return new MyReportersRecyclerViewAdapter.AdapterInteractionCallbacks() {
            @Override
            public void onToggleButtonClick(final int position, final Reporter reporter) {
                vm.setReporterFrequency(position, reporter);
            }

            @Override
            public void onEditReporter(final Reporter reporter) {
                // listener is read when the click happens, not when the callbacks are built, so it
                // is null once the fragment has detached.
                listener.onEditReporter(reporter);
            }

            @Override
            public void onItemClick(final int position, final Reporter item) {
                MyReportersFragment.this.onItemClick(position, item);
            }

            @Override
            public void onMainWrapperClick(final Reporter reporter) {
                vm.startSearchFragment(reporter);
            }

            @Override
            public void onDeleteIconClick(final Reporter reporter) {
                vm.removeReporter(reporter);
            }
        };
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MyReportersFragment.
     */
    public static MyReportersFragment newInstance() {
        MyReportersFragment fragment = new MyReportersFragment();

        final Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any failed task shows the same "no reporter created" info message. It then marks the load as
     * failed and re-checks the empty view, so an empty list shows the MY_REPORTER view.
     */
    @Override
    public void failure(int taskId, Throwable e) {

        makeNotification(App.getAppContext().getString(R.string.myreporters_no_reporter_created), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);

        this.onLoadDataFailed();
        this.handleNoDataEmptyViewAfterRequestResult();
    }


    @Override
    protected ViewGroup getEmptyView() {
        return emptyViewHolder;
    }

    @Override
    public LinkedList<EmptyView> getEmptyViewList() {
        LinkedList<EmptyView> list = super.getEmptyViewList();

        list.add(new MyReportersEmptyView(this.getActivity()));

        return list;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return adsView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public Class<MyReportersFragmentViewModel> getViewModelClass() {
        return MyReportersFragmentViewModel.class;
    }

    /**
     * Shows the MY_REPORTER empty view when the list is empty and hides it otherwise. Unlike the
     * detail fragment, it does not check whether the view still exists.
     */
    @Override
    public void handleNoDataEmptyViewAfterRequestResult() {

        final boolean isEmpty = getViewModel().getAdsData().getItemList().size() == 0;

        if (isEmpty) {
            getEmptyViewObserver().showEmptyView(EmptyType.MY_REPORTER);
        } else {
            getEmptyViewObserver().hideEmptyView(EmptyType.MY_REPORTER);
        }
    }

    /**
     * Only the LINEAR layout gets an adapter. Its row callbacks are tied to the view model present
     * when the adapter is built.
     */
    @Override
    protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<Reporter>, Reporter> initRecyclerViewAdapter(final LayoutType layoutType) {

        switch (layoutType) {
            case LINEAR:
                return new MyReportersRecyclerViewAdapter(this.initInteractionListener(this.getViewModel()));
            default:
                return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnMyReportersFragmentInteractionListener) {
            this.listener = (OnMyReportersFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMyReportersFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reporter_list, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each first load goes to the base class and then to the host. The null check covers callbacks
     * that arrive after onDetach has cleared the listener.
     */
    @Override
    public void onDataSetLoaded(final List<Reporter> items) {
        super.onDataSetLoaded(items);

        if (this.listener != null) {
            this.listener.onReportersLoaded(items);
        }
    }

    /**
     * Clears the listener first so late callbacks skip the host, then asks the view model to drop
     * its data.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        getViewModel().removeMyAds();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_create_agent:
                listener.createAgentMenuAction();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A refresh swaps the data set and stops the spinner here instead of going through
     * onDataSetLoaded. That is why the host is notified separately below.
     */
    @Override
    public void onRefreshCompleted(final List<Reporter> items) {
        swapDataSet(items);
        getSwipeRefreshLayout().setRefreshing(false);
        // a list kept from before is refreshed, not loaded: the host still opens a pushed agent
        if (this.listener != null) {
            this.listener.onReportersLoaded(items);
        }
    }

    @Override
    protected void setOnScrollListener(StaggeredGridLayoutManager layoutManager) {
    }

    /**
     * Redraws only the row at the given position after a reporter changes.
     */
    @Override
    public void onReporterChanged(int position) {
        getRecyclerViewAdapter(LayoutType.LINEAR).notifyItemChanged(position);
    }

    /**
     * Removal needs MyReportersRecyclerViewAdapter.removeItem. With any other adapter, only an
     * error is logged and the row stays.
     */
    @Override
    public void onReporterRemoved(Reporter reporter) {
        if (getRecyclerViewAdapter(LayoutType.LINEAR) instanceof MyReportersRecyclerViewAdapter) {
            ((MyReportersRecyclerViewAdapter) getRecyclerViewAdapter(LayoutType.LINEAR)).removeItem(reporter);
        } else {
            Logger.e(getLogTag(), "Wrong adapter has been set", new ClassCastException());
        }
    }

    @Override
    public void onReporterRemovedFailed(Reporter reporter) {
        makeNotification(getString(R.string.agent_delete_action_not_successful), NotificationMessage.CONFIRM, NotificationMessage.LENGTH_SHORT);
    }

    /**
     * Each resume posts a check that runs after 2000 ms and may show the feedback dialog. The
     * activity is looked up again when it runs, and the check is skipped if the fragment has been
     * detached by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                FeedbackDialog feedbackDialog = new FeedbackDialog(activity);
                feedbackDialog.showAfterActionIfNeeded();
            }
        }, 2000);
    }

    /**
     * The toolbar title is set only when the host is a CoreActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof CoreActivity) {
            ((CoreActivity) this.getActivity()).setToolbarTitle(R.string.title_my_agent);
        }
    }

    @Override
    public void onToggleReporterFailed() {
        makeNotification(getString(R.string.reporter_not_updated), NotificationMessage.CONFIRM, NotificationMessage.LENGTH_SHORT);
    }

    /**
     * Sets the linear layout before enabling the options menu and notifying the host. The default
     * item animator then replaces any earlier animator.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);

        this.initLinearStaggeredGridLayout();
        this.setLinearLayout();

        setHasOptionsMenu(true);

        listener.myReportersFragmentsFragmentOnCreated();
        adsView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void setRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void startReporterAdsSearchFragment(final Reporter reporter) {
        listener.startReporterAdsSearchFragment(reporter);
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        // Screen name passed as the analytics tag.
        return "vyhladavaci-agenti-zoznam";
    }

    @Override
    public int getEnterAnimation() {
        return 0;
    }

    @Override
    public void onItemClick(int position, Reporter reporter) {
        makeNotification("No action implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
    }

    @Override
    public int getPopEnterAnimation() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_agents;
    }

    @Override
    public String getSearchTag() {
        return "my_reporters_search";
    }

    public interface OnMyReportersFragmentInteractionListener extends BaseInteractionListener {
        void myReportersFragmentsFragmentOnCreated();

        void startReporterAdsSearchFragment(Reporter reporter);

        void createAgentMenuAction();

        void onReportersLoaded(List<Reporter> items);

        void onEditReporter(Reporter reporter);
    }
}
