/*
 * Form row for one contact value, edited inside a TextInputLayout. Binding keeps the data, sets
 * the hint with its required marker, fills the field from the data's HTML text and chooses the
 * keyboard from the value's type. A single focus listener passes the most recently bound data to
 * onSaveData whenever the field gains or loses focus.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ContactInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.ContactInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputContactItem extends AbstractFormItemHolder<ContactInputData> {

   public static final int LAYOUT_RES_ID = R.layout.input_text_view_layout;

   @BindView(R.id.input_text_view_edit_text_field_layout)
   protected TextInputLayout textInputLayout;
   @BindView(R.id.input_text_view_edit_text_field)
   protected EditText editText;

   /**
    * Created once per holder; it reads the data field rather than capturing it, so it follows each
    * rebind.
    */
   private final ContactItemFocusListener focusListener;

   private final ContactInputListenerInterface listener;
   /**
    * Replaced on every setItemList and null until the first bind.
    */
   private ContactInputData data;

   public InputContactItem(BaseFormViewModel.InputFormType inputFormType, ContactInputListenerInterface listener, View itemView) {
      super(inputFormType, itemView);
      this.listener = listener;
      this.focusListener = new ContactItemFocusListener();
   }

   @Override
   public int getLayout() {
      return LAYOUT_RES_ID;
   }

   @Override
   public void setItemList(ContactInputData data) {
      super.setItemList(data);
      this.data = data;
      textInputLayout.setHint(InputData.getHintWithRequiredCondition(data));
      editText.setText(FormUtils.fromHtml(data.getText()));

      // Type 1 gets a number keyboard and type 3 an email-address text keyboard; any other type
      // keeps the input type already on the field.
      if (data.getValue().getType() == 1) {
         editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      } else if (data.getValue().getType() == 3) {
         editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      }

      editText.setOnFocusChangeListener(focusListener);
   }

   private class ContactItemFocusListener implements View.OnFocusChangeListener {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
         // Fires both when focus is gained and when it is lost, passing the stored data object;
         // the field's current text is not read here.
         listener.onSaveData(data);
      }
   }

}
