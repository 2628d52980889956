/*
 * Backs a location search screen that shows either nearby hints or text search results in one
 * list. loadLocation asks the server for locations near a coordinate and turns the returned ids
 * into hinted entries. searchLocalities loads the locality cache from Realm once, then filters it
 * on a background AsyncTask for each query. Both paths rebuild a header-prefixed list and push
 * getResultSet to the view through submitList; updateData re-sends the current list.
 */
package sk.evlenex.bazar.viewModel;

import android.os.AsyncTask;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.ParameterValueData;
import sk.evlenex.bazar.database.models.ParameterValueModel;
import sk.evlenex.bazar.interaction.form.data.AdvancedSearchHeaderInputData;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.viewModel.view.LocationSearchActivityView;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.SimpleRequestListener;
import sk.evlenex.isbase.rest.request.LocationsRequest;
import sk.evlenex.isbase.rest.request.RetrofitManager;
import sk.evlenex.isbase.util.Logger;

public class LocationSearchActivityViewModel extends BaseViewModel<LocationSearchActivityView> {

    /**
     * Passed as the request's limit together with the first two elements of the coordinate array.
     */
    private final int locationRequestLimit = 2;
    private RetrofitManager<LocationsRequest.Result> locationRequest;
    private LocationSearchTask task;
    /**
     * Locality cache, filled on the first searchLocalities call and then reused; later calls with
     * another level or globalSearch value still search the first call's set.
     */
    private LinkedList<ParameterValueData> result;

    /**
     * Cleared and refilled on every getResultSet call, so the view is always handed this same list
     * object with new contents.
     */
    private List<LoadableItem> resultSet = new ArrayList<>();
    private ArrayList<LoadableItem> locationSearch = new ArrayList<>();
    private ArrayList<LoadableItem> hintedList = new ArrayList<>();

    public LocationSearchActivityViewModel() {

    }

    private void addToHintedLocations(ArrayList<ParameterValueData> location) {
        hintedList = new ArrayList<>();
        hintedList.add(new AdvancedSearchHeaderInputData(App.getAppContext().getResources()
                .getString(R.string.search_form_whisperer_location)));
        hintedList.addAll(location);
    }

    private void addToSearchLocations(ArrayList<ParameterValueData> location) {
        locationSearch.clear();
        locationSearch.add(new AdvancedSearchHeaderInputData(App.getAppContext().getResources()
                .getString(R.string.search_form_searched_location)));
        locationSearch.addAll(location);
    }

    private List<LoadableItem> getResultSet() {
        resultSet.clear();
        // A size of at most one means there are no search matches yet. The list is empty before
        // any search and holds only its header after a search with no hits, so the hints are shown
        // instead.
        if(locationSearch.size() <= 1){
            resultSet.addAll(hintedList);
        } else {
            resultSet.addAll(locationSearch);
        }
        return resultSet;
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
            // Each model is converted to ParameterValueData before realm.close, while the query
            // results can still be read.
            realm.close();
        }

        // A query that is still running is cancelled so its older results cannot reach the view
        // after the newer query's; a cancelled task also skips delivery in onPostExecute.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }

        task = new LocationSearchTask();
        task.execute(constraint.toString());
    }

    public void updateData() {
        if (getView() != null) {
            getView().submitList(getResultSet());
        }
    }

    // Locations callback
    private class LocationsListener extends SimpleRequestListener<LocationsRequest.Result> {

        @Override
        public void onRequestFailure(Throwable error, LocationsRequest.Result result) {
        }

        @Override
        public void onRequestSuccess(LocationsRequest.Result result) {
            final ArrayList<ParameterValueData> parameterValueDataList = new ArrayList<>();
            // Reads locations 0 and 1 when present. An empty response yields no hinted locations.
            Realm realm = Realm.getDefaultInstance();
            if (!result.getData().getLocations().isEmpty()) {
                // With one returned id, second is 0 and both conditions match the same id. With
                // two or more it is 1, so ids past index 1 are ignored.
                int second = Math.min(1, result.getData().getLocations().size() - 1);
                Iterable<ParameterValueModel> parameterValueModels = realm
                        .where(ParameterValueModel.class)
                        .equalTo("idVal", result.getData().getLocations().get(0))
                        .or()
                        .equalTo("idVal", result.getData().getLocations().get(second))
                        .findAll();
                for (ParameterValueModel parameterValueModel : parameterValueModels) {
                    parameterValueDataList.add(ParameterValueModel.getModelData(parameterValueModel));
                }
            }
            realm.close();
            // The hints are stored only while a view is attached, so a response arriving with no
            // view leaves the previous hints in place.
            if (getView() != null) {
                addToHintedLocations(parameterValueDataList);
                getView().submitList(getResultSet());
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
            // A query of two characters or fewer gives an empty list. That list still replaces the
            // searched entries with just the header, so the hints are shown again.
            if (params[0].length() > 2) {
                for (ParameterValueData locality : result) {
                    // The query is lowercased and stripped of diacritics before a substring match
                    // on getSefName. The loop stops at the eleventh match, so at most 10 are
                    // returned, and it checks for cancellation after each locality.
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
                addToSearchLocations(localities);
                getView().submitList(getResultSet());
            }
        }
    }
}
