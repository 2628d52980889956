/*
 * Unlike most views here, exposes concrete Android widgets through getters so callers can reach
 * them directly, and keeps a window orientation through a setter and getter. getCurrentOrientation
 * maps an int rotate value to an int, and the mapping is left to the implementer.
 */
package sk.evlenex.bazar.viewModel.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface CameraActivityView extends BaseView {
    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    TextView getTextViewSubmitData();

    RecyclerView getPictureRecycleList();

    ImageView getImageViewSubmitData();

    ImageView getCloseButton();

    LinearLayout getLayoutPhotoSamples();

    TextView getTurnFlashTextView();

    ImageView getTurnFlashButton();

    int getWindowOrientation();

    void setWindowOrientation(int rotation);

    int getCurrentOrientation(int rotate);
}
