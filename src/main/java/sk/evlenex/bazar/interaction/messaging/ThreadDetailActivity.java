/*
 * Hosts one message thread: it reads the thread id, contact name, seen flag and thread type from
 * the launch intent, attaches a single ThreadDetailFragment under its class-name tag, and
 * registers itself with the App as the active-thread listener until it is destroyed. The fragment
 * calls back here for camera, gallery, attachment taps, blocking and thread removal or restore.
 * Those actions are forwarded to the view model, whose outcomes return through the view interface.
 * Outcomes are gathered as flags in one shared result intent, which is handed back to the caller
 * on back press or when a remove or restore finishes the screen.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BlockedContactsData;
import sk.evlenex.bazar.interaction.BaseToolbarActivity;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity;
import sk.evlenex.bazar.interaction.addAd.camera.Base64ImageDraft;
import sk.evlenex.bazar.interaction.addAd.camera.CameraActivity;
import sk.evlenex.bazar.interaction.addAd.gallery.GalleryChooserActivity;
import sk.evlenex.bazar.interaction.sellerDetail.SellerDetailActivity;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.util.PermissionManager;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.ThreadDetailActivityViewModel;
import sk.evlenex.bazar.viewModel.view.ThreadDetailActivityView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.Attachment;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;
import sk.evlenex.isbase.util.Utils;

public class ThreadDetailActivity
        extends BaseToolbarActivity<ThreadDetailActivityView, ThreadDetailActivityViewModel>
        implements ThreadDetailActivityView, ThreadDetailFragment.ThreadDetailFragmentListener,
                   ThreadDetailIsActiveListener, PermissionManager.OnPermissionGrantListener {

	/**
	 * Read from the launch intent and copied into the result intent in onCreate, so the result
	 * always says whether the screen was opened from a push.
	 */
	public static final String STARTED_FROM_PUSH_KEY = "started_from_push_key";
	/**
	 * Also read as the seen flag passed to the fragment; a missing extra means false.
	 */
	public static final String PREF_KEY_CONVERSATION_SEEN_FLAG = "conversation_detail_seen";

	/**
	 * Required launch extra whose absence gives the default -1, which makes onCreate finish the
	 * screen; the delete, trash and restore actions read it again from the intent.
	 */
	private static final String PREF_KEY_CONVERSATION_ID = "conversation_detail_id";
	private static final String PREF_KEY_CONVERSATION_CONTACT_NAME = "conversation_detail_contact_name";
	private static final String PREF_KEY_CONVERSATION_CONTACT_IMAGE = "conversation_detail_contact_image";

	/**
	 * Compared with the child activity's resultCode in onActivityResult to choose which parcelable
	 * extra holds the photo list.
	 */
	private static final int CAMERA_PHOTOS_ACTIVITY_RESULT_CODE = 2;
	private static final int GALLERY_PHOTOS_ACTIVITY_RESULT_CODE = 3;
	private static final String CAMERA_PHOTOS_PARCELABLE_TAG = "camera_photos_parcelable_tag";
	private static final String GALLERY_PHOTOS_PARCELABLE_TAG = "gallery_photos_parcelable_tag";

	/**
	 * Each of these is set to true in resultData by its matching callback before the result is
	 * returned.
	 */
	public static final String THREAD_REMOVED_RESULT_KEY = "thread_removed_result_key";
	public static final String THREAD_REMOVED_TRASH_RESULT_KEY = "thread_removed_trash_result_key";
	public static final String THREAD_RESTORED_RESULT_KEY = "thread_restored_result_key";
	public static final String THREAD_MARKED_RESULT_KEY = "thread_marked_result_key";

	/**
	 * Created in onCreate and filled by several callbacks; setResult hands this same instance
	 * back, so flags added earlier travel with any later result.
	 */
	private Intent resultData;

	/**
	 * Thread type to analytics label suffix; a type other than 0, 1 or 2 gives null, which string
	 * concatenation turns into the text null.
	 */
	private HashMap<Integer, String> threadTypeGALabelSuffixMap = new HashMap<>();
	/**
	 * Starts at 0 and is replaced when the fragment reports the loaded type; back press puts it
	 * into the result under key_thread_type_id.
	 */
	private int threadType = 0;

	/**
	 * The map is filled here so the suffix lookup works from the first event on.
	 */
	public ThreadDetailActivity() {
		super();
		threadTypeGALabelSuffixMap.put(0, "moj-bazar");
		threadTypeGALabelSuffixMap.put(1, "moje-nakupy");
		threadTypeGALabelSuffixMap.put(2, "kos");
	}

	@Override
	public int getLayout() {
		return R.layout.activity_thread_detail;
	}

	@Override
	protected boolean isRootActivity() {
		return false;
	}

	/**
	 * When no fragment is registered under the class-name tag, builds a new one from the launch
	 * extras; when one already exists, that instance is logged and returned, so only one fragment
	 * is ever added by this method.
	 */
	private CoreFragment getConversationFragment(Intent intent) {
		ThreadDetailFragment createdFragment =
		        (ThreadDetailFragment) getSupportFragmentManager()
		                                             .findFragmentByTag(ThreadDetailFragment.class.getName());
		if (createdFragment == null) {
			// Missing extras fall back to id -1, a null name, seen false and type -1.
			return ThreadDetailFragment.newInstance(
			        intent.getLongExtra(PREF_KEY_CONVERSATION_ID, -1),
			        intent.getStringExtra(PREF_KEY_CONVERSATION_CONTACT_NAME),
			         intent.getBooleanExtra(PREF_KEY_CONVERSATION_SEEN_FLAG, false),
			        intent.getIntExtra("threads_type", -1));
		} else {
			Logger.e(new Logger.LoggerException(
			        getLogTag(), "ThreadDetailFragment should be null"));
		}

		return createdFragment;
	}

	/**
	 * For example, threadType 1 gives moje-nakupy and 2 gives kos.
	 */
	private String getGATrackerLabelSuffix(){
		return threadTypeGALabelSuffixMap.get(threadType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setModelView(this);

		Intent intent = getIntent();
		// -1 is the default returned when the id extra is absent.
		if (-1 == intent.getLongExtra(PREF_KEY_CONVERSATION_ID, -1)) {
			finish();
			Logger.e(getLogTag(),
			        "there is not PREF_KEY_CONVERSATION_ID, Activity had finished itself",
			        new NullPointerException(PREF_KEY_CONVERSATION_ID));
		}

		// instance for store needed data
		resultData = new Intent();
		// adds to intent data about where thread detail was started
		resultData.putExtra(STARTED_FROM_PUSH_KEY,
		        getIntent().getBooleanExtra(STARTED_FROM_PUSH_KEY, false));

		// The fragment is resolved before the title is set and before it is added to the fragment
		// manager.
		final CoreFragment fragment = getConversationFragment(intent);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
		}

		// The launch intent's contact name is the first title; onConversationNameLoaded only fills
		// it when it is still empty.
		actionBar.setTitle(intent.getStringExtra(PREF_KEY_CONVERSATION_CONTACT_NAME));

		Ui.addToFragment(getSupportFragmentManager(), fragment);

		App rootApplication = (App) getApplication();
		// The listener is cleared again in onDestroy, so this registration lasts only as long as
		// the activity.
		rootApplication.setThreadDetailIsActiveListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		App rootApplication = (App) getApplication();
		rootApplication.setThreadDetailIsActiveListener(null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onNotAuthorizedUserData() {
		// The toast is shown only to a signed-in user; the screen finishes in either case.
		boolean isUserLogged = SignedUser.get() != null;
		if(isUserLogged){
			showCustomToast();
		}


		finish();
	}

	@Override
	public void onConversationNameLoaded(String contactName) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// A title already set from the launch intent is kept, and a null or empty one is
			// replaced by the loaded name.
			if (actionBar.getTitle() == null || actionBar.getTitle().length() == 0) {
				actionBar.setTitle(contactName);
			}
		} else {
			Logger.i(getLogTag(), "supportActionBar() is null");
		}
	}

	@Override
	public void onConversationThreadTypeLoaded(int threadType) {
		this.threadType = threadType;
	}

	@Override
	public long getConversationID() {
		// Returns -1 while no fragment is registered under its tag, the same value used for a
		// missing id extra.
		ThreadDetailFragment createdFragment =
		        (ThreadDetailFragment) getSupportFragmentManager()
		                                             .findFragmentByTag(ThreadDetailFragment.class.getName());
		if (createdFragment != null) {
			return createdFragment.getConversationID();
		} else {
			return -1;
		}
	}

	@Override
	public void invokeCameraActivity() {
		ArrayList<String> requiredPermissions = new ArrayList<>();
		// Both camera and storage permissions must already be granted to open the camera directly;
		// otherwise both are requested and onPermissionGrantResult continues the flow.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
				PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
						PackageManager.PERMISSION_GRANTED) {
			// 0 tells the camera that no photos have been taken yet.
			startActivityForResult(initializeCameraIntent(this, 0), 22);
		} else {
			requiredPermissions.add(Manifest.permission.CAMERA);
			requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// The class name passed here is the same string that onPermissionGrantResult returns.
			PermissionManager.getInstance().tryToGrantPermission(this,
					arrayListToStringArray(requiredPermissions), getClass()
							.getName(), this);
		}
	}

	@Override
	public void invokeGalleryChooserActivity() {
		startActivityForResult(GalleryChooserActivity.getGalleryChooserIntent(this, true),
		        33);
	}

	/**
	 * Builds the launch intent with every extra that onCreate and getConversationFragment read; a
	 * threadId of -1 makes the screen finish right after it opens.
	 */
	public static Intent newConversationIntent(Context context, String contactName, long threadId, boolean seen, int threadsType, boolean startedFromPush) {
		Intent intent = new Intent(context, ThreadDetailActivity.class);
		intent.putExtra(PREF_KEY_CONVERSATION_ID, threadId);
		intent.putExtra(PREF_KEY_CONVERSATION_CONTACT_NAME, contactName);
		intent.putExtra(PREF_KEY_CONVERSATION_SEEN_FLAG, seen);
		intent.putExtra("threads_type", threadsType);
		intent.putExtra(STARTED_FROM_PUSH_KEY, startedFromPush);
		return intent;
	}

	/**
	 * takenPhotosCount is stored under CameraActivity's photo-count key on top of the camera
	 * intent.
	 */
	public static Intent initializeCameraIntent(Context context, int takenPhotosCount) {
		Intent intent = CameraActivity.getCameraIntent(context, true);
		intent.putExtra(CameraActivity.NUM_PHOTO_TAKEN_KEY, takenPhotosCount);
		return intent;
	}

	@Override
	public void onBackPressed() {
		// Records, for example, spat_moj-bazar for thread type 0.
		trackMessagingGAEvent("spat");
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive these extras.
		resultData.putExtra("key_thread_type_id", threadType);
		setResult(Activity.RESULT_OK, resultData);
		super.onBackPressed();
	}

	@Override
	public void onItemClicked(final Attachment attachment) {
		GATracker.trackEvent("development", "detail-vlakna-kliknutie-na-prilohu", "default", null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
		builder.setTitle(attachment.getFileName())
		       .setMessage(String.valueOf(2131820855L + attachment.getSize().longValue()))
		       .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
				       openFile(attachment.getFileUrl());
				       GATracker.trackEvent("development", "detail-vlakna-kliknutie-na-stiahnutie-prilohy", "default", null);
			       }
		       })
		       .setNegativeButton(R.string.password_restore_dialog_dismiss, new DialogInterface.OnClickListener() {
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
				       dialog.dismiss();
				       GATracker.trackEvent("development", "detail-vlakna-kliknutie-na-zrusenie-download-dialogu", "default", null);
			       }
		       });
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The URL is given with no MIME type, so the system chooses a viewer; when no app can handle
	 * it, a toast is shown instead of letting the exception end the activity.
	 */
	public void openFile(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), null);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getBaseContext(), "No handler for this type of file.",
			        Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent photoActivityResult) {
		super.onActivityResult(requestCode, resultCode, photoActivityResult);
		// A result delivered without an intent carries no photos, so nothing is sent.
		if (photoActivityResult == null) {
			return;
		}

		// The list only decides whether anything is sent; the attachments themselves come from the
		// shared Base64ImageDraft instance.
		ArrayList photoList = null;

		switch (resultCode) {
		case CAMERA_PHOTOS_ACTIVITY_RESULT_CODE:
			GATracker.trackEvent("development", "detail-vlakna-pridana-priloha-cez-fotak", "default", null);
			photoList =
			        photoActivityResult.getParcelableArrayListExtra(
			                CAMERA_PHOTOS_PARCELABLE_TAG);
			break;

		case GALLERY_PHOTOS_ACTIVITY_RESULT_CODE:
			GATracker.trackEvent("development", "detail-vlakna-pridana-priloha-cez-galeriu", "default", null);
			photoList =
			        photoActivityResult.getParcelableArrayListExtra(
			                GALLERY_PHOTOS_PARCELABLE_TAG);
			break;
		}
		if (photoList != null) {
			if (!photoList.isEmpty()) {
				// The draft singleton holds the image data that the fragment sends as attachment
				// arguments.
				Base64ImageDraft base64ImageDraft = Base64ImageDraft.getInstance();
				ThreadDetailFragment createdFragment =
				        (ThreadDetailFragment) getSupportFragmentManager()
				                                             .findFragmentByTag(ThreadDetailFragment.class
				                                                                     .getName());
				if (createdFragment != null) {
					createdFragment.sendMessage(base64ImageDraft.getAttachmentArguments());
				} else {
					Logger.e(new Logger.LoggerException(
					        getLogTag(), "ThreadDetailFragment should be null"));
				}

			} else {
				Logger.d(getLogTag(), "Images Array is empty");
			}
		} else {
			Logger.d(getLogTag(), "No data has been chosen by Camera or Gallery");
		}
	}

	protected boolean isPermissionGranted(String grantPermission) {
		return (ContextCompat.checkSelfPermission(this, grantPermission) == PackageManager.PERMISSION_GRANTED);
	}

	@Override
	public String onPermissionGrantResult(String[] grantedPermissions) {
		// Both permissions are checked again rather than trusting grantedPermissions; if either is
		// still missing, an info notification is shown and the camera is not opened.
		if (isPermissionGranted(Manifest.permission.CAMERA) &&
				isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			startActivityForResult(initializeCameraIntent(this, 0),
					CAMERA_PHOTOS_ACTIVITY_RESULT_CODE);
		} else {
			makeNotification(
					getResources().getString(R.string.camera_permission_require_text),
					NotificationMessage.INFO, NotificationMessage.LENGTH_LONG);
		}

		// Matches the name passed to tryToGrantPermission in invokeCameraActivity.
		return getClass().getName();
	}

	/**
	 * Refreshes the thread detail fragment from its last message on the UI thread.
	 *
	 * @see sk.evlenex.bazar.interaction.messaging.ThreadDetailIsActiveListener#update()
	 */
	@Override
	public boolean update() {
		// The refresh is posted with runOnUiThread so callers on other threads can invoke it; the
		// method returns true even when no fragment is attached.
		final ThreadDetailFragment createdFragment =
		        (ThreadDetailFragment) getSupportFragmentManager()
		                                             .findFragmentByTag(ThreadDetailFragment.class.getName());
		if (createdFragment != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					createdFragment.updateDataFromLastMessageInAdapter();
				}
			});
		}
		return true;
	}

	@Override
	public void deleteThread() {
		// Each thread action does nothing when no view model is attached, and it takes the id from
		// the launch intent rather than from the fragment.
		if (getViewModel() != null) {
			getViewModel().removeThread(getIntent().getLongExtra(PREF_KEY_CONVERSATION_ID, -1L));
		}
	}

	@Override
	public void deleteThreadFromTrash() {
		if (getViewModel() != null) {
			getViewModel().removeThreadFromTrash(getIntent().getLongExtra(PREF_KEY_CONVERSATION_ID, -1L));
		}
	}

	@Override
	public void restoreFromTrash() {
		if (getViewModel() != null) {
			getViewModel().restoreThread(getIntent().getLongExtra(PREF_KEY_CONVERSATION_ID, -1L));
		}
	}

	@Override
	public void onUserBlocked(String blockedUserName) {
		// The alert is always shown; the fragment is told about the block, with the user's name,
		// only if it is attached under its tag.
		makeNotification(getString(R.string.messaging_blocking_success), NotificationMessage.ALERT, NotificationMessage.LENGTH_LONG);
		Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(ThreadDetailFragment.class.getName());
		if (menuFragment instanceof ThreadDetailFragment) {
			((ThreadDetailFragment) menuFragment).setUserIsBlocked(true, blockedUserName);
		}
	}

	@Override
	public void onUserUnblocked() {
		makeNotification(getString(R.string.messaging_unblocking_success), NotificationMessage.ALERT, NotificationMessage.LENGTH_LONG);
		// The cached blocked-contacts set is cleared before the fragment is told the user is
		// unblocked.
		BlockedContactsData.getInstance().clearDataSet();
		Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(ThreadDetailFragment.class.getName());
		if (menuFragment instanceof ThreadDetailFragment) {
			((ThreadDetailFragment) menuFragment).setUserIsBlocked(false, "");
		}
	}

	@Override
	public void threadMarkedAsRead() {
		// adds to instance for transfer to the parent activity that thread was marked as read
		resultData.putExtra(THREAD_MARKED_RESULT_KEY, true);
	}

	@Override
	public void onThreadRemoved() {
		// adds to instance for transfer to the parent activity that thread was removed
		resultData.putExtra(THREAD_REMOVED_RESULT_KEY, true);
		setResult(Activity.RESULT_OK, resultData);
		finish();
	}

	@Override
	public void onThreadRemovedFromTrash() {
		// adds to instance for transfer to the parent activity that thread was removed from trash
		resultData.putExtra(THREAD_REMOVED_TRASH_RESULT_KEY, true);
		setResult(Activity.RESULT_OK, resultData);
		finish();
	}

	@Override
	public void onThreadRestored() {
		// adds to instance for transfer to the parent activity that thread was restored
		resultData.putExtra(THREAD_RESTORED_RESULT_KEY, true);
		setResult(Activity.RESULT_OK, resultData);
		finish();
	}

	@Override
	public void openDetailActivity(Long detailID) {
		// Opens the detail screen for a single ad by its id.
		startActivity(AdDetailActivity.getSingleAdDetailIntent(this, detailID));
	}

	@Override
	public void openRatingActivity(AdDetail adDetail) {
		// Opens the seller screen in its rate-seller mode for the given ad.
		SellerDetailActivity.startDetailActivity(this,SellerDetailActivity.SellerInfoFlag.RATE_SELLER,adDetail);
	}

	@Override
	public void blockUser(long userId) {
		if (getViewModel() != null) {
			getViewModel().blockUser(userId);
		}
	}

	@Override
	public void unblockUser(String screenName) {
		if (getViewModel() != null) {
			getViewModel().unblockUser(screenName);
		}
	}

	/**
	 * Builds a long toast from the custom layout, showing the not-enough-rights text at the bottom
	 * centre, raised by 40 converted through Utils.pxToDp.
	 */
	private void showCustomToast() {
		LayoutInflater inflater = getLayoutInflater();
		View layout;

		layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_container));

		TextView toastText = layout.findViewById(R.id.text);
		toastText.setText(getBaseContext().getText(R.string.not_enoght_right_for_user));

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, Utils.pxToDp(getBaseContext(), 40));
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	private void trackMessagingGAEvent(String action) {
		// The label joins the action and the thread-type suffix with an underscore, for example
		// spat with type 1 gives spat_moje-nakupy.
		GATracker.trackEvent("spravy", "detail-spravy", action + "_" + getGATrackerLabelSuffix(), null);

	}
}
