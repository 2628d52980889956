/*
 * Fragment that shows search suggestions and history in a recycler over a blurred background while
 * the user types in the host's search field. Text of three or more characters triggers loadWords
 * on the view model, and row lists come back through swapDataSet into the adapter. A click on a
 * text, category or history row installs an animation listener and closes the blurry behaviour.
 * When that animation ends, the chosen query is saved to history and sent to the host through
 * onWordSelected along with a category id. Favourite toggles go to the view model when signed in,
 * and otherwise open the login screen once until its result returns.
 */
package sk.evlenex.bazar.interaction.form;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BaseBlurryBehaviour;
import sk.evlenex.bazar.behaviour.WordWhispererBlurryBehaviour;
import sk.evlenex.bazar.data.itemsList.MyFavoriteAdsData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adsList.search.SearchFragment;
import sk.evlenex.bazar.interaction.form.data.HistoryPictureInputData;
import sk.evlenex.bazar.interaction.form.data.HistoryRecordInputData;
import sk.evlenex.bazar.interaction.form.data.InCategoryInputData;
import sk.evlenex.bazar.interaction.form.data.InTextInputData;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.WordWhispererFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.WordWhispererFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.LoadableItem;

public class WordWhispererFragment extends CoreFragment<WordWhispererFragmentViewModel, WordWhispererFragmentView> implements WordWhispererFragmentView {
    /**
     * Sent as the "login_form_id" extra and used as the request code. onActivityResult matches it
     * to reset isLoginActivityVisible.
     */
    private static final int LOGIN_ACTIVITY_REQUEST_CODE = 1;
    /**
     * Argument key for the initial query that newInstance stores and onViewCreated reads.
     */
    private static final String BASE_KEY_WORD = "r_search_edit_text";
    /**
     * Sentinel position: when a row callback carries it, the query is taken from the host's search
     * field instead of from the row data.
     */
    private static final int SEARCH_CLICKED = -1;
    /**
     * Extra keys that pass the pending favourite's id, observer flag, price and content to the
     * login screen.
     */
    private static final String AD_PREVIEW_KEY = "ad_preview_key";
    private static final String AD_PREVIEW_HAS_OBSERVER = "ad_preview_has_observer";
    private static final String AD_PREVIEW_PRICE = "ad_preview_price";
    private static final String AD_PREVIEW_CONTENT = "ad_preview_content";

    @BindView(R.id.keyword_whisperer_list)
    protected RecyclerView recyclerWordListView;

    @BindView(R.id.blurred_image_blue_layer)
    protected View backgroundLayer;

    private OnWordWhispererFragmentInteractionListener listener;
    private WordWhispererAdapter<LoadableItem> adapter;
    /**
     * Set before login is launched and cleared only on a result with LOGIN_ACTIVITY_REQUEST_CODE,
     * so repeated favourite taps while logged out start login just once.
     */
    private boolean isLoginActivityVisible = false;


    private String wordSelected;
    /**
     * Created in onAttach and dropped in onDetach together with listener.
     */
    WordWhispererFragment.CoreFragmentBehaviourInteractionListener coreFragmentBehaviourInteractionListener;

