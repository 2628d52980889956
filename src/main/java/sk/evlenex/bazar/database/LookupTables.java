package sk.evlenex.bazar.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.database.models.AddFormModel;
import sk.evlenex.bazar.database.models.AddWhispererModel;
import sk.evlenex.bazar.database.models.AdvertisementDeleteReasonModel;
import sk.evlenex.bazar.database.models.AdvertisementReportReasonModel;
import sk.evlenex.bazar.database.models.CategoryGroupModel;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.database.models.CategoryParameterModel;
import sk.evlenex.bazar.database.models.LookupTableModel;
import sk.evlenex.bazar.database.models.ParameterCorelationModel;
import sk.evlenex.bazar.database.models.ParameterModel;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.database.models.ReporterFrequencyModel;
import sk.evlenex.bazar.database.models.SearchFormModel;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.isbase.rest.IsBaseException;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.LookupTables.AddFormRequest;
import sk.evlenex.isbase.rest.request.LookupTables.AddWhispererRequest;
import sk.evlenex.isbase.rest.request.LookupTables.AdvertisementDeleteReasonsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.AdvertisementReportReasonsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.CategoriesRequest;
import sk.evlenex.isbase.rest.request.LookupTables.CategoryGroupsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.CategoryParametersRequest;
import sk.evlenex.isbase.rest.request.LookupTables.LookupTablesVersionGetRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.rest.request.LookupTables.ParameterCorelationsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.ParameterValuesRequest;
import sk.evlenex.isbase.rest.request.LookupTables.ParametersRequest;
import sk.evlenex.isbase.rest.request.LookupTables.ReporterFrequencyRequest;
import sk.evlenex.isbase.rest.request.LookupTables.SearchFormRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.NotificationMessage;

/**
 * Helper class for downloading new version of lookup tables.
 *
 */
public class LookupTables extends BaseObject
{

  /**
   * New version of lookup tables from server. This variable is used to store lookup tables version before new database will be created
   */
  private int newVersion = 0;
  /**
   * Must be an App instance, because onLoadSuccess and the failure handler cast it to App before
   * showing a notification. Any other Context throws ClassCastException there.
   */
  private Context context = null;

  public LookupTables(Context context)
  {
    this.context = context;
  }

  /**
   * Delete all entries from database
   *
   * @param realm
   */
  private void clearDB(Realm realm)
  {
    Logger.d(getLogTag(), "Clearing database ...");

    // The twelve classes here, the twelve in logDBSize and the twelve download steps must stay the
    // same set. A model added to the chain needs a line in each.
    // Runs inside the caller's transaction, so the deletes commit together with the new data.

    realm.delete(CategoryModel.class);
    realm.delete(AddFormModel.class);
    realm.delete(CategoryGroupModel.class);
    realm.delete(CategoryParameterModel.class);
    realm.delete(ParameterCorelationModel.class);
    realm.delete(ParameterModel.class);
    realm.delete(ParameterValueModel.class);
    realm.delete(SearchFormModel.class);
    realm.delete(AdvertisementReportReasonModel.class);
    realm.delete(AdvertisementDeleteReasonModel.class);
    realm.delete(AddWhispererModel.class);
    realm.delete(ReporterFrequencyModel.class);

    Logger.d(getLogTag(), "Database is empty");
  }

  /**
   * Download lookup tables from server and store them to realm database
   *
   * @param newLookupTablesVersion Actual version of lookup tables
   */
  private void doUpdate(int newLookupTablesVersion)
  {
    // One list is shared by all twelve steps. Each callback appends its table and passes the same
    // list on, so nothing reaches the database until step 12 has succeeded.
    final ArrayList<RealmObject> realmObjects = new ArrayList<>();

    Logger.i(LookupTables.this.getLogTag(), "Try to download lookup tables with version: " + newLookupTablesVersion);

    // Run order, which differs from the order the methods are declared in: categories, category
    // groups, category parameters, parameters, parameter values, corelations, add form, search
    // form, delete reasons, report reasons, whisperers, reporter frequency.
    downloadCategoriesTable(newLookupTablesVersion, realmObjects);
  }

