/*
 * Lists the child categories of a parent id in a RecyclerView and puts a group-name label before
 * the first category of each non-zero group. A tapped category resolves to its symlink target if
 * one is set. When the view runs as a selector, that id is stored in the shared advanced-search
 * filter or the ad draft, and the id is then handed to the view. Group records come from
 * short-lived Realm instances and are copied out before those close.
 */
package sk.evlenex.bazar.viewModel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.RealmResults

import java.util.ArrayList
import java.util.HashSet

import sk.evlenex.bazar.R
import sk.evlenex.bazar.adapter.SubCategoryListAdapter
import sk.evlenex.bazar.data.LabelObject
import sk.evlenex.bazar.data.NamedObject
import sk.evlenex.bazar.data.SharedData
import sk.evlenex.bazar.database.models.CategoryGroupModel
import sk.evlenex.bazar.database.models.CategoryModel
import sk.evlenex.bazar.interaction.categories.SubCategorySearchFragment
import sk.evlenex.bazar.util.FormUtils
import sk.evlenex.bazar.viewModel.view.SubCategoryListView

class SubCategoryListViewModel : SubCatAndParamsPickerViewModel<SubCategoryListView>() {
    /**
     * A null or 0 idSymlink counts as no link. For example, idSymlink 42 wins over idCategory 7,
     * while idSymlink 0 yields 7.
     */
    private fun getSymlinkFromModelIfExistsElseCategory(model : CategoryModel) : Long? {
        return if(model.idSymlink != null && model.idSymlink!=0L) {
            model.idSymlink
        } else {
            model.idCategory
        }
    }

    /**
     * Writes only in AS_SELECTOR mode, and only for the ADVANCED_SEARCH or ADD_AD form types;
     * other types leave shared data untouched.
     */
    private fun setParams(categoryId : Long) {
        if(view!!.runningMode == SubCategorySearchFragment.SubCatFragmentMode.AS_SELECTOR) {
            if(view!!.inputFormType == BaseFormViewModel.InputFormType.ADVANCED_SEARCH) {
                SharedData.findAdsByTag("advanced_search").searchModel.setCategoryToFilter(categoryId)
            } else if(view!!.inputFormType == BaseFormViewModel.InputFormType.ADD_AD) {
                SharedData.findAdDraft().setCategory(categoryId)
            }
        }
    }

    /**
     * Walks the categories in query order and emits a LabelObject ahead of the first category seen
     * from each group. For example, groups 5,5,0,7 give label5, c1, c2, c3, label7, c4.
     */
    private fun transformWithLabels(categories : RealmResults<CategoryModel>) : ArrayList<NamedObject> {
        val sets : MutableSet<Long?> = HashSet()
        val result : ArrayList<NamedObject> = ArrayList()
        var last : CategoryGroupModel?
        for(category in categories) {
            if(!sets.contains(category.idGroup)) {
                sets.add(category.idGroup)
                // Group 0 is marked as seen but never gets a label. A group with no stored record
                // or no name is also skipped.
                if(category.idGroup != 0L) {
                    last = Realm.getDefaultInstance().use { realm -> realm.where(CategoryGroupModel::class.java).equalTo("idGroup", category.idGroup).findFirst()?.let { realm.copyFromRealm(it) } }
                    if(null != last?.name) {
                        result.add(LabelObject(last.name!!))
                    }
                }
            }

            result.add(category)
        }

        return result
    }

    /**
     * Group 0 gets the same inflated layout with its name view hidden. Other ids show the group
     * name rendered from HTML when the record is found.
     */
    protected fun createGroupLayout(idGroup: Long, parent: ViewGroup): LinearLayout {
        val layout : LinearLayout
        if (idGroup != 0L) {
            layout = LayoutInflater.from(context).inflate(R.layout.category_group_layout, parent, false) as LinearLayout
            val groupModel = Realm.getDefaultInstance().use { realm -> realm.where(CategoryGroupModel::class.java).equalTo("idGroup", idGroup).findFirst()?.let { realm.copyFromRealm(it) } }

            if(groupModel != null && groupModel.name !=null)
                (layout.findViewById<View>(R.id.group_name) as TextView).text = FormUtils.fromHtml(groupModel.name)
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.category_group_layout, parent, false) as LinearLayout
            layout.findViewById<View>(R.id.group_name).visibility = View.GONE
        }
        return layout
    }

    public override fun generateLayout(recycler: RecyclerView, idParent: Long?) {
        val catSet = Realm.getDefaultInstance().where(CategoryModel::class.java).equalTo("idParent", idParent).sort("idOrder").findAll()


        val adapter = SubCategoryListAdapter(object :SubCategoryListAdapter.ClickCallback<CategoryModel>{
            override fun onClick(v: View, model: CategoryModel) {
                val categoryId=getSymlinkFromModelIfExistsElseCategory(model)
                // Runs before the view is notified, so the shared filter or draft already holds
                // the id when onItemClick fires.
                setParams(categoryId!!)

                view?.onItemClick(v, categoryId)
            }
        })

        recycler.adapter = adapter
        val items = transformWithLabels(catSet)
        adapter.items = items
    }
}
