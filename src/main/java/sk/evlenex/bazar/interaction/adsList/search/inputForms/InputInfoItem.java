/*
 * Shows an informational row whose text is rendered from HTML; tapping the text notifies the info
 * listener if one was given. The validation override is empty, so this row never shows an error,
 * and errorTextView keeps whatever state the layout gives it.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InfoInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.InfoInputListenerInterface;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputInfoItem extends AbstractFormItemHolder<InfoInputData> {

    public static final int LAYOUT_RES_ID = R.layout.item_info;


    @BindView(R.id.error_text)
    protected TextView errorTextView;
    @BindView(R.id.item_info__textview)
    protected TextView verifyInfoText;

    /**
     * May be null; the click handler checks it before every call.
     */
    private InfoInputListenerInterface infoInputListenerInterface;


    /**
     * Leaves the listener unset; the public constructor chains here and then stores the listener.
     */
    private InputInfoItem(BaseFormViewModel.InputFormType inputFormType, View itemView) {
        super(inputFormType, itemView);
    }

    public InputInfoItem(BaseFormViewModel.InputFormType inputFormType, View itemView, InfoInputListenerInterface infoInputListenerInterface) {
        this(inputFormType, itemView);
        this.infoInputListenerInterface = infoInputListenerInterface;
    }

    @Override
    public void setItemList(InfoInputData item) {
        super.setItemList(item);
        verifyInfoText.setText(FormUtils.fromHtml(item.getText()));
        // Each rebind replaces the earlier click listener, so one tap fires at most one callback.
        verifyInfoText.setOnClickListener((view) -> {
            if (infoInputListenerInterface != null) {
                infoInputListenerInterface.onInfoClick();
            }
        });
    }


    @Override
    public void showErrorWarningIfNotValidData(InfoInputData formData) {
        // no error
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }
}
