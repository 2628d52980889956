/*
 * Base RecyclerView holder for one row of an input form, parameterised by the row's InputData
 * type. The constructor keeps the form type and binds the subclass's annotated views onto
 * itemView. setItemList is the single entry for binding data: it first calls
 * showErrorWarningIfNotValidData, which does nothing here, and subclasses call super.setItemList
 * before filling their own views so validation styling is applied on every bind. The string
 * constants are shared keys naming form inputs.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public abstract class AbstractFormItemHolder<DATA extends InputData> extends RecyclerView.ViewHolder {

   //   Form input keys
   public static final String FORM_INPUT_KEY_GDPR_EXPORT_PERSONAL_DATA = "form_input_key_gdpr_export_personal_data";
   public static final String FORM_INPUT_KEY_GDPR_REMOVE_PERSONAL_DATA = "form_input_key_gdpr_remove_personal_data";
   public static final String FORM_INPUT_KEY_SHOW_PHONE_NUMBER_NEXT_TO_YOUR_AD = "form_input_key_show_phone_number_next_to_your_ad";

   public static final String FORM_INPUT_KEY_NAME = "name";
   public static final String FORM_INPUT_KEY_PHONE = "phone";
   public static final String FORM_INPUT_KEY_SHOW_PHONE_CHECK = "showTelephone";
   public static final String FORM_INPUT_KEY_CONTEST_CHECK = "joinToContest";
   public static final String FORM_INPUT_KEY_AGREEMENT_CHECK = "agreementChk";
   public static final String FORM_INPUT_KEY_EMAIL = "mail";
   public static final String FORM_INPUT_KEY_PASS = "password";
   public static final String FORM_INPUT_KEY_TITLE = "title";
   public static final String FORM_INPUT_KEY_CONTENT = "content";
   public static final String FORM_INPUT_KEY_CATEGORY = "category";
   public static final String FORM_INPUT_KEY_ID_PRICE = "param1";
   public static final String FORM_INPUT_KEY_ID_LOCATION = "idLocation";

   public static final String FORM_INPUT_KEY_INFO_ABOUT_RESHARING_DATA = "infoAboutResharingData";

   /**
    * Set once by the constructor and read only through getInputFormType.
    */
   private BaseFormViewModel.InputFormType inputFormType;

   public AbstractFormItemHolder(BaseFormViewModel.InputFormType inputFormType, View itemView) {
      super(itemView);
      this.inputFormType = inputFormType;
      // Binding runs inside super() of every subclass, before that subclass's own field
      // initializers run, so a bound field given an initializer in a subclass would be overwritten
      // after binding.
      ButterKnife.bind(this, itemView);
   }

   /**
    * Layout resource id that this row type is drawn from.
    */
   public abstract int getLayout();

   public BaseFormViewModel.InputFormType getInputFormType() {
      return inputFormType;
   }

   public void setItemList(DATA data) {
      showErrorWarningIfNotValidData(data);
   };

   /**
    * Hook for subclasses to mark the row valid or invalid; runs before the subclass fills its
    * views.
    */
   public void showErrorWarningIfNotValidData(DATA data) {
   }


}
