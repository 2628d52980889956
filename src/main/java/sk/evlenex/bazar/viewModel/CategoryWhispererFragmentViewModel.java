/*
 * Suggests up to four categories for a typed search by counting regex matches against keyword text
 * stored in Realm. The first searchCategories call copies every AddWhispererModel into detached
 * objects kept in result, which the background task reads after the Realm is closed. Each call
 * stores the string, cancels a still-running search and starts a CategorySearchTask with the regex
 * from BazarUtil.stringToReqex. The task ranks categories by match count and gives the list to the
 * view together with the stored string.
 */
package sk.evlenex.bazar.viewModel;

import android.os.AsyncTask;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sk.evlenex.bazar.database.models.AddWhispererModel;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.util.BazarUtil;
import sk.evlenex.bazar.viewModel.view.CategoryWhispererFragmentView;
import sk.evlenex.isbase.util.Logger;

public class CategoryWhispererFragmentViewModel extends BaseViewModel<CategoryWhispererFragmentView>
{
    private LinkedList<AddWhispererModel> result;
    private CategorySearchTask task;
    /**
     * onPostExecute passes this field's value at that moment, which is the most recent string
     * given to searchCategories.
     */
    private String searchString;

    public CategoryWhispererFragmentViewModel()
    {
        super();
    }

    public void searchCategories(String searchString)
    {
        this.searchString = searchString;

        // The cache is filled only on the first call and is not reloaded by later searches.
        if (result == null)
        {// detached copies are read by the background search task

            Realm realm = Realm.getDefaultInstance();
            result = new LinkedList<>();
            RealmResults<AddWhispererModel> whisperers = realm.where(AddWhispererModel.class).findAll();

            for (AddWhispererModel whispererModel : whisperers)
            {
                result.add(new AddWhispererModel(whispererModel.getWords(), whispererModel.getIdCategory()));
            }
            realm.close();
        }

        // Only a task in RUNNING state is cancelled before the field is replaced by the new task.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
        {
            task.cancel(true);
        }

        task = new CategorySearchTask();
        task.execute(BazarUtil.stringToReqex(searchString));
    }

    private class CategorySearchTask extends AsyncTask<String, Void, ArrayList<CategoryInputData>>
    {
        @Override
        protected ArrayList<CategoryInputData> doInBackground(String... searchString)
        {
            Logger.d(getLogTag(), "Searching category for: " + searchString[0]);

            Map<CategoryInputData, Integer> occurenceWhisperers = new HashMap<>();
            Matcher matcher;
            Pattern pattern;

            // Counts non-overlapping matches per keyword text, e.g. a pattern for "auto" finds 2
            // in "auto autobus".
            for (AddWhispererModel whispererModel : result)
            {
                pattern = Pattern.compile(searchString[0]);
                matcher = pattern.matcher(whispererModel.getWords());
                int count = 0;

                while (matcher.find())
                {
                    count++;
                }

                // Entries with no match are left out, so a search that matches nothing yields an
                // empty list.
                if (count > 0)
                {
                    occurenceWhisperers.put(new CategoryInputData("keyword", whispererModel.getIdCategory(), null, true, 0), count);
                }
            }

            List<Map.Entry<CategoryInputData, Integer>> sortedMap = new LinkedList<>(occurenceWhisperers.entrySet());

            // Highest count first; entries with equal counts keep the map's iteration order, which
            // has no set order.
            Collections.sort(sortedMap, (a, b) ->  b.getValue().compareTo(a.getValue()));

            ArrayList<CategoryInputData> categoryModels = new ArrayList<>();

            for (int i = 0; i < sortedMap.size(); i++)
            {
                categoryModels.add(sortedMap.get(i).getKey());

                // The break comes after index 3 is added, so at most four categories are returned,
                // e.g. six matches yield indices 0 to 3.
                if (i > 2)
                {
                    break;
                }
            }

            return categoryModels;
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryInputData> categoryModels)
        {
            Logger.d(getLogTag(), "Searching result has size: " + categoryModels.size());
            if (getView() != null && !isCancelled())
            {
                Logger.d(getLogTag(), "Searching result has size: " + categoryModels.size() + " and was notifed");
                getView().onCategorySearched(searchString, categoryModels);
            }
        }
    }
}
