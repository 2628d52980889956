/*
 * Builds the rows of the notification settings screen and sends the user's choices back.
 * initAdapterData gives the local push switches; loadEmailSettings fetches email options and, on
 * success, rebuilds the list as push switches, an email header, then one switch per server option.
 * submitSettings walks the list, posts push switches through PushNotificationManager and sends
 * email switches in a PUT request when a user is signed in. Push switch states come from AppPrefs;
 * email switch states come from the server.
 */
package sk.evlenex.bazar.viewModel;

import android.util.SparseBooleanArray;

import java.util.ArrayList;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.settings.SettingsItem;
import sk.evlenex.bazar.interaction.myAccount.settings.SettingsSwitchItem;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.firebase.PushNotificationManager;
import sk.evlenex.bazar.viewModel.view.SettingsFragmentView;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.EmailNotificationsGetRequest;
import sk.evlenex.isbase.rest.request.EmailNotificationsPutRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;

public class SettingsFragmentViewModel extends BaseViewModel<SettingsFragmentView> {

	/**
	 * Type codes of the three push switches; they key the SparseBooleanArray in
	 * sortNotificationSettingsAndSubmit and set which argument of postPushNotificationSettings
	 * each switch fills.
	 */
	private static final int OBSERVER_SWITCH_BUTTON_TYPE = 10;
	private static final int REPORTER_SWITCH_BUTTON_TYPE = 11;
	private static final int MESSAGING_SWITCH_BUTTON_TYPE = 12;

	/**
	 * Adds to the list it is given and returns that same list. The header and the search agent
	 * switch are always added; the favourite ads and messages switches are added only for a
	 * signed-in user.
	 */
	private ArrayList<SettingsItem> addBaseData(ArrayList<SettingsItem> settingsList) {
		settingsList.add(new SettingsItem(App.getAppContext().getString(R.string.app_notification)));

		final boolean prefObserverPushNotification = AppPrefs.getInstance().getPrefObserverPushNotification();
		final boolean prefReporterPushNotification = AppPrefs.getInstance().getPrefReporterPushNotification();
		final boolean prefMessagingPushNotification = AppPrefs.getInstance().getPrefMessagingPushNotification();

		//notification_settings_label_search_agent
		settingsList.add(new SettingsSwitchItem(App.getAppContext().getString(R.string.notification_settings_label_search_agent), prefReporterPushNotification, REPORTER_SWITCH_BUTTON_TYPE));

		if (SignedUser.isLoggedIn()) {
			//notification_settings_label_favorite_ads
			settingsList.add(new SettingsSwitchItem(App.getAppContext().getString(R.string.notification_settings_label_favorite_ads), prefObserverPushNotification, OBSERVER_SWITCH_BUTTON_TYPE));
			//notification_settings_label_messages
			settingsList.add(new SettingsSwitchItem(App.getAppContext().getString(R.string.notification_settings_label_messages), prefMessagingPushNotification, MESSAGING_SWITCH_BUTTON_TYPE));
		}
		return settingsList;
	}

	private ArrayList<SettingsItem> addEmailNotificationHeader(ArrayList<SettingsItem> settingsList) {
		settingsList.add(new SettingsItem(App.getAppContext().getString(R.string.notification_email)));
		return settingsList;
	}

	private void fireEmailSettingRequest(ArrayList<EmailNotificationsPutRequest.Notifications> notifications) {
		new RetrofitManager<>(new EmailNotificationsPutRequest(notifications)).execute(new PutEmailNotificationsListener());
	}

	public ArrayList<SettingsItem> initAdapterData() {
		ArrayList<SettingsItem> settings = new ArrayList<>();
		return addBaseData(settings);
	}

	public void loadEmailSettings() {
		new RetrofitManager<>(new EmailNotificationsGetRequest(getContext())).execute(new EmailNotificationsListener());
	}

