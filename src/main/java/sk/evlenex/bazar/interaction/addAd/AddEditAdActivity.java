/*
 * Hosts the ad create or edit form and routes every child fragment's callback back into it.
 * onCreate places an AddEditAdFragment built from the intent's ad id and password. The location
 * search, parameter pickers, phone verification, account type chooser and web view all report to
 * this activity, which finds the form fragment by its class-name tag and forwards the result.
 * After an insert or edit it opens the highlight screen, and photo and highlight results come back
 * through onActivityResult keyed by result code. The account type chooser opens only once both the
 * first layout pass and the noAccountType callback have happened, in either order.
 */
package sk.evlenex.bazar.interaction.addAd;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentTransaction;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.addad.AddEditAdFragment;
import sk.evlenex.bazar.addad.HighlightAdActivity;
import sk.evlenex.bazar.addad.HighlightAdFragment;
import sk.evlenex.bazar.data.LocationData;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.form.BaseFormMenuToolbarActivity;
import sk.evlenex.bazar.interaction.form.LocationSearchFragment;
import sk.evlenex.bazar.interaction.myAccount.AccountTypeChooserFragment;
import sk.evlenex.bazar.interaction.myAccount.bazarInfoFragment.WebViewFragment;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.util.constants.AppConstants;
import sk.evlenex.bazar.viewModel.AddEditAdActivityViewModel;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.view.AddEditAdActivityView;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;

