/*
 * Shows the advanced search form as a RecyclerView list. The view model builds a list of InputData
 * and hands it to listDataReady, which swaps it into the adapter. Row actions reach the inner
 * listener: some open the category, select, or location pickers, and range and select saves go to
 * the view model. The host must implement OnAdvancedSearchFragmentInteractionListener, which
 * onAttach checks. The host delivers picker results back through onSelectOptionChosen,
 * onAllParametersClick and onLocationSelected, which update the view model. The location row that
 * opened a picker is kept so it can ease back to its place afterwards.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.LinkedList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AdvancedSearchRecyclerViewAdapter;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.itemsList.LoadableItems;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.EasingInputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputKeywordItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.categories.ChooseCategoryActivity;
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment;
import sk.evlenex.bazar.viewModel.AdvancedSearchFragmentViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.view.AdvancedSearchView;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * <p>
 * Fragment pre advanced search.
 */

public class AdvancedSearchFragment extends BaseFormFragment<AdvancedSearchFragmentViewModel, AdvancedSearchView>
											implements AdvancedSearchView {

	@BindView(R.id.advanced_search_recycler_view)
	protected RecyclerView recyclerView;

	/**
	 * Created in onCreate, so the same adapter is reattached whenever the view is rebuilt.
	 */
	private AdvancedSearchRecyclerViewAdapter adapter;
	/**
	 * Set in onAttach and nulled in onDetach; calls through it are valid only while attached.
	 */
	private OnAdvancedSearchFragmentInteractionListener listener;

	/**
	 * Set when a location row opens the location search; read when the chosen location comes back.
	 */
	private InputLocationItem locationItemHolder;
	/**
	 * Set after a dynamic text row starts the category whisperer.
	 */
	private InputKeywordItem  categoryItemHolder;

	@Override
	protected int getLayout() {
		return R.layout.fragment_advanced_search;
	}

	@Override
	protected String getScreenTagForGoogleAnalytics() {
		return "rozsirene-vyhladavanie";
	}

	/**
	 * Also passed to ChooseCategoryActivity when a category row is tapped.
	 */
	@Override
	protected BaseFormViewModel.InputFormType getInputFormType() {
		return BaseFormViewModel.InputFormType.ADVANCED_SEARCH;
	}

	@Override
	public RecyclerView getFormRecyclerView() {
		return recyclerView;
	}

	@Override
	protected BaseInteractionListener getInteractionListener() {
		return listener;
	}

	public static AdvancedSearchFragment newInstance() {
		AdvancedSearchFragment fragment = new AdvancedSearchFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new AdvancedSearchRecyclerViewAdapter(new AdvancedSearchAdapterInteractionListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);

		// onAttach runs before onCreateView, so the listener is already set here.
		listener.hideBottomBar();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered after super.onViewCreated so the view model can push list data to this
		// fragment.
		setModelView(this);

		// Keeps the host toolbar showing the text label while the form is shown.
		listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
		listener.setToolbarText(getResources().getString(R.string.advanced_search_text_label));
	}

	@Override
	public Class<AdvancedSearchFragmentViewModel> getViewModelClass() {
		return AdvancedSearchFragmentViewModel.class;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);


		// A host that does not implement the interface fails fast with a RuntimeException.
		if (context instanceof OnAdvancedSearchFragmentInteractionListener) {
			listener = (OnAdvancedSearchFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement OnAdvancedSearchFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public OnAdvancedSearchFragmentInteractionListener getListener() {
		return listener;
	}

	public void onSelectOptionChosen(long value, String text) {
		getViewModel().onSelectOptionChosen(value, text);
	}

	public void onAllParametersClick(String parameterKeyword) {
		getViewModel().onAllParametersClick(parameterKeyword);
	}

	@Override
	public void listDataReady(LinkedList<InputData<?>> list) {
		// Replaces the whole row list each time the view model delivers one.
		adapter.swapItems(list, true);
	}

	@Override
	public String getSearchTag() {
		return null;
	}

	@Override
	public void onCategorySelected(CategoryInputData lastKeywordWhispererItem, String ID, String title) {
		// The base handling runs first, then the form data is refreshed so the rows match the new
		// category.
		super.onCategorySelected(lastKeywordWhispererItem, ID, title);
		getViewModel().refreshFormData();
	}


	@Override
	protected void setCategoryItemText(CategoryInputData categoryInputData, String inputKey, String inputHint) {
		getViewModel().setCategoryItemText(categoryInputData, inputKey, inputHint);
	}

	@Override
	public void onLocationSelected(LocationData selectedLocationData, String parentStrings) {

		// vynulovoat selected item
		if (locationItemHolder != null) {
			// Animates the row that opened the location search back to its place. Both callbacks
			// are empty, so the save below does not wait for the animation.
			locationItemHolder.easingToOriginalPosition(getFormRecyclerView(), new InputLocationItem.OnLocationInputEasingListener() {
				@Override
				public void onLocationEasingStarted(EasingInputType type, double progress) {

				}

				@Override
				public void onLocationEasingFinished(EasingInputType type, double progress) {

				}
			});
		}

		// Runs even when no row was stored, so the location is always saved.
		getViewModel().onSaveLocationData(selectedLocationData, parentStrings);
	}
	/**
	 * An inner, non-static class so it can reach the listener, the view model and the holder
	 * fields of the fragment.
	 */
	private class AdvancedSearchAdapterInteractionListener extends BaseFormRecyclerViewInteractionListener
			implements  AdvancedSearchRecyclerViewAdapter.AdvancedSearchAdapterInteractionListenerInterface {

		// dynamic TextItem
		@Override
		public void onDynamicItemClicked(InputKeywordItem view, TextInputData inputData) {
			startCategoryWhispererFragment(inputData);
			// Stored after the whisperer starts.
			categoryItemHolder = view;
		}

		// jednoducher handler viewholdra na location ktory je v adaptery
		@Override
		public void createAndStartLocationSearchFragment(InputLocationItem inputLocationItem, LocationInputData locationInputData) {
			// The activity forwards 3 as the location fragment's result code and false as its
			// isSubLocationAllowed argument.
			listener.createAndStartLocationSearchFragment(locationInputData, 3, false);
			locationItemHolder = inputLocationItem;
		}

		@Override
		public void onCreateAndStartSelectSearchFragment(SelectInputData selectInputData) {
			createAndStartSelectSearchFragment(selectInputData);
		}

		@Override
		public void onShowPriceOptions(PriceOptionInputData priceOptionInputData) {
			makeNotification("onShowPriceOptions not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
		}

		@Override
		public void startCategorySelection(CategoryInputData categoryInputData) {
			// Request code 0 goes both to the intent factory and to startActivityForResult. The
			// chooser gets the row's key, fragment mode, and this form's input type.
			Intent intent = ChooseCategoryActivity.getIntentForActivityForResult(getContext(), 0,
					categoryInputData.getKey(), SubCategorySearchFragment.SubCatFragmentMode.AS_FRAGMENT,
					AdvancedSearchFragment.this.getInputFormType(), true);
			startActivityForResult(intent, 0);
		}

		@Override
		public void submitAction() {
			super.submitAction();
		}

		@Override
		public void onSaveData(TextInputData view) {
			makeNotification("onSaveData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
		}

		@Override
		public void onSaveData(NumericInputData data, String value) {
			makeNotification("onSaveData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
		}

		@Override
		public void onSaveData(RangeInputData data, String fromValue, String toValue) {
			// Range bounds arrive as strings and are handed to the view model unchanged.
			getViewModel().onSaveData(data, fromValue, toValue);
		}

		@Override
		public void onSaveData(SelectInputData data) {
			getViewModel().onSaveData(data);
		}
	}




	// INTERACTION LISTENER | -------------------------------------------------------------------------------------------

	public interface OnAdvancedSearchFragmentInteractionListener  extends BaseSearchFieldInteractionListener {
		/**
		 * The host activity's version sets its result and finishes.
		 */
		void startSearchFromAdvancedSearchFragment(LoadableItems loadableItems);
		/**
		 * The activity uses the third argument as isSubLocationAllowed.
		 */
		void createAndStartLocationSearchFragment(LocationInputData item, int resultCode, boolean showRemoveGlobalButton);
	}

}
