/*
 * Obtains and stores a fresh access token through a chain of signed requests: an instance key
 * (fetched only when none is stored), then a nonce, then the access token, each response checked
 * against an HMAC-SHA256 hash before it is used. Callers queue listeners through renew or FBrenew;
 * while a chain runs, further calls only add their listener, and one shared result is sent to
 * every queued listener before the list is cleared. A single lazily created instance holds the
 * listener list, the busy flag and the in-flight request managers. FBrenew tries a long-term-token
 * login first and starts the normal chain if that fails.
 */
package sk.evlenex.isbase.rest.azetAuth.request;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.isbase.rest.BaseRequestListener;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.azetAuth.AuthUtil;
import sk.evlenex.isbase.rest.azetAuth.Ids;
import sk.evlenex.isbase.rest.request.FBLoginRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

/**
 * Renews accessToken and instance key if needed
 */
public class RenewAccessToken {

	private static final String TAG = "(IsBase) RenewAccessToken";
	/**
	 * Relative paths appended to urlBase for the three steps of the chain.
	 */
	private static final String URL_PATH_INSTANCE_KEY = "instance-key.json";
	private static final String URL_PATH_NONCE = "nonce.json";
	private static final String URL_PATH_ACCESS_TOKEN = "access-token.json";

	/**
	 * Created by getInstance on first use and dropped by resetSingleton.
	 */
	private static RenewAccessToken instance;
	/**
	 * Listeners waiting on the current chain; emptied after each notification, and duplicates are
	 * not filtered, so adding the same listener twice notifies it twice.
	 */
	private final List<BaseRequestListener> callbackList = new ArrayList<>();
	private String deviceID;

	/**
	 * True from the start of a chain until notifyAboutRenewResult or cancelExecute; while true,
	 * renew and FBrenew only queue their listener.
	 */
	private boolean isExecuting = false;
	private String instanceID;

	/**
	 * Kept in fields so that cancelExecute can cancel whichever step is still running.
	 */
	private RetrofitManager<AccessTokenRequest.Result> accessTokenRequest;
	private RetrofitManager<InstanceKeyRequest.Result> instanceKeyRequest;
	private RetrofitManager<NonceRequest.Result> nonceRequest;

	private String urlBase;

	private RenewAccessToken() {
		// Base URL and ids are read once here, so later changes to them take effect only after
		// resetSingleton and a new getInstance.
		this.urlBase = ServiceGenerator.getBaseAccessApiUrlWithApiVersion();
		this.deviceID = Ids.deviceID();
		this.instanceID = Ids.instanceID();
	}

	/**
	 * Returns the same object on every call until resetSingleton clears it.
	 */
	public static RenewAccessToken getInstance() {
		if (instance == null) {
			instance = new RenewAccessToken();
		}

		return instance;
	}

	/**
	 * Reuses the stored instance key if there is one; otherwise it first fetches and verifies a
	 * new key, and only then starts the nonce and token steps.
	 */
	private void getInstanceKeyAndRenew(final String login, final String password, final String pswCode) {
		isExecuting = true;
		final String instanceKey = Ids.getInstanceKey();
		if (instanceKey == null) {
			instanceKeyRequest = new RetrofitManager<>(new InstanceKeyRequest(urlBase + URL_PATH_INSTANCE_KEY, deviceID, instanceID), 1);
			instanceKeyRequest.execute(new SimpleRequestListener<InstanceKeyRequest.Result>() {
				@Override
				public void onRequestFailure(Throwable t, InstanceKeyRequest.Result response) {
					super.onRequestFailure(t, response);
					notifyAboutRenewResult(false);
				}

				@Override
				public void onRequestSuccess(InstanceKeyRequest.Result result) {
					// Read before verification, but passed on only after handleInstanceKeyResult
					// returns true, which has also stored it.
					String tempInstanceKey = result.getData().getIns_key();
					try {
						if (handleInstanceKeyResult(result)) {
							renewAccessToken(tempInstanceKey, login, password, pswCode);
						} else {
							// A non-zero result code counts as failure for every queued listener.
							notifyAboutRenewResult(false);
						}
					} catch (IsBaseException ex) {
						ex.printStackTrace();
						super.onRequestFailure(ex, result);
						// On a hash mismatch, any request still running is cancelled and the busy
						// flag is reset.
						cancelExecute();
					}
				}
			});
		} else {
			renewAccessToken(instanceKey, login, password, pswCode);
		}
	}

