/*
 * Fills the main category list with top-level categories from the local Realm database and
 * forwards taps on them to the view. The list and adapter are built on the first bind after
 * onCreate and kept for later binds, so a rebind reuses the same adapter. The data callbacks from
 * SimpleCallback do nothing here, since nothing in this class starts a load.
 */
package sk.evlenex.bazar.viewModel;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.data.SimpleCallback;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.interaction.categories.MainCategoryAdapter;
import sk.evlenex.bazar.interaction.categories.dataModel.CategoryData;
import sk.evlenex.bazar.viewModel.view.MainCategoryListView;
import sk.evlenex.isbase.util.Logger;

public class MainCategoryListViewModel extends BaseViewModel<MainCategoryListView> implements SimpleCallback<CategoryData>, MainCategoryAdapter.OnClickListener {

	private MainCategoryAdapter adapter;
	private ArrayList<CategoryData> categoryList;


	/**
	 * Copies each row into CategoryData while the Realm instance is open, because Realm results
	 * can't be read once the instance is closed. Rows with idParent 0 are the root categories,
	 * sorted by idOrder.
	 */
	private void initListView() {
		Realm realm = Realm.getDefaultInstance();
		RealmResults<CategoryModel> modelList = realm.where(CategoryModel.class).equalTo("idParent", 0).sort("idOrder").findAll();

		for (int i=0; i<modelList.size(); i++) {
			categoryList.add(new CategoryData(modelList.get(i).getName(), modelList.get(i).getIdCategory()));
		}
		realm.close();
	}


	@Override
	public void failure(int resCode, Throwable t) {}


	@Override
	public void onCategoryClick(long listId, String name) {
		if (getView() != null) {
			getView().onCategoryClick(listId, name);
		}
	}


	@Override
	public void onCreate(Bundle args, Bundle savedInstanceState) {
		super.onCreate(args, savedInstanceState);
		// Must run before onBindView, which reads categoryList.
		categoryList = new ArrayList<>();
	}


	@Override
	public void refreshSuccess(List<CategoryData> items) {
		Logger.d(getLogTag(), "refreshSuccess is not implemented in " + getClass().getSimpleName());
	}


	@Override
	public void onBindView(MainCategoryListView view) {
		super.onBindView(view);

		Context context = getView().getActivityContext();
		RecyclerView recyclerView = getView().getListView();

		// If the query finds no categories, the list stays empty, so each bind queries again and
		// builds a new adapter.
		if (categoryList.size() == 0) {
			initListView();

			adapter = new MainCategoryAdapter(categoryList);
			adapter.setOnClickListener(this);
		}

		// Runs on every bind, so a newly bound RecyclerView is set up again and given the kept
		// adapter.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
	}


	@Override
	public void success(List<CategoryData> items) {

	}


	@Override
	public void emptyResultData(String emptyText, String icon, String buttonLabel) {}
}
