/*
 * Extends BaseView with a single showPhotos callback that receives an ArrayList of
 * GalleryListData.
 */
package sk.evlenex.bazar.viewModel.view;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;

import sk.evlenex.bazar.data.GalleryListData;

public interface GalleryChooserActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    void showPhotos(ArrayList<GalleryListData> data);
}
