package sk.evlenex.bazar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedList;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.ApiVersionIsVerified;
import sk.evlenex.bazar.data.HpSubcategoryPriorityList;
import sk.evlenex.bazar.data.SignedOffUserDraft;
import sk.evlenex.bazar.repository.searchHistory.HistoryListWrapper;
import sk.evlenex.isbase.core.IsBasePrefs;
import sk.evlenex.isbase.util.Logger;

/**
 * Reads and writes app settings and cached objects in two SharedPreferences files.
 * VERIFY_CRYPT_PREFERENCES holds only the verify-crypt JSON, and BAZAR_PREFERENCES holds
 * everything else. Every write uses apply(), which updates the in-memory map at once and writes to
 * disk in the background, so a read right after a set sees the new value. Objects are stored as
 * Gson JSON strings and read back with fallbacks instead of exceptions.
 */
public class AppPrefs extends IsBasePrefs implements LastShownDetailDB, HistoryLastShownDetailDB {

  public static final String VERIFY_CRYPT_PREFERENCES = "verify_crypt_bank.preferences";
  public static final String BAZAR_PREFERENCES = "bazar.preferences";

  private static final String PREF_SETTINGS_LOGIN = "preference_name_loginBase64";
  private static final String PREF_WELCOME_ACTIVITY = "preference_name_welcome_activity";
  private static final String PREF_OBSERVER_PUSH_NOTIFICATION = "preference_name_observer_push_notification";
  private static final String PREF_REPORTER_PUSH_NOTIFICATION = "preference_name_reporter_push_notification";
  private static final String PREF_MESSAGING_PUSH_NOTIFICATION = "preference_name_messaging_push_notification";
  private static final String PREF_VERIFY_CRYPT_BANK = "preference_name_verify_crypt_bank";
  private static final String PREF_MAIN_RECYCLER_VIEW_SCROLL_STATE = "preference_name_main_recycler_view_scroll_state";

  private static final String PREF_LOOKUP_TABLES_VERSION = "preference_name_pref_lookup_tables_version";
  private static final String PREF_LOOKUP_TABLES_SCHEMA = "preference_name_pref_lookup_tables_schema";
  private static final String PREF_SEARCH_LIST = "preference_name_search_history";
  private static final String PREF_LAST_SEARCHED_DETAIL_LIST = "preference_last_search_detail_history";

  private static final String PREF_API_VERSION_VERIFIED = "pref_api_version_verified";
  private static final String PREF_OLD_PREFERENCES_DELETED = "preference_name_old_preferences_deleted";
  private static final String PREF_SAVED_SEARCH_ORDER_SORTING = "preference_name_saved_search_sorting";
  private static final String PREF_SIGNED_OFF_USER_DRAFT = "pref_signed_off_user_draft";
  private static final String PREF_PERSONAL_HP_PRIORITY = "pref_personal_hp_priority";
  private static final String PREF_MASONRY_LAYOUT_SETTING = "pref_masonry_layout_setting";
  private static final String PREF_MESSAGING_FIRST_TIME = "pref_messaging_first_time";
  private static final String PREF_SKIP_HUAWEI_ALERT = "skipProtectedAppsMessage";
  private static final String PREF_VERIFY_SMS_SENT = "preference_name_verify_sms_send";

  /**
   * application context, set in getInstance()
   */
  private Context appContext;

  /**
   * Returns a new instance on every call. Instances hold no data of their own and share it only
   * through the preference files. appContext is assigned only here, and every accessor
   * dereferences it, so instances must come from this method.
   */
  public static AppPrefs getInstance() {
    AppPrefs result = new AppPrefs();
    result.appContext = App.getAppContext();
    return result;
  }

  private SharedPreferences getSharedPreferencesWithContextCheck(String preferencesName, int mode) {
    return appContext.getSharedPreferences(preferencesName, mode);
  }

