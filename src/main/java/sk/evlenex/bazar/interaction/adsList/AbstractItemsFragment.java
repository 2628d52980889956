/*
 * A base fragment for lists of loadable items in a RecyclerView that switches between a
 * multi-column masonry grid and a single-column list. Each layout has its own
 * StaggeredGridLayoutManager and adapter. The view model's isSetMasonryLayout flag decides which
 * adapter gets data swaps and which manager the infinite-scroll listener is bound to. Subclasses
 * supply the layout, views and adapters. The view model loads the data and calls back
 * onDataSetLoaded, onRefreshCompleted and the load success or failure hooks, which stop the
 * refresh spinner and show or hide empty views. A network receiver registered in onCreate toggles
 * the no-internet view and retries an empty list on reconnect. Scroll state is saved in
 * onSaveInstanceState and reapplied on resume.
 */
package sk.evlenex.bazar.interaction.adsList;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.InfiniteScrollListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adsList.main.OnItemClickListener;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.util.internet.NetworkChangeReceiver;
import sk.evlenex.bazar.viewHolder.EmptyType;
import sk.evlenex.bazar.viewHolder.EmptyView;
import sk.evlenex.bazar.viewHolder.EmptyViewObserver;
import sk.evlenex.bazar.viewHolder.NoWifiEmptyView;
import sk.evlenex.bazar.viewModel.AdBaseListViewModel;
import sk.evlenex.bazar.viewModel.AdDetailFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.BaseAdListView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public abstract class AbstractItemsFragment<VIEW extends BaseAdListView<ITEM>, MODEL extends AdBaseListViewModel<VIEW, ITEM>, ITEM extends LoadableItem>
    extends CoreFragment<MODEL, VIEW> implements BaseAdListView<ITEM>, OnItemClickListener<ITEM>,
    SwipeRefreshLayout.OnRefreshListener, NetworkChangeReceiver.OnConnectionChange {
  /**
   * This Bundle key holds the layout manager state. It is written in onSaveInstanceState and read
   * back in onViewStateRestored.
   */
  private static final String RECYCLER_VIEW_STATE_TAG = "RecyclerViewState";
  protected View rootView;
  protected StaggeredGridLayoutManager masonryGridLayout;
  protected StaggeredGridLayoutManager linearGridLayout;
  protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> masonryAdapter;
  protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> linearAdapter;
  /**
   * When set, onStart runs a full refresh once instead of the normal load, then clears the flag.
   */
  protected boolean forceLoad = false;
  /**
   * Only checked in onStart when forceLoad is false; setting it to false skips loading at start.
   */
  protected boolean LOAD_DATA_ON_START = true;
  protected InfiniteScrollListener infiniteScrollListener;
  @BindView(R.id.items_container)
  protected LinearLayout adsContainer;
  private EmptyViewObserver emptyViewObserver;
  private View.OnClickListener onClickRefreshListener;
  /**
   * Holds the last first-visible position read during a layout switch. It keeps its old positive
   * value when the new lookup yields NO_POSITION.
   */
  private int firstVisibleAd = 0;
  /**
   * The number of masonry columns, computed once in onCreate from the screen width.
   */
  private int columnCount;
  private AbstractFragmentInteractionListener listener;
  /**
   * Only onDataSetLoaded passes this to swapItems; swapDataSet always passes true.
   */
  private boolean detectMove = true;
  /**
   * Holds the layout manager state between onViewStateRestored and onResume, and is cleared after
   * being applied once.
   */
  private Parcelable listState;
  private EditText searchField;
  private TextWatcher onTextChanged;
  private NetworkChangeReceiver networkChangeReceiver;
  private View.OnClickListener onClickSearchListener;

  @Override
  protected abstract int getLayout();

  protected abstract AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> initRecyclerViewAdapter(LayoutType layoutType);

  protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

  protected abstract RecyclerView getRecyclerView();

  protected abstract ViewGroup getEmptyView();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Screen width in dp divided by 150 with integer division. For example, 412 dp gives 2 columns
    // and 600 dp gives 4.
    columnCount = Utils.pxToDp(getActivity(), Utils.getDisplayWidth(getActivity())) / 150;
    Logger.d(getLogTag(), "Creating layout manager with " + columnCount + " columns");
    // A retained instance keeps fields such as the adapters and columnCount across configuration
    // changes.
    setRetainInstance(true);
    networkChangeReceiver = new NetworkChangeReceiver();
    networkChangeReceiver.setConnectionChangeListener(this);
    // onDestroy unregisters the receiver through the same interaction listener.
    getInteractionListener().registerNetworkChangeReceiver(networkChangeReceiver);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    getSwipeRefreshLayout().setOnRefreshListener(this);
    initEmptyView();
    return rootView;
  }

  @SuppressWarnings("unchecked")
  private void initEmptyView() {
    // Detail view models skip empty views entirely. emptyViewObserver then stays null, so the
    // empty-view handlers below return early.
    if (getViewModel() instanceof AdDetailFragmentViewModel) {
      return;
    }

    // The observer is reused if it already exists. Its view group, recycler view and context are
    // re-pointed on every view creation before it inflates and adds its views.
    if (emptyViewObserver == null) {
      emptyViewObserver = new EmptyViewObserver();
    }
    emptyViewObserver.setEmptyViewViewGroup(getEmptyView());
    emptyViewObserver.setRecyclerViewLayout(getRecyclerView());
    emptyViewObserver.setContext(getContext());
    emptyViewObserver.inflateView((CoreActivity) getContext());
    emptyViewObserver.addEmptyView(getEmptyViewList());
  }

  protected void onRecyclerViewAnimationFinished() {
    Logger.i(getLogTag(), "onRecyclerViewAnimationFinished");
  }

  public void setAnimation() {
    // Subclassing the animator makes every finished item animation call
    // onRecyclerViewAnimationFinished once per view holder, and subclasses can override that hook.
    RecyclerView.ItemAnimator animator = new SlideInUpAnimator() {
      @Override
      public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        AbstractItemsFragment.this.onRecyclerViewAnimationFinished();
      }
    };
    animator.setAddDuration(300);
    getRecyclerView().setItemAnimator(animator);
  }

  protected void initMasonryStaggeredGridLayout() {
    masonryGridLayout = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
    // getRecyclerViewAdapter returns the existing masonry adapter if there is one; otherwise it
    // asks the subclass for a new one.
    masonryAdapter = getRecyclerViewAdapter(LayoutType.MASONRY);
  }

  protected void initLinearStaggeredGridLayout() {
    linearGridLayout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    linearAdapter = getRecyclerViewAdapter(LayoutType.LINEAR);
  }

  /**
   * Returns the cached adapter for the type, or a newly built one that it does not store. Callers
   * must assign the result to the field, as the init methods do. It throws when the subclass
   * returns null for a layout it does not support.
   */
  protected AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> getRecyclerViewAdapter(LayoutType type) {
    if (type == LayoutType.MASONRY) {
      if (masonryAdapter == null) {
        AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> adapter = initRecyclerViewAdapter(type);
        if (adapter == null) {
          throw new IllegalStateException("For fragment: " + getClass().getSimpleName() + " is not available layout: " + type);
        }
        return adapter;
      } else {
        return masonryAdapter;
      }
    } else if (type == LayoutType.LINEAR) {
      if (linearAdapter == null) {
        AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> adapter = initRecyclerViewAdapter(type);
        if (adapter == null) {
          throw new IllegalStateException("For fragment: " + getClass().getSimpleName() + " is not available layout: " + type);
        }
        return adapter;
      } else {
        return linearAdapter;
      }
    } else {
      throw new IllegalStateException("There is no more layout types available!");
    }
  }

  public LinkedList<EmptyView> getEmptyViewList() {
    // The refresh listener is kept in a field so onDestroy can drop it. Tapping the no-wifi view
    // retries through onRefresh.
    onClickRefreshListener = view -> onRefresh();

    LinkedList<EmptyView> list = new LinkedList<>();
    list.add(new NoWifiEmptyView(onClickRefreshListener));

    return list;
  }

  @Override
  public void handleNoDataEmptyViewAfterRequestResult() {
    if (getEmptyViewObserver() == null) {
      return;
    }

    // After a request, the no-results view is shown only when the view model holds zero items;
    // otherwise it is hidden.
    if (getViewModel().getAdsData().getDataSetSize() == 0) {
      getEmptyViewObserver().showEmptyView(EmptyType.NO_RESULTS);
    } else {
      getEmptyViewObserver().hideEmptyView(EmptyType.NO_RESULTS);
    }
  }

  @Override
  public void onDataSetLoaded(List<ITEM> dataSet) {
    if (getViewModel().isSetMasonryLayout()) {
      // Only the adapter for the current layout receives the new items; the other adapter is left
      // unchanged.
      masonryAdapter.swapItems(dataSet, detectMove);
    } else {
      linearAdapter.swapItems(dataSet, detectMove);
    }

  }

  @Override
  public void onLoadDataSuccess() {
    handleNoDataEmptyViewAfterRequestResult();
    getSwipeRefreshLayout().setRefreshing(false);
  }

  @Override
  public void onLoadDataFailed() {
    getSwipeRefreshLayout().setRefreshing(false);
    // After a failed load the list is nudged up by one pixel, so attached scroll listeners get a
    // scroll event whenever the list can move.
    getRecyclerView().scrollBy(0, -1);
  }

  @Override
  public void connectionChange(boolean connected) {
    if (getEmptyViewObserver() == null) {
      return;
    }

    if (connected) {
      getEmptyViewObserver().hideEmptyView(EmptyType.NO_INTERNET);
      // On reconnect, a refresh starts automatically only when the list is empty and some empty
      // view is visible. The spinner is turned on first because onRefresh does not set it.
      if (getViewModel().getAdsData().getDataSetSize() == 0) {
        if (getEmptyViewObserver().isCurrentlyVisibledAnyEmptyView()) {
          getSwipeRefreshLayout().setRefreshing(true);
          onRefresh();
        }
      }
    } else {
      getEmptyViewObserver().showEmptyView(EmptyType.NO_INTERNET);
    }
  }

  @Override
  public void onRefreshCompleted(List<ITEM> dataSet) {
    // The data is swapped before the empty-view check, but that check reads the view model's data
    // set size, not the list passed in.
    swapDataSet(dataSet);
    getSwipeRefreshLayout().setRefreshing(false);
    handleNoDataEmptyViewAfterRequestResult();
  }

  @Override
  public void onRefresh() {
    getViewModel().onRefreshData();
  }

  public void loadData() {
    // An empty preview list in the view model triggers a network load. Otherwise the cached items
    // are pushed into the current adapter without a request.
    if (getViewModel().getCurrentPreviewList().size() == 0) {
      getSwipeRefreshLayout().setRefreshing(true);
      getViewModel().loadData();
    } else {
      swapDataSet();
      getSwipeRefreshLayout().setRefreshing(false);
    }
  }

  protected void setOnScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
    // The previous listener is removed first, so only one infinite-scroll listener stays attached.
    // It is bound to the given manager and the current ads data.
    getRecyclerView().removeOnScrollListener(infiniteScrollListener);
    infiniteScrollListener = new InfiniteScrollListener(staggeredGridLayoutManager, getViewModel().getAdsData()) {
      @Override
      public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
      }

      @Override
      public void onLoadMore(OnLoadMoreCallback onLoadMoreCallback) {
        Logger.d(getLogTag(), "Getting new page of ads preview");
        if (getViewModel() != null) {
          // The view model receives the scroll listener's callback along with the next-page
          // request.
          getViewModel().loadNextPage(onLoadMoreCallback);
        }
        getSwipeRefreshLayout().setRefreshing(true);
      }
    };
    getRecyclerView().addOnScrollListener(infiniteScrollListener);
  }

  private void saveFirstCompletelyVisibleAd() {
    try {
      int oldFirstItemPosition = firstVisibleAd;

      if (getViewModel().isSetMasonryLayout()) {
        // findFirstVisibleItemPositions(null) returns one position per span; only the first span's
        // value is kept.
        firstVisibleAd = masonryGridLayout.findFirstVisibleItemPositions(null)[0];
      } else {
        firstVisibleAd = linearGridLayout.findFirstVisibleItemPositions(null)[0];
      }
      // If nothing is visible, a previously positive position is kept. Starting from 0, the
      // NO_POSITION value -1 is stored instead.
      if (firstVisibleAd == RecyclerView.NO_POSITION && oldFirstItemPosition > 0) {
        firstVisibleAd = oldFirstItemPosition;
      }
    } catch (NullPointerException e){
      Logger.w(getLogTag(), "Failed to find first visible item position! (Layout isn't created yet) " + e.getMessage());
    }
  }

  @SuppressWarnings("unchecked")
  public void setMasonryLayout() {
    // Masonry mode gives the container 5 dp side margins; setLinearLayout resets them to zero.
    int px = Utils.dpToPx(getActivity(), 5);
    ((RelativeLayout.LayoutParams) adsContainer.getLayoutParams()).setMargins(px, 0, px, 0);
    getRecyclerView().setAdapter(masonryAdapter);
    // The position is read after the adapter swap but before the view model's flag changes. It
    // therefore comes from the previous layout's manager.
    saveFirstCompletelyVisibleAd();
    getRecyclerView().setLayoutManager(masonryGridLayout);
    setOnScrollListener(masonryGridLayout);
    // The view model's layout flag changes only after the manager and listener switch. The swap
    // and notify methods read this flag to choose an adapter.
    getViewModel().setMasonryLayout();
    setAnimation();
  }

  @SuppressWarnings("unchecked")
  public void setLinearLayout() {
    if(adsContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
      ((RelativeLayout.LayoutParams) adsContainer.getLayoutParams()).setMargins(0, 0, 0, 0);
    }
    getRecyclerView().setAdapter(linearAdapter);
    saveFirstCompletelyVisibleAd();
    getRecyclerView().setLayoutManager(linearGridLayout);
    setOnScrollListener(linearGridLayout);
    getViewModel().setLinearLayout();
    setAnimation();
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public void swapDataSet() {
    swapDataSet(getViewModel().getAdsData().getItemList());
  }

  @SuppressWarnings("unchecked")
  public void swapDataSet(List<ITEM> items) {
    if (getViewModel().isSetMasonryLayout()) {
      masonryAdapter.swapItems(items, true);
      setOnScrollListener(masonryGridLayout);
    } else {
      linearAdapter.swapItems(items, true);
      setOnScrollListener(linearGridLayout);
    }
  }

  /**
   * Uses the same layout routing as swapDataSet, but delegates to the adapter's
   * copyDataSetToAdapter.
   */
  public void copyDataSetToAdapter(List<ITEM> items) {
    if (getViewModel().isSetMasonryLayout()) {
      masonryAdapter.copyDataSetToAdapter(items);
      setOnScrollListener(masonryGridLayout);
    } else {
      linearAdapter.copyDataSetToAdapter(items);
      setOnScrollListener(linearGridLayout);
    }
  }

  @Deprecated
  public void notifyDataSetChanged() {
    if (getViewModel().isSetMasonryLayout()) {
      masonryAdapter.notifyDataSetChanged(getViewModel().getAdsData().getItemList());
      setOnScrollListener(masonryGridLayout);
    } else {
      linearAdapter.notifyDataSetChanged(getViewModel().getAdsData().getItemList());
      setOnScrollListener(linearGridLayout);
    }
  }

  @SuppressWarnings("unchecked")
  public void notifyDataSetChanged(List<ITEM> items) {
    if (getViewModel().isSetMasonryLayout()) {
      masonryAdapter.notifyDataSetChanged(items);
      setOnScrollListener(masonryGridLayout);
    } else {
      linearAdapter.notifyDataSetChanged(items);
      setOnScrollListener(linearGridLayout);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    if (getRecyclerView() != null) {
      // Stores the layout manager's state so onResume can apply it after the view is recreated.
      savedInstanceState.putParcelable(RECYCLER_VIEW_STATE_TAG, getRecyclerView().getLayoutManager().onSaveInstanceState());
    }

    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public int getColumnCount() {
    return this.columnCount;
  }

  @Override
  public void onItemClick(int position, ITEM item) {
    SignedUser user = SignedUser.get();
    // The message is the same either way. It is logged as a warning when getSearchTag is null and
    // as info otherwise, and the detail screen opens in both cases.
    String message = "Method getSearchType() return null. Ad: " + item.getIdentifier() + " position: " + position + " user: " + (user != null ? user.getAzetLogin() : "ANONYM");
    if (getSearchTag() == null) {
      Logger.w(getLogTag(), message);
    } else {
      Logger.i(getLogTag(), message);
    }
    // The listener is the host set in onAttach; it receives the tag, the position and the item's
    // unique id.
    listener.openDetailActivity(getSearchTag(), position, item.getUniqueId());
  }

  public EmptyViewObserver getEmptyViewObserver() {
    return emptyViewObserver;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (listState != null) {
      // Saved state is applied once to whichever layout manager is current, then dropped so later
      // resumes do not reapply it.
      getRecyclerView().getLayoutManager().onRestoreInstanceState(listState);
      listState = null;
    }
    getRecyclerView().scrollBy(0, 0);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      listState = savedInstanceState.getParcelable(RECYCLER_VIEW_STATE_TAG);
    }
    super.onViewStateRestored(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // forceLoad takes precedence over LOAD_DATA_ON_START and is reset, so the forced refresh
    // happens on one start only.
    if (forceLoad) {
      onRefresh();
      forceLoad = false;
    } else if (LOAD_DATA_ON_START) {
      loadData();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement AbstractFragmentInteractionListener; any other host fails at attach
    // time.
    if (context instanceof AbstractFragmentInteractionListener) {
      listener = (AbstractFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement AbstractFragmentInteractionListener");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Removes the receiver, listeners and references set up in onCreate, setRealTimeSearch and
    // setOnScrollListener.
    if (getInteractionListener() != null) {
      getInteractionListener().unregisterNetworkChangeReceiver(networkChangeReceiver);
    }

    if(searchField != null) {
      searchField.setOnClickListener(null);
      searchField.removeTextChangedListener(onTextChanged);
      onTextChanged = null;
    } else {
      Logger.d(getLogTag(), "searchFiled is null");
    }

    emptyViewObserver = null;
    onClickRefreshListener = null;
    onClickSearchListener = null;

    if(getRecyclerView() != null) {
      getRecyclerView().removeOnScrollListener(infiniteScrollListener);
    }
    infiniteScrollListener = null;
  }

  public void setForceLoad(boolean forceLoad) {
    this.forceLoad = forceLoad;
  }

  public void set_LOAD_DATA_ON_START(boolean _LOAD_DATA_ON_START) {
    this.LOAD_DATA_ON_START = _LOAD_DATA_ON_START;
  }

  public void setDetectMove(boolean detectMove) {
    this.detectMove = detectMove;
  }

  protected int getItemPositionById(LoadableItem item) {
    List<ITEM> items = getViewModel().getAdsData().getItemList();
    // A linear scan with compareIdTo over the view model's items returns the index of the first
    // match and throws when nothing matches.
    for(int idx = 0; idx < items.size(); idx++) {
      if(items.get(idx).compareIdTo(item)) {
        return idx;
      }
    }

    throw new IllegalStateException("There is no item with ID: " + item.getIdentifier() + " ! That should not happen");
  }

  public void setRealTimeSearch(ViewGroup bottomSheetParent) {
    searchField = bottomSheetParent.findViewById(R.id.real_time_search);
    // This listener focuses the field and opens the keyboard. It is built before the null check
    // but attached only when the field exists.
    onClickSearchListener = view -> {
      searchField.requestFocus();
      Ui.showKeyboard(getContext(), bottomSheetParent);
    };

    if (searchField != null) {
      searchField.setOnClickListener(onClickSearchListener);
      onTextChanged = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Two or more characters start a keyword search. Own ads are removed from the view
          // model, the adapter gets the remaining list, the keyword is set and a load is issued.
          // Typing "ab" searches "ab"; a single character does nothing.
          if (s.length() >= 2) {
            getViewModel().removeMyAds();
            swapDataSet();
            getViewModel().getSearch().setParamKeyword(String.valueOf(s));
            getViewModel().loadData();
            Logger.d(getLogTag(), "onTextChanged");
          } else if ("".equals(s.toString()) && before == 1) {
            getViewModel().removeMyAds();
            swapDataSet();
            getViewModel().getSearch().setParamKeyword(null);
            getViewModel().loadData();
          }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      };
      searchField.addTextChangedListener(onTextChanged);
    } else {
      Logger.d(getLogTag(), "searchField is null");
    }
  }

  public enum LayoutType {
    /**
     * These readable names appear in the exception message built by getRecyclerViewAdapter.
     */
    LINEAR {
      @Override
      public String toString() {
        return "LINEAR LAYOUT";
      }
    },
    MASONRY {
      @Override
      public String toString() {
        return "MASONRY LAYOUT";
      }
    }
  }

  public interface AbstractFragmentInteractionListener {
    /**
     * The host activity implements this to open the detail screen for the clicked item.
     */
    void openDetailActivity(String detailPageType, int position, String adId);
  }
}
