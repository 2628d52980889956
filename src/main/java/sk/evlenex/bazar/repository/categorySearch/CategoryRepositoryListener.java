package sk.evlenex.bazar.repository.categorySearch;

import java.util.ArrayList;

/**
 * Receives the categories matching a keyword. The list holds CategoryInputData items whose value
 * is the category id, best match first.
 */
public interface CategoryRepositoryListener {
    void onCategoriesSearched(String keyword, ArrayList categoryResults);
}
