/*
 * Lets the user pick a locality and a search radius. Callers build the launch intent with
 * getIntent or start, passing title, hint, starting text, radius, level and form type. onCreate
 * reads these into a LocationData, wires the list adapter, text field and seek bar, and asks the
 * view model to search on every edit. submitList, part of the view interface, forwards results to
 * the adapter only once the 500 ms timer has fired. Tapping a row or moving the seek bar replaces
 * the current LocationData, and the done button returns its id, name and radius as the activity
 * result.
 */
package sk.evlenex.bazar.interaction.form.locationSearchActivity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.LocationSearchActivityViewModel;
import sk.evlenex.bazar.viewModel.view.LocationSearchActivityView;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

public class LocationSearchActivity
        extends BaseToolbarActivity<LocationSearchActivityView, LocationSearchActivityViewModel>
        implements LocationSearchActivityView {

    /**
     * The KEY_ constants name the launch-intent extras; getIntent and start write them and
     * onCreate reads them back.
     */
    private static final String KEY_KEYWORD = "key_keyword";

    private static final String KEY_TOOLBAR_TITLE = "key_toolbar_title";

    private static final String KEY_HINT = "hint_key";

    private static final String KEY_TEXT = "text_key";

    private static final String KEY_RADIUS = "key_radius";

    private static final String KEY_ALL_LOCATIONS = "all_location_key";

    private static final String KEY_LEVEL = "level_key";

    private static final String KEY_PARENT_LOCATION_ID = "parent_location_ID";

    private static final String KEY_PARENT_FRAGMENT = "parent_fragment_key";

    private static final String KEY_INPUT_FORM_TYPE_TAG = "input_form_type";

    /**
     * Default for an absent int extra; a toolbar title is set only when the title extra differs
     * from this.
     */
    public static final int EMPTY_INT_VALUE = -1;

    /**
     * Keys of the result extras written by the done button, holding the location id, name and
     * radius.
     */
    public static final String KEY_SELECTED_LOCATION = "key_selected_location";

    public static final String KEY_SELECTED_NAME = "key_selected_name";

    public static final String KEY_SELECTED_RADIUS = "key_selected_radius";

    /**
     * Builds a launch intent that includes a toolbar title, for callers that start this screen
     * themselves. A radius of -1 hides the radius picker, and inputFormType selects the analytics
     * screen tag.
     */
    public static Intent getIntent(Context context, int toolbarTitle, boolean allLocation, String hint, String text, String keyWord, long radius, int level, String parentFragment, long parentLocationID, BaseFormViewModel.InputFormType inputFormType) {
        Intent i = new Intent(context, LocationSearchActivity.class);

        i.putExtra(KEY_TOOLBAR_TITLE, toolbarTitle);
        i.putExtra(KEY_HINT, hint);
        i.putExtra(KEY_TEXT, text);
        i.putExtra(KEY_KEYWORD, keyWord);
        i.putExtra(KEY_RADIUS, radius);
        i.putExtra(KEY_ALL_LOCATIONS, allLocation);
        i.putExtra(KEY_LEVEL, level);
        i.putExtra(KEY_PARENT_LOCATION_ID, parentLocationID);
        i.putExtra(KEY_PARENT_FRAGMENT, parentFragment);
        i.putExtra(KEY_INPUT_FORM_TYPE_TAG, inputFormType);
        return i;
    }

    /**
     * Launches directly with plain startActivity and without a title extra, so onCreate sees
     * EMPTY_INT_VALUE and leaves the toolbar title unchanged.
     */
    public static void start(Context context, boolean allLocation, String hint, String text, String keyWord, long radius, int level, String parentFragment, long parentLocationID, BaseFormViewModel.InputFormType inputFormType) {
        Intent i = new Intent(context, LocationSearchActivity.class);
        i.putExtra(KEY_HINT, hint);
        i.putExtra(KEY_TEXT, text);
        i.putExtra(KEY_RADIUS, radius);
        i.putExtra(KEY_KEYWORD, keyWord);
        i.putExtra(KEY_ALL_LOCATIONS, allLocation);
        i.putExtra(KEY_LEVEL, level);
        i.putExtra(KEY_PARENT_LOCATION_ID, parentLocationID);
        i.putExtra(KEY_PARENT_FRAGMENT, parentFragment);
        i.putExtra(KEY_INPUT_FORM_TYPE_TAG, inputFormType);
        context.startActivity(i);
    }

    /**
     * Only ADVANCED_SEARCH yields a tag; ADD_AD, any other type and a missing extra all give null.
     */
    protected String getScreenTagForGoogleAnalytics() {
        BaseFormViewModel.InputFormType intentTag = (BaseFormViewModel.InputFormType)
                                                            getIntent().getSerializableExtra(KEY_INPUT_FORM_TYPE_TAG);
        if (intentTag == BaseFormViewModel.InputFormType.ADD_AD) {
            return null;
        } else if (intentTag == BaseFormViewModel.InputFormType.ADVANCED_SEARCH) {
            return "rozsirene-vyhladavanie-lokalita";
        }
        return null;
    }

    @BindView(R.id.location_list)
    protected RecyclerView locationRecyclerListView;

    @BindView(R.id.input_text_view_edit_text_field)
    protected EditText editText;

    @BindView(R.id.location_picker_done_btn)
    protected TextView doneButton;

    @BindView(R.id.radius_picker_seekbar)
    protected SeekBar radiusPicker;

    /**
     * Fused location client used once, after permission, to read the last known position.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    @BindView(R.id.input_text_view_edit_text_field_layout)
    TextInputLayout textInputLayout;
    @BindView(R.id.radius_picker_tv)
    protected TextView radiusPickerTextView;

    /**
     * A row tap changes the selection only while this is false; onCreate sets it to false.
     */
    private boolean isFading;

    private LocationAsyncListAdapter adapter;

    /**
     * The last seek bar value, copied into locationData on each change.
     */
    private long selectedRadius;

    /**
     * The current selection. It is replaced through copy on every row tap and radius change, never
     * mutated, and read by the done button.
     */
    private LocationData locationData;

    /**
     * allLocation and level are passed unchanged to every searchLocalities call.
     */
    private boolean allLocation;

    private int level;

    /**
     * Gate for submitList: lists are dropped until the 500 ms timer in onCreate sets this to true.
     */
    private boolean onSharedElementAnimationFinished = false;

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public Class<LocationSearchActivityViewModel> getViewModelClass() {
        return LocationSearchActivityViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int title = getIntent().getIntExtra(KEY_TOOLBAR_TITLE, EMPTY_INT_VALUE);
        if (title != EMPTY_INT_VALUE) {
            setToolbarTitle(title);
        }
        // Starting selection: the parent location id (default -1) as id, the passed text as name,
        // and the radius, defaulting to 20.
        locationData = new LocationData(getIntent().getLongExtra(KEY_PARENT_LOCATION_ID, -1),
                                               getIntent().getStringExtra(KEY_TEXT),
                                               getIntent().getLongExtra(KEY_RADIUS, 20));
        allLocation = getIntent().getBooleanExtra(KEY_ALL_LOCATIONS, true);
        level = getIntent().getIntExtra(KEY_LEVEL, -1);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Registers this activity as the view model's view before the first search below.
        setModelView(this);
        isFading = false;
        // Every tap shows a debug notification. The selection changes only for rows with an id,
        // keeps the current radius, and writes the name into the field, which fires the text
        // watcher and starts a new search.
        adapter = new LocationAsyncListAdapter(new OnLocationClickedInteractionListener() {
            @Override
            public void onLocationClicked(ParameterValueData parameterValueData) {
                makeNotification("location " + parameterValueData.getName(), NotificationMessage.DEBUG, NotificationMessage.LENGTH_LONG);
                if (!isFading && parameterValueData.getIdVal() != null) {
                    locationData = locationData.copy(parameterValueData.getIdVal(), parameterValueData
                                                                                            .getName(), locationData
                                                                                                                .getRadius());
                    editText.setText(locationData.getName());
                }
            }
        });
        locationRecyclerListView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        locationRecyclerListView.setAdapter(adapter);
        // With starting text, the field gets focus and the keyboard at once; with none, both wait
        // until the input layout's animation ends.
        String defaultText = getIntent().getStringExtra(KEY_TEXT);
        editText.setText(defaultText);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        textInputLayout.setHint(getIntent().getStringExtra(KEY_HINT));
        if (defaultText != null && defaultText.length() > 0) {
            textInputLayout.setSelected(true);
            editText.requestFocus();
            Ui.showKeyboard(getBaseContext(), editText);
        } else {
            textInputLayout.animate().setListener(
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            editText.requestFocus();
                            Ui.showKeyboard(getBaseContext(), editText);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }
            ).start();
        }
        editText.setLines(1);
        // The first search uses the starting name. The watcher is attached only afterwards, so the
        // setText above does not trigger a second search.
        getViewModel().searchLocalities(locationData.getName(), level, allLocation);
        // Every text change reruns the search with the same level and allLocation.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getViewModel().searchLocalities(s, level, allLocation);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // After 500 ms this opens the submitList gate and calls updateData; results that reached
        // submitList before then were dropped. The flag check keeps the body from running twice.
        new Handler().postDelayed(() -> {
            if (!onSharedElementAnimationFinished) {
                onSharedElementAnimationFinished = true;
                getViewModel().updateData();
            }
        }, 500);
        // Each progress change updates the label and replaces locationData with the new radius,
        // keeping id and name. The setProgress call below also triggers it when the value differs
        // from the current progress.
        radiusPicker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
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
        // An intent radius of -1 hides the picker and its label; a missing extra reads as 20 and
        // keeps them visible.
        if (getIntent().getLongExtra(KEY_RADIUS, 20) == -1) {
            radiusPicker.setVisibility(View.GONE);
            radiusPickerTextView.setVisibility(View.GONE);
        }
        // Returns the current id, name and radius with RESULT_OK and closes the screen; the caller
        // receives them only if it launched for a result.
        doneButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECTED_LOCATION, locationData.getIdVal());
            intent.putExtra(KEY_SELECTED_NAME, locationData.getName());
            intent.putExtra(KEY_SELECTED_RADIUS, locationData.getRadius());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // Moves the seek bar to the starting radius, for example 20 when no radius was passed.
        radiusPicker.setProgress((int) locationData.getRadius());
        // Uses the location at once if permission is already held, otherwise requests it; the
        // answer comes back through onRequestPermissionsResult.
        LocationSearchActivityPermissionsDispatcher.registerAccessFineLocationWithPermissionCheck(this);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher, which calls registerAccessFineLocation only
        // for its own request code and only when the results verify.
        LocationSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("MissingPermission")
        //Security handled by PermissionsDispatcher
    void registerAccessFineLocation() {
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    Logger.i(getLogTag(), "Position is: " + location.getLatitude() + " " + location.getLongitude());
                    double[] coordinates = new double[2];
                    coordinates[0] = location.getLatitude();
                    coordinates[1] = location.getLongitude();

                    getViewModel().loadLocation(coordinates);
                }
            }
        }).addOnFailureListener(this, e -> {
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_location_search;
    }

    @Override
    public void submitList(List<LoadableItem> list) {
        // Lists arriving before the 500 ms gate opens are discarded, not queued.
        if (onSharedElementAnimationFinished) {
            adapter.submitData(list);
        }
    }
}
