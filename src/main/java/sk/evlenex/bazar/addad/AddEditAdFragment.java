/*
 * Shows the form for creating a new ad or editing an existing one as a RecyclerView list. onCreate
 * chooses edit mode from the arguments and builds the adapter. onCreateView sets the toolbar and
 * bottom bar for that mode and attaches the adapter, whose inner listener forwards each field
 * change to the view model. The view model answers through the AddEditAdFragmentView callbacks,
 * which swap list items or pass events to the host activity; the host must implement
 * OnAddAdFragmentInteractionListener. The shared ad draft is saved on pause and cleared on reset,
 * and camera, gallery, category and location pickers are launched from here.
 */
package sk.evlenex.bazar.addad;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AddEditAdRecyclerViewAdapter;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.addAd.camera.CameraActivity;
import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.bazar.interaction.addAd.gallery.GalleryChooserActivity;
import sk.evlenex.bazar.interaction.adsList.search.BaseFormFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.EasingInputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputKeywordItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.categories.ChooseCategoryActivity;
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment;
import sk.evlenex.bazar.util.PermissionManager;
import sk.evlenex.bazar.viewModel.AddEditAdFragmentViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.view.AddEditAdFragmentView;
import sk.evlenex.isbase.core.AdDraft;
import sk.evlenex.isbase.model.AdErrors;
import sk.evlenex.isbase.rest.ApiCodes;
import sk.evlenex.isbase.util.NotificationMessage;

import androidx.core.content.ContextCompat;

