/*
 * Fills a RecyclerView with the parameter values of one parameter id, ordered by idOrder, and
 * reports a tapped value to the attached view by its idVal.
 */
package sk.evlenex.bazar.viewModel

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm

import java.util.ArrayList

import sk.evlenex.bazar.adapter.SubCategoryListAdapter
import sk.evlenex.bazar.data.NamedObject
import sk.evlenex.bazar.database.models.ParameterValueModel
import sk.evlenex.bazar.viewModel.view.SelectSearchFragmentView

class SelectSearchFragmentViewModel : SubCatAndParamsPickerViewModel<SelectSearchFragmentView>() {
    override fun generateLayout(recycler: RecyclerView, idParam: Long?) {
        val realm = Realm.getDefaultInstance()
        val paramSet = realm.where(ParameterValueModel::class.java).equalTo("idParam", idParam).sort("idOrder").findAll()

        val adapter = SubCategoryListAdapter(object :SubCategoryListAdapter.ClickCallback<ParameterValueModel>{
            override fun onClick(v: View, model: ParameterValueModel) {
                // If no view is attached, the safe call drops the tap.
                view?.onItemClick(v, model.idVal.toLong())
            }
        })

        recycler.adapter = adapter
        // Realm results are copied out before the instance closes below, so the adapter holds
        // detached objects.
        adapter.items = realm.copyFromRealm(paramSet).toCollection(ArrayList<NamedObject>())
        realm.close()
    }
}
