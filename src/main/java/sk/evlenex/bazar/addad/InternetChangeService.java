/*
 * Keeps a failed image upload for one ad on hold while the connection is weak, and restarts it
 * when the network improves. A CHECK_INTERNET start stores the ad key, starts bandwidth sampling
 * and a connectivity receiver, posts a notification with retry and cancel buttons, and schedules
 * one delayed check. A bandwidth change to MODERATE or better, or that check, sends a TRY_NOW
 * intent back to this service. That branch moves failed images back into the ad's
 * ImageUploadWrapper upload list and starts ImageUploadService, while CANCEL clears those failed
 * images instead.
 */
package sk.evlenex.bazar.addad;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import java.util.Timer;
import java.util.TimerTask;

import sk.evlenex.bazar.interaction.myAccount.MyAccountActivity;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.util.firebase.NotificationHelper;
import sk.evlenex.isbase.util.Logger;

public class InternetChangeService extends Service implements ConnectionClassManager.ConnectionClassStateChangeListener {

	/**
	 * Values of the INTENT_ACTION extra that onStartCommand dispatches on; UNKNOWN is the default
	 * when the extra is missing.
	 */
	public static final int INTENT_ACTION_CANCEL = 100;
	public static final int INTENT_ACTION_TRY_NOW = 101;
	public static final int INTENT_ACTION_UNKNOWN = 102;
	public static final int INTENT_ACTION_CHECK_INTERNET = 103;

	public static final String INTENT_ACTION = "intent_action";
	private static final String AD_KEY = "ad_key";
	private static final String TAG = "InternetStateService";
	/**
	 * Marks a missing ad key; onStartCommand throws when the AD_KEY extra resolves to it.
	 */
	private static final long NO_VALUE = -1;

	private ConnectionChangeReceiver connectionChangeReceiver;
	private NotificationHelper notificationHelper;

	private Timer timer;
	private TimerTask timerTask;
	private ImageUploadQueue imageUploadQueue;

	/**
	 * Written by ConnectionChangeReceiver on each connectivity broadcast and read by the delayed
	 * check; it starts false, so the check can retry only after a broadcast has reported a fast
	 * connection.
	 */
	private boolean inInternetConnectionGoodEnough = false;
	/**
	 * Set by the CHECK_INTERNET branch before any listener is registered, so later retries carry a
	 * real key.
	 */
	private long waitingAdKey = NO_VALUE;

	/**
	 * Leaves both fields non-null, so startTimerTask schedules nothing more in this instance.
	 */
	private void cancelTimerTask(){
		if(timer != null) {
			timer.cancel();
		}
		if(timerTask != null) {
			timerTask.cancel();
		}
	}

	private void dismissNotification(){
		// Id 2 is the id that showNotification posts under.
		notificationHelper.getManager().cancel(2);
	}

	public static Intent getCancelIntent(Context context, Long adKey) {
		Intent intent = new Intent(context, InternetChangeService.class);
		intent.putExtra(AD_KEY, adKey);
		intent.putExtra(INTENT_ACTION, INTENT_ACTION_CANCEL);
		return intent;
	}

	public static Intent getTryNowIntent(Context context, Long adKey) {
		Intent intent = new Intent(context, InternetChangeService.class);
		intent.putExtra(INTENT_ACTION, INTENT_ACTION_TRY_NOW);
		intent.putExtra(AD_KEY, adKey);
		return intent;
	}

