/*
 * Callback for a click on a firm address item, passing the InputFirmAddressItem, the clicked View
 * and a list of BottomSheetListData entries.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import android.view.View;

import java.util.List;

import sk.evlenex.bazar.data.BottomSheetListData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputFirmAddressItem;

public interface FirmAddressListenerInterface {
    void onFirmOptionInputClick(InputFirmAddressItem item, View view, List<BottomSheetListData> dataList);
}
