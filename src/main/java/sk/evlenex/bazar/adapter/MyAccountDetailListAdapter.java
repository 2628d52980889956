/*
 * Builds the account-detail form list. onCreateViewHolder turns each view type code into an input
 * holder: a text, location, switch, contact, phone, button or GDPR row. onBindViewHolder then
 * gives that holder the data item at its position. Each holder gets a small private listener that
 * forwards its events to the one MyAccountAdapterInteractionListenerInterface passed to the
 * constructor, so the hosting screen handles saves, switch taps, location search and GDPR taps.
 * The same listener and the ACCOUNT_DETAIL form type also go to the base class, and the contact
 * holder receives that form type as formType.
 */
package sk.evlenex.bazar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.AbstractFormItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputContactItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputSwitchItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ContactInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.GdprStatementInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PhoneInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SwitchInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.ContactInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.GdprInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.LocationInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PhoneInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.SwitchInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;

public class MyAccountDetailListAdapter
        extends BaseFormRecyclerViewAdapter<AbstractFormItemHolder<? extends InputData>> {

    /**
     * Kept with its account-detail type so the inner listeners can call the callbacks declared in
     * MyAccountAdapterInteractionListenerInterface; the same object is also handed to the base
     * class.
     */
    private final MyAccountAdapterInteractionListenerInterface listener;

    public MyAccountDetailListAdapter(
            @NonNull MyAccountAdapterInteractionListenerInterface inputListener) {
        // Passes the form type and listener up first, as Java requires, so base factories such as
        // getTextInput and getButtonViewHolder can use them.
        super(BaseFormViewModel.InputFormType.ACCOUNT_DETAIL, inputListener);
        listener = inputListener;
    }

    /**
     * Inflates the text input layout with attachToRoot false, since RecyclerView attaches item
     * views itself; the contact holder reports saves through a new ContactInputListener.
     */
    private AbstractFormItemHolder<? extends InputData> getContactItemViewHolder(
            @NonNull ViewGroup parent) {
        View root = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.input_text_view_layout,
                        parent, false);
        return new InputContactItem(formType, new ContactInputListener(), root);
    }

    /**
     * Reuses the base GDPR row factory, but with a listener that routes statement taps to
     * onGdprTextViewClicked.
     */
    @NonNull
    private AbstractFormItemHolder<? extends InputData> getGdprFormInput(
            @NonNull ViewGroup parent) {
        return super.getGdprFormInput(parent, new GdprInputListener());
    }

    /**
     * Reuses the base phone row factory with a listener that forwards only the PhoneInputData; the
     * full phone number string it receives is not passed on.
     */
    @NonNull
    private AbstractFormItemHolder<? extends InputData> getPhoneFormInput(@NonNull ViewGroup parent) {
        return super.getPhoneFormInput(parent, new PhoneInputListener());
    }

    /**
     * Overrides the base factory so that taps on a location row call
     * createAndStartLocationSearchFragment with the tapped holder and its data.
     */
    @Override
    public AbstractFormItemHolder<? extends InputData> getLocationFormInput(
            @NonNull ViewGroup parent) {
        return super.getLocationFormInput(parent, new LocationInputListener());
    }

    /**
     * Inflates the switch layout unattached and wires toggles through SwitchInputListener to
     * onSwitchItemClick.
     */
    public AbstractFormItemHolder<? extends InputData> getSwitchItemHolder(
            @NonNull ViewGroup parent) {
        View root = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.input_switch_view_layout,
                        parent, false);
        return new InputSwitchItem(new SwitchInputListener(), root);
    }

    /**
     * Binds by giving the holder the item at the same index of the base item list; the raw holder
     * type lets one method serve every holder subclass.
     */
    @Override
    public void onBindViewHolder(AbstractFormItemHolder holder, int position) {
        holder.setItemList(getItemList().get(position));
    }

    @NonNull
    @Override
    public AbstractFormItemHolder<? extends InputData> onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // Each code the list reports for its items maps to one factory; for example, 1006 yields a
        // phone row wired to PhoneInputListener. A code with no case here throws at once, naming
        // this adapter and the code, so a new item type needs its own case.
        switch (viewType) {
            case 2:
                return getTextInput(parent);
            case 3:
                return getLocationFormInput(parent);
            case 102:
                return getButtonViewHolder(parent);
            case 1001:
                return getSwitchItemHolder(parent);
            case 1003:
                return getContactItemViewHolder(parent);
            case 1006:
                return getPhoneFormInput(parent);
            case 1007:
                return getGdprFormInput(parent);
            default:
                throw new RuntimeException("suitable viewholder was not found for class: "
                        + MyAccountDetailListAdapter.class.getSimpleName()
                        + ", viewType: " + viewType);
        }
    }

    // *** Interaction listeners
    public interface MyAccountAdapterInteractionListenerInterface
            extends BaseFormRecyclerViewInteractionListenerInterface {
        /**
         * Reached from ContactInputListener when the contact holder saves its data.
         */
        void onSaveData(ContactInputData inputData);

        /**
         * Receives phone saves; only the PhoneInputData arrives here, not the full number string.
         */
        void onSaveData(PhoneInputData inputData);

        /**
         * Reached from SwitchInputListener when a switch row is toggled.
         */
        void onSwitchItemClick(SwitchInputData switchInputData);

        /**
         * Handle gdpr text view click.
         */
        void onGdprTextViewClicked(GdprStatementInputData gdprInputData);
    }

    /**
     * Every inner listener reads the adapter's listener field when an event fires; the constructor
     * sets it before any holder can be created.
     */
    private class ContactInputListener implements ContactInputListenerInterface {
        @Override
        public void onSaveData(ContactInputData inputData) {
            listener.onSaveData(inputData);
        }
    }

    private class LocationInputListener implements LocationInputListenerInterface {
        @Override
        public void onLocationInputClick(InputLocationItem target, LocationInputData data) {
            listener.createAndStartLocationSearchFragment(target, data);
        }
    }

    private class SwitchInputListener implements SwitchInputListenerInterface {
        @Override
        public void onConditionLabelClick(SwitchInputData inputData) {
            // TODO: find out what to do here
            App.makeNotificationDebug("onConditionLabelClick not implemented yet");
        }

        @Override
        public void onGdprTextViewClicked() {
            App.makeNotificationDebug(
                    "onGdprTextViewClicked not implemented yet in MyAccountDetailListAdapter");
        }

        /**
         * Forwards the toggled switch data unchanged to the hosting screen.
         */
        @Override
        public void onSwitchItemClick(SwitchInputData switchInputData) {
            listener.onSwitchItemClick(switchInputData);
        }
    }

    /**
     * The fullPhoneNumber argument is ignored here; only the input data is forwarded.
     */
    private class PhoneInputListener implements PhoneInputListenerInterface {
        @Override
        public void onSaveData(PhoneInputData inputData, String fullPhoneNumber) {
            listener.onSaveData(inputData);
        }
    }

    private class GdprInputListener implements GdprInputListenerInterface {
        @Override
        public void onGdprStatementClicked(GdprStatementInputData gdprStatementInputData) {
            listener.onGdprTextViewClicked(gdprStatementInputData);
        }
    }

    /**
     * Plain holder that binds ButterKnife fields against the given root view.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        private ViewGroup rootView;

        public ItemHolder(@NonNull ViewGroup rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

        /**
         * Reads the layout type of the item at the position from the enclosing adapter's itemList.
         */
        public int getItemViewType(int position) {
            return itemList.get(position).getLayoutType();
        }
    }

}
