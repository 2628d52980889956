/*
 * Shows the signed-in user's message threads as tabbed pages in a ViewPager, or a sign-in fragment
 * when nobody is logged in, and opens one thread's detail screen when launched from a push
 * notification or a deep link. onCreate picks pager or sign-in, then reads push extras and then
 * the deep-link URI. Both routes end in navigateToConversationDetailActivity, which selects a tab
 * and starts the detail activity with request code 1. The startedFromPush flag is shared between
 * that method and the pager's page listener. Refresh calls reach the fragments the adapter has
 * registered at fixed positions 0 to 3.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseSearchFieldActivity;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.util.DeepLinksUtil;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewHolder.SignInFragment;
import sk.evlenex.bazar.viewModel.ThreadsActivityViewModel;
import sk.evlenex.bazar.viewModel.view.ThreadsActivityView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.util.Logger;

/**
 * A {@link BaseSearchFieldActivity} implementation which displays thread categories
 * Allusions to "Conversation" in this class files actually mean "Thread"
 */
public class ThreadsActivity
  extends BaseSearchFieldActivity<ThreadsActivityView, ThreadsActivityViewModel>
  implements ThreadsActivityView,
  AbstractThreadFragment.ThreadFragmentListener,
  SignInFragment.OnSignInFragmentInteractionListener {

  @BindView(R.id.view_pager_container)
  protected
  ViewPager viewPager;

  @BindView(R.id.search_autotext_editText)
  protected
  EditText searchAutotextEditText;

  @BindView(R.id.clear_cross_button)
  protected
  ImageButton clearCrossButton;

  @BindView(R.id.tabs)
  protected
  CountTabLayout tabLayout;

  @BindView(R.id.fragment_container)
  protected
  FrameLayout fragmentContainer;

  /**
   * Provides a fragment for each of the thread categories.
   */
  private ThreadsPagerAdapter sectionsPagerAdapter;
  /**
   * Position last reported by onPageScrolled; the push handler and the delayed page load use it
   * rather than viewPager.getCurrentItem().
   */
  private int                 selectedPagePosition;

  private final static String KEY_MESSAGE = "message";
  private final static String ID = "id";
  private final static String USER = "user";
  private final static String TYPE = "type";
  /**
   * Intent extra holding the deep-link conversation id once it has been opened; onCreate navigates
   * only while it is absent (read as -1), so running onCreate again with the same intent does not
   * reopen the detail screen.
   */
  private final static String PREF_KEY_CONVERSATION_ID = "conversation_detail_id";
  /**
   * Set to true on the launching intent once a push conversation has been opened, so
   * getNotificationData navigates at most once per intent.
   */
  private final static String KEY_PUSH_HANDLED = "push_conversation_handled";
  private final static String THREAD_TYPE = "threadType";
  public static final String KEY_THREAD_TYPE_ID = "key_thread_type_id";
  /**
   * Set just before the detail screen starts; the page listener's first callback reads it to call
   * onRefresh instead of loadData, then clears it.
   */
  private boolean startedFromPush;

  @Override
  public int getLayout() {
    return R.layout.activity_thread_main;
  }

  @Override
  public int getPositionOfButtonInMenu() {
    return 3;
  }

  @Override
  public Class<ThreadsActivityViewModel> getViewModelClass() {
    return ThreadsActivityViewModel.class;
  }

  @Override
  protected boolean isRootActivity() {
    // The activity counts as a root activity only while a user is logged in.
    return SignedUser.isLoggedIn();
  }

  @Override
  public void onActivityLoginResult(int requestCode, int resultCode, Intent result) {
    // A successful login swaps the sign-in fragment for the pager and shows the bottom bar; any
    // other result code leaves the sign-in view as it is.
    if (resultCode == RESULT_OK) {
      setUpViewPager();
      showBottomBar();
      refreshBottomMenu();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent result) {
    super.onActivityResult(requestCode, resultCode, result);
    // Request code 1 is the one navigateToConversationDetailActivity uses, so this branch handles
    // results from the thread detail screen.
    if (requestCode == 1 && resultCode == RESULT_OK) {

      if (result.getBooleanExtra("thread_marked_result_key", false)) {
        refreshBottomMenu();
      }

      // A missing extra means tab 0; getTabAt returns null for an index outside the tabs, and then
      // no tab changes.
      int threadTypeNumber = result.getIntExtra(KEY_THREAD_TYPE_ID, 0);
      Logger.d(getLogTag(), "Tab with number " + threadTypeNumber + " chosen");
      TabLayout.Tab tabThread = tabLayout.getTabAt(threadTypeNumber);
      if (tabThread != null) {
        tabThread.select();
        Logger.d(getLogTag(), "Tab with number " + threadTypeNumber + " selected");
      }
    }
  }

  @Override
  public void onBackPressed() {
    AbstractThreadFragment fragment = null;
    // The adapter stays null while the sign-in fragment is shown, so back then goes straight to
    // the base handling.
    if (sectionsPagerAdapter != null) {
      fragment = sectionsPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
    }

    // While the current page is in selection mode, back only leaves that mode and restores the
    // toolbar; the activity stays open.
    if (fragment != null && fragment.isSelectMode) {
      resetToolbar();
      fragment.onDisableSelectionModeClicked();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onAsyncTaskStateChanged(boolean isTaskRunning) {
    setIdlingResourceState(isTaskRunning);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setModelView(this);
    setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
    setToolbarText(getString(R.string.messaging_title));
    setUpSearchBar();

    if (SignedUser.isLoggedIn()) {
      setUpViewPager();
    } else {
      showSignInFragment();
    }
    setBottomBarVisibility(SignedUser.isLoggedIn());
    if (SignedUser.isLoggedIn()) {
      getNotificationData();
    }
    Intent intent = getIntent();

    // Deep-link handling runs after the push extras have been read, and only when the URI yields
    // an id.
    String idId = getIdFromDeepLink();

    if (idId != null) {
      long id = getIdFromString(idId);

      long oldId = getIntent().getLongExtra(PREF_KEY_CONVERSATION_ID, -1);

      // Navigates only when the id parsed and no earlier id is stored on the intent; e.g. a URI id
      // of 42 with no stored extra stores 42 and opens the detail with an empty name on tab 0.
      if ((-1) == oldId && id != -1) {
        intent.putExtra(PREF_KEY_CONVERSATION_ID, id);

        // send ga event: deep link
        GATracker.trackEvent("development", "detail-spravy", "deep-link", null);
        navigateToConversationDetailActivity(id, "", 0);
      }
    }
  }

  /**
   * Returns the conversation id text taken from the launching intent's data URI, or null when the
   * intent carries no data.
   */
  private String getIdFromDeepLink() {
    String idId = null;

    if (getIntent() != null && getIntent().getData() != null) {
      Uri data = getIntent().getData();

      // Get ID from data
      idId = DeepLinksUtil.getConversationIdFromUri(data);
    }
    return idId;
  }

  /**
   * Any text that is not a valid long, e.g. "abc", yields -1, which callers treat as no id.
   */
  private long getIdFromString(String idId) {
    long id = -1;
    try {
      id = Long.parseLong(idId);
    } catch (NumberFormatException e) {
      // not important
    }
    return id;
  }

  /**
   * Selects the tab for threadTypeNumber, sets startedFromPush, then starts ThreadDetailActivity
   * with request code 1, whose result onActivityResult handles.
   */
  private void navigateToConversationDetailActivity(long id, String name, int threadTypeNumber) {
    Logger.i("Firebase Console", "Messaging push notification");
    Logger.d(getLogTag(), "Tab with number " + threadTypeNumber + " chosen");
    TabLayout.Tab tabThread = tabLayout.getTabAt(threadTypeNumber);
    if (tabThread != null) {
      tabThread.select();
      Logger.d(getLogTag(), "Tab with number " + threadTypeNumber + " selected");
    }

    startedFromPush = true;
    Intent intent = ThreadDetailActivity.newConversationIntent(ThreadsActivity.this, name, id, false, threadTypeNumber, true);
    startActivityForResult(intent, 1);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main_messaging, menu);
    return true;
  }

  @Override
  public void onMessageCountChanged(int newCount) {
    super.onMessageCountChanged(newCount);
    // Attaching the tab layout to the pager again rebuilds its tabs from the adapter, so tab
    // titles follow the new count.
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPushMessageReceive(Intent intent) {
    super.onPushMessageReceive(intent);
    // With no adapter, as when signed out, only the base class handles the push.
    AbstractThreadFragment fragment = sectionsPagerAdapter == null ? null : sectionsPagerAdapter.getRegisteredFragment(selectedPagePosition);
    if (fragment != null) {
      fragment.onPushMessageReceived();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // No thread fragments exist before login, so there is nothing to refresh.
    if (sectionsPagerAdapter == null) {
      return;
    }
    refreshThreadFragments();
    refreshBlockedFragment();
    refreshTrashFragment();
  }

  @Override
  public void refreshBlockedFragment() {
    // Each refresh method looks up fragments by fixed adapter position and skips any not yet
    // registered; position 2 is refreshed here, 0 and 1 by refreshThreadFragments and 3 by
    // refreshTrashFragment.
    if (sectionsPagerAdapter.getRegisteredFragment(2) != null) {
      sectionsPagerAdapter.getRegisteredFragment(2).onRefresh();
    }
  }

  @Override
  public void refreshThreadFragments() {
    if (sectionsPagerAdapter.getRegisteredFragment(0) != null) {
      sectionsPagerAdapter.getRegisteredFragment(0).onRefresh();
    }
    if (sectionsPagerAdapter.getRegisteredFragment(1) != null) {
      sectionsPagerAdapter.getRegisteredFragment(1).onRefresh();
    }
  }

  @Override
  public void refreshTrashFragment() {
    if (sectionsPagerAdapter.getRegisteredFragment(3) != null) {
      sectionsPagerAdapter.getRegisteredFragment(3).onRefresh();
    }
  }

  public void setBottomBarVisibility(boolean showBadge) {
    if (showBadge) {
      // The flag shows or hides the whole bottom menu, not only a badge.
      bottomMenuLayout.setVisibility(View.VISIBLE);
    } else {
      bottomMenuLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void setCustomToolbarLabel(String label) {
    setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
    setToolbarText(label);
  }

  private void onSearchCrossClicked() {
    // The default title is restored only when the search field is visible; the cross click is then
    // forwarded to the current page.
    if (toolbarSearchField.getVisibility() == View.VISIBLE) {
      setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
      setToolbarText(getString(R.string.messaging_title));
    }

    AbstractThreadFragment fragment = sectionsPagerAdapter.getRegisteredFragment(viewPager.getCurrentItem());
    if (fragment != null) {
      fragment.onSearchCrossClicked();
    }
  }

  private void resetToolbar() {
    setToolbarHomeButtonEnabled(false);
    setToolbarText(getString(R.string.messaging_title));
    setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
  }

  private void setUpSearchBar() {
    searchAutotextEditText.setFocusableInTouchMode(true);
    clearCrossButton.setVisibility(View.VISIBLE);
    clearCrossButton.setOnClickListener(view -> {
      // Clears the typed query before the current page is told about the cross click.
      searchAutotextEditText.setText("");
      onSearchCrossClicked();
    });
  }

  private void setUpViewPager() {
    viewPager.setVisibility(View.VISIBLE);
    tabLayout.setVisibility(View.VISIBLE);

    fragmentContainer.setVisibility(View.GONE);

    sectionsPagerAdapter = new ThreadsPagerAdapter(getSupportFragmentManager(), this);


    viewPager.setAdapter(sectionsPagerAdapter);
    // An offscreen limit equal to the page count keeps every page's fragment alive, so the
    // fixed-position refresh calls can reach them all.
    viewPager.setOffscreenPageLimit(sectionsPagerAdapter.getCount());

    // Set up the ViewPager with the sections adapter.
    CountTabLayout tabLayout = findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // The first onPageScrolled callback loads the page once; later loads come from the
      // idle-state branch below.
      boolean initLoad = true;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        selectedPagePosition = position;
        if (initLoad) {
          initLoad = false;
          if (startedFromPush) {
            startedFromPush = false;
            sectionsPagerAdapter.getRegisteredFragment(selectedPagePosition).onRefresh();
          } else {
            sectionsPagerAdapter.getRegisteredFragment(selectedPagePosition).loadData();
            GATracker.trackScreenView(sectionsPagerAdapter.getFragmentGAScreenLabel(selectedPagePosition));
          }
        }
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        setIdlingResourceState(false);
        // When scrolling stops, the current page loads data and its screen view is tracked after
        // 500 ms; while settling, the toolbar is reset and the page held in selectedPagePosition
        // is told it is no longer visible.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          new Handler().postDelayed(() -> {    // 500ms
            sectionsPagerAdapter.getRegisteredFragment(selectedPagePosition).loadData();
            GATracker.trackScreenView(sectionsPagerAdapter.getFragmentGAScreenLabel(selectedPagePosition));
          }, 500);
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
          resetToolbar();
          sectionsPagerAdapter.getRegisteredFragment(selectedPagePosition).onFragmentNotVisibleInPager();
        }

      }
    });
  }

  private void showSignInFragment() {
    tabLayout.setVisibility(View.GONE);
    fragmentContainer.setVisibility(View.VISIBLE);
    viewPager.setVisibility(View.GONE);

    // An existing sign-in fragment found by its class-name tag is reused before a new one is
    // created.
    SignInFragment fragment = (SignInFragment) getSupportFragmentManager().findFragmentByTag(SignInFragment.class.getName());

    if (fragment == null) {

      // create signInFragment with defError msgs
      fragment = SignInFragment.newInstance(R.string.messaging_sign_in_title_text, R.string.messaging_sign_in_subtitle_text);
    }

    // replace signInFragment
    Ui.switchToFragment(getSupportFragmentManager(), fragment, false);
  }

  /**
   * Get message from push notification, if user swiped push notification, app will be opened and open Detail of selected conversation
   */

  public void getNotificationData() {
    // Logs every extra, then reads the conversation id, user and thread type from string extras.
    Log.d(getLogTag(), "Home Activity extras list");

    if (getIntent().getExtras() != null) {

      for (String key : getIntent().getExtras().keySet()) {
        Object value = getIntent().getExtras().get(key);
        Log.d(getLogTag(), "Key: " + key + " Value: " + value);
      }

      String idFromIntent = getIntent().getExtras().getString(ID);
      long idInteger = -1;
      // E.g. "42" gives 42; a value that does not parse keeps -1.
      if (idFromIntent != null) {
        try {
          idInteger = Long.parseLong(idFromIntent);
        } catch (NumberFormatException e) {
        }
        Log.d(getLogTag(), "idInteger: " + idInteger);
      }

      String message = getIntent().getExtras().getString(KEY_MESSAGE);
      Log.d(getLogTag(), "message: " + message);

      String user = getIntent().getExtras().getString(USER);
      String threadTypeString = getIntent().getExtras().getString(THREAD_TYPE);

      int numberOfThreadType = 0;
      Logger.d(getLogTag(), "threadType " + threadTypeString + " value");

      // A missing or non-numeric threadType makes parseInt throw, so tab 0 is used; "2" would
      // select tab index 2.
      try {
        numberOfThreadType = Integer.parseInt(threadTypeString);
        Logger.d(getLogTag(), "threadType " + numberOfThreadType + " parsed");

      } catch (NumberFormatException e) {
        Logger.e(getLogTag(), e.getMessage(), e);
      }

      // Opens the detail only for a valid id, and only once per intent thanks to KEY_PUSH_HANDLED.
      if (idInteger != -1 && !getIntent().getBooleanExtra(KEY_PUSH_HANDLED, false)) { //if id of conversation is not specified, do nothing
        getIntent().putExtra(KEY_PUSH_HANDLED, true);
        Log.d(getLogTag(), "navigateToConversationDetailActivity:id is > " + idInteger);
        GATracker.trackEvent("development", "detail-spravy", "push-notifikacia", null);
        navigateToConversationDetailActivity(idInteger, user, numberOfThreadType);
      }
    }
  }
}
