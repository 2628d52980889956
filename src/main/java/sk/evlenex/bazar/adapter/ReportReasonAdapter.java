/*
 * Shows the report reasons held in a RealmResults as rows that display each reason's name. Tapping
 * a row hands that reason to the shared ReportFragmentViewModel and then asks the view model to
 * move to the confirmation layout. The adapter holds no selection of its own; the view model keeps
 * the chosen option.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import io.realm.RealmResults;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.database.models.AdvertisementReportReasonModel;
import sk.evlenex.bazar.viewModel.ReportFragmentViewModel;

/**
 * Adapter for showing options of the reporting categories to user.
 *
 * @PACKAGE sk.evlenex.bazar.adapter
 */

public class ReportReasonAdapter extends AbstractSimpleAdapter<AdvertisementReportReasonModel> {

    private ReportFragmentViewModel reportFragmentViewModel;

    public ReportReasonAdapter(
            Context context,
            @LayoutRes int layoutRes,
            RealmResults<AdvertisementReportReasonModel> objects,
            ReportFragmentViewModel reportFragmentViewModel) {

        super(context, layoutRes, objects);

        this.reportFragmentViewModel = reportFragmentViewModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AdvertisementReportReasonModel data = getItem(position);

        // A new row is inflated only when there is no recycled view to reuse; a reused view keeps
        // its layout and only gets its text and listener replaced.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView =
                    inflater.inflate(R.layout.ad_reason_item_layout, parent, false);
        }

        TextView text = convertView.findViewById(R.id.ad_reason_item_text);
        text.setText(data.getName());

        // The listener is set again on every call, so a recycled row reports the reason at its
        // current position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen option is stored before the layout switch is requested.
                reportFragmentViewModel.setChosenOption(data);
                reportFragmentViewModel.translateToConfirmationLayout();
            }
        });

        return convertView;
    }
}