  /**
   * clear() removes every key in the verify-crypt file, not just PREF_VERIFY_CRYPT_BANK.
   * BAZAR_PREFERENCES is left untouched. Afterwards getVerifyCryptJson() returns null.
   */
  public void clearVerifyCryptJson() {
    getSharedPreferencesWithContextCheck(VERIFY_CRYPT_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
  }

  public ApiVersionIsVerified getApiVersionVerified() {
    Gson gson = new Gson();
    String json = getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_API_VERSION_VERIFIED, "");
    try {
      if (json.equals("")) {
        // return object with status API_CHECKED.NEED_TO_BE_CHECKED, because this is default state before first check
        return new ApiVersionIsVerified(ApiVersionIsVerified.API_CHECKED.NEED_TO_BE_CHECKED);
      } else {
        // Any parse failure below also falls back to NEED_TO_BE_CHECKED, so a value stored in an
        // older shape forces a new check instead of crashing.
        return gson.fromJson(json, ApiVersionIsVerified.class);
      }
      // syntax error exception is thrown if structure of returned json object is changed
    } catch (JsonSyntaxException e) {
      Logger.i(AppPrefs.class.getSimpleName(), "Syntax error, Object structure has been changed");
      return new ApiVersionIsVerified(ApiVersionIsVerified.API_CHECKED.NEED_TO_BE_CHECKED);
    } catch (Exception e) {
      Logger.i(AppPrefs.class.getSimpleName(), "Syntax error, Object structure has been changed");
      return new ApiVersionIsVerified(ApiVersionIsVerified.API_CHECKED.NEED_TO_BE_CHECKED);
    }
  }

  /**
   * Uses the same key as getLookupTablesSchema() but a different default. Until a schema is
   * stored, this reports the bundled schema from resources, while getLookupTablesSchema() reports
   * -1.
   */
  public int getAvailableLookupTablesSchema() {
    Logger.d(AppPrefs.class.getSimpleName(), "resource was successfully loaded");
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getInt(PREF_LOOKUP_TABLES_SCHEMA, appContext.getResources().getInteger(R.integer.bundled_lookup_table_schema));
  }

  /**
   * available version of lookup tables, defaults to the bundled version from resources
   */
  public int getAvailableLookupTablesVersion() {
    Logger.d(AppPrefs.class.getSimpleName(), "resource was successfully loaded");
    // Shares PREF_LOOKUP_TABLES_VERSION with getLookupTablesVersion(); only the default differs,
    // the bundled resource value here and -1 there.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getInt(PREF_LOOKUP_TABLES_VERSION, appContext.getResources().getInteger(R.integer.bundled_lookup_table_ver));
  }

  /**
   * vrati pocet k danej kategorii ulozeny v preferences v premennej key
   *
   * @param key premenna do ktorej je kategorii priradeny pocet
   * @return vrati pocet
   */
  public int getCategCount(String key) {
    // Caller-chosen keys live in the same file as the PREF_ constants, so a key equal to one of
    // those names would read or overwrite that setting. A key never written gives 0.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).getInt(key, 0);
  }