    public WordWhispererFragment() {
        // The behaviour gets the ids of the blurred image, its blue and red layers, and the list
        // it animates.
        behaviour = new WordWhispererBlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer, R.id.keyword_whisperer_list);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_keyword_whisperer;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "vyhladavanie-fulltext";
    }

    private WordWhispererAdapterListener getAdapterListener() {
        return new WordWhispererAdapterListener() {
            @Override
            public void onInTextDataClicked(InTextInputData inTextInputData, int position) {
                // The listener is installed before onClose so the chosen row is handled only once
                // the close animation has ended.
                getBehaviour()
                        .setInteractionListener(new WordWhispererFragment.CoreFragmentBehaviourInteractionListener() {
                            @Override
                            public void onAnimationEnd() {
                                // An empty list or the SEARCH_CLICKED sentinel sends the raw
                                // search field text. Otherwise the row's text is used only if
                                // position is below the item count. With 5 items, position 7 does
                                // nothing.
                                if (recyclerWordListView.getAdapter().getItemCount() == 0 || position == SEARCH_CLICKED) {
                                    if (listener != null) {
                                        String searchString = String.valueOf(listener.getSearchFieldText());
                                        getViewModel().saveHistory(searchString);
                                        listener.onWordSelected(searchString, SearchFragment.NO_CATEGORY);
                                    }
                                } else if (recyclerWordListView.getAdapter().getItemCount() > position) {
                                    wordSelected = inTextInputData.getText();
                                    if (listener != null) {
                                        getViewModel().saveHistory(wordSelected);
                                        listener.onWordSelected(wordSelected, SearchFragment.NO_CATEGORY);
                                        // Search logging happens only on the row branch, not on
                                        // the search-field branch.
                                        FabricTracker.logSearch(wordSelected);
                                    }
                                }
                            }


                            @Override
                            public void onAnimationStart() {
                                // The keyboard is hidden as the close animation starts. The
                                // getView check skips this once the view is gone.
                                super.onAnimationStart();
                                if (getView() != null) {
                                    Ui.hideKeyboard(App.getAppContext(), getView());
                                }
                            }
                        });
                ((BaseBlurryBehaviour) getBehaviour()).onClose();
            }


            @Override
            public void onPictureWrapperClicked(HistoryPictureInputData historyPictureInputData, int position) {
                // Picture rows skip the close animation and go straight to the host's ad detail
                // screen.
                if (listener != null) {
                    listener.onStartAdsDetailActivity(historyPictureInputData);
                }
            }

            @Override
            public void onCategoryDataClicked(InCategoryInputData inCategoryInputData, int position) {
                getBehaviour()
                        .setInteractionListener(new WordWhispererFragment.CoreFragmentBehaviourInteractionListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (recyclerWordListView.getAdapter().getItemCount() == 0 || position == SEARCH_CLICKED) {
                                    if (listener != null) {
                                        String searchString = String.valueOf(listener.getSearchFieldText());
                                        getViewModel().saveHistory(searchString);
                                        // The category row's id is kept even when the query comes
                                        // from the search field.
                                        listener.onWordSelected(searchString, inCategoryInputData.getCategoryId());
                                    }
                                } else if (recyclerWordListView.getAdapter().getItemCount() > position) {
                                    wordSelected = inCategoryInputData.getSearchString();
                                    if (listener != null) {
                                        getViewModel().saveHistory(wordSelected);
                                        listener.onWordSelected(wordSelected, inCategoryInputData.getCategoryId());
                                        FabricTracker.logSearch(wordSelected);
                                    }
                                }
                            }


                            @Override
                            public void onAnimationStart() {
                                super.onAnimationStart();
                                if (getView() != null) {
                                    Ui.hideKeyboard(App.getAppContext(), getView());
                                }
                            }
                        });
                ((BaseBlurryBehaviour) getBehaviour()).onClose();
            }

            @Override
            public void onHistoryRecordClicked(HistoryRecordInputData historyRecordInputData, int position) {
                getBehaviour()
                        .setInteractionListener(new WordWhispererFragment.CoreFragmentBehaviourInteractionListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (recyclerWordListView.getAdapter().getItemCount() == 0 || position == SEARCH_CLICKED) {
                                    if (listener != null) {
                                        String searchString = String.valueOf(listener.getSearchFieldText());
                                        // History rows save and report their stored category id,
                                        // unlike text rows, which always use NO_CATEGORY.
                                        getViewModel().saveHistory(searchString, historyRecordInputData.getCategoryId());
                                        listener.onWordSelected(searchString, historyRecordInputData.getCategoryId());
                                    }
                                } else if (recyclerWordListView.getAdapter().getItemCount() > position) {
                                    wordSelected = historyRecordInputData.getSearchString();
                                    if (listener != null) {
                                        getViewModel().saveHistory(wordSelected, historyRecordInputData.getCategoryId());
                                        listener.onWordSelected(wordSelected, historyRecordInputData.getCategoryId());
                                        FabricTracker.logSearch(wordSelected);
                                    }
                                }
                            }


                            @Override
                            public void onAnimationStart() {
                                super.onAnimationStart();
                                if (getView() != null) {
                                    Ui.hideKeyboard(App.getAppContext(), getView());
                                }
                            }
                        });
                ((BaseBlurryBehaviour) getBehaviour()).onClose();
            }

            @Override
            public void addToFavoriteClicked(HistoryPictureInputData data, int position) {
                // Only the id and observer flag are copied into the preview. Price and content
                // keep AdPreview's defaults for the favourite request and the login extras.
                AdPreview adPreview = new AdPreview();
                adPreview.setId(data.getId());
                adPreview.setHasObserver(data.getHasObserver());

                adToFavoriteButton(position, adPreview);
            }
        };
    }

    /**
     * Stores the initial query in the arguments so onViewCreated can replay it as typed text.
     */
    public static WordWhispererFragment newInstance(String wordQuery) {
        WordWhispererFragment wordWhispererFragment = new WordWhispererFragment();
        Bundle args = new Bundle();
        args.putString(BASE_KEY_WORD, wordQuery);
        wordWhispererFragment.setArguments(args);

        return wordWhispererFragment;
    }

    private void onTextChangeAction(CharSequence s) {
        // At least three characters are needed: "ab" is ignored and "abc" notifies the host and
        // starts loading. listener must already be attached here.
        if (s.length() > 2) {
            listener.onWordSearchStarted();
            getViewModel().loadWords(s.toString());
        }
    }

    private void startLoginActivityForResult(AdPreview adPreview) {
        Intent loginActivityIntent = new Intent(getActivity(), LoginActivity.class);
        loginActivityIntent.putExtra("login_form_id", LOGIN_ACTIVITY_REQUEST_CODE);
        loginActivityIntent.putExtra(AD_PREVIEW_KEY, adPreview.getId());
        loginActivityIntent.putExtra(AD_PREVIEW_HAS_OBSERVER, adPreview.getHasObserver());
        loginActivityIntent.putExtra(AD_PREVIEW_PRICE, adPreview.getPrice());
        loginActivityIntent.putExtra(AD_PREVIEW_CONTENT, adPreview.getContent());
        startActivityForResult(loginActivityIntent, LOGIN_ACTIVITY_REQUEST_CODE);
    }

    protected void adToFavoriteButton(int position, AdPreview adPreview) {
        // Both events are tracked before the login check, so signed-out taps are counted too.
        GATracker.trackEvent("homepage", "pridat-do-obluben\u00fdch", "default", null);
        FabricTracker.logCustomEvent("AddToWishlist");
        if (SignedUser.isLoggedIn()) {
            manageFavoriteButtonRequest(position, adPreview);
        } else {
            // If login is already showing, the tap is dropped and this preview is not queued.
            if (!isLoginActivityVisible) {
                isLoginActivityVisible = true;
                startLoginActivityForResult(adPreview);
            }
        }
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<WordWhispererFragmentViewModel> getViewModelClass() {
        return WordWhispererFragmentViewModel.class;
    }

    public void manageFavoriteButtonRequest(int position, AdPreview adPreview) {
        // Unpacks the preview into the overload that issues the watch or unwatch request.
        manageFavoriteButtonRequest(position, adPreview.getHasObserver(), adPreview.getId(), adPreview.getPrice(), adPreview.getContent());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the interaction interface; any other context fails
        // attachment with a RuntimeException.
        if (context instanceof OnWordWhispererFragmentInteractionListener) {
            listener = (OnWordWhispererFragmentInteractionListener) context;

            coreFragmentBehaviourInteractionListener = new CoreFragmentBehaviourInteractionListener() {
                @Override
                public void onAnimationStart() {
                    super.onAnimationStart();
                    if (getView() != null) {
                        Ui.hideKeyboard(App.getAppContext(), getView());
                    }
                }
            };
            // Registers a default listener that hides the keyboard on animation start until a row
            // click replaces it.
            setBlurryBehaviourListener(coreFragmentBehaviourInteractionListener);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWordWhispererFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the paths that check listener for null skip their work.
        listener = null;
        coreFragmentBehaviourInteractionListener = null;
    }

    public void onEditorActionIme(String text) {
        if (listener != null) {
            // IME submit saves and reports the text with no category right away, without the close
            // animation.
            getViewModel().saveHistory(text);
            listener.onWordSelected(text, SearchFragment.NO_CATEGORY);
            FabricTracker.logSearch(text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request resets the flag; other request codes leave it as is.
        if (requestCode == LOGIN_ACTIVITY_REQUEST_CODE) {
            isLoginActivityVisible = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the view model's view before any load is started below.
        setModelView(this);
        // Create the adapter
        adapter = new WordWhispererAdapter<>(getContext(), getAdapterListener());

        // Create the layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerWordListView.setHasFixedSize(true);
        recyclerWordListView.setLayoutManager(layoutManager);
        // Returning true lets change animations reuse the same holder, instead of cross-fading
        // between an old and a new one.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        recyclerWordListView.setItemAnimator(itemAnimator);
        recyclerWordListView.setAdapter(adapter);

        // History is loaded first, so the list has content before any query is typed.
        getViewModel().loadSearchHistory();

        // Needs listener, which onAttach guarantees was set before the view exists.
        listener.requestFocusOnEditText();
        backgroundLayer.setBackgroundColor(getResources().getColor(R.color.bazar_background_white));

        String wordQuery = null;
        if (getArguments() != null)
            wordQuery = getArguments().getString(BASE_KEY_WORD);

        // A non-empty initial query is run through onTextChangeAction, which still ignores
        // anything shorter than three characters.
        if (wordQuery != null && !wordQuery.equals(""))
            setSearchText(wordQuery);
    }

    @Override
    public void onWordSearched(ArrayList<String> wordsList) {
        // The word list itself is not used here; only the host is notified.
        listener.onWordSearched();
    }

    public void setSearchText(CharSequence s) {
        onTextChangeAction(s);
    }

    @Override
    public void setUnwatchedIconSuccess(long adId, int pos) {
        App.makeNotificationDebugMethodNotImplemented();
    }

    @Override
    public void setWatchedIconSuccess(long adId, int position) {
        App.makeNotificationDebugMethodNotImplemented();
    }

    @Override
    public void swapDataSet(List<LoadableItem> data) {
        // The adapter receives each new row list from the view model through submitList.
        adapter.submitList(data);
    }

    public void manageFavoriteButtonRequest(int position, boolean hasObserver, long adId, String price, String adPreview) {
        // With no observer, a watch request is sent. With an observer, an unwatch request is sent
        // and the local favourite is removed under the key id + price + content, for example 42,
        // "10" and "Bike" give "4210Bike".
        if (!hasObserver) {
            getViewModel().setHasObserverRequest(adId, position);
        } else {
            getViewModel().setUnwatchedAdRequest(adId, position);
            MyFavoriteAdsData.getInstance().removeItemByUniqueId(adId + price + adPreview);
        }
    }

    /**
     * Contract that the host activity must implement: it supplies the search field text and focus,
     * and receives chosen queries, search progress and ad detail requests.
     */
    public interface OnWordWhispererFragmentInteractionListener extends BaseInteractionListener {
        void onWordSelected(String searchQuery, long categoryId);

        void onWordSearched();

        void requestFocusOnEditText();

        void onWordSearchStarted();

        String getSearchFieldText();

        void onStartAdsDetailActivity(HistoryPictureInputData historyPictureInputData);
    }

}