	/**
	 * Succeeds only for code 0 with status "OK"; the HMAC key is the API key followed by the
	 * instance key (for example "A" and "B" give "AB"), and a mismatch with the server's hash
	 * throws code 106 without storing anything.
	 */
	private boolean handleAccessTokenResult(AccessTokenRequest.Result result, String instanceKey) throws IsBaseException {
		if (result.getCode() == 0 && result.getStatus().equals("OK")) {

			String hash = Ids.getApiKey() + instanceKey;
			// Adding "" turns the result into a String; a null result becomes the text "null".
			String output = AuthUtil.encodeHmacSHA256(hash, result.toHashable(urlBase)) + "";
			if (!output.equals(result.getData().getHash())) {
				Logger.e(new Logger.LoggerException(TAG, "Unable to retrieve access_token - hash."));
				throw new IsBaseException("Unable to retrieve access_token - hash.", 106);
			}
			// The token is stored only after the hash has matched.
			Ids.storeAccessToken(result.getData().getAccess_token());
			Logger.i(TAG, "Received and stored new access_token");

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Listeners are handled by type: RenewAccessTokenCallback is checked first, so a listener of
	 * both types receives only onRenewSuccess or onRenewFailure; other BaseRequestListener types
	 * are skipped, yet they are still removed at the end.
	 */
	private void notifyAboutRenewResult(boolean success, AccessTokenRequest.Result result) {
		isExecuting = false;
		for (BaseRequestListener listener : callbackList) {
			if (listener instanceof RenewAccessTokenCallback) {
				if (success) {
					((RenewAccessTokenCallback) listener).onRenewSuccess();
				} else {
					((RenewAccessTokenCallback) listener).onRenewFailure(new IsBaseException("Failed to renew access token!", 108));
				}
			} else if (listener instanceof SimpleRequestListener) {
				// When success comes through the one-argument overload, as in the FB path, result
				// here is null.
				if (success) {
					((SimpleRequestListener) listener).onRequestSuccess(result);
				} else {
					((SimpleRequestListener) listener).onRequestFailure(new IsBaseException("Failed to renew access token!", 108), result);
				}
			}
		}
		// The next chain starts with only the listeners queued after this point.
		callbackList.clear();
	}

	/**
	 * Used by every failure path and by the FB success path, so SimpleRequestListeners get a null
	 * result there.
	 */
	private void notifyAboutRenewResult(boolean success) {
		notifyAboutRenewResult(success, null);
	}

	/**
	 * Requests a nonce signed with the app id, device id, instance id and instance key, then sends
	 * the nonce, the login, the password encrypted with the instance key, and pswCode to obtain
	 * the token.
	 */
	private void renewAccessToken(final String instanceKey, final String login, final String password, final String pswCode) {
		nonceRequest = new RetrofitManager<>(new NonceRequest(urlBase + URL_PATH_NONCE, Ids.getAppId(), deviceID, instanceID, instanceKey), 1);
		nonceRequest.execute(new SimpleRequestListener<NonceRequest.Result>() {
			@Override
			public void onRequestFailure(Throwable t, NonceRequest.Result response) {
				super.onRequestFailure(t, response);
				notifyAboutRenewResult(false);
			}

			@Override
			public void onRequestSuccess(NonceRequest.Result result) {
				try {
					// Verifies against the stored instance key, not the parameter; both are the
					// same when the key was just fetched, because handleInstanceKeyResult stored
					// it first, and a missing stored key gives false and so failure.
					if (handleNonceResult(result, Ids.getInstanceKey())) {
						accessTokenRequest = new RetrofitManager<>(new AccessTokenRequest(
								urlBase + URL_PATH_ACCESS_TOKEN,
								deviceID,
								instanceID,
								instanceKey,
								result.getData().getNonce(),
								login,
								AuthUtil.encyptPassword(password, instanceKey),
								pswCode
						), 1);
						accessTokenRequest.execute(new SimpleRequestListener<AccessTokenRequest.Result>() {
							@Override
							public void onRequestFailure(Throwable t, AccessTokenRequest.Result response) {
								super.onRequestFailure(t, response);
								notifyAboutRenewResult(false);
							}

							@Override
							public void onRequestSuccess(AccessTokenRequest.Result result) {
								try {
									if (handleAccessTokenResult(result, instanceKey)) {
										// Only this path hands the real AccessTokenRequest.Result
										// to SimpleRequestListeners.
										notifyAboutRenewResult(true, result);
									} else {
										notifyAboutRenewResult(false);
									}
								} catch (IsBaseException ex) {
									ex.printStackTrace();
									super.onRequestFailure(ex, result);
									cancelExecute();
								}
							}
						});
					} else {
						notifyAboutRenewResult(false);
					}
				} catch (IsBaseException ex) {
					ex.printStackTrace();
					super.onRequestFailure(ex, result);
					cancelExecute();
				}
			}
		});
	}

	/**
	 * The next getInstance builds a new object; listeners queued on the old object stay with it.
	 */
	public static void resetSingleton() {
		instance = null;
	}

	/**
	 * Queues the callback and, if idle, logs in with the stored long-term token, with no call to
	 * getInstanceKeyAndRenew.
	 */
	public void FBrenew(RenewAccessTokenCallback callback) {
		callbackList.add(callback);
		//if not already executing then execute
		if (!isExecuting) {
			isExecuting = true;

			String longToken = Ids.getLongTermToken();
			RetrofitManager<FBLoginRequest.Result> fbLoginRequestRetrofitManager = new RetrofitManager<>(new FBLoginRequest(longToken));
			fbLoginRequestRetrofitManager.execute(new SimpleRequestListener<FBLoginRequest.Result>() {
				@Override
				public void onRequestFailure(Throwable t, FBLoginRequest.Result response) {
					super.onRequestFailure(t, response);
					notifyAboutRenewResult(false);

					// The failure notice above has already told this callback of failure and
					// emptied the list, so renew re-queues it, finds the flag cleared, and starts
					// the instance-key, nonce and token chain.
					renew((RenewAccessTokenCallback) callback);
				}

				@Override
				public void onRequestSuccess(FBLoginRequest.Result result) {
					// Both the access token and the long-term token are replaced before listeners
					// are told of success.
					Ids.storeAccessToken(result.getData().getAccessToken());
					Ids.storeLongTermToken(result.getData().getLongTermAccessToken());
					notifyAboutRenewResult(true);
				}
			});
		}

	}

	/**
	 * Cancels any of the three chain requests still running and clears the busy flag; queued
	 * listeners are neither notified nor removed, and the FB login request, which lives only
	 * inside FBrenew, is not reached.
	 */
	public void cancelExecute() {
		if (instanceKeyRequest != null && instanceKeyRequest.isExecuting()) {
			instanceKeyRequest.cancelRequest();
		}
		if (nonceRequest != null && nonceRequest.isExecuting()) {
			nonceRequest.cancelRequest();
		}
		if (accessTokenRequest != null && accessTokenRequest.isExecuting()) {
			accessTokenRequest.cancelRequest();
		}
		isExecuting = false;
	}

	/**
	 * For code 0, the HMAC of result.toHashable(urlBase) is keyed with the API key alone; a null
	 * or different server hash throws code 100, and a match stores the instance key, while any
	 * other code returns false and stores nothing.
	 */
	public boolean handleInstanceKeyResult(InstanceKeyRequest.Result result) throws IsBaseException {
		if (result.getCode() == 0) {
			String apiKey = Ids.getApiKey();
			String output = AuthUtil.encodeHmacSHA256(apiKey, result.toHashable(urlBase)) + "";
			if (result.getData().getHash() == null || !output.equals(result.getData().getHash())) {
				Logger.e(new Logger.LoggerException(TAG, "Unable to retrieve instance key - hash."));
				throw new IsBaseException("Unable to retrieve instance key - hash.", 100);
			}
			//everything fine store keys
			Ids.storeInstanceKey(result.getData().getIns_key());
			Logger.w(TAG, "Received and stored instance key");

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false for a non-zero code or a null instance key; otherwise it checks the hash keyed
	 * with API key plus instance key and throws code 105 on a mismatch, leaving the nonce in the
	 * result for the caller.
	 */
	public boolean handleNonceResult(NonceRequest.Result result, String instanceKey) throws IsBaseException {
		if (result.getCode() == 0 && instanceKey != null) {

			String apiKey = Ids.getApiKey();
			String hash = apiKey + instanceKey;
			String output = AuthUtil.encodeHmacSHA256(hash, result.toHashable(urlBase)) + "";
			if (result.getData().getHash() == null || !output.equals(result.getData().getHash())) {
				Logger.e(new Logger.LoggerException(TAG, "Unable to retrieve nonce - hash."));
				throw new IsBaseException("Unable to retrieve nonce - hash.", 105);
			}
			Logger.w(TAG, "Received and stored nonce");

			return true;
		} else {
			return false;
		}
	}

	public void renew(RenewAccessTokenCallback callback) {
		// Runs the chain without credentials: login, password and pswCode are all null.
		renew(null, null, null, callback);
	}

	/**
	 * Credentials are optional, if provided they will be sent with the request
	 */
	public void renew(final String login, final String password, final String pswCode, BaseRequestListener callback) {
		// The listener is added before the busy check, so a call made during a running chain just
		// waits for that chain's result.
		callbackList.add(callback);
		//if not already executing then execute
		if (!isExecuting) {
			// If a chain is already running, this caller's credentials are ignored and the chain
			// keeps the first caller's.
			getInstanceKeyAndRenew(login, password, pswCode);
		}
	}
}
