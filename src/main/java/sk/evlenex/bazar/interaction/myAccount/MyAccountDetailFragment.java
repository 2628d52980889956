/*
 * Shows the signed-in user's account screen: a view-model-driven form list in a RecyclerView and,
 * for firm accounts, a read-only stack of text blocks built from the firm's addresses and
 * contacts. The view model calls back through the MyAccountDetailFragmentView methods
 * (listDataReady, onAccountDataLoaded, noAccountTypeChose, onLoginUserRequired). Form edits flow
 * back from the adapter through the inner listener class into the view model. The host activity
 * must implement OnMyAccountDetailFragmentInteractionListener, which handles navigation to
 * location search, account type choice and phone verification. The adapter is created in onCreate,
 * attached in onCreateView, and the view model gets its view only in onViewCreated.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.LinkedList;
import java.util.Objects;

import io.realm.Realm;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.MyAccountDetailListAdapter;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.WebViewActivity;
import sk.evlenex.bazar.interaction.adsList.search.BaseFormFragment;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.EasingInputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputKeywordItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ContactInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.GdprStatementInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.login.LoginActivity;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.MyAccountDetailFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.MyAccountDetailFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.FirmAddress;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.AccountFirmGetRequest;
import sk.evlenex.isbase.util.NotificationMessage;
import sk.evlenex.isbase.util.Utils;

public class MyAccountDetailFragment extends BaseFormFragment<MyAccountDetailFragmentViewModel, MyAccountDetailFragmentView> implements MyAccountDetailFragmentView {

    /**
     * Request code passed to startActivityForResult when onLoginUserRequired opens the login
     * screen.
     */
    private final static int LOGIN_ACTIVITY_REQUEST_CODE = 1;

    @BindView(R.id.my_account_detail_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.about_application_detail_private_container)
    protected RelativeLayout privateAccountContainer;

    @BindView(R.id.my_account_detail_firm_container)
    protected LinearLayout firmAccountContainer;

    @BindView(R.id.my_account_detail_firm_scroll_container)
    protected ScrollView firmScrollAccountContainer;

    /**
     * Host activity, set in onAttach and cleared in onDetach, so it is non-null only between those
     * two callbacks.
     */
    private OnMyAccountDetailFragmentInteractionListener listener;
    /**
     * Created once per fragment in onCreate, so it outlives view recreation and is re-attached to
     * each new RecyclerView in onCreateView.
     */
    private MyAccountDetailListAdapter adapter;
    /**
     * The location form item that last opened the location search; onLocationSelected uses it to
     * animate that item back into place.
     */
    private InputLocationItem locationItemHolder;
    /**
     * Guards onLoginUserRequired so that repeated requests open the login screen only once.
     */
    private boolean isLoginActivityVisible = false;

    public MyAccountDetailFragment() {
    }

    /**
     * Factory returning a fragment with an empty arguments Bundle.
     */
    public static MyAccountDetailFragment newInstance() {
        MyAccountDetailFragment fragment = new MyAccountDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends TextViews to firmAccountContainer for each firm address: for the central address
     * (isCentral == 1) a title with its name followed by a block with ICO, web, address and
     * contacts; for every other address a single branch block. The location name is looked up in
     * Realm's ParameterValueModel by idVal, and the Realm instance opened here is closed after the
     * loop. The cast throws ClassCastException unless data is an AccountFirmGetRequest.Result.
     */
    private void createFirmLayout(AccountData data) {
        AccountFirmGetRequest.Result result = (AccountFirmGetRequest.Result) data;
        TextView nextLayout;
        Realm realm = Realm.getDefaultInstance();

        for (FirmAddress firmAddress : result.getData().getAddresses()) {
            if (firmAddress.getIsCentral() == 1) {
                nextLayout = addNextFirmLayout(firmAccountContainer);
                nextLayout.setText(firmAddress.getName());

                // Central address block as HTML: ICO in bold, then web and address lines separated
                // by <br/>; the place name is the first ParameterValueModel whose idVal equals the
                // address's location id.
                String html = "IČO: <b>" + result.getData().getFirm().getIco()
                        + "</b><br/>Web: " + result.getData().getFirm().getUrl()
                        + "<br/>Adresa: " + firmAddress.getStreet() + firmAddress.getStreetNo() + ", " + firmAddress.getZip()
                        + " " + realm
                                .where(ParameterValueModel.class)
                                .equalTo("idVal", firmAddress.getIdLocation())
                                .findFirst().getName();

                // Contact types 1, 2 and 3 add a phone, mobile phone or e-mail line; the e-mail
                // value is base64-decoded first, and contacts of any other type are skipped.
                for (FirmAddress.FirmContact firmContact : firmAddress.getContacts()) {
                    if (firmContact.getType() == 3) {
                        html += "<br/>E-mail: " + Utils.base64Decode(firmContact.getValue());

                    } else if (firmContact.getType() == 2) {
                        html += "<br/>Telefón mobil: " + firmContact.getValue();

                    } else if (firmContact.getType() == 1) {
                        html += "<br/>Telefón: " + firmContact.getValue();
                    }
                }

                // Second view for the central address holds the details; the one added above holds
                // only the address name.
                nextLayout = addNextFirmLayout(firmAccountContainer);
                nextLayout.setText(FormUtils.fromHtml(html));
            } else {
                // Branch block: the address name appears in bold inside the block instead of in a
                // separate title view, and the firm's ICO and web lines are left out.
                String html = "Pobočka: <b>" + firmAddress.getName()
                        + "</b><br/>Adresa: " + firmAddress.getStreet() + firmAddress.getStreetNo() + ", " + firmAddress.getZip()
                        + " " + realm
                                .where(ParameterValueModel.class)
                                .equalTo("idVal", firmAddress.getIdLocation())
                                .findFirst().getName();

                // Same contact rendering as for the central address.
                for (FirmAddress.FirmContact firmContact : firmAddress.getContacts()) {
                    if (firmContact.getType() == 3) {
                        html += "<br/>E-mail: " + Utils.base64Decode(firmContact.getValue());

                    } else if (firmContact.getType() == 2) {
                        html += "<br/>Telefón mobil: " + firmContact.getValue();

                    } else if (firmContact.getType() == 1) {
                        html += "<br/>Telefón: " + firmContact.getValue();
                    }
                }

                nextLayout = addNextFirmLayout(firmAccountContainer);
                nextLayout.setText(FormUtils.fromHtml(html));
            }
        }
        // Releases the default Realm instance obtained at the start of this method.
        realm.close();
    }

    /**
     * Inflates my_firm_account_detail_layout without attaching it, adds it to the container, then
     * casts it, so the layout's root must be a TextView. getActivity() is dereferenced, so the
     * fragment must be attached.
     */
    private TextView addNextFirmLayout(ViewGroup containerView) {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.my_firm_account_detail_layout, containerView, false);
        containerView.addView(view);
        return (TextView) view;
    }

    @Override
    public RecyclerView getFormRecyclerView() {
        return recyclerView;
    }

    @Override
    public void listDataReady(LinkedList<InputData<?>> listOfData) {
        adapter.swapItems(listOfData, true);
    }

    @Override
    public void noAccountTypeChose() {
        if (listener != null) {
            listener.startAccountTypeChooserFragment();
        }
    }

    @Override
    public void onAccountDataLoaded(SignedUser signedUser) {
        if (signedUser.isPrivate()) {
            firmScrollAccountContainer.setVisibility(View.GONE);
            privateAccountContainer.setVisibility(View.VISIBLE);

        } else {
            firmScrollAccountContainer.setVisibility(View.VISIBLE);
            privateAccountContainer.setVisibility(View.GONE);

            AccountFirmGetRequest.Result result = (AccountFirmGetRequest.Result) signedUser.getAccountData().data;
            createFirmLayout(result);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here lets later uses of listener assume the host implements the interface.
        if (context instanceof OnMyAccountDetailFragmentInteractionListener) {
            listener = (OnMyAccountDetailFragmentInteractionListener) context;

        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyAccountDetailFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapter events go to MyAccountAdapterInteractionListener, an inner class that reaches
        // this fragment's view model and listener.
        adapter = new MyAccountDetailListAdapter(new MyAccountAdapterInteractionListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow the superclass's onCreateView so that the @BindView fields exist
        // before the RecyclerView is configured.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // listener is non-null here because onAttach runs before onCreateView.
        listener.hideBottomBar();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment holding the activity after detachment;
        // noAccountTypeChose checks for this null.
        listener = null;
    }

    @Override
    public void onLocationSelected(LocationData locationData, String location) {
        if (locationItemHolder != null) {
            locationItemHolder.easingToOriginalPosition(getFormRecyclerView(), new InputLocationItem.OnLocationInputEasingListener() {
                @Override
                public void onLocationEasingFinished(EasingInputType easingInputType, double endingOffset) {
                    //nothing to declare
                }

                @Override
                public void onLocationEasingStarted(EasingInputType easingInputType, double startingOffset) {
                    //nothing to declare
                }
            });
            getViewModel().onSaveLocationData(locationData);

        } else {
            getViewModel().onSaveLocationData(locationData);
        }
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadSuccess() {
        // nothing to do now guys
    }

    @Override
    public void onLoginUserRequired() {
        if (!isLoginActivityVisible) {
            getActivity().getSupportFragmentManager().popBackStack();
            startLoginActivityForResult(LOGIN_ACTIVITY_REQUEST_CODE, LoginActivity.LOGIN_FORM_ACCOUNT);
            isLoginActivityVisible = true;
        }
    }

    /**
     * Public entry point for the host after phone verification; forwards to the view model.
     */
    public void onPhoneVerified() {
        getViewModel().onPhoneVerified();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CoreActivity) Objects.requireNonNull(getActivity())).setToolbarTitle(R.string.my_account_detail_main_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the view model's view once the view hierarchy exists, so
        // callbacks such as listDataReady can reach the adapter and bound views.
        setModelView(this);
    }

    private void startLoginActivityForResult(int requestCode, int myDetailFormLoginCode) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // LoginActivity reads "login_form_id" from the intent; this screen always passes
        // LOGIN_FORM_ACCOUNT.
        intent.putExtra("login_form_id", myDetailFormLoginCode);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startPhoneVerificationFragment(String phoneNumber) {
        listener.startPhoneVerificationFragment(phoneNumber);
    }

    @Override
    protected BaseFormViewModel.InputFormType getInputFormType() {
        return BaseFormViewModel.InputFormType.ACCOUNT_DETAIL;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        // Returns null after onDetach.
        return listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_account_detail;
    }

    @Override
    public String getSearchTag() {
        return null;
    }

    @Override
    public Class<MyAccountDetailFragmentViewModel> getViewModelClass() {
        return MyAccountDetailFragmentViewModel.class;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "moje-konto-udaje";
    }

    @Override
    protected void setCategoryItemText(CategoryInputData categoryInputData, String inputKey, String inputHint) {
    }

    /**
     * Contract the host activity must fulfil, checked in onAttach; adds location search, account
     * type chooser and phone verification navigation to the base menu listener.
     */
    public interface OnMyAccountDetailFragmentInteractionListener extends BaseMenuInteractionListener {
        void createAndStartLocationSearchFragment(LocationInputData locationData, int inputFormTypeID, boolean allowCity, InputLocationItem inputLocationItem);

        void startAccountTypeChooserFragment();

        void startPhoneVerificationFragment(String phoneNumber);
    }

    /**
     * Receives form events from the adapter: text, switch, numeric and phone edits go to the view
     * model, a location item opens the host's location search, and the GDPR link opens in
     * WebViewActivity; the remaining events only show a debug notification.
     */
    private class MyAccountAdapterInteractionListener extends BaseFormRecyclerViewInteractionListener implements MyAccountDetailListAdapter.MyAccountAdapterInteractionListenerInterface {

        private MyAccountAdapterInteractionListener() {
        }

        @Override
        public void createAndStartLocationSearchFragment(InputLocationItem inputLocationItem, LocationInputData locationData) {
            listener.createAndStartLocationSearchFragment(locationData, 3, false, inputLocationItem);
            // Stored after handing the item to the host so onLocationSelected can later animate it
            // back.
            locationItemHolder = inputLocationItem;
        }

        @Override
        public void onDynamicItemClicked(InputKeywordItem inputKeywordItem, TextInputData textInputData) {
            makeNotification("onDynamicItemClicked not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onGdprTextViewClicked(GdprStatementInputData gdprData) {
            // A null or empty URL shows a debug notification instead; the page opens only while
            // the fragment has an activity.
            if (gdprData.getUrl() == null || gdprData.getUrl().equals("")) {
                makeNotification("URL is not present", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
            } else {
                if (getActivity() != null) {
                    WebViewActivity.start(getActivity().getBaseContext(), gdprData.getUrl());
                }
            }
        }

        @Override
        public void onSaveData(TextInputData baseInputData) {
            getViewModel().onSaveData(baseInputData);
        }

        @Override
        public void onShowPriceOptions(PriceOptionInputData priceInputData) {
            makeNotification("onShowPriceOptions not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSwitchItemClick(SwitchInputData data) {
            getViewModel().onSaveData(data);
        }

        @Override
        public void startCategorySelection(CategoryInputData categoryInputData) {
            makeNotification("startCategorySelection not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(NumericInputData currentInput, String editText) {
            // Only the entered text is passed on; the NumericInputData argument is not forwarded.
            getViewModel().onSaveData(editText);
        }

        @Override
        public void onSaveData(RangeInputData inputData, String rangeIn, String rangeTo) {
            makeNotification("onSaveData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(SelectInputData selectInputData) {
            makeNotification("onSaveData  SelectInputData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(ContactInputData contactInputData) {
            makeNotification("onSaveData  ContactInputData not implemented", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
        }

        @Override
        public void onSaveData(PhoneInputData phoneInputData) {
            getViewModel().onSaveData(phoneInputData);
        }
    }
}
