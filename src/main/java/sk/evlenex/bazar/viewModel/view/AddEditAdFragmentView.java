/*
 * Extends BaseFormView, so the category-selection, select-search and bottom-sheet members come
 * with it. It adds screen starters, form-data callbacks and outcomes of submitting an ad. Form
 * data arrives in two shapes: listDataReady takes an ArrayList of InputData and formDataUpdated
 * takes a LinkedList.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;

public interface AddEditAdFragmentView extends BaseFormView {
    void startCameraActivity();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void startPhoneVerificationFragment(String phoneNumber);

    void startAccountTypeChooseFragment();

    void startGalleryChooserActivity();

    /**
     * Takes the images together with the ad id and password as arguments, so the view needs no
     * stored ad state to start it.
     */
    void startImageUploadService(List<ImageItem> imageItems, long addId, String password);

    void onConditionsClick(String urlConditions);

    void onBlockedUserSubButtonClick();

    void onFormSubmitButtonClick();

    /**
     * onAdAdded receives id, password and link, while onAdEdited receives id, email and phone, so
     * the two outcomes carry different data.
     */
    void onAdAdded(long adId, String adPassword, String adLink);

    void onAdEdited(long adId, String email, String phone);

    void onPhotosRemoved();

    void listDataReady(ArrayList<InputData<?>> data);

    void formDataUpdated(LinkedList<InputData<?>> data);

    void onPriceOptionsDataReady(ArrayList<BottomSheetListData> data);
}