	/**
	 * Splits the rows by the email flag: email switches become PUT request entries keyed by their
	 * own type, and the rest overwrite the push defaults by type.
	 */
	private void sortNotificationSettingsAndSubmit(ArrayList<SettingsItem> settingsList) {
		SparseBooleanArray commonPuchSettings = new SparseBooleanArray();
		ArrayList<EmailNotificationsPutRequest.Notifications> emailSettings = new ArrayList<>();

		// Each push setting starts as on, so a switch not in the list is posted as on. Example:
		// signed out, only the reporter switch is shown, and it is off, so the call posts (true,
		// false, true).
		commonPuchSettings.put(OBSERVER_SWITCH_BUTTON_TYPE, true);
		commonPuchSettings.put(REPORTER_SWITCH_BUTTON_TYPE, true);
		commonPuchSettings.put(MESSAGING_SWITCH_BUTTON_TYPE, true);

		PushNotificationManager pushNotificationManager = new PushNotificationManager();
		for (SettingsItem settingsItem : settingsList) {
			if (settingsItem instanceof SettingsSwitchItem) {
				SettingsSwitchItem settingsSwitchItem = (SettingsSwitchItem) settingsItem;
				if (settingsSwitchItem.isEmailSettingsNotification()) {
					emailSettings.add(new EmailNotificationsPutRequest.Notifications(settingsSwitchItem.getType(), settingsSwitchItem.isStateOn()));
				} else {
					// Only the three known types are read back below, so a non-email switch of any
					// other type has no effect.
					commonPuchSettings.put(settingsSwitchItem.getType(), settingsSwitchItem.isStateOn());
				}
			}
		}

		pushNotificationManager.postPushNotificationSettings(commonPuchSettings.get(OBSERVER_SWITCH_BUTTON_TYPE), commonPuchSettings.get(REPORTER_SWITCH_BUTTON_TYPE),commonPuchSettings.get(MESSAGING_SWITCH_BUTTON_TYPE));
		// Push settings are always posted, but email settings go out only for a signed-in user.
		if (SignedUser.isLoggedIn()) {
			fireEmailSettingRequest(emailSettings);
		}
	}

	public void submitSettings(ArrayList<SettingsItem> settingsList) {
		sortNotificationSettingsAndSubmit(settingsList);
	}

	private class EmailNotificationsListener extends SimpleRequestListener<EmailNotificationsGetRequest.Result> {

		@Override
		public void onRequestFailure(Throwable e, EmailNotificationsGetRequest.Result result) {
			super.onRequestFailure(e, result);
		}

		@Override
		public void onRequestSuccess(EmailNotificationsGetRequest.Result t) {
			// With no bound view the response is dropped and no rows are built.
			if (getView() != null) {
				ArrayList<EmailNotificationsGetRequest.Notifications> notificationsList = t.getData().getNotifications();
				ArrayList<SettingsItem> settings = new ArrayList<>();
				settings = addBaseData(settings);
				settings = addEmailNotificationHeader(settings);

				// The view gets the base rows and the header first; then each email switch is
				// appended in server order.
				getView().updateSettingsAdapter(settings);
				for (int i = 0; i < notificationsList.size(); i++) {
					EmailNotificationsGetRequest.Notifications notification = notificationsList.get(i);
					SettingsSwitchItem item = new SettingsSwitchItem(notification.getText(), notification.isNotify(), notification.getType());
					// The flag sends this row to the email PUT request, not to the push settings,
					// when the list is submitted.
					item.setEmailSettingsNotification(true);
					getView().addToAdapter(item);
				}
			}
		}
	}

	private class PutEmailNotificationsListener extends SimpleRequestListener<EmailNotificationsPutRequest.Result> {

		@Override
		public void onRequestFailure(Throwable e, EmailNotificationsPutRequest.Result result) {
			super.onRequestFailure(e, result);
		}

		@Override
		public void onRequestSuccess(EmailNotificationsPutRequest.Result t) {

		}
	}
}
