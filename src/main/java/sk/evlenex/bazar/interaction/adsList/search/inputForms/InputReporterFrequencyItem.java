/*
 * Shows a reporter frequency choice as a tappable row with a header label and the current text,
 * both taken from SelectReporterFrequencyInputData. Tapping the container hands the bound data and
 * the tapped view to the listener through onKeywordInputClick. The row never changes the value
 * itself; it only reflects what the data holds at bind time.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectReporterFrequencyInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.ReporterInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class InputReporterFrequencyItem extends AbstractFormItemHolder<SelectReporterFrequencyInputData> {

    @BindView(R.id.reporter_frequency_select_input_main_text)
    protected TextView textLabel;
    @BindView(R.id.reporter_frequency_select_input_main_container)
    protected RelativeLayout viewContainer;
    @BindView(R.id.reporter_frequency_select_input_main_label)
    protected TextView textHeaderLabel;

    private final ReporterInputListenerInterface listener;

    /**
     * Read by the click lambda, so a recycled holder reports its latest data.
     */
    private SelectReporterFrequencyInputData data;
    public static final int LAYOUT_RES_ID = R.layout.input_select_reporter_frequency_view_layout;

    public InputReporterFrequencyItem(BaseFormViewModel.InputFormType inputFormType, final ReporterInputListenerInterface listener, View itemView) {
        super(inputFormType, itemView);
        this.listener = listener;
    }

    @Override
    public void setItemList(final SelectReporterFrequencyInputData data) {
        super.setItemList(data);
        this.data = data;

        // Set again on every bind, replacing the previous click listener.
        viewContainer.setOnClickListener((v) -> {
            listener.onKeywordInputClick(this.data, v);
        });
        textHeaderLabel.setText(data.getLabel());
        textLabel.setText(data.getText());
    }

    @Override
    public int getLayout() {
        return LAYOUT_RES_ID;
    }
}
