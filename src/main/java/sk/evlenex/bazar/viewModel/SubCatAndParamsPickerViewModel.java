/*
 * Abstract base for screens that list subcategories or parameters in a RecyclerView.
 * createSubCategoryLayout takes the RecyclerView from the view, gives it a vertical
 * LinearLayoutManager and passes it, with the view's category id, to the subclass's
 * generateLayout. createNewButton inflates one clickable row for a subcategory name. onStop clears
 * the adapter from the list.
 */
package sk.evlenex.bazar.viewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.view.SubCatAndParamsView;

public abstract class SubCatAndParamsPickerViewModel<VIEW extends SubCatAndParamsView> extends BaseViewModel<VIEW> {

  protected LinearLayout createNewButton(String subCategoryName, ViewGroup parentView, View.OnClickListener subCatBtnOnClickListener) {
    // Inflated with attachToRoot false: parentView only supplies layout parameters, and the caller
    // must add the row itself. The name is parsed as HTML, so markup in it is rendered rather than
    // shown as text.
    LinearLayout newButton = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.item_subcat_btn_layout, parentView, false);

    ((TextView) newButton.findViewById(R.id.button_name)).setText(FormUtils.fromHtml(subCategoryName));
    newButton.setOnClickListener(subCatBtnOnClickListener);

    return newButton;
  }

  protected abstract void generateLayout(RecyclerView llPaths, Long categoryId);

  public void createSubCategoryLayout() {
    RecyclerView rvPaths = getView().getRecyclerView();
    // If the view returns no RecyclerView, nothing is laid out and generateLayout is not called.
    if (rvPaths != null) {
      rvPaths.setLayoutManager(new LinearLayoutManager(getContext()));
      generateLayout(rvPaths, getView().getCategoryID());
    }
  }

  @Override
  public void onCreate(Bundle extras, Bundle savedInstanceState) {
    super.onCreate(extras, savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    // The list stays empty until an adapter is set on it again.
    getView().getRecyclerView().setAdapter(null);
  }

  @Override
  public void onBindView(VIEW view) {
    super.onBindView(view);
  }
}
