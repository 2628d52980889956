/*
 * Serves a location search fragment with two independent results sent straight to the view: nearby
 * locations from a server request, and text matches from a cached locality list. loadLocation
 * converts the location ids returned for a coordinate into ParameterValueData and calls
 * onLocationLoaded. searchLocalities fills the cache from Realm on its first call and runs one
 * AsyncTask per query, calling onLocationSearched with up to 10 matches. No header entries are
 * added, and the two result sets are never merged.
 */
package sk.evlenex.bazar.viewModel;

import android.os.AsyncTask;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedList;

import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.viewModel.view.LocationSearchFragmentView;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.LocationsRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class LocationSearchFragmentViewModel extends BaseViewModel<LocationSearchFragmentView> {

    /**
     * Sent as the request limit alongside coord[0] and coord[1].
     */
    private final int locationRequestLimit = 2;
    private RetrofitManager<LocationsRequest.Result> locationRequest;
    private LocationSearchTask task;
    /**
     * Built once from Realm on the first searchLocalities call; the level and globalSearch
     * arguments of later calls have no effect on it.
     */
    private LinkedList<ParameterValueData> result;

    public LocationSearchFragmentViewModel() {

    }

    public void loadLocation(double[] coord) {
        locationRequest = new RetrofitManager<>(new LocationsRequest(new LocationsRequest.Request(locationRequestLimit, coord[0], coord[1])));

        locationRequest.execute(new LocationsListener());
    }

    public void searchLocalities(CharSequence constraint, int level, boolean globalSearch) {

        if (result == null) {
            Realm realm = Realm.getDefaultInstance();
            result = new LinkedList<>();

            Iterable<ParameterValueModel> parameterValueModelRealmResults;

            if (!globalSearch) {
                parameterValueModelRealmResults = realm
                        .where(ParameterValueModel.class)
                        .equalTo("level", level)
                        .equalTo("idParam", 102).findAll();
            } else {
                parameterValueModelRealmResults = realm
                        .where(ParameterValueModel.class)
                        .equalTo("idParam", 102).findAll();
            }

            for (ParameterValueModel parameterValueModel : parameterValueModelRealmResults) {
                result.add(ParameterValueModel.getModelData(parameterValueModel));
            }
            // Conversion happens before realm.close, while the query results can still be read.
            realm.close();
        }

        // Cancelling a running task keeps a slower, older query from delivering after the newer
        // one; cancelled tasks are filtered again in onPostExecute.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }

        task = new LocationSearchTask();
        task.execute(constraint.toString());
    }

    // Locations callback
    private class LocationsListener extends SimpleRequestListener<LocationsRequest.Result> {

        @Override
        public void onRequestFailure(Throwable error, LocationsRequest.Result result) {
        }

        @Override
        public void onRequestSuccess(LocationsRequest.Result result) {
            final ArrayList<ParameterValueData> parameterValueDataList = new ArrayList<>();
            // Reads locations 0 and 1, or only location 0 when a single entry is returned.
            int lastLocation = result.getData().getLocations().size() - 1;
            // An empty id list returns early with an empty list, so the view still gets a callback
            // and no Realm query is run.
            if (lastLocation < 0) {
                if (getView() != null) {
                    getView().onLocationLoaded(parameterValueDataList);
                }
                return;
            }
            Realm realm = Realm.getDefaultInstance();
            // Example: ids [5] give lastLocation 0, and both conditions test 5. Ids [5, 8, 9] give
            // lastLocation 2 and a second index of 1, so 9 is never looked up.
            Iterable<ParameterValueModel> parameterValueModels = realm
                    .where(ParameterValueModel.class)
                    .equalTo("idVal", result.getData().getLocations().get(0))
                    .or()
                    .equalTo("idVal", result.getData().getLocations().get(Math.min(1, lastLocation)))
                    .findAll();
            for (ParameterValueModel parameterValueModel : parameterValueModels) {
                parameterValueDataList.add(ParameterValueModel.getModelData(parameterValueModel));
            }
            realm.close();
            // A detached view simply drops the found locations; nothing is kept for a later bind.
            if (getView() != null) {
                getView().onLocationLoaded(parameterValueDataList);
            }
        }
    }

    private class LocationSearchTask extends AsyncTask<String, Void, ArrayList<ParameterValueData>> {

        private boolean running = true;

        @Override
        protected void onCancelled() {
            running = false;
        }

        @Override
        protected ArrayList<ParameterValueData> doInBackground(String... params) {

            Logger.d(getLogTag(), "Searching locality for: " + params[0]);

            ArrayList<ParameterValueData> listResult = new ArrayList<>();
            // A query of fewer than three characters yields an empty list, which is still
            // delivered to the view.
            if (params[0].length() > 2) {
                for (ParameterValueData locality : result) {
                    // Matching lowercases the query and removes diacritics, then tests containment
                    // in getSefName. The loop breaks on the eleventh match or when the task is
                    // cancelled.
                    if (locality.getSefName().contains(BazarUtil.removeDiacritic(params[0].toLowerCase()))) {
                        if (listResult.size() < 10) {
                            listResult.add(locality);
                        } else {
                            break;
                        }
                    }
                    if (isCancelled()) break;
                }
            }

            return listResult;
        }

        @Override
        protected void onPostExecute(ArrayList<ParameterValueData> localities) {

            Logger.d(getLogTag(), "Searching result has size: " + localities.size());

            if (getView() != null && !isCancelled()) {
                Logger.d(getLogTag(), "Searching result has size: " + localities.size() + " and was notified");
                getView().onLocationSearched(localities);
            }
        }
    }
}