  /**
   * Download AddFormModel - step 7
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadAddFormTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new AddFormRequest(newLookupTablesVersion)).execute(new LookupRequestListener<AddFormRequest.Result>()
    {
      @Override public void onRequestSuccess(final AddFormRequest.Result result)
      {
        realmObjects.addAll(makeModels(AddFormModel.class, result.getData().getLookuptables()));

        downloadSearchFormTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download add whisperers model - step 11
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadAddWhisperersTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new AddWhispererRequest(newLookupTablesVersion)).execute(new LookupRequestListener<AddWhispererRequest.Result>()
    {
      @Override public void onRequestSuccess(final AddWhispererRequest.Result result)
      {
        realmObjects.addAll(makeModels(AddWhispererModel.class, result.getData().getLookuptables()));

        downloadReporterFrequencyTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download advertisement delete reasons table - step 9
   *
   * @param newLookupTablesVersion
   * @param realmObjects
   */
  private void downloadAdvertisementDeleteReasonsTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new AdvertisementDeleteReasonsRequest(newLookupTablesVersion)).execute(new LookupRequestListener<AdvertisementDeleteReasonsRequest.Result>()
    {
      @Override public void onRequestSuccess(final AdvertisementDeleteReasonsRequest.Result result)
      {
        realmObjects.addAll(makeModels(AdvertisementDeleteReasonModel.class, result.getData().getLookuptables()));
        downloadAdvertisementReportReasonsTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download advertisement report reasons table - step 10
   *
   * @param newLookupTablesVersion
   * @param realmObjects
   */
  private void downloadAdvertisementReportReasonsTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new AdvertisementReportReasonsRequest(newLookupTablesVersion)).execute(new LookupRequestListener<AdvertisementReportReasonsRequest.Result>()
    {
      @Override public void onRequestSuccess(final AdvertisementReportReasonsRequest.Result result)
      {
        realmObjects.addAll(makeModels(AdvertisementReportReasonModel.class, result.getData().getLookuptables()));
        downloadAddWhisperersTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download CategoriesModel - step 1
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadCategoriesTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    // Step 1. Each step starts the next one from its success callback, so the requests run
    // strictly one after another.
    new RetrofitManager<>(new CategoriesRequest(newLookupTablesVersion)).execute(new LookupRequestListener<CategoriesRequest.Result>()
    {
      @Override public void onRequestSuccess(final CategoriesRequest.Result result)
      {
        realmObjects.addAll(makeModels(CategoryModel.class, result.getData().getLookuptables()));

        downloadCategoryGroupsTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download CategoryGroupModel - step 2
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadCategoryGroupsTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new CategoryGroupsRequest(newLookupTablesVersion)).execute(new LookupRequestListener<CategoryGroupsRequest.Result>()
    {
      @Override public void onRequestSuccess(final CategoryGroupsRequest.Result result)
      {
        realmObjects.addAll(makeModels(CategoryGroupModel.class, result.getData().getLookuptables()));

        downloadCategoryParametersTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download CategoryParameterModel - step 3
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadCategoryParametersTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new CategoryParametersRequest(newLookupTablesVersion)).execute(new LookupRequestListener<CategoryParametersRequest.Result>()
    {
      @Override public void onRequestSuccess(final CategoryParametersRequest.Result result)
      {
        realmObjects.addAll(makeModels(CategoryParameterModel.class, result.getData().getLookuptables()));

        downloadParametersTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download ParameterCorelationModel - step 6
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadParameterCorelationsTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new ParameterCorelationsRequest(newLookupTablesVersion)).execute(new LookupRequestListener<ParameterCorelationsRequest.Result>()
    {
      @Override public void onRequestSuccess(final ParameterCorelationsRequest.Result result)
      {
        realmObjects.addAll(makeModels(ParameterCorelationModel.class, result.getData().getLookuptables()));

        downloadAddFormTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download ParameterValueModel - step 5
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadParameterValuesTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new ParameterValuesRequest(newLookupTablesVersion)).execute(new LookupRequestListener<ParameterValuesRequest.Result>()
    {
      @Override public void onRequestSuccess(final ParameterValuesRequest.Result result)
      {
        realmObjects.addAll(makeModels(ParameterValueModel.class, result.getData().getLookuptables()));

        downloadParameterCorelationsTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download ParameterModel - step 4
   *
   * @param newLookupTablesVersion Actual version of Lookup tables
   * @param realmObjects           realm objects - this param is injected to next step for temp data storage
   */
  private void downloadParametersTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new ParametersRequest(newLookupTablesVersion)).execute(new LookupRequestListener<ParametersRequest.Result>()
    {
      @Override public void onRequestSuccess(final ParametersRequest.Result result)
      {
        realmObjects.addAll(makeModels(ParameterModel.class, result.getData().getLookuptables()));
        downloadParameterValuesTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Download reporter frequency model - step 12 (last step)
   *
   * @param newLookupTablesVersion
   * @param realmObjects
   */
  private void downloadReporterFrequencyTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new ReporterFrequencyRequest(newLookupTablesVersion)).execute(new LookupRequestListener<ReporterFrequencyRequest.Result>()
    {
      @Override public void onRequestSuccess(final ReporterFrequencyRequest.Result result)
      {
        realmObjects.addAll(makeModels(ReporterFrequencyModel.class, result.getData().getLookuptables()));

        Logger.d(getLogTag(), "All lookup tables was successfully downloaded!");

        // Order matters. The tables are replaced first, then the user is told, and the stored
        // version is raised last. If writeToTempDB throws, the version is not advanced and the
        // next checkVersion still finds the tables outdated.
        writeToTempDB(realmObjects);
        onLoadSuccess();
        setLookupVersion(newLookupTablesVersion);
      }
    });
  }

  /**
   * Download SearchFormModel - step 8
   *
   * @param newLookupTablesVersion
   * @param realmObjects
   */
  private void downloadSearchFormTable(final int newLookupTablesVersion, final ArrayList<RealmObject> realmObjects)
  {
    new RetrofitManager<>(new SearchFormRequest(newLookupTablesVersion)).execute(new LookupRequestListener<SearchFormRequest.Result>()
    {
      @Override public void onRequestSuccess(final SearchFormRequest.Result result)
      {
        realmObjects.addAll(makeModels(SearchFormModel.class, result.getData().getLookuptables()));
        downloadAdvertisementDeleteReasonsTable(newLookupTablesVersion, realmObjects);
      }
    });
  }

  /**
   * Get current lookup version
   *
   */
  private int getCurrentLookupVersion()
  {
    // Read fresh on each call, so it reflects any setLookupVersion made earlier in the same run.
    return AppPrefs.getInstance().getAvailableLookupTablesVersion();
  }

  private void logDBSize(Realm realm)
  {
    // The twelve queries run only when Logger.SHOULD_LOG is set. Otherwise this method does
    // nothing.
    if (Logger.SHOULD_LOG)
    {
      realm.beginTransaction();

      Logger.d(getLogTag(), "Realm DB tables count:");
      Logger.d(getLogTag(), "   - Size of Category:                 " + realm.where(CategoryModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of AddForm:                  " + realm.where(AddFormModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of CategoryGroup:            " + realm.where(CategoryGroupModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of CategoryParameter:        " + realm.where(CategoryParameterModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of ParameterCorelation:      " + realm.where(ParameterCorelationModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of Parameter:                " + realm.where(ParameterModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of ParameterValue:           " + realm.where(ParameterValueModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of SearchForm:               " + realm.where(SearchFormModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of AdDeleteReasonModel:      " + realm.where(AdvertisementDeleteReasonModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of AdReportModel:            " + realm.where(AdvertisementReportReasonModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of AddWhispererModel:        " + realm.where(AddWhispererModel.class).findAll().size());
      Logger.d(getLogTag(), "   - Size of ReporterFrequencyModel:   " + realm.where(ReporterFrequencyModel.class).findAll().size());

      realm.commitTransaction();
    }
  }

  /**
   * Make models
   *
   * @param clazz
   * @param data
   * @param <T>
   * @param <R>
   */
  private <T extends RealmObject, R extends LookupTableData> ArrayList<RealmObject> makeModels(Class<T> clazz, List<R> data)
  {
    // Returns a new list on every call. An empty data list gives an empty list, and a null one
    // throws NullPointerException at the loop.
    ArrayList<RealmObject> realmObjects = new ArrayList<>();

    for(R item : data)
    {
      realmObjects.add(LookupTableModel.factory(clazz, item));
    }

    return realmObjects;
  }

  /**
   * Show notification about successful refresh of lookup tables
   */
  private void onLoadSuccess()
  {
    ((App) context).makeNotification(context.getResources().getString(R.string.refresh_lookup_tables_success), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT, null);
  }

  /**
   * set new lookup tables version
   *
   * @param newLookupTablesVersion
   */
  private void setLookupVersion(int newLookupTablesVersion)
  {
    // newVersion is set in checkVersion before the chain starts and equals newLookupTablesVersion
    // when reached from there. A value of 0 means no check has run on this instance. The stored
    // version only ever rises, so a forced update to a server version equal to or below the stored
    // one rewrites the tables but leaves the preference as it is.
    if (newVersion != 0 && newVersion > getCurrentLookupVersion())
    {
      AppPrefs.getInstance().setLookupTablesVersion(newLookupTablesVersion);
    }
  }

  /**
   * Store new version of lookup tables to database
   *
   * @param realmObjects
   */
  private void writeToTempDB(ArrayList<RealmObject> realmObjects)
  {
    // One instance serves clearDB, the write and logDBSize. clearDB runs first so the old tables
    // are emptied before realmObjects go in.
    Realm realm = Realm.getDefaultInstance();

    realm.beginTransaction();

    try
    {
      //Delete all objects from database
      clearDB(realm);

      // Persist your data easily
      realm.copyToRealm(realmObjects);

      realm.commitTransaction();
    }
    catch (RuntimeException e)
    {
      realm.cancelTransaction();
      realm.close();
      throw e;
    }

    //Make test log
    logDBSize(realm);

    // Close the Realm instance
    realm.close();
    Logger.d(getLogTag(), "LookupTables_temp database was successfully created");
    Logger.d(getLogTag(), "DB Path: " + realm.getPath());
  }

  /**
   * Get actual version of lookup tables. if it is newer than version on device or update is forced, do update
   *
   * @param force
   */
  public void checkVersion(final boolean force)
  {
    new RetrofitManager<>(new LookupTablesVersionGetRequest()).execute(new SimpleRequestListener<LookupTablesVersionGetRequest.Result>()
    {
      // A failure here only logs. No notification is shown, nothing is downloaded, and the stored
      // version stays.
      @Override public void onRequestFailure(final Throwable error, final LookupTablesVersionGetRequest.Result result)
      {
        Logger.e(new Logger.LoggerException(getLogTag(), "failed to load last lookup tables version"));
      }

      @Override public void onRequestSuccess(final LookupTablesVersionGetRequest.Result result)
      {
        Logger.i(getLogTag(), "Lookup tables version loaded successfully. Current version: " + getCurrentLookupVersion() + " Actual version: " + result.getData().getVersion());

        // Example: stored 4 and server 5 starts an update. Stored 5 and server 5 starts one only
        // when force is true.
        if (getCurrentLookupVersion() < result.getData().getVersion() || force)
        {
          // Kept in the field because setLookupVersion reads it after the last step.
          newVersion = result.getData().getVersion();
          doUpdate(newVersion);
        }
      }
    });
  }

  /**
   * Default request listener
   *
   * @param <T>
   */
  private abstract class LookupRequestListener<T extends BaseResult> extends SimpleRequestListener<T>
  {
    /**
     * This handler is shared by all twelve steps. On failure no next step is started, so the chain
     * stops, the tables gathered so far are dropped and the stored version stays as it was.
     */
    @Override public void onRequestFailure(final Throwable error, T result)
    {
      if (error instanceof IsBaseException)
      {
        Logger.e(new Logger.LoggerException(getLogTag(), "Failed to download lookup tables! - error code  is: " + ((IsBaseException) error).getCode() + " message: " + error.getMessage()));
      }
      else
      {
        Logger.e(new Logger.LoggerException(getLogTag(), "Failed to download lookup tables! - " + error.getMessage()));
      }

      // Posted to the main looper so the notification is built on the UI thread, whichever thread
      // delivers the failure.
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override public void run()
        {
          ((App)context).makeNotification(context.getResources().getString(R.string.refresh_lookup_tables_failed), NotificationMessage.INFO, NotificationMessage.LENGTH_SHORT, null);
        }
      });
    }
  }
}
