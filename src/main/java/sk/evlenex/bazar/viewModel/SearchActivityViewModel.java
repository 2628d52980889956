/*
 * Looks up a category's name by id in Realm, returning an empty string when no category has that
 * id.
 */
package sk.evlenex.bazar.viewModel;

import io.realm.Realm;

import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.viewModel.view.SearchActivityView;
import sk.evlenex.isbase.util.Logger;

public class SearchActivityViewModel extends BaseViewModel<SearchActivityView> {

    public String getCategoryName(long categoryId) {

        Logger.i(getLogTag(), "Category id value: " + categoryId);
        Realm realm = Realm.getDefaultInstance();
        // The name is read before the finally block closes the Realm, which closes it on both
        // return paths.
        try {
            CategoryModel category = realm
                .where(CategoryModel.class)
                .equalTo("idCategory", categoryId)
                .findFirst();
            if (category != null) {
                return category.getName();
            }
        } finally {
            realm.close();
        }
        return "";

    }
}
