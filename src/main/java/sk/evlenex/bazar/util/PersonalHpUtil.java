/*
 * Adds the parent of a search's filter category to the personal homepage priority list kept in
 * AppPrefs. A search with no category leaves the list untouched.
 */
package sk.evlenex.bazar.util;

import sk.evlenex.bazar.data.HpSubcategoryPriorityList;
import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.isbase.model.search.SimpleSearch;

public class PersonalHpUtil {

    public static void saveSearchForPersonalHpPurpose(SimpleSearch simpleSearch) {
        HpSubcategoryPriorityList priorityArray = AppPrefs.getInstance().getPersonalHpPriorityArray();
        Long subcategory = simpleSearch.getCategoryFromFilter();

        if (subcategory != null) {
            Long parentCat = RealmUtils.getParentCategory(subcategory);
            Long noParent = RealmUtils.NO_RESULT;

            // A category with no parent (NO_RESULT) adds nothing, yet the list is still saved
            // back.
            if (!parentCat.equals(noParent)) {
                priorityArray.addSubcategory(parentCat);
            }
            AppPrefs.getInstance().setPersonalHpPriorityArray(priorityArray);
        }
    }
}
