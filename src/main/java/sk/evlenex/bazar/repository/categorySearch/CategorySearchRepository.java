package sk.evlenex.bazar.repository.categorySearch;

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

/**
 * Finds categories for a keyword by matching it against the cached whisperer keyword records.
 * Searches run in the background; only the newest search reports to the listener.
 */
public class CategorySearchRepository {

    private static final int MAX_RESULTS = 4;

    private CategoryRepositoryListener listener;
    private LinkedList<AddWhispererModel> whisperers;
    private CategorySearchTask task;

    public void setListener(CategoryRepositoryListener listener) {
        this.listener = listener;
    }

    public void searchCategories(String keyword) {
        // Detached copies, read once on the calling thread, are what the background task matches.
        if (whisperers == null) {
            whisperers = new LinkedList<>();
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<AddWhispererModel> results = realm.where(AddWhispererModel.class).findAll();
                for (AddWhispererModel model : results) {
                    whisperers.add(new AddWhispererModel(model.getWords(), model.getIdCategory()));
                }
            } finally {
                realm.close();
            }
        }

        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        task = new CategorySearchTask(keyword);
        task.execute(BazarUtil.stringToReqex(keyword));
    }

    private class CategorySearchTask extends AsyncTask<String, Void, ArrayList<CategoryInputData>> {

        private final String keyword;

        CategorySearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected ArrayList<CategoryInputData> doInBackground(String... regex) {
            ArrayList<CategoryInputData> categories = new ArrayList<>();
            // No word of 3+ letters gives an empty pattern, which would match every record.
            if (regex[0].isEmpty()) {
                return categories;
            }

            // A record's score is the number of pattern matches in its words; records of one
            // category add up.
            Pattern pattern = Pattern.compile(regex[0]);
            Map<Long, Integer> scores = new HashMap<>();
            for (AddWhispererModel model : whisperers) {
                Matcher matcher = pattern.matcher(model.getWords());
                int count = 0;
                while (matcher.find()) {
                    count++;
                }
                if (count > 0 && model.getIdCategory() != null) {
                    Integer previous = scores.get(model.getIdCategory());
                    scores.put(model.getIdCategory(), previous == null ? count : previous + count);
                }
            }

            List<Map.Entry<Long, Integer>> sorted = new ArrayList<>(scores.entrySet());
            Collections.sort(sorted, (a, b) -> b.getValue().compareTo(a.getValue()));

            for (int i = 0; i < sorted.size() && i < MAX_RESULTS; i++) {
                categories.add(new CategoryInputData("keyword", sorted.get(i).getKey(), null, true, 0));
            }
            return categories;
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryInputData> categories) {
            if (listener != null && !isCancelled()) {
                listener.onCategoriesSearched(keyword, categories);
            }
        }
    }
}
