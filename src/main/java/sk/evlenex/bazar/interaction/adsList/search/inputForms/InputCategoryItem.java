/*
 * Search-form row for choosing a category. On bind, the data's value is looked up as an idCategory
 * in the default Realm. If no category matches, the data is reset to 0 and placeholder text, and
 * the placeholder is shown in hint colour with the hint hidden. If one matches, its id and name
 * are copied into the data and shown. Taps on the row or on the name pass the bound data to the
 * listener, and the validity hook colours the divider.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.realm.Realm;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.CategoryInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputCategoryItem extends AbstractFormItemHolder<CategoryInputData> {

   public static final int LAYOUT_RES_ID = R.layout.input_category_view_layout;

   private final CategoryInputListenerInterface listener;
   @BindView(R.id.category_input_text)
   protected TextView categoryName;
   @BindView(R.id.category_input_hint)
   protected TextView categoryHint;

   @BindView(R.id.category_input_item_divider)
   protected View inputDivider;

   public InputCategoryItem(BaseFormViewModel.InputFormType inputFormType,CategoryInputListenerInterface listener, View itemView) {
      super(inputFormType, itemView);
      this.listener = listener;
   }

   @Override
   public int getLayout() {
      return LAYOUT_RES_ID;
   }

   @Override
   public void setItemList(CategoryInputData data) {
      super.setItemList(data);
      Context context = itemView.getContext();
      // The lambdas capture the data object itself, so by the time of a click they see the id and
      // text written into it further down.
      itemView.setOnClickListener(v -> listener.onCategoryInputClick(data));

      categoryName.setOnClickListener(v -> listener.onCategoryInputClick(data));

      categoryHint.setText(InputData.getHintWithRequiredCondition(data));

      Realm realm = Realm.getDefaultInstance();
      // findFirst returns null when nothing matches. A value of 0, such as one left by an earlier
      // reset, finds nothing unless a category with id 0 is stored.
      CategoryModel model = realm.where(CategoryModel.class).equalTo("idCategory", data.getValue()).findFirst();

      if (model == null) {
         // Resetting to 0L makes the next bind take this same placeholder branch again.
         data.setValue(0L);
         data.setText(context.getResources().getString(R.string.search_form_input_category_placeholder));
         categoryHint.setVisibility(View.INVISIBLE);
         categoryName.setText(context.getResources().getString(R.string.search_form_input_category_placeholder));
         categoryName.setTextColor(context.getResources().getColor(R.color.advanced_search_hint_text_color));
      } else {
         data.setValue(model.getIdCategory());
         data.setText(model.getName());
         categoryName.setTextColor(context.getResources().getColor(R.color.advanced_search_text_color));
         categoryHint.setVisibility(View.VISIBLE);
         // The shown name is read back through data.getText with the category id, rather than from
         // the model directly.
         categoryName.setText(data.getText(model.getIdCategory()));
      }
      // Every model value is read before this point, because Realm objects cannot be read after
      // their instance is closed.
      realm.close();



   }

   @Override
   public void showErrorWarningIfNotValidData(CategoryInputData data) {
      // The divider is recoloured only when it was bound: normal colour if the data is valid,
      // required colour otherwise.
      if (inputDivider != null) {
         if (data.isValid()) {
            inputDivider.setBackgroundResource(R.color.advanced_search_form_divider);
         } else {

            inputDivider.setBackgroundResource(R.color.advanced_search_form_divider_required);
         }
      }
   }
}
