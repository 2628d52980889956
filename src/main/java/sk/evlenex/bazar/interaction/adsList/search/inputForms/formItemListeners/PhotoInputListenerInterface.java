/*
 * Callbacks for a photo form item: starting the camera, opening a gallery chooser, removing one
 * ImageItem, and showing a bottom sheet dialog given a list of BottomSheetListData entries.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import java.util.List;

import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;

public interface PhotoInputListenerInterface {
    void onStartCameraActivityClick();
    void onAdPhotoRemove(ImageItem item);
    void onStartGalleryChooserClick();
    void onShowBottomSheetDialog(List<BottomSheetListData> dataList);
}
