package sk.evlenex.bazar.data

import io.realm.Realm

import sk.evlenex.bazar.database.RealmUtils
import sk.evlenex.bazar.database.models.AddFormModel
import sk.evlenex.isbase.core.AdDraft

/***
 * In case of change of the category of the add, we synchronize the draft, according to the new category.
 * We compare list of categories in order to remove the unused parameters.
 *
 * @param oldCategory Old category
 * @param newCategory New category
 */
fun AdDraft.synchronizeAdDraft(oldCategory: Long, newCategory: Long) {
    val oldSubcategory: Long = RealmUtils.getSubcategoryWithValidModelCheckSymlink(oldCategory)
    // A lookup result of -1 makes the old form inputs load from category 0 instead.
    val realm = Realm.getDefaultInstance()
    val oldFormInputs = realm.where(AddFormModel::class.java)
        .equalTo("idCategory", if (oldSubcategory == -1L) 0L else oldSubcategory)
        .sort("order")
        .findAll()

    val newSubcategory: Long = RealmUtils.getSubcategoryWithValidModelCheckSymlink(newCategory)
    val newFormInputs = realm.where(AddFormModel::class.java)
        .equalTo("idCategory", newSubcategory)
        .sort("order")
        .findAll()
    val removableList = ArrayList<AddFormModel>()
    for (input in oldFormInputs) {
        // An old input survives only if the new form has the same idParam with the same input;
        // every other old input is removed from the draft.
        val keptInNewForm = newFormInputs.any { it.idParam == input.idParam && it.input == input.input }
        if (!keptInNewForm) {
            removableList.add(input)
        }
    }
    // Removal runs after the scan is complete, so the draft is not changed mid-loop.
    removableList.forEach { removeParameter(it.input) }
    realm.close()
}