  /**
   * vrati pocet ulozeny v preferences v premennej key
   *
   * @param key premenna do ktorej je pocet priradeny
   * @return vrati pocet
   */
  public long getCountInfo(String key) {
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).getLong(key, 0);
  }

  @Override
  public HistoryListWrapper getLastSearchedDetailHistory() {
    // A missing value is read as "", which Gson turns into null. That case, a null saved list and
    // any parse exception all yield a wrapper around an empty LinkedList, so callers never get
    // null.
    String jsonResult = getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getString(PREF_LAST_SEARCHED_DETAIL_LIST, "");

    try {
      Gson gson = new Gson();
      HistoryListWrapper result = gson.fromJson(jsonResult, HistoryListWrapper.class);
      return (result == null || result.getSavedList() == null) ? new HistoryListWrapper(new LinkedList<>()) : result;
    } catch (JsonSyntaxException e) {
      // syntax error exception is thrown if structure of returned json object is changed
      return new HistoryListWrapper(new LinkedList<>());
    } catch (JsonParseException e) {
      // Object structure is different and can't be parsed
      return new HistoryListWrapper(new LinkedList<>());
    } catch (Exception e) {
      return new HistoryListWrapper(new LinkedList<>());
    }

  }

  /**
   * Returns "" when no login has been stored.
   */
  public String getLogin() {
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getString(PREF_SETTINGS_LOGIN, "");
  }

  /**
   * znama rozpoznana schema v dostupnej db, -1 ak nie je ulozena
   */
  public int getLookupTablesSchema() {
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getInt(PREF_LOOKUP_TABLES_SCHEMA, -1);
  }

  /**
   * stored version of lookup tables, -1 if not set
   */
  public int getLookupTablesVersion() {
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getInt(PREF_LOOKUP_TABLES_VERSION, -1);
  }

  /**
   * Returns last scroll position of main RecyclerView
   *
   * @return Scroll position
   */
  public int getMainRecyclerViewScrollState() {
    // 0 when nothing has been saved.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getInt(PREF_MAIN_RECYCLER_VIEW_SCROLL_STATE, 0);
  }

  /**
   * get json string of personal priority subcategory list from preferences and return it parsed
   * @return list of personal subcategories with priority, empty list if nothing is stored or it can't be parsed
   */
  public HpSubcategoryPriorityList getPersonalHpPriorityArray() {

    Gson gson = new Gson();
    String json = getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getString(PREF_PERSONAL_HP_PRIORITY, "");
    try {
      if (json.equals("")) {
        return new HpSubcategoryPriorityList();
      } else {
        return gson.fromJson(json, HpSubcategoryPriorityList.class);
      }
      // syntax error exception is thrown if structure of returned json object is changed
    } catch (JsonSyntaxException e) {
      Logger.i(AppPrefs.class.getSimpleName(), "Syntax error, Object structure has been changed");
      return new HpSubcategoryPriorityList();
    } catch (Exception e) {
      Logger.i(AppPrefs.class.getSimpleName(), "Syntax error, Object structure has been changed");
      return new HpSubcategoryPriorityList();
    }

  }

  /**
   * Returns whether this is 1st time that Messaging activity is running on device.
   *
   * @return true if its first time using Messaging activity
   */
  public boolean getPrefMessagingFirstTime() {
    // Defaults to true, so this keeps reporting true until setPrefMessagingFirstTimeToFalse()
    // stores false. Nothing here sets it back.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_MESSAGING_FIRST_TIME, true);
  }

  /**
   * application setting - messaging notif
   *
   * @return true if enabled
   */
  public boolean getPrefMessagingPushNotification() {
    // Push notifications default to enabled until false is stored.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_MESSAGING_PUSH_NOTIFICATION, true);
  }

  /**
   * application setting - observer notif
   *
   * @return true if enabled
   */
  public boolean getPrefObserverPushNotification() {
    // Defaults to enabled, like the other push settings.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_OBSERVER_PUSH_NOTIFICATION, true);
  }

  /**
   * application setting - reporter notif
   *
   * @return true if enabled
   */
  public boolean getPrefReporterPushNotification() {
    // Defaults to enabled, like the other push settings.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_REPORTER_PUSH_NOTIFICATION, true);
  }

  /**
   * @return true once setPrefWelcomeScreen() has been called, false otherwise
   */
  public boolean getPrefWelcomeScreen() {
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_WELCOME_ACTIVITY, false);
  }

  @Override
  public SearchHistoryListWrapper getSearchHistory() {
    // The default here is null, not "" as in the detail history. Gson returns null for null input,
    // and the check below turns that into an empty wrapper.
    String jsonResult = getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getString(PREF_SEARCH_LIST, null);

    try {
      Gson gson = new Gson();
      SearchHistoryListWrapper result = gson.fromJson(jsonResult, SearchHistoryListWrapper.class);
      return (result == null) ? new SearchHistoryListWrapper(new LinkedList<>()) : result;
    } catch (JsonSyntaxException e) {
      // syntax error exception is thrown if structure of returned json object is changed
      return new SearchHistoryListWrapper(new LinkedList<>());
    } catch (JsonParseException e) {
      // Object structure is different and can't be parsed
      return new SearchHistoryListWrapper(new LinkedList<>());
    } catch (Exception e) {
      return new SearchHistoryListWrapper(new LinkedList<>());
    }

  }

  public int getSearchOrderSorting() {
    Logger.d(AppPrefs.class.getSimpleName(), "resource was successfully loaded");
    // Falls back to R.integer.order_default until setSearchOrderSorting() stores a value.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getInt(PREF_SAVED_SEARCH_ORDER_SORTING, appContext.getResources().getInteger(R.integer.order_default));
  }

  /**
   * Get json string of personal user data from preferences and return it parsed
   * @return personal user data, with empty values if nothing is stored or it can't be parsed
   */
  public SignedOffUserDraft getSignedOffUserDraft() {

    Gson gson = new Gson();
    String json = getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getString(PREF_SIGNED_OFF_USER_DRAFT, "");
    try {
      if (json.equals("")) {
        // there is no data yet
        return new SignedOffUserDraft("", "", "", "");
      } else {
        // Parse failures return the same draft of four empty strings as the no-data case.
        return gson.fromJson(json, SignedOffUserDraft.class);
      }
      // syntax error exception is thrown if structure of returned json object is changed
    } catch (JsonSyntaxException e) {
      Logger.i(AppPrefs.class.getSimpleName(), "Syntax error, Object structure has been changed");
      return new SignedOffUserDraft("", "", "", "");
    } catch (Exception e) {
      Logger.i(AppPrefs.class.getSimpleName(), "Syntax error, Object structure has been changed");
      return new SignedOffUserDraft("", "", "", "");
    }

  }

  /**
   * application setting - skip alert about protecting apps from inactivity
   *
   * @return is active or not
   */
  public boolean getSkipProtectedAppsPref() {
    // Defaults to false until setSkipProtectedAppsPref(true) is stored.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_SKIP_HUAWEI_ALERT, false);
  }

  public String getVerifyCryptJson() {
    // Returns null, not "", when nothing is stored or after clearVerifyCryptJson().
    return getSharedPreferencesWithContextCheck(VERIFY_CRYPT_PREFERENCES, Context.MODE_PRIVATE)
        .getString(PREF_VERIFY_CRYPT_BANK, null);

  }

  public boolean isOldPreferencesDeleted() {
    // One-way flag: false until setOldPreferencesDeleted() stores true, and no method here sets it
    // back.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_OLD_PREFERENCES_DELETED, false);
  }

  /**
   * Returns whether the masonry layout is set
   *
   * @return true, if the masonry layout is set
   */
  public boolean isPrefMasonryLayout() {
    // Defaults to true, so the masonry layout is used until false is stored.
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_MASONRY_LAYOUT_SETTING, true);
  }

  public boolean isVerifySmsSent() {
    return getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE)
        .getBoolean(PREF_VERIFY_SMS_SENT, false);
  }

  public void setApiVersionVerified(ApiVersionIsVerified apiIsCompatible) {
    // Serialized with the declared type, the same type getApiVersionVerified() uses to read it
    // back.
    String json = new Gson().toJson(apiIsCompatible, ApiVersionIsVerified.class);
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(PREF_API_VERSION_VERIFIED, json).apply();
  }

  /**
   * ulozi do premennej key pocet
   *
   * @param key   premenna do ktorej je pocet priradeny
   * @param count pocet
   */
  public void setCategoryCount(String key, long count) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit().putLong(key, count).apply();
  }

  /**
   * ulozi do premennej key pocet
   *
   * @param key   premenna do ktorej je pocet priradeny
   * @param count pocet
   */
  public void setCountInfo(String key, int count) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(key, count).apply();
  }

  @Override
  public void setLastSearchedDetailHistory(HistoryListWrapper resultList) {
    Gson gson = new Gson();
    // Gson writes the text "null" for a null wrapper. Reading that back gives null, which the
    // getter turns into an empty wrapper.
    String jsonResult = gson.toJson(resultList);
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(PREF_LAST_SEARCHED_DETAIL_LIST, jsonResult).apply();
  }

  public void setLogin(String s) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(PREF_SETTINGS_LOGIN, s).apply();
  }

  /**
   * ulozi do preferenci schema juz rozpoznanych db
   *
   * @param schema schema
   */
  public void setLookupTablesSchema(int schema) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putInt(PREF_LOOKUP_TABLES_SCHEMA, schema).apply();
  }

  /**
   * ulozi do preferenci version dostupneho db
   *
   * @param version version
   */
  public void setLookupTablesVersion(int version) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putInt(PREF_LOOKUP_TABLES_VERSION, version).apply();
  }

  /**
   * Sets current scroll position of main RecyclerView in preferences
   *
   * @param scrollPosition Position to save
   */
  public void setMainRecyclerViewScrollState(int scrollPosition) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putInt(PREF_MAIN_RECYCLER_VIEW_SCROLL_STATE, scrollPosition).apply();
  }

  public void setOldPreferencesDeleted() {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_OLD_PREFERENCES_DELETED, true).apply();
  }

  /**
   * saves personal priority subcategory list into sharedpreferences.
   * @param hpSubcategoryPriorityList list of personal subcategories with priority
   */
  void setPersonalHpPriorityArray(HpSubcategoryPriorityList hpSubcategoryPriorityList) {
    // Package-private, so only code in sk.evlenex.bazar.util can store this list.
    String json = new Gson().toJson(hpSubcategoryPriorityList, HpSubcategoryPriorityList.class);
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(PREF_PERSONAL_HP_PRIORITY, json).apply();
  }

  /**
   * Sets whether the masonry layout is used
   *
   * @param masonry true, if the masonry layout is used
   */
  public void setPrefMasonryLayout(boolean masonry) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_MASONRY_LAYOUT_SETTING, masonry).apply();
  }

  /**
   * One-way: no method here stores true again.
   */
  public void setPrefMessagingFirstTimeToFalse() {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_MESSAGING_FIRST_TIME, false).apply();
  }

  /**
   * application setting - messaging notif
   *
   * @param enabled true if enabled
   */
  public void setPrefMessagingPushNotification(boolean enabled) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_MESSAGING_PUSH_NOTIFICATION, enabled).apply();
  }

  /**
   * application setting - observer notif
   *
   * @param enabled true if enabled
   */
  public void setPrefObserverPushNotification(boolean enabled) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_OBSERVER_PUSH_NOTIFICATION, enabled).apply();
  }

  /**
   * application setting - reporter notif
   *
   * @param enabled true if enabled
   */
  public void setPrefReporterPushNotification(boolean enabled) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_REPORTER_PUSH_NOTIFICATION, enabled).apply();
  }

  public void setPrefWelcomeScreen() {
    // One-way: after this, getPrefWelcomeScreen() stays true, since no method here stores false.
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_WELCOME_ACTIVITY, true).apply();
  }

  @Override
  public void setSearchHistory(SearchHistoryListWrapper resultList) {
    Gson gson = new Gson();
    // A null wrapper is written as "null" and read back as an empty history.
    String jsonResult = gson.toJson(resultList);
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(PREF_SEARCH_LIST, jsonResult).apply();
  }

  /**
   * @param sort sort request
   */
  public void setSearchOrderSorting(int sort) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putInt(PREF_SAVED_SEARCH_ORDER_SORTING, sort).apply();
  }

  public void setSignedOffUserDraft(SignedOffUserDraft personalData) {

    Gson gson = new Gson();
    // Serialization errors are only logged. The previously stored draft stays in place, and the
    // caller is not told.
    try {
      String json = gson.toJson(personalData, SignedOffUserDraft.class);
      getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
          .putString(PREF_SIGNED_OFF_USER_DRAFT, json).apply();
    } catch (JsonSyntaxException e) {
      Logger.e(AppPrefs.class.getSimpleName(), "syntax error", e);
    } catch (Exception e) {
      Logger.e(AppPrefs.class.getSimpleName(), "parse json error", e);
    }
  }

  /**
   * application setting - skip alert about protecting apps from inactivity
   *
   * @param skipProtectedAppsMessageValue is active or not
   */
  public void setSkipProtectedAppsPref(boolean skipProtectedAppsMessageValue) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_SKIP_HUAWEI_ALERT, skipProtectedAppsMessageValue).apply();
  }

  public void setVerifyCryptJson(String json) {
    // Passing null removes the key, so getVerifyCryptJson() then returns null as if nothing had
    // been stored.
    getSharedPreferencesWithContextCheck(VERIFY_CRYPT_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(PREF_VERIFY_CRYPT_BANK, json).apply();
  }

  public void setVerifySmsSent(boolean isSent) {
    getSharedPreferencesWithContextCheck(BAZAR_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_VERIFY_SMS_SENT, isSent).apply();
  }

}
