/*
 * Lets the user pick a location from a searchable list, optionally with a radius, and hands the
 * choice to the hosting activity. Typed text drives view-model searches whose results come back
 * through onLocationSearched. After a permission check, the device's last known position is read
 * through a Google API client and passed to a view-model load, whose results come back through
 * onLocationLoaded and are cached as hints. The current choice lives in locationData, which is
 * replaced with a copy on each list tap, text deletion or radius change. The finish action starts
 * the blurry behaviour's close, and the end of that animation delivers the tag, locationData and
 * keyword to the listener.
 */
package sk.evlenex.bazar.interaction.form;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import com.google.android.gms.common.ConnectionResult;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.LocationListAdapter;
import sk.evlenex.bazar.behaviour.BaseBlurryBehaviour;
import sk.evlenex.bazar.behaviour.LocationBlurryBehaviour;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;
import sk.evlenex.bazar.util.PermissionManager;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.LocationSearchFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.LocationSearchFragmentView;
import sk.evlenex.isbase.util.Logger;

import androidx.core.content.ContextCompat;

public class LocationSearchFragment extends CoreFragment<LocationSearchFragmentViewModel, LocationSearchFragmentView>
        implements LocationSearchFragmentView, PermissionManager.OnPermissionGrantListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Argument keys written by newInstance and read back in onCreate, onViewCreated,
     * getScreenTagForGoogleAnalytics and the close callback.
     */
    private static final String  KEY_ALL_LOCATIONS     = "all_location_key";
    private static final String  KEY_HINT              = "hint_key";
    private static final String  KEY_PARENT_FRAGMENT   = "parent_fragment_key";
    private static final String  KEY_LEVEL             = "level_key";
    private static final String  KEY_TEXT              = "text_key";
    private static final String  KEY_RADIUS            = "key_radius";
    private static final String  KEY_PARENT_LOCATION_ID = "parent_location_ID";
    private static final String  KEY_KEYWORD           = "key_keyword";
    private static final String  KEY_INPUT_FORM_TYPE_TAG = "input_form_type";
    /**
     * Id of the chosen location, first taken from the parent location id argument;
     * onLocationChoose sets it to -1 when the text field is empty at finish.
     */
    private long                                  selectedLocation;
    private boolean                               allLocation;
    private String                                selectedName;
    /**
     * Mirrors the seek bar progress once the user moves it; it starts from the radius argument.
     */
    private long                                  selectedRadius;

    @BindView(R.id.location_list)
    protected ListView                     locationListView;
    @BindView(R.id.input_text_view_edit_text_field)
    protected EditText                     editText;
    @BindView(R.id.radius_picker_seekbar)
    protected SeekBar radiusPicker;
    @BindView(R.id.radius_picker_tv)
    protected TextView                     radiusPickerTextView;
    @BindView(R.id.input_text_view_edit_text_field_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.blurred_image_blue_layer)
    protected View backgroundLayer;
    /**
     * The value delivered to the listener; created in onCreate and then only replaced through
     * copy, so it must exist before any list, text or seek bar callback fires.
     */
    private LocationData locationData;
    /**
     * Set to true when the close animation ends and reset to false in onViewCreated; while true,
     * list taps no longer change the selection.
     */
    private boolean                       isFading;
    private OnLocationSearchFragmentInteractionListener listener;
    private String parentFragmentTag;
    private LocationListAdapter adapter;
    private int                           level;
    /**
     * Last non-empty list from onLocationLoaded, added back as hints by the text watcher.
     */
    ArrayList<ParameterValueData> cachedLocationList = new ArrayList<>();
    private GoogleApiClient      googleApiClient;
    private Location lastLocation;

    //Companion section
    public static LocationSearchFragment newInstance(boolean loadAllLocations, String hint, String parentLocationName, String
            parentKeyword, int level, String parentFragmentTag, long parentLocationId, long radius, BaseFormViewModel.InputFormType inputFormType) {

        // Stores every construction value in the arguments bundle, which onCreate and
        // onViewCreated read; a radius of -1 hides the radius picker, and parentLocationId with
        // parentLocationName become the initial selection.
        LocationSearchFragment fragment = new LocationSearchFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        args.putString(KEY_TEXT, parentLocationName);
        args.putString(KEY_KEYWORD, parentKeyword);
        args.putBoolean(KEY_ALL_LOCATIONS, loadAllLocations);
        args.putInt(KEY_LEVEL, level);
        args.putLong(KEY_PARENT_LOCATION_ID, parentLocationId);
        args.putLong(KEY_RADIUS, radius);
        args.putString(KEY_PARENT_FRAGMENT, parentFragmentTag);
        args.putSerializable(KEY_INPUT_FORM_TYPE_TAG, inputFormType);
        fragment.setArguments(args);

        return fragment;
    }

    //Life cycle section
    public LocationSearchFragment() {
        // The behaviour gets the ids of the blurred image, its two colour layers and the list;
        // onLocationChoose later casts it to BaseBlurryBehaviour to start the close.
        behaviour = new LocationBlurryBehaviour(R.id.blurred_image,
                R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer, R.id.location_list);
    }

    /**
     * An empty field at finish means no location: the id becomes -1 while name and radius are
     * kept. The result is not sent here but when the close animation ends.
     */
    private void onLocationChoose() {
        if(editText.getText().toString().equals("")) {
            selectedLocation = -1;
            locationData = locationData.copy(selectedLocation, locationData.getName(), locationData.getRadius());
        }

        ((BaseBlurryBehaviour)getBehaviour()).onClose();
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        // Only ADVANCED_SEARCH yields a screen tag; ADD_AD and any other or missing type yield
        // null.
        BaseFormViewModel.InputFormType inputFormType = (BaseFormViewModel.InputFormType) getArguments().getSerializable(KEY_INPUT_FORM_TYPE_TAG);

        if (inputFormType == BaseFormViewModel.InputFormType.ADD_AD) {
            return null;
        } else if (inputFormType == BaseFormViewModel.InputFormType.ADVANCED_SEARCH) {
            return "rozsirene-vyhladavanie-lokalita";
        }
        return null;
    }

    @Override
    public Class<LocationSearchFragmentViewModel> getViewModelClass() {
        return LocationSearchFragmentViewModel.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach with a RuntimeException.
        if (context instanceof OnLocationSearchFragmentInteractionListener) {
            listener = (OnLocationSearchFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnLocationSearchFragmentInteractionListener");
        }

        // Runs at the end of the close animation: it blocks further taps, sends the parent tag,
        // locationData and keyword to the listener, and hides the keyboard. The keyword becomes ""
        // only when there are no arguments at all.
        setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener() {
            @Override
            public void onAnimationEnd() {
                isFading = true;
                if (listener != null) {
                    String keyword = (getArguments() != null) ? getArguments().getString(KEY_KEYWORD) : "";
                    listener.onLocationSelected(parentFragmentTag, locationData, keyword);
                    Ui.hideKeyboard(getActivity().getApplicationContext(), getView());
                }
                super.onAnimationEnd();
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
        // If neither coarse nor fine location is granted, it asks PermissionManager for coarse
        // location with this fragment as callback, so reading resumes in onPermissionGrantResult;
        // otherwise it reads coordinates at once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionManager.getInstance().tryToGrantPermission(((CoreActivity) getActivity()), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    getClass().getName(), this);
        } else {
            getCoordinates();
        }
    }

    /**
     * Needs either location permission. When the fused API has a last location it passes
     * {latitude, longitude} to loadLocation, whose result arrives in onLocationLoaded. It returns
     * that array, or null when permission or a last location is missing.
     */
    private double[] getCoordinates() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            lastLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null) {
                Logger.i(getLogTag(), "Position is: " + lastLocation.getLatitude() + " " + lastLocation.getLongitude());
               double[] location = new double[]{lastLocation.getLatitude(), lastLocation.getLongitude()};
               getViewModel().loadLocation(location);
               return  location;
            } else {
                Logger.i(getLogTag(), "lastLocation is: null");
            }
        }
        return null;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed connection is only logged; the list then fills only from typed searches.
        Logger.e(new Logger.LoggerException(getLogTag(), "Google API client connection failed with message: " + connectionResult.getErrorMessage()));
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle from newInstance; getArguments() returning null would
        // throw here. For example, parent id 12, name "X" and radius 5 become LocationData(12,
        // "X", 5).
        allLocation = this.getArguments().getBoolean(KEY_ALL_LOCATIONS);
        level = this.getArguments().getInt(KEY_LEVEL);
        selectedLocation = this.getArguments().getLong(KEY_PARENT_LOCATION_ID);
        selectedName = this.getArguments().getString(KEY_TEXT);
        selectedRadius = this.getArguments().getLong(KEY_RADIUS);
        locationData = new LocationData(selectedLocation, selectedName, selectedRadius);
        parentFragmentTag = this.getArguments().getString(KEY_PARENT_FRAGMENT);

        // The client is built once per instance and connected here and again in each onStart;
        // onStop disconnects it.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(com.google.android.gms.location.LocationServices.API)
                    .build();
        }
        googleApiClient.connect();
        // Enables the options menu that carries the finish action handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items of menu_category_whisperer in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_category_whisperer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener after detach makes the close callback skip delivery.
        listener = null;
    }

    @Override
    public void onLocationLoaded(ArrayList<ParameterValueData> locations) {
        // Loaded locations are always shown as hints, but only a non-empty result replaces the
        // cache, so an empty load keeps earlier hints available.
        adapter.addHintedLocations(locations);

        if(locations.size()>0){
            cachedLocationList = locations;
        }

    }

    @Override
    public void onLocationSearched(ArrayList<ParameterValueData> list) {
        // Search results replace the adapter's current locations instead of being appended.
        adapter.removeLocation();
        adapter.addLocations(list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the finish action triggers selection; every item still goes on to the superclass.
        if (item.getItemId() == R.id.action_finish) {
            onLocationChoose();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String onPermissionGrantResult(String[] permissions) {
        // Both paths return the class name, which is the same tag given to tryToGrantPermission in
        // onConnected.
        if (getActivity() == null) {
            Logger.i(getLogTag(), "Activity is null");
            return getClass().getName();
        }

        // Only coarse permission is checked here; when it is granted, the coordinates are read and
        // a location load starts.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            Logger.d(getLogTag(), "permission : " + Manifest.permission.ACCESS_COARSE_LOCATION + " was refused");
        } else {
            Logger.d(getLogTag(), "permission : " + Manifest.permission.ACCESS_COARSE_LOCATION + " was granted");
            getCoordinates();
        }

        return getClass().getName();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    //View section
    @Override
    protected int getLayout() {
        return R.layout.fragment_location_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);

        // Gives the list a bottom margin equal to the bottom_menu_height dimension.
        RelativeLayout.LayoutParams locationListViewParams = (RelativeLayout.LayoutParams) locationListView.getLayoutParams();
        locationListViewParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.bottom_menu_height));
        locationListView.setLayoutParams(locationListViewParams);

        isFading = false;
        adapter = new LocationListAdapter(this.getActivity(), 0, new ArrayList<>());
        locationListView.setAdapter(adapter);
        locationListView.setOnItemClickListener((parent, view1, position, id) -> Logger.d(getLogTag(), "Selected location adapter position: " + position));

        // With a prefilled name, focus and keyboard come at once; with no text they wait for the
        // input layout's animation to end.
        String text = this.getArguments().getString(KEY_TEXT);
        editText.setText(text);

        textInputLayout.setHint(this.getArguments().getString(KEY_HINT));

        if (text != null && text.length() > 0) {
            textInputLayout.setSelected(true);
            editText.requestFocus();
            Ui.showKeyboard(this.getContext(), editText);
        } else {
            textInputLayout.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    editText.requestFocus();
                    Ui.showKeyboard(LocationSearchFragment.this.getContext(), editText);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

            }).start();
        }

        // getColor(int) on Resources is the pre-theme overload, so the colour is resolved without
        // a theme.
        backgroundLayer.setBackgroundColor(getResources().getColor(R.color.bazar_background_white));
        editText.setLines(1);
        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // items without an id are not selectable
                if (!isFading && ((LocationListAdapter) locationListView.getAdapter()).getItem(position).getIdVal() != null) {
                    ParameterValueData ev = ((LocationListAdapter) locationListView.getAdapter()).getItem(position);
                    // The nullable id is unboxed into the long field; setting the field text
                    // afterwards fires onTextChanged, which starts a new search for the chosen
                    // name.
                    selectedLocation = ev.getIdVal();
                    selectedName = ev.getName();
                    locationData = locationData.copy(selectedLocation, selectedName, locationData.getRadius());
                    editText.setText(selectedName);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every edit, including the setText from a list tap, runs a search with the fixed
                // level and allLocation flag.
                getViewModel().searchLocalities(charSequence, level, allLocation);
                // Hints are restored only when the replaced span was longer than the inserted one
                // and exactly two characters were inserted, e.g. a five-character selection
                // replaced by "ab" (before 5, count 2).
                if(before> count){
                    if(count==2)
                        adapter.addHintedLocations(cachedLocationList);
                }
                // count is 0 whenever nothing was inserted, so deleting even one character (before
                // 1, count 0) clears the id to -1 and the name to "", while the radius is kept.
                if (count == 0) {
                    locationData = locationData.copy(-1, "", locationData.getRadius());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        radiusPicker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress i is shown through the location_picker_radius format and becomes
                // the new radius; the id and name are kept.
                radiusPickerTextView.setText(getString(R.string.location_picker_radius, i));
                selectedRadius = i;
                locationData = locationData.copy(locationData.getIdVal(), locationData.getName(), selectedRadius);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The listener is registered first, so a progress change here also updates the label and
        // locationData.
        radiusPicker.setProgress((int) this.getArguments().getLong(KEY_RADIUS));

        if (this.getArguments().getLong(KEY_RADIUS) == -1) { // -1 means no radius is used
            radiusPicker.setVisibility(View.GONE);
            radiusPickerTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The host receives the parent fragment tag, the chosen location with its radius, and the
     * keyword argument.
     */
    public interface OnLocationSearchFragmentInteractionListener extends BaseSearchFieldInteractionListener {
         void onLocationSelected(String fragmentTag, LocationData locationData, String keyword);
    }
}
