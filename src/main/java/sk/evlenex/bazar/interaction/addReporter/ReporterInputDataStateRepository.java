/*
 * Holds the working state of the reporter form: the Search whose filter map receives the chosen
 * values, the ReporterDraft holding name, email and frequency, and a cache of form items keyed by
 * input key. The get…InputData builders make new items from the current filter values and attach
 * any error text already cached under the same key. The onSave… methods write the user's edits
 * back into the filter or the draft, and copy error text onto the cached item with the same key.
 * Items enter the cache through getData and getTextInputData, so a later build finds their errors
 * by key.
 */
package sk.evlenex.bazar.interaction.addReporter;

import java.util.Collection;
import java.util.HashMap;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.database.models.SearchFormModel;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectReporterFrequencyInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.isbase.core.ReporterDraft;
import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.util.Utils;

public class ReporterInputDataStateRepository {
	/**
	 * Keyed by InputData.getKey(). Lookups go through InputData.getFormItemByKey over the values.
	 */
	private HashMap<String, InputData<?>> inputDataList;
	private Search search;
	private ReporterDraft reporterDraft;

	public ReporterInputDataStateRepository(Search search, ReporterDraft reporterDraft) {
		this.search = search;
		this.reporterDraft = reporterDraft;
		inputDataList = new HashMap<>();
	}

	private String getErrorByKey(SearchFormModel searchFormModel) {
		return getErrorByKey(searchFormModel.getInput());
	}

	/**
	 * Copies the incoming item's error text onto the cached item with the same key. Nothing
	 * happens when the item is null or has no cached counterpart.
	 */
	private void updateErrorMessage(InputData inputData) {
		if (inputData != null) {
			InputData inputDataHelper = InputData.getFormItemByKey(inputData, inputDataList.values());
			if (inputDataHelper != null) {
				inputDataHelper.setErrorText(inputData.getErrorText());
			}
		}

	}

	/**
	 * The range value comes from FormUtils.getRangeMapData for this field. The second label is the
	 * search_to string resource.
	 */
	public InputData getAdvancedSearchRangeInputData(SearchFormModel searchFormModel, boolean isControlValidity) {
		String error = getErrorByKey(searchFormModel);
		HashMap<String, String> value = FormUtils.getRangeMapData(search, searchFormModel);
		InputData inputData = new RangeInputData(
				searchFormModel.getInput(),
				value,
				searchFormModel.getLabel(),
				App.getAppContext().getString(R.string.search_to),
				false,
				searchFormModel.getType());

		inputData.setControlValidity(isControlValidity);
		inputData.setErrorText(error);

		return inputData;
	}

	public InputData getCategoryInputData(SearchFormModel searchFormModel, boolean isControlValidity) {
		// The converted value is used only when the filter really has an entry for this key. A
		// missing entry is passed on as null (see below).
		Long value = FormUtils.getLongValue(search.getFilter().get(searchFormModel.getInput()));
		String error = getErrorByKey(searchFormModel);
		InputData<Long> inputData;

		inputData = new CategoryInputData(
				searchFormModel.getInput(),
				search.getFilter().get(searchFormModel.getInput()) == null ? null : value,
				searchFormModel.getLabel(),
				true,
				searchFormModel.getType());

		inputData.setErrorText(error);

		inputData.setControlValidity(isControlValidity);

		return inputData;
	}

	/**
	 * The first item registered under a key wins. If an item with key "price" is already cached, a
	 * new "price" item is discarded and the cached one is returned.
	 */
	public InputData<?> getData(InputData<?> data) {
		InputData<?> dataHelper = InputData.getFormItemByKey(data, inputDataList.values());
		if (dataHelper == null) {
			inputDataList.put(data.getKey(), data);
			return data;
		} else {
			return dataHelper;
		}
	}

	public Collection<InputData<?>> getInputDataList() {
		return inputDataList.values();
	}

	public LocationInputData getLocationInputData(SearchFormModel searchFormModel, boolean isControlValidity) {
		String error = getErrorByKey(searchFormModel);
		Long value = FormUtils.getLongValue(search.getFilter().get(searchFormModel.getInput()));
		// The distance is always read from the filter's "distance" entry, whatever field is being
		// built.
		Long distance = FormUtils.getLongValue(search.getFilter().get("distance"));

		LocationInputData locationInputData = new LocationInputData(
				searchFormModel.getInput(),
				search.getFilter().get(searchFormModel.getInput()) == null ? null : value,
				searchFormModel.getLabel(),
				distance,
				false,
				searchFormModel.getType());

		locationInputData.setErrorText(error);
		locationInputData.setControlValidity(isControlValidity);

		return locationInputData;
	}

	public InputData getNumericInputData(SearchFormModel searchFormModel, boolean isControlValidity) {
		String error = getErrorByKey(searchFormModel);
		// The filter entry for this key must be a String or null, or the cast throws
		// ClassCastException.
		String value = (String) search.getFilter().get(searchFormModel.getInput());

		InputData inputData = new TextInputData(
				searchFormModel.getInput(),
				value,
				searchFormModel.getLabel(),
				false,
				searchFormModel.getType());

		inputData.setErrorText(error);
		inputData.setControlValidity(isControlValidity);

		return inputData;
	}