public class AddEditAdFragment extends BaseFormFragment<AddEditAdFragmentViewModel, AddEditAdFragmentView>
        implements AddEditAdFragmentView, PermissionManager.OnPermissionGrantListener {
    /**
     * Argument keys written by newInstance; onCreate reads the ad id key to pick edit mode.
     */
    private static final String KEY_AD_ID = "adId";
    private static final String KEY_PASS = "adPass";

    /**
     * Set in onAttach and null after onDetach, so the methods that forward to it assume the
     * fragment is attached.
     */
    private OnAddAdFragmentInteractionListener listener;
    /**
     * Fixed in onCreate. It drives the toolbar text, bottom bar visibility, the reset menu item
     * and the home button.
     */
    private boolean isEditMode;
    /**
     * Remembered when a location search starts, so onLocationSelected can ease that same row back
     * into place.
     */
    private InputLocationItem locationItemHolder;
    /**
     * Created in onCreate, so it already exists when onCreateView attaches it to the list.
     */
    private AddEditAdRecyclerViewAdapter adapter;

    /**
     * Read in onCreateView only after the super call has returned the inflated view.
     */
    @BindView(R.id.addAdRecyclerView)
    protected RecyclerView recyclerView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_add_ad;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "pridanie-inzeratu-udaje";
    }

    @Override
    protected void setCategoryItemText(CategoryInputData categoryInputData, String textKey, String textValue) {
        // The view model, not this fragment, stores the chosen category and its label.
        getViewModel().setCategory(categoryInputData, textKey, textValue);
    }

    @Override
    public void startCameraActivity() {
        final ArrayList<String> requiredPermissionList = new ArrayList<>();
        // Both the camera and storage permissions are needed. The camera is started with the
        // current image count so it knows how many photos are already taken.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(initializeCameraIntent(getActivity(),
                    getViewModel().getImageCount()), 22);
        } else {
            // If either permission is missing, both are requested. The answer comes back through
            // onPermissionGrantResult, matched by this class's name.
            requiredPermissionList.add(Manifest.permission.CAMERA);
            requiredPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PermissionManager.getInstance().tryToGrantPermission(
                    getCoreActivity(),
                    getCoreActivity().arrayListToStringArray(requiredPermissionList),
                    getClass().getName(),
                    this
            );
        }
    }

    @Override
    public void startGalleryChooserActivity() {
        Intent intent = new Intent(getActivity(), GalleryChooserActivity.class);
        // The chosen images come back through onActivityResult with request code 33.
        startActivityForResult(intent, 33);
    }

    @Override
    public void startImageUploadService(List<ImageItem> imageItems, long adId, String pass) {
        // The service is started on the activity, so the upload is not tied to this fragment's
        // view.
        Intent intent = ImageUploadService.getUploadServiceIntent(getActivity(), imageItems, adId, pass);
        getActivity().startService(intent);
    }

    @Override
    public void listDataReady(ArrayList<InputData<?>> inputData) {
        // The first load and every later update (below) replace the adapter's entire item list.
        adapter.swapItems(inputData, true);
    }

    @Override
    public void formDataUpdated(LinkedList<InputData<?>> inputData) {
        adapter.swapItems(inputData, true);
    }

    @Override
    public void onAdAdded(long adId, String pass, String phone) {
        // Hands the new ad's id, password and phone to the host activity.
        listener.afterAdsIsAdded(adId, pass, phone);
    }

    @Override
    public void onAdEdited(long adId, String email, String phone) {
        listener.onAdEdited(adId, email, phone);
        makeNotification(getResources().getString(R.string.add_ad_was_Edited), NotificationMessage.CONFIRM, NotificationMessage.LENGTH_LONG);
    }

    @Override
    public void failure(int errorCode, Throwable throwable) {
        // Only the unknown-account-type error is handled here; any other error code is ignored by
        // this method.
        if (errorCode == ApiCodes.STATUS_UNKNOWN_ACCOUNT_TYPE) {
            listener.startAccountTypeChooserFragment();
        }
    }

    /**
     * Runs after the host reports a verified phone. It drops any stored verifyCrypt error from the
     * draft, resends the create or update request, and then tells the view model. Nothing happens
     * when no draft instance exists.
     */
    public void onPhoneVerified() {
        AdDraft draft = AdDraft.getInstance();
        if (draft != null) {
            AdErrors adErrors = draft.getAdErrors();
            if (adErrors != null && adErrors.getVerifyCrypt() != null) {
                adErrors.setVerifyCrypt(null);
            }
            getViewModel().fireAdCreateOrUpdateRequest();
            getViewModel().onPhoneVerified();
        }
    }

    public void onAllParametersClick(String parameterId) {
        getViewModel().onAllParametersClick(parameterId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the view the view model calls back into. It runs after the
        // base view setup.
        setModelView(this);
        listener.setToolbarLabel(BaseSearchFieldInteractionListener.ToolbarLabel.TEXT_LABEL);
    }

    @Override
    public String getSearchTag() {
        // This form has no search tag.
        return null;
    }

    @Override
    public Class<AddEditAdFragmentViewModel> getViewModelClass() {
        return AddEditAdFragmentViewModel.class;
    }

    @Override
    public String onPermissionGrantResult(String[] permissionList) {
        // Re-checks both permissions after the request. The camera starts only if both were
        // granted; otherwise an info notification explains why. This path uses request code 2.
        if (isPermissionGranted(Manifest.permission.CAMERA) && isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivityForResult(initializeCameraIntent(getActivity(), getViewModel().getImageCount()), 2);
        } else {
            makeNotification(getResources().getString(R.string.camera_permission_require_text), NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
        }
        // Returns the same class name that startCameraActivity passed to the permission manager.
        return this.getClass().getName();
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public void startAccountTypeChooseFragment() {
        listener.noAccountType();
    }

    @Override
    public void startPhoneVerificationFragment(String phoneNumber) {
        listener.startPhoneVerificationFragment(phoneNumber);
    }

    @Override
    protected BaseFormViewModel.InputFormType getInputFormType() {
        // The ADD_AD form type is used in both add and edit modes.
        return BaseFormViewModel.InputFormType.ADD_AD;
    }

    @Override
    public void onCategorySelected(CategoryInputData data, String currentCategory, String initialCategory) {
        super.onCategorySelected(data, currentCategory, initialCategory);
        // After the base class records the category, the form is rebuilt so the list reflects the
        // new selection.
        getViewModel().refreshFormData();
    }

    /**
     * An id other than -1 opens edit mode. For example, newInstance(42, pass) edits ad 42, while
     * newInstance(-1, null) starts a new ad.
     */
    public static AddEditAdFragment newInstance(long id, String pass) {
        AddEditAdFragment fragment = new AddEditAdFragment();

        Bundle args = new Bundle();
        args.putLong(KEY_AD_ID, id);
        args.putString(KEY_PASS, pass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // val stays 0 when there are no arguments, and 0 counts as edit mode. With arguments, a
        // missing or -1 ad id gives new-ad mode.
        long val = 0;

        if (getArguments() != null) {
            val = getArguments().getLong(KEY_AD_ID, -1);
        }

        isEditMode = val != -1;
        // The adapter reports field events to the inner listener class, which can reach this
        // fragment's view model.
        adapter = new AddEditAdRecyclerViewAdapter(new AddEditAdapterInteractionListener());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // In edit mode the bottom bar is hidden and the list's bottom margin is set to 0. In add
        // mode the bar is shown and the margin is left as laid out.
        if (isEditMode) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            p.bottomMargin = 0;
            listener.setToolbarText(getResources().getString(R.string.ad_detail_menu_edit_ad));
            listener.hideBottomBar();

        } else {
            listener.setToolbarText(getResources().getString(R.string.title_add_ad_activity));
            listener.showBottomBar();
        }

        // The adapter is attached here, after the view is inflated, because it was created earlier
        // in onCreate.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface; any other context fails fast
        // with a ClassCastException.
        if (context instanceof OnAddAdFragmentInteractionListener) {
            listener = (OnAddAdFragmentInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnAddAdFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the listener releases the activity reference once the fragment is detached.
        listener = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reset asks for confirmation before anything is cleared. Every item, including reset,
        // still reaches the super call.
        if (id == R.id.action_reset_ad) {
            askResetFormOption().show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_ad, menu);

        // Resetting the form is offered only for a new ad and is hidden while editing. The null
        // checks cover a menu that lacks the item.
        if (isEditMode) {
            MenuItem menuItem = menu.findItem(R.id.action_reset_ad);
            if (menuItem != null)
                menuItem.setVisible(false);
        } else {
            MenuItem menuItem = menu.findItem(R.id.action_reset_ad);
            if (menuItem != null)
                menuItem.setVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar home button is enabled only in edit mode.
        getInteractionListener().setToolbarHomeButtonEnabled(isEditMode);
        if (getActivity() != null) {
            // With adjust-pan, the window pans instead of resizing when the keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The new-ad draft is kept in preferences, so it is still there after a restart.
        SharedData.findAdDraft().save();
    }

    public void addPhotos(ArrayList<ImageItem> images) {
        // Photos picked elsewhere are handed straight to the view model.
        getViewModel().addPhotos(images);
    }

    @Override
    public void onConditionsClick(String url) {
        listener.onConditionsClick(url);
    }

    @Override
    public void onFormSubmitButtonClick() {
        listener.onFormSubmitButtonClick();
    }

    @Override
    public void onBlockedUserSubButtonClick() {
        showBlockedUserDialog();
    }

    /**
     * Builds the dialog asking the user whether to reset the form
     */
    private AlertDialog askResetFormOption() {
        // Confirming clears the stored draft first and then lets the view model reset the form.
        // Cancelling only dismisses the dialog.
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                .setTitle(getString(R.string.menu_action_reset_ad))
                .setMessage(getString(R.string.do_you_really_want_to_clean_form))
                .setIcon(R.drawable.ic_ad_menu_remove_icon)
                .setPositiveButton(getString(R.string.menu_action_reset_ad), (dialog, which) -> {
                    // reset local data
                    SharedData.findAdDraft().reset();
                    getViewModel().onResetForm();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Initialize starter for CameraActiity
     */
    public static Intent initializeCameraIntent(Context context, int imageCount) {
        // The extra tells the camera how many photos the ad already has.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(CameraActivity.NUM_PHOTO_TAKEN_KEY, imageCount);
        return intent;
    }

    @Override
    public void onPriceOptionsDataReady(ArrayList<BottomSheetListData> sheetData) {
        // The view model builds the price options; this fragment only shows them in a bottom
        // sheet.
        showBottomSheetMenu(sheetData);
    }

    /**
     * Method which is firing when user selects option from bottomDialog
     *
     * @param selectedId
     * @param parameterId
     */

    public void onSelectOptionChosen(long selectedId, String parameterId) {
        // A single chosen id is stored as a one-element list, so 5 becomes [5]. It is saved in the
        // draft under parameterId, and then the form is refreshed to read it back.
        ArrayList<Long> selectedList = new ArrayList<>();
        selectedList.add(selectedId);
        SharedData.findAdDraft().addParameter(parameterId, selectedList);
        getViewModel().refreshFormData();
    }

    @Override
    public void onPhotosRemoved() {
        // Confirms to the user that previously chosen photos were removed.
        makeNotification(getResources().getString(R.string.add_form_chosen_pics_was_removed), NotificationMessage.CONFIRM, NotificationMessage.LENGTH_LONG);
    }

    /**
     * Listener that reacts on user interaction from inside {@link AddEditAdFragment}
     */
    public class AddEditAdapterInteractionListener
            extends BaseFormFragment<AddEditAdFragmentViewModel, AddEditAdFragmentView>.BaseFormRecyclerViewInteractionListener
            implements AddEditAdRecyclerViewAdapter.AddEditAdapterInteractionListenerInterface {

        /**
         * Receives adapter events. Field saves go to the view model, while navigation and links go
         * to the host listener or to this fragment's own launch methods.
         */
        @Override
        public void onConditionLabelClick(SwitchInputData dataItem) {
            // Only the switch keyed "agreementChk" opens the conditions, and that key is passed as
            // the url argument.
            if (dataItem != null && dataItem.getKey().equals("agreementChk")) {
                listener.onConditionsClick("agreementChk");
            }
        }

        @Override
        public void onAdPhotoRemove(ImageItem item) {
            // The photo is only queued for removal in the view model.
            getViewModel().addPhotoToRemove(item);
        }

        @Override
        public void onShowPriceOptions(PriceOptionInputData priceOption) {
            getViewModel().createPriceOptionsItems(priceOption);
        }

        @Override
        public void onGdprTextViewClicked() {
            listener.onGdprTextClicked();
        }

        @Override
        public void onSaveData(TextInputData dataItem) {
            getViewModel().onSaveData(dataItem);
        }

        @Override
        public void onSaveData(NumericInputData dataItem, String keyTo) {
            getViewModel().onSaveData(dataItem, keyTo);
        }

        @Override
        public void onSaveData(RangeInputData dataItem, String startKey, String endKey) {
            // Range fields have no handling in this form; the call only shows a debug
            // notification.
            makeNotification("RangeInputData not supported in addEditAdFragment", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(SelectInputData dataItem) {
            getViewModel().onSaveData(dataItem);
        }

        @Override
        public void onSaveData(PhoneInputData dataItem, String key) {
            getViewModel().onSaveData(dataItem, key);
        }

        @Override
        public void onShowBottomSheetDialog(List<BottomSheetListData> dataList) {
            showBottomSheetMenu(dataList);
        }

        @Override
        public void onStartGalleryChooserClick() {
            startGalleryChooserActivity();
        }

        @Override
        public void onStartCameraActivityClick() {
            startCameraActivity();
        }

        @Override
        public void onCreateAndStartSelectSearchFragment(SelectInputData item) {
            createAndStartSelectSearchFragment(item);
        }

        @Override
        public void startCategorySelection(CategoryInputData item) {
            // Opens the category chooser at category 0 for this field's key. The form type is read
            // from the "input_form_type" argument, and the result returns with request code 0.
            Intent intent = ChooseCategoryActivity.getIntentForActivityForResult(getContext(),
                    0L, item.getKey(), SubCategorySearchFragment.SubCatFragmentMode.AS_FRAGMENT,
                    (BaseFormViewModel.InputFormType) getArguments().getSerializable("input_form_type"),
                    true);
            startActivityForResult(intent, 0);
        }


        @Override
        public void createAndStartLocationSearchFragment(InputLocationItem locationItem, LocationInputData data) {
            // Starts a non-fullscreen location search with activity code 3 and remembers the row
            // so the chosen location can be applied to it.
            listener.createAndStartLocationSearchFragment(data, 3, false);
            locationItemHolder = locationItem;
        }

        @Override
        public void onDynamicItemClicked(InputKeywordItem inputKeywordItem, TextInputData inputTextItem) {
            // Clicking a dynamic item opens the category suggestion screen for the text field.
            startCategoryWhispererFragment(inputTextItem);
        }

        @Override
        public void onSwitchItemClick(SwitchInputData dataItem) {
            // Toggling a switch saves its value immediately.
            getViewModel().onSaveData(dataItem);
        }

        @Override
        public void submitAction() {
            // No extra behaviour beyond the base submit action.
            super.submitAction();
        }
    }

    /**
     * Interaction listener for addEditAd fragment
     */
    public interface OnAddAdFragmentInteractionListener extends BaseSearchFieldInteractionListener {
        /**
         * Host callbacks. Each method is reached from this fragment's forwarding methods or from
         * its inner adapter listener.
         */
        void afterAdsIsAdded(long adId, String pass, String phone);

        void onAdEdited(long adId, String email, String phone);

        void createAndStartLocationSearchFragment(LocationInputData type, int activityCode, boolean fullscreen);

        void noAccountType();

        void startPhoneVerificationFragment(String phone);

        void onFormSubmitButtonClick();

        void onConditionsClick(String url);

        void onGdprTextClicked();

        void startAccountTypeChooserFragment();
    }

    @Override
    public RecyclerView getFormRecyclerView() {
        // Exposes the list so the base class and the location row easing can work on it.
        return recyclerView;
    }

    @Override
    public void onLocationSelected(LocationData selectedLocationData, String label) {
        // accept data
        if (locationItemHolder != null) {
            // The location is saved only when a row was remembered. The save is issued right after
            // the easing starts, not when it finishes, because both easing callbacks are empty.
            locationItemHolder.easingToOriginalPosition(getFormRecyclerView(),
                    new InputLocationItem.OnLocationInputEasingListener() {
                        @Override
                        public void onLocationEasingFinished(EasingInputType type, double output) { }

                        @Override
                        public void onLocationEasingStarted(EasingInputType type, double input) {

                        }
                    });
            getViewModel().onSaveLocationData(selectedLocationData);
        }
    }
}
