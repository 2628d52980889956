/*
 * Add-ad form row for choosing one firm address from the data's options. Binding shows only the
 * hint when no value is set, and otherwise the hint as a label above the chosen text. A tap clears
 * the keyboard and focus, then gives the listener this holder, the tapped view and a freshly built
 * list of bottom-sheet entries. Choosing an entry writes the address to the shared ad draft and to
 * the data.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.data.SharedData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.FirmAddressInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.FirmAddressListenerInterface;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputFirmAddressItem extends AbstractFormItemHolder<FirmAddressInputData> {

   @BindView(R.id.select_input_main_label)
   protected TextView label;
   @BindView(R.id.select_input_main_text)
   protected TextView textLabel;


   private final FirmAddressListenerInterface listener;

   public InputFirmAddressItem(FirmAddressListenerInterface listener, View itemView) {
      super(BaseFormViewModel.InputFormType.ADD_AD, itemView);
      this.listener = listener;
   }

   @Override
   public int getLayout() {
      return R.layout.input_firm_address_view_layout;
   }

   /**
    * Builds one entry per option, followed by a closing entry whose action does nothing; for
    * example, two options give three entries.
    */
   private List<BottomSheetListData> createItems(FirmAddressInputData data) {
      List<BottomSheetListData> listData = new ArrayList<>();
      for (FirmAddressInputData.FirmAddressOption option : data.getSelectList()) {
         listData.add(new BottomSheetListData(R.drawable.ic_right_arrow_blue, option.getName(), () -> {
            // A choice is written in three places: the shared ad draft's address, the bound data's
            // value and the shown text.
            SharedData.findAdDraft().setIdAddress(option.getValue());
            data.setValue(option.getValue());
            // Only the text is updated here; whether label is visible is decided again at the next
            // setItemList.
            textLabel.setText(option.getName());
         }));
      }
      listData.add(new BottomSheetListData(R.drawable.bazar_icon_close_blue, "Zrušiť", () -> {
      }));
      return listData;
   }


   @Override
   public void setItemList(FirmAddressInputData data) {
      super.setItemList(data);
      if (data.getValue() == null) {
         label.setVisibility(View.GONE);
         textLabel.setVisibility(View.VISIBLE);
         textLabel.setText(data.getHint());
      } else {
         textLabel.setVisibility(View.VISIBLE);
         label.setVisibility(View.VISIBLE);
         textLabel.setText(data.getText());
         label.setText(data.getHint());
      }
      // The entry list is rebuilt on each tap, so it reflects the options in the data at that
      // moment.
      itemView.setOnClickListener(v -> {
         Ui.hideKeyboardAndClearFocus(itemView);
         listener.onFirmOptionInputClick(InputFirmAddressItem.this, v, createItems(data));
      });
   }
}
