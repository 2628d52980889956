/*
 * Builds the add/edit-ad form as a RecyclerView, where each InputData item picks its holder
 * through its layout type. onCreateViewHolder maps that type to a factory. Most factories come
 * from BaseFormRecyclerViewAdapter, while the phone, photo and switch holders are built here with
 * small inner listeners. Those listeners forward holder events to the single interaction listener
 * given to the constructor, so the screen receives form callbacks through one object.
 */
package sk.evlenex.bazar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.AbstractFormItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputPhotosHolderItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputSwitchItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PhoneInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PhotoInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.SwitchInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class AddEditAdRecyclerViewAdapter extends BaseFormRecyclerViewAdapter<AbstractFormItemHolder<? extends InputData>> {

    private final AddEditAdapterInteractionListenerInterface listener;

    /**
     * Combines the base form, photo and switch callbacks with the phone save callback, so one
     * object can be passed both to the base adapter and to the inner listeners here.
     */
    public interface AddEditAdapterInteractionListenerInterface extends
            BaseFormRecyclerViewInteractionListenerInterface,
            PhotoInputListenerInterface,
            SwitchInputListenerInterface {

        void onSaveData(PhoneInputData inputData, String phoneNumber);
    }

    public AddEditAdRecyclerViewAdapter(AddEditAdapterInteractionListenerInterface listener) {
        // The same listener goes to the base class and is also kept here for the inner forwarding
        // classes.
        super(BaseFormViewModel.InputFormType.ADD_AD, listener);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's layout type doubles as the view type, so it must match one of the cases in
        // onCreateViewHolder.
        return itemList.get(position).getLayoutType();
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractFormItemHolder holder, int position) {
        // Uses the form holder's one-argument setItemList, which takes no position.
        holder.setItemList(getItemList().get(position));
    }

    @NonNull
    @Override
    public AbstractFormItemHolder<? extends InputData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type that is not listed throws a RuntimeException when the first holder of that
        // type is created.
        switch (viewType) {
            case InputType.HEADER_FORM_VIEW_FORM:
                return getHeaderFormViewHolder(parent);
            case InputType.BUTTON_VIEW_FORM:
                return getButtonViewHolder(parent);
            case InputType.FORM_INPUT_PRICE_OPTION:
                return getPriceOptionFormInput(parent);
            case InputType.FORM_INPUT_INFO:
                return getInfoFormInput(parent);
            case InputType.FORM_INPUT_LOCATION:
                return getLocationFormInput(parent);
            case InputType.FORM_INPUT_CATEGORY_SELECT:
                return getCategorySelectFormInputShortInput(parent);
            case InputType.FORM_INPUT_KEYWORD_VER_2:
                return getKeywordInput(parent);
            case InputType.FORM_INPUT_TEXT_AREA:
                return getTextAreaFormInput(parent);
            case InputType.FORM_INPUT_NUMERIC:
                return getNumericFormInput(parent);
            case InputType.FORM_INPUT_SELECT:
                return getSelectFormInput(parent);
            // Items whose layout type is 2 get the plain text input holder.
            case 2:
                return getTextInput(parent);
            case InputType.FORM_PHONE_NUMBER_INPUT:
                return getPhoneFormInput(parent);
            case InputType.FORM_INPUT_PHOTOS:
                return getPhotosItemHolder(parent);
            case InputType.FORM_INPUT_SWITCH:
                return getSwitchItemHolder(parent);
            default:
                throw new RuntimeException("Layout is not implemented in onCreateViewHolder method");
        }
    }

    private AbstractFormItemHolder<? extends InputData> getPhoneFormInput(ViewGroup parent) {
        // Each phone holder gets its own PhoneInputListener, which passes saves on to the outer
        // listener.
        return getPhoneFormInput(parent, new PhoneInputListener());
    }

    private AbstractFormItemHolder<? extends InputData> getPhotosItemHolder(ViewGroup parent) {
        // Inflated without attaching to the parent, because the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_photo_view_layout, parent, false);
        return new InputPhotosHolderItem(new PhotoInputListener(), itemView);
    }

    private AbstractFormItemHolder<? extends InputData> getSwitchItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_switch_view_layout, parent, false);
        return new InputSwitchItem(new SwitchInputListener(), itemView);
    }

    /**
     * These are inner, non-static classes so they can reach the outer listener field.
     */
    private class PhoneInputListener implements PhoneInputListenerInterface {

        @Override
        public void onSaveData(PhoneInputData inputData, String number) {
            listener.onSaveData(inputData, number);
        }
    }

    /**
     * Camera, gallery, photo removal and bottom-sheet requests from the photos holder pass
     * straight to the outer listener with their arguments unchanged.
     */
    private class PhotoInputListener implements PhotoInputListenerInterface {

        @Override
        public void onStartCameraActivityClick() {
            listener.onStartCameraActivityClick();
        }

        @Override
        public void onAdPhotoRemove(ImageItem imageItem) {
            listener.onAdPhotoRemove(imageItem);
        }

        @Override
        public void onShowBottomSheetDialog(List<BottomSheetListData> bottomSheetListData) {
            listener.onShowBottomSheetDialog(bottomSheetListData);
        }

        @Override
        public void onStartGalleryChooserClick() {
            listener.onStartGalleryChooserClick();
        }
    }

    /**
     * Switch toggles and condition-label taps are forwarded, while the GDPR text tap is handled
     * here.
     */
    private class SwitchInputListener implements SwitchInputListenerInterface {

        @Override
        public void onSwitchItemClick(SwitchInputData input) {
            listener.onSwitchItemClick(input);
        }

        @Override
        public void onGdprTextViewClicked() {
            // This callback does not reach the outer listener; it only raises a debug notification
            // through App.
            App.makeNotificationDebug("onGdprTextViewClicked not implemented yet in ");
        }

        @Override
        public void onConditionLabelClick(SwitchInputData switchInput) {
            listener.onConditionLabelClick(switchInput);
        }
    }
}
