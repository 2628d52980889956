/*
 * Lists settings items in a RecyclerView with two kinds of row: each SettingsSwitchItem becomes a
 * titled switch, and any other item becomes a header that shows only its title. getItemViewType
 * picks the kind, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it,
 * so those three must agree on the mapping. Toggling a switch, or tapping the row around it,
 * writes the new state back into the SettingsSwitchItem inside settingsList. The adapter keeps the
 * list reference it was given, so getSettingsList returns that same list with the user's choices
 * in it.
 */
package sk.evlenex.bazar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.settings.SettingsItem;
import sk.evlenex.bazar.interaction.myAccount.settings.SettingsSwitchItem;

/**
 * Shows user settings options.
 *
 * @PACKAGE sk.evlenex.bazar.adapter
 */

public class SettingsRecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "(Bazar.sk) " + this.getClass().getSimpleName();

    private Context context;

    private ArrayList<SettingsItem> settingsList;

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int HEADER_LAYOUT = 0, OPTION_LAYOUT = 1;

    public SettingsRecyclerViewAdapter(Context context, ArrayList<SettingsItem> settingsList) {
        this.context = context;
        this.settingsList = settingsList;
    }

    //header
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView switchTitle;

        ViewHolderHeader(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            switchTitle = itemView.findViewById(R.id.settings_header_textView);
        }
    }

    //switch option
    public class ViewHolderSwitcher extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView switchTitle;
        private SwitchCompat switchController;

        ViewHolderSwitcher(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            switchTitle = itemView.findViewById(R.id.input_switch_view_text_view);
            switchController = itemView.findViewById(R.id.input_switch_view_switch_button);
        }
    }

    /**
     * Tapping the row container flips the switch, and that flip fires the checked-change listener,
     * so both a row tap and a switch tap end in stateChangeAction for the position captured at
     * bind time.
     */
    private void setListenerSwitchListener(final SwitchCompat switchController,
                                           final RelativeLayout container,
                                           final int position) {

        switchController.setOnCheckedChangeListener(
                (buttonView, isChecked) -> stateChangeAction(isChecked, position));

        container.setOnClickListener(
                (view) -> switchController.setChecked(!switchController.isChecked()));
    }

    /**
     * Looks the item up by the bound position and stores the state only on switch items; header
     * items ignore it.
     */
    private void stateChangeAction(boolean isChecked, int position) {
        final SettingsItem settingsItem = settingsList.get(position);
        if(settingsItem instanceof SettingsSwitchItem) {
            ((SettingsSwitchItem) settingsItem).setStateOn(isChecked);
        }
    }

    /**
     * The new item goes at the end, so only that index is announced; with 3 items the new one is
     * inserted at index 3.
     */
    public void addItem(SettingsItem item){
        settingsList.add(item);
        notifyItemInserted(settingsList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return settingsList.size();
    }

    /**
     * Any item that is not a SettingsSwitchItem, including a null entry, gets the header layout.
     */
    @Override
    public int getItemViewType(int position) {
        SettingsItem settingsItem = settingsList.get(position);
        if (settingsItem instanceof SettingsSwitchItem) {
            return OPTION_LAYOUT;
        }
        return HEADER_LAYOUT;
    }

    public ArrayList<SettingsItem> getSettingsList() {
        return settingsList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SettingsItem settingsItem = settingsList.get(position);
        // A null entry leaves the holder as it was created or last bound.
        if(settingsItem == null) {return;}

        if(settingsItem instanceof SettingsSwitchItem) {

            SettingsSwitchItem settingsSwitchItem = (SettingsSwitchItem) settingsItem;
            // This cast holds because getItemViewType gives switch items OPTION_LAYOUT, and
            // onCreateViewHolder builds a ViewHolderSwitcher for that type.
            ViewHolderSwitcher switchHolder = (ViewHolderSwitcher) holder;

            // a recycled holder still carries the listener of its previous position
            switchHolder.switchController.setOnCheckedChangeListener(null);
            // The stored state is applied while no listener is attached, so showing it does not
            // call stateChangeAction for this or the previous position.
            switchHolder.switchController.setChecked(settingsSwitchItem.isStateOn());
            switchHolder.switchTitle.setText(settingsSwitchItem.getTitle());

            // Listeners are attached only after the switch shows the stored state.
            setListenerSwitchListener(
                    switchHolder.switchController,
                    switchHolder.container,
                    position);
        } else {
            ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
            headerHolder.switchTitle.setText(settingsItem.getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater mInflater = LayoutInflater.from(context);

        // Any type other than HEADER_LAYOUT gets the switch layout.
        if (viewType == HEADER_LAYOUT) {
            View view = mInflater.inflate(R.layout.settings_header_item, parent, false);
            viewHolder = new ViewHolderHeader(view);
        } else {
            View view = mInflater.inflate(R.layout.input_switch_view_layout, parent, false);
            viewHolder = new ViewHolderSwitcher(view);
        }

        return viewHolder;
    }

    /**
     * Replaces the backing list reference only; this method sends no change notification.
     */
    public void setNewSettingsData(ArrayList<SettingsItem> data) {
        settingsList = data;
    }
}
