/*
 * Category row of the add-ad form, always built with the ADD_AD form type. Binding does the same
 * Realm lookup of the value as an idCategory: no match resets the data to 0 and shows the add-form
 * placeholder, while a match copies the category's id and name into the data and shows the name. A
 * tap clears the keyboard and focus and then passes the data to the listener. Validity is shown by
 * hiding, or showing with text, an error label and an underline.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.realm.Realm;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.CategoryInputListenerInterface;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputCategoryItemAddFormHolder extends AbstractFormItemHolder<CategoryInputData> {
   public static final int LAYOUT_RES_ID = R.layout.input_category_add_form_view_layout;

   private final CategoryInputListenerInterface listener;
   @BindView(R.id.category_input_add_form_text)
   protected TextView categoryName;
   @BindView(R.id.error_text)
   protected TextView errorTextView;
   @BindView(R.id.error_underline)
   protected View errorUnderline;

   public InputCategoryItemAddFormHolder(CategoryInputListenerInterface listener, View itemView) {
      super(BaseFormViewModel.InputFormType.ADD_AD, itemView);
      this.listener = listener;
   }

   @Override
   public int getLayout() {
      return LAYOUT_RES_ID;
   }

   @Override
   public void setItemList(CategoryInputData data) {
      super.setItemList(data);
      // The keyboard and focus are cleared before the listener is called.
      itemView.setOnClickListener(v -> {
         Ui.hideKeyboardAndClearFocus(itemView);
         listener.onCategoryInputClick(data);
      });

      // try-with-resources closes the Realm even when the query or a text update throws.
      try (Realm realm = Realm.getDefaultInstance()) {
         CategoryModel model = realm.where(CategoryModel.class).equalTo("idCategory", data.getValue()).findFirst();
         if (model == null) {
            data.setValue(0L);
            data.setText(itemView.getContext().getResources().getString(R.string.form_input_category_placeholder));
            categoryName.setText(itemView.getContext().getResources().getString(R.string.form_input_category_placeholder));
         } else {
            data.setValue(model.getIdCategory());
            data.setText(model.getName());
            categoryName.setText(data.getText(model.getIdCategory()));
         }
      }

   }

   @Override
   public void showErrorWarningIfNotValidData(CategoryInputData data) {
      // Nothing changes unless categoryName and both error views are bound.
      if (categoryName != null) {
         if (data.isValid()) {
            if (errorTextView != null && errorUnderline != null) {
               errorTextView.setVisibility(View.GONE);
               errorUnderline.setVisibility(View.GONE);
            }
         } else {
            if (errorTextView != null && errorUnderline != null) {
               // The error text is read from the data every time the row is invalid, so it follows
               // the current message.
               errorTextView.setText(data.getErrorText());
               errorTextView.setVisibility(View.VISIBLE);
               errorUnderline.setVisibility(View.VISIBLE);
            }
         }
      }

   }
}