public class AddEditAdActivity extends BaseFormMenuToolbarActivity<AddEditAdActivityView,
												  AddEditAdActivityViewModel>
											  implements AddEditAdActivityView,
														 AddEditAdFragment.OnAddAdFragmentInteractionListener,
														 PhoneVerificationFragment.OnPhoneVerificationFragmentInteractionListener,
														 WebViewFragment.WebViewFragmentInteractionListener,
														 AccountTypeChooserFragment.OnAccountTypeChooserFragmentInteractionListener {

	public static final int CAMERA_PHOTOS_ACTIVITY_REQUEST_CODE = 22;
	public static final int HIGHLIGHT_ACTIVITY_REQUEST_CODE = 23;

	/**
	 * Result codes matched by the switch in onActivityResult to tell which photo list extra to
	 * read.
	 */
	public static final int CAMERA_PHOTOS_ACTIVITY_RESULT_CODE = 2;
	public static final int GALLERY_PHOTOS_ACTIVITY_RESULT_CODE = 3;

	public static final String KEY_AD_ID = "adId";
	public static final String KEY_AD_PASS = "adPassword";
	public static final String KEY_IS_EDITING_ADVERTISEMENT = "is_edittiong_advertisement";

	public static final String CAMERA_PHOTOS_PARCELABLE_TAG = "camera_photos_parcelable_tag";
	public static final String GALLERY_PHOTOS_PARCELABLE_TAG = "gallery_photos_parcelable_tag";
	public static final int AD_EDITED_RESULT_CODE = 4;

	public static final int EDIT_ACTIVITY_REQUEST_CODE = 2;
	public static final int GALLERY_PHOTOS_ACTIVITY_REQUEST_CODE = 33;

	/**
	 * Taken from the KEY_AD_ID extra in onCreate, or -1 when the extra is absent, and replaced by
	 * the new id in afterAdsIsAdded. onBackPressed compares it with -1 to choose how to leave.
	 */
	private long adId;
	private boolean adIsAlreadyAddedRedirectWhenOneComeBack = false;
	/**
	 * isLayoutLoaded and hasNoAccountType together gate the account type chooser; see
	 * setLayoutLoaded.
	 */
	private boolean isLayoutLoaded = false;
	private boolean hasNoAccountType = false;
	private boolean isEditingAdvertisement = false;

	public enum PhotoSource {
		CAMERA,
		GALLERY
	}

	@Override
	public int getLayout() {
		return R.layout.add_ad_layout;
	}

	@Override
	public Class<AddEditAdActivityViewModel> getViewModelClass() {
		return AddEditAdActivityViewModel.class;
	}

	@Override
	public void afterAdsIsAdded(long adId, String adPassword, String phoneNumber) {
		// Sets back the busy state that onFormSubmitButtonClick set to false once the insert has
		// finished.
		setIdlingResourceState(true);
		AddEditAdActivity.this.adId = adId;
		adIsAlreadyAddedRedirectWhenOneComeBack = true;
		// Started without a request code, so unlike onAdEdited no highlight result returns here
		// after a fresh insert.
		startActivity(HighlightAdActivity.Companion.newInstanceAfterInsert(getBaseContext(), adId, adPassword, phoneNumber));
	}

	@Override
	public void createAndStartLocationSearchFragment(LocationInputData data, int position, boolean isRequired) {
		final ViewGroup group = findViewById(R.id.fragment_container);
		// Reuses an existing search fragment found by its class-name tag, so repeated taps do not
		// stack copies; the blurred background is refreshed either way.
		LocationSearchFragment fragment = (LocationSearchFragment) getSupportFragmentManager()
				.findFragmentByTag(LocationSearchFragment.class.getName());
		if (fragment == null) {
			// A location input with no value passes -1L as the preselected id.
			fragment = LocationSearchFragment.newInstance(isRequired, data.getHint(), data.getText(), data.getKey(), position,
					ISBaseConstant.getTag(), data.getValue() == null ? -1L : data.getValue().longValue(), -1L,
					BaseFormViewModel.InputFormType.ADD_AD);
			Ui.addToFragment(getSupportFragmentManager(), fragment);
		}
		BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, group);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no data Intent, such as a cancelled pick, are ignored entirely.
		if (data != null) {
			// The cast and the calls below expect the form fragment to be present under its
			// class-name tag.
			final AddEditAdFragment fragment = (AddEditAdFragment) findFragmentByTag(AddEditAdFragment.class.getName());
			switch (resultCode) {
				case CAMERA_PHOTOS_ACTIVITY_RESULT_CODE:
					fragment.addPhotos(data.getParcelableArrayListExtra(CAMERA_PHOTOS_PARCELABLE_TAG));
					break;
				case GALLERY_PHOTOS_ACTIVITY_RESULT_CODE:
					fragment.addPhotos(data.getParcelableArrayListExtra(GALLERY_PHOTOS_PARCELABLE_TAG));
					break;
				case HIGHLIGHT_ACTIVITY_REQUEST_CODE:
					long addedAdId = data.getLongExtra("added_ad_id_key", -1);
					String phone = data.getStringExtra("added_ad_phone_key");
					String email = data.getStringExtra("added_ad_email_key");
					// All three extras must be present to open the user's ads; for example, an id
					// of -1 or a missing email falls through to onBackPressed.
					if (addedAdId != -1 && phone != null && email != null) {
						startMyAccountActivityAndMyAdsFragment(phone, email, addedAdId);
					}
					else {
						onBackPressed();
					}
					break;
			}
		}

	}

	@Override
	public void onAdEdited(long adId, String email, String phone) {
		setIdlingResourceState(true);
		// Started for a result, so the highlight screen's extras return to onActivityResult.
		startActivityForResult(HighlightAdActivity.Companion.newInstanceAfterInsert(getBaseContext(), adId, email, phone), HIGHLIGHT_ACTIVITY_REQUEST_CODE);
	}

	@Override
	public void onAllParametersClick(String onlyThisFieldKey) {
		// The picker is popped first so that the form fragment is back on top before it receives
		// the chosen field.
		getSupportFragmentManager().popBackStack();
		final AddEditAdFragment fragment = (AddEditAdFragment) findFragmentByTag(AddEditAdFragment.class.getName());
		if (fragment != null) {
			fragment.onAllParametersClick(onlyThisFieldKey);
		}
		else {
			Logger.e(new Logger.LoggerException(getLogTag(), "Fragment AddEditAdFragment wasn't found"));
		}
	}

	@Override
	public void onBackPressed() {
		// When an ad id is set and the form is on top, the activity just finishes. When the
		// highlight fragment is on top during an edit, it returns AD_EDITED_RESULT_CODE to the
		// caller before finishing. The chooser handles its own back press, and every other case
		// uses the default back behaviour.
		final CoreFragment lastBackStackFragment = Ui.getLastBackStackFragment(this);
		if (adId != -1 && lastBackStackFragment != null && lastBackStackFragment instanceof AddEditAdFragment) {
			finish();
		}
		else if (adId != -1 && lastBackStackFragment != null && lastBackStackFragment instanceof HighlightAdFragment && isEditingAdvertisement) {
			setResult(AD_EDITED_RESULT_CODE, new Intent());
			finish();
		}
		else if (lastBackStackFragment != null && lastBackStackFragment instanceof AccountTypeChooserFragment) {
			((AccountTypeChooserFragment) lastBackStackFragment).onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConditionsClick(String source) {
		// Keys not listed here do nothing. The agreement opens the conditions URL in an outside
		// viewer, while the contest text is shown in a WebViewFragment inside this activity.
		switch (source) {
			case "agreementChk":
				Uri uri = Uri.parse(AppConstants.getBazarConditionUrl());
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(marketIntent);
				break;
			case "joinToContest":
				final WebViewFragment webViewFragment = WebViewFragment.newInstance(R.string.bazar_info_contest);
				Ui.switchToFragment(getSupportFragmentManager(), webViewFragment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes null instead of the saved bundle, so the base class starts without restoring
		// saved state.
		super.onCreate(null);

		setModelView(this);
		AddEditAdFragment fragment = (AddEditAdFragment) getSupportFragmentManager()
				.findFragmentByTag(AddEditAdFragment.class.getName());
		if (fragment == null) {
			this.adId = getIntent().getLongExtra(KEY_AD_ID, -1);
			fragment = AddEditAdFragment.newInstance(this.adId, getIntent().getStringExtra(KEY_AD_PASS));
			Ui.switchToFragment(getSupportFragmentManager(), fragment);
		}

		// The first child of the content root is the inflated layout. Its first global layout pass
		// marks the layout as loaded, and the listener removes itself so that this happens once.
		final ViewGroup viewContainer = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		viewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					viewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				setLayoutLoaded();
			}
		});

		// Read after the form fragment is created; isRootActivity and onBackPressed depend on it.
		if (getIntent() != null) {
			isEditingAdvertisement = getIntent().getBooleanExtra(KEY_IS_EDITING_ADVERTISEMENT, false);
		}
	}

	@Override
	public void onDestroy() {
		// Clears the same SMS-sent flag that PhoneVerificationFragment clears before resending, so
		// a later session does not inherit it.
		AppPrefs.getInstance().setVerifySmsSent(false);
		super.onDestroy();
	}

	@Override
	public void onFormSubmitButtonClick() {
		// Marks the activity busy until afterAdsIsAdded or onAdEdited sets the state back to true.
		setIdlingResourceState(false);
	}

	@Override
	public void onGdprTextClicked() {
		Logger.w(getLogTag(), "GDPR action has been called");
		final Intent gdprIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://static.example/data/zasady_ochrany.pdf"));
		startActivity(gdprIntent);
	}

	@Override
	public void onLocationSelected(String key, LocationData item, String itemKey) {
		final AddEditAdFragment fragment = (AddEditAdFragment) getSupportFragmentManager()
				.findFragmentByTag(AddEditAdFragment.class.getName());
		if (fragment != null) {
			fragment.onLocationSelected(item, itemKey);
		}
	}

	@Override
	public void onParameterValueClicked(long key, String value) {
		getSupportFragmentManager().popBackStack();
		final AddEditAdFragment fragment = (AddEditAdFragment) findFragmentByTag(AddEditAdFragment.class.getName());
		if (fragment != null) {
			fragment.onSelectOptionChosen(key, value);
		}
		else {
			Logger.e(new Logger.LoggerException(getLogTag(), "Fragment AddEditAdFragment wasn't found"));
		}
	}

	@Override
	public void phoneValidationResult(boolean isVerified) {
		// Only a successful verification is forwarded to the form; a failed one leaves the form
		// unchanged.
		if (isVerified) {
			final AddEditAdFragment fragment = (AddEditAdFragment) findFragmentByTag(AddEditAdFragment.class.getName());
			if (fragment != null) {
				fragment.onPhoneVerified();
			}
		}
	}

	/**
	 * setLayoutLoaded and noAccountType each set their own flag and then check the other's. For
	 * example, if noAccountType arrives first, hasNoAccountType becomes true but nothing opens.
	 * The later layout pass then sets isLayoutLoaded and opens the chooser.
	 */
	public void setLayoutLoaded() {
		this.isLayoutLoaded = true;
		if (hasNoAccountType) {
			startAccountTypeChooserFragment();
		}
	}

	@Override
	public void startAccountTypeChooserFragment() {
		final AccountTypeChooserFragment fragment = (AccountTypeChooserFragment) getSupportFragmentManager()
				.findFragmentByTag(AccountTypeChooserFragment.class.getName());
		if (fragment == null) {
			// The chooser is shown after a 500 ms delay on the main looper. The null check runs
			// now, not when the posted action runs.
			new Handler(getMainLooper()).postDelayed(() -> startBlurryFragment(AccountTypeChooserFragment.newInstance(), R.id.blurry_layout_container), 500);
		}
		else {
			Logger.e(new Logger.LoggerException(getLogTag(), "AccountTypeChooserFragment should be null!"));
		}
	}

	@Override
	public void startPhoneVerificationFragment(String phoneNumber) {
		final ViewGroup viewContainer = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		CoreFragment fragment = (PhoneVerificationFragment) getSupportFragmentManager().findFragmentByTag(PhoneVerificationFragment.class.getName());
		if (fragment == null) {
			fragment = PhoneVerificationFragment.newInstance(phoneNumber);
			// Replaced into the blurry container with no animation and pushed on the back stack
			// under its class name, so that back pops the overlay.
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.setCustomAnimations(0, 0);
			fragmentTransaction.replace(R.id.blurry_layout_container, fragment, fragment.getClass().getName());
			fragmentTransaction.addToBackStack(fragment.getClass().getName());
			fragment.setInBackStack(true);
			fragmentTransaction.commit();
		}
		else {
			Logger.e(new Logger.LoggerException(getLogTag(), "phoneVerificationFragment should be null!"));
		}
		// Runs even when the fragment already existed, so the blur behind the overlay is rebuilt
		// each time.
		BazarUtil.createBlurredImageAndSet(getActivityContext(), fragment, viewContainer);
	}

	@Override
	protected boolean isRootActivity() {
		// Returns false while editing an existing ad and true while creating a new one.
		return !isEditingAdvertisement;
	}

	@Override
	public void noAccountType() {
		this.hasNoAccountType = true;
		if (isLayoutLoaded) {
			startAccountTypeChooserFragment();
		}
	}

	@Override
	public void hideKeyboardAndClearFocus() {
		Ui.hideKeyboardAndClearFocus(this);
	}

	@Override
	public int getPositionOfButtonInMenu() {
		return 2;
	}
}