	/**
	 * Fills in the name only when it is exactly the empty string and categoryId is positive. For a
	 * name of "" and categoryId 5, the draft name becomes RealmUtils' text for category 5 and is
	 * returned. A null name, a non-empty name or a categoryId of 0 or less returns the name
	 * unchanged.
	 */
	public String getReporterName(long categoryId) {
		if (reporterDraft.getName() != null && reporterDraft.getName().equals("")) {
			if (categoryId > 0) {
				reporterDraft.setName(RealmUtils.getCategoryText(categoryId));
				return reporterDraft.getName();
			} else {
				return reporterDraft.getName();
			}
		} else {
			return reporterDraft.getName();
		}
	}

	public SelectInputData getSelectInputData(SearchFormModel searchFormModel, boolean isControlValidity) {
		String error = getErrorByKey(searchFormModel);
		Long value = FormUtils.getLongValue(search.getFilter().get(searchFormModel.getInput()));

		// Unlike the other builders, the error text goes into the constructor here, and the item
		// is tagged as a REPORTER_SEARCH form.
		SelectInputData selectInputData = new SelectInputData(
				searchFormModel.getInput(),
				value,
				searchFormModel.getLabel(),
				searchFormModel.getIdParam(),
				BaseFormViewModel.InputFormType.REPORTER_SEARCH,
				false,
				searchFormModel.getType(),
				error);

		selectInputData.setControlValidity(isControlValidity);

		return selectInputData;
	}

	public TextInputData getTextInputData(String key, String value, String hint, boolean inputFlag, boolean isControlValidity) {
		String error = getErrorByKey(key);
		// Text items built here always get type code 1.
		TextInputData textInputData = new TextInputData(key, value, hint, inputFlag, 1);
		textInputData.setErrorText(error);
		textInputData.setControlValidity(isControlValidity);
		// cached, so a server error set on the item by key reaches the next build of the form
		inputDataList.put(key, textInputData);
		return textInputData;
	}

	public void initReporterName(String text) {
		this.reporterDraft.setName(text);
	}

	public void onFrequencySaved(SelectReporterFrequencyInputData selectReporterFrequencyInputData) {
		reporterDraft.setFrequency(selectReporterFrequencyInputData.getValue());
	}

	/**
	 * Stores the range under the item's own key.
	 */
	public void onSaveData(RangeInputData inputData, String key, String second) {
		updateErrorMessage(inputData);
		search.setFilterValue(inputData.getKey(), inputData.getValue());
	}

	public void onSaveLocationData(LocationData data, String locationKey) {
		// An id of -1 stands for no location, so the filter entry is set to null rather than -1.
		if (data.getIdVal() != -1L) {
			search.setFilterValue(locationKey, data.getIdVal());
		} else {
			search.setFilterValue(locationKey, null);
		}
	}

	public void setCategoryItemText(CategoryInputData inputData, String title, String keyword) {
		if (inputData != null) {
			// The keyword is set even when no category item is given. The category only changes
			// when one is given.
			search.setCategoryToFilter(inputData.getValue());
		}
		search.setParamKeyword(keyword);
	}

	/**
	 * Returns an empty string, not null, when no cached item has this key.
	 */
	private String getErrorByKey(String key) {
		InputData editInputDataHelper = InputData.getFormItemByKey(key, inputDataList.values());
		return editInputDataHelper != null ? editInputDataHelper.getErrorText() : "";
	}

	/**
	 * Works like the single-argument getData, but also applies isControlValidity to whichever
	 * instance it returns, cached or new.
	 */
	public InputData getData(InputData inputData, boolean isControlValidity) {
		InputData<?> dataHelper = InputData.getFormItemByKey(inputData, inputDataList.values());
		if (dataHelper == null) {
			inputData.setControlValidity(isControlValidity);
			inputDataList.put(inputData.getKey(), inputData);
			return inputData;
		} else {
			dataHelper.setControlValidity(isControlValidity);
			return dataHelper;
		}
	}

	public void onSaveData(SelectInputData inputData) {
		if (inputData != null) {
			updateErrorMessage(inputData);
			// A value of -1 means the selection was cleared. The key is then removed from the
			// filter, so -1 is never stored.
			if (inputData.getValue().longValue() != -1L) {
				search.setFilterValue(inputData.getKey(), inputData.getValue());
			} else {
				HashMap<String, Object> filter = search.getFilter();
				if (filter != null) {
					filter.remove(inputData.getKey());
				}
			}
		}
	}

	public void onSaveData(TextInputData inputData) {
		if (inputData != null) {
			updateErrorMessage(inputData);
			// "mail" and "name" go to the draft, and the email is passed through
			// Utils.base64Encode first. Any other key is written to the search filter.
			switch (inputData.getKey()) {
				case "mail":
					reporterDraft.setEmail(Utils.base64Encode(inputData.getValue()));
					break;
				case "name":
					reporterDraft.setName(inputData.getValue());
					break;
				default:
					search.setFilterValue(inputData.getKey(), inputData.getValue());
					break;
			}
		}
	}
}