	/**
	 * The Handler binds to the calling thread, which is the main thread in onStartCommand, so the
	 * task hops from the Timer thread back to it before touching service state.
	 */
	private void initCheckTimer(){
		if(timerTask == null) {
			final Handler handler = new Handler();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					handler.post(() -> {
						Logger.d(TAG, "Trying to check internet connection after 1 minute");
						// Retries only when the receiver last reported a fast link while the
						// sampler still rates it UNKNOWN or POOR; MODERATE and better already
						// trigger the retry in onBandwidthStateChange.
						if (inInternetConnectionGoodEnough && (ConnectionClassManager.getInstance().getCurrentBandwidthQuality() == ConnectionQuality.UNKNOWN || ConnectionClassManager.getInstance().getCurrentBandwidthQuality() == ConnectionQuality.POOR)) {
							submitAndStartImageUploadService();
							Logger.d(TAG, "Going to try one more time... inInternetConnectionGoodEnough: " + inInternetConnectionGoodEnough);
						} else {
							Logger.d(TAG, "Nope.. still bad internet connection... inInternetConnectionGoodEnough: " + inInternetConnectionGoodEnough);
						}
					});
				}
			};
		}
	}

	/**
	 * The receiver field acts as the guard, so repeated CHECK_INTERNET starts register the
	 * listener, the sampling and the receiver once.
	 */
	private void registerNetworkListeners(){
		if(connectionChangeReceiver != null) {
			return;
		}
		ConnectionClassManager.getInstance().register(this);
		DeviceBandwidthSampler.getInstance().startSampling();

		connectionChangeReceiver = new ConnectionChangeReceiver();
		registerNetworkChangeReceiver(connectionChangeReceiver);
	}


	private void showNotification(Long adKey){
		Intent cancelIntent = getCancelIntent(this, adKey);
		Intent tryNowIntent = getTryNowIntent(this, adKey);
		tryNowIntent.putExtra(InternetChangeService.INTENT_ACTION, InternetChangeService.INTENT_ACTION_TRY_NOW);

		// The request codes come from the clock cast to int, so they change between calls and
		// differ from each other. FLAG_ONE_SHOT lets each intent fire only once.
		PendingIntent tryPendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis(), tryNowIntent, PendingIntent.FLAG_ONE_SHOT);
		PendingIntent cancelPendingIntent = PendingIntent.getService(this, (int) System.currentTimeMillis() + 1, cancelIntent, PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder builder = notificationHelper.getUploadAgainNotification(tryPendingIntent, cancelPendingIntent);

		// Tapping the notification body opens MyAccountActivity on top of its declared parent
		// stack.
		Intent returnBackIntent = new Intent(this, MyAccountActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(MyAccountActivity.class);
		stackBuilder.addNextIntent(returnBackIntent);

		PendingIntent returnBackPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(returnBackPendingIntent);
		notificationHelper.notify(2, builder);
	}

	/**
	 * Schedules the single check 1000 * 60 * 5 = 300000 ms after the first call; later calls do
	 * nothing because timer is already set.
	 */
	private void startTimerTask(){
		if(timer == null) {
			timer = new Timer();
			timer.schedule(timerTask, 1000 * 60 * 5);
		}
	}

	/**
	 * Sends the retry through this service's own TRY_NOW branch. The notification is dismissed,
	 * this instance stops, and the new intent carries waitingAdKey.
	 */
	private void submitAndStartImageUploadService(){
		dismissNotification();

		Intent intent = new Intent(this, InternetChangeService.class);
		intent.putExtra(INTENT_ACTION, INTENT_ACTION_TRY_NOW);
		intent.putExtra(AD_KEY, waitingAdKey);

		stopSelf();
		startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	/**
	 * Posted to the main looper so the restart runs on the service's thread. MODERATE, GOOD and
	 * EXCELLENT trigger the retry, while POOR and UNKNOWN only log.
	 */
	@Override
	public void onBandwidthStateChange(ConnectionQuality bandwidthState) {

		new Handler(getMainLooper()).post(() -> {
			if(ConnectionQuality.POOR == bandwidthState){
				Logger.d(TAG, "onBandwidthStateChange(POOR)");
			}else if(ConnectionQuality.MODERATE == bandwidthState){
				Logger.d(TAG, "onBandwidthStateChange(MODERATE)");
				submitAndStartImageUploadService();
			}else if(ConnectionQuality.GOOD == bandwidthState){
				Logger.d(TAG, "onBandwidthStateChange(GOOD)");
				submitAndStartImageUploadService();
			}else if(ConnectionQuality.EXCELLENT == bandwidthState){
				Logger.d(TAG, "onBandwidthStateChange(EXCELLENT)");
				submitAndStartImageUploadService();
			}else if(ConnectionQuality.UNKNOWN == bandwidthState){
				Logger.d(TAG, "onBandwidthStateChange(UNKNOWN)");
			}
		});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		imageUploadQueue = ImageUploadQueue.getInstance();
		Logger.d(TAG, "onCreate()");
		notificationHelper = new NotificationHelper(this);
		notificationHelper.getManager().cancel(1);
	}

	@Override
	public void onDestroy() {
		cancelTimerTask();

		dismissNotification();

		ConnectionClassManager.getInstance().remove(this);
		// Only registerNetworkListeners starts sampling, and it also sets the receiver, so a
		// non-null receiver shows that sampling is running.
		if(connectionChangeReceiver != null) {
			DeviceBandwidthSampler.getInstance().stopSampling();
		}
		unregisterNetworkChangeReceiver();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as a sticky restart can deliver, skips all handling.
		if(intent != null) {
			Logger.d(TAG, "onStartCommand() StartID " + startId + " flag: " + flags + " intent action: " + intent.getIntExtra(INTENT_ACTION, INTENT_ACTION_UNKNOWN));

			int intentAction = intent.getIntExtra(INTENT_ACTION, INTENT_ACTION_UNKNOWN);
			long adKey = intent.getLongExtra(AD_KEY, NO_VALUE);
			// Every action, UNKNOWN included, needs an ad key; without one the start fails.
			if(adKey == NO_VALUE) {
				Logger.i(getClass().getSimpleName(), "Intent has set no id");
				throw new RuntimeException("Intent has set no id");
			}

			if (intentAction == INTENT_ACTION_CANCEL) {
				ImageUploadWrapper imageUploadWrapper = imageUploadQueue.getImageUploadWrapper(adKey);
				if(imageUploadWrapper != null) {
					imageUploadWrapper.clearUnsuccessfulImagesToUploadList();
					stopSelf();
				}else{
					Logger.i(getClass().getSimpleName(), "imageUploadWrapper was not found");
				}
			} else if (intentAction == INTENT_ACTION_TRY_NOW) {
				ImageUploadWrapper imageUploadWrapper = imageUploadQueue.getImageUploadWrapper(adKey);
				if(imageUploadWrapper != null) {
					imageUploadWrapper.moveUnsuccessfulImagesToUploadList();
					stopSelf();
				}else{
					Logger.i(getClass().getSimpleName(), "imageUploadWrapper was not found");
				}

				// ImageUploadService starts for the ad whether or not a wrapper was found.
				Intent uploadIntent = new Intent(getApplicationContext(), ImageUploadService.class);
				uploadIntent.putExtra("intent_action_source", 200);
				uploadIntent.putExtra(AD_KEY, adKey);
				startService(uploadIntent);
				stopSelf();
			} else if(intentAction == INTENT_ACTION_CHECK_INTERNET){
				// The key is stored before the listeners can fire, and initCheckTimer must create
				// the task before startTimerTask schedules it.
				waitingAdKey = adKey;
				registerNetworkListeners();
				showNotification(adKey);
				initCheckTimer();
				startTimerTask();
			} else if(intentAction == INTENT_ACTION_UNKNOWN){
				Logger.i(getClass().getSimpleName(), "unregistered intend has been initialized");
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void registerNetworkChangeReceiver(ConnectionChangeReceiver connectionChangeReceiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectionChangeReceiver, intentFilter);
	}

	public void unregisterNetworkChangeReceiver() {
		// Android throws IllegalArgumentException for a receiver that was never registered, such
		// as when no CHECK_INTERNET start happened; that case is only logged.
		try {
			unregisterReceiver(connectionChangeReceiver);
		}catch (IllegalArgumentException illegalarg){
			Logger.w(TAG, "Failed to unregister broadcast receiver from InternetStateService");
		}
	}

	private class ConnectionChangeReceiver extends BroadcastReceiver {

		public ConnectionChangeReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			inInternetConnectionGoodEnough = BazarUtil.isConnectedFast(getApplicationContext());
			Logger.d(TAG, "Connection change receive. Is connection fast: " + inInternetConnectionGoodEnough);
		}
	}
}
