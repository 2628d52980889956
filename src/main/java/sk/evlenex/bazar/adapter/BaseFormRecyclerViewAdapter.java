/*
 * Base RecyclerView adapter for a form made of typed input rows: it holds a list of InputData
 * items, uses each item's layout type as its view type, and offers factory methods that inflate a
 * row layout and wrap it in the matching holder. Most holders get a small private listener that
 * forwards their events to the single interaction listener given to the constructor, so the host
 * receives form events from one place. Data is replaced through swapItems, which diffs old and new
 * lists off the main thread, applies only the newest result and stores deep copies of the new
 * items. The RecyclerView captured on attach is shared with the keyword and location listeners,
 * which scroll their row to the top before calling out.
 */
package sk.evlenex.bazar.adapter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.AbstractFormItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.BaseInputEasingListener;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.EasingInputType;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputButtonItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputCategoryItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputCategoryItemAddFormHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputGdprItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputHeaderItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputInfoItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputKeywordItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputLocationItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputNumericItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputPhoneItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputPriceOptionItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputRangeItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputReporterFrequencyItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputSelectItem;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputTextAreaItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.InputTextItemHolder;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.LocationInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.NumericInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.PriceOptionInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.RangeInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.SelectInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.TextInputData;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.ButtonInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.CategoryInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.GdprInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.InfoInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.KeywordInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.LocationInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.NumericInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PhoneInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.PriceOptionInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.RangeInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.ReporterInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.SelectInputListenerInterface;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners.TextInputListenerInterface;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.isbase.util.Logger;

/**
 * Abstract because onCreateViewHolder and onBindViewHolder from RecyclerView.Adapter are not
 * implemented here; a subclass picks one of the factory methods per view type and binds items to
 * holders of type VH.
 */
public abstract class BaseFormRecyclerViewAdapter <VH extends AbstractFormItemHolder> extends RecyclerView.Adapter<VH> {
    /**
     * getClass() is evaluated at runtime, so each subclass logs under its own simple name rather
     * than this base class name.
     */
    private final String TAG = "(Classifieds.example) " + getClass().getSimpleName();

    /**
     * Receives every event forwarded by the private listener classes below; it is not null-checked
     * before use.
     */
    protected BaseFormRecyclerViewInteractionListenerInterface listener;
    /**
     * A null list means no rows and is handled by getItemCount and swapItems; it is replaced or
     * emptied only on the main thread.
     */
    protected List<InputData<?>> itemList;
    protected BaseFormViewModel.InputFormType formType;
    /**
     * Incremented by every swapItems call that gets past the argument checks; a finishing diff
     * compares it with the value captured at its start.
     */
    private int dataVersion = 0;
    /**
     * Null until onAttachedToRecyclerView runs; the easing listeners pass it to the holders for
     * scrolling.
     */
    private RecyclerView recyclerView;

    public BaseFormRecyclerViewAdapter(BaseFormViewModel.InputFormType formType, BaseFormRecyclerViewInteractionListenerInterface listener) {
        this.listener = listener;
        this.itemList = new LinkedList<>();
        this.formType = formType;
    }

    /**
     * Copies an object by serializing it to a byte array and reading it back, so the copy shares
     * no mutable state with the original; every object reachable from it must be Serializable.
     */
    public static Object deepClone(Object object) {

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(outputStream).writeObject(object);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            return new ObjectInputStream(inputStream).readObject();
        }
        catch (Exception e) {
            Logger.e(AbstractSwipeRecyclerViewAdapter.class.getSimpleName(), "Probably interface Serializable not implemented", e);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Lets a caller supply its own location listener; the one-argument overload below supplies the
     * default that eases and then opens location search.
     */
    public AbstractFormItemHolder<? extends InputData> getLocationFormInput(ViewGroup parent, LocationInputListenerInterface listener) {
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // while leaving it to RecyclerView to add the view; every factory below does the same.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_location_view_layout, parent, false);
        return new InputLocationItem(listener, view);
    }

    public AbstractFormItemHolder<? extends InputData> getLocationFormInput(ViewGroup parent) {
        return getLocationFormInput(parent, new LocationInputListener());
    }

    public AbstractFormItemHolder<? extends InputData> getSelectFormInput(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_select_view_layout, parent, false);
        return new InputSelectItem(formType, new SelectInputListener(), view);
    }

    public AbstractFormItemHolder<? extends InputData> getRangeFormInput(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_range_view_layout, parent, false);
        return new InputRangeItem(formType, new RangeItemListener(), view);
    }

    /**
     * Uses the same layout as getTextInput, but wraps it in a numeric holder whose saves reach the
     * interaction listener as a value string.
     */
    public AbstractFormItemHolder<? extends InputData> getNumericFormInput(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_text_view_layout, parent, false);
        return new InputNumericItem(formType, new NumericInputListener(), view);
    }

    /**
     * Shares its layout with getCategorySelectFormInputShortInput; the holder class decides how it
     * behaves.
     */
    public AbstractFormItemHolder<? extends InputData> getPriceOptionFormInput(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_category_add_form_view_layout, parent, false);
        return new InputPriceOptionItem(formType, new PriceOptionInputListener(), view);
    }

    public AbstractFormItemHolder<? extends InputData> getKeywordInput(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_keyword_view_layout, parent, false);
        return new InputKeywordItem(formType, new KeyWordEasingInputListener(), view);
    }

    public AbstractFormItemHolder<? extends InputData> getTextInput(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_text_view_layout, parent, false);
        return new InputTextItemHolder(formType, view, new TextInputListener());
    }

    public AbstractFormItemHolder<? extends InputData> getTextAreaFormInput(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_text_area_view_layout, parent, false);
        return new InputTextAreaItemHolder(formType, new TextInputListener(), view);
    }

    public AbstractFormItemHolder<? extends InputData> getCategorySelectFormInput(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_category_view_layout, parent, false);
        return new InputCategoryItem(formType, new CategoryInputListener(), view);
    }

    /**
     * Unlike the other category factory, this holder is built without formType.
     */
    public AbstractFormItemHolder<? extends InputData> getCategorySelectFormInputShortInput(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_category_add_form_view_layout, parent, false);
        return new InputCategoryItemAddFormHolder(new CategoryInputListener(), view);
    }

    /**
     * Builds an info row with a null listener, so the holder receives no callback target.
     */
    public AbstractFormItemHolder<? extends InputData> getInfoFormInput(ViewGroup parent) {
        return getInfoFormInput(parent, null);
    }

    /**
     * Always returns null in this class.
     */
    public InputCategoryItem getCategoryItem() {
        return null;
    }

    public AbstractFormItemHolder<? extends InputData> getInfoFormInput(ViewGroup parent, InfoInputListenerInterface infoListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
        return new InputInfoItem(formType, view, infoListener);
    }

    public AbstractFormItemHolder<? extends InputData> getHeaderFormViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_header_item_layout, parent, false);
        return new InputHeaderItem(formType, view);
    }

    /**
     * The phone, GDPR and reporter frequency factories take their listener as an argument and pass
     * it straight to the holder instead of routing it through the interaction listener.
     */
    public AbstractFormItemHolder<? extends InputData> getPhoneFormInput(ViewGroup parent, PhoneInputListenerInterface toActionListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_phone_validation_view_layout, parent, false);
        return new InputPhoneItem(formType, toActionListener,view);
    }

    public AbstractFormItemHolder<? extends InputData> getButtonViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_button_view_layout, parent, false);
        return new InputButtonItem(formType, new ButtonInputListener(), view);
    }

    public AbstractFormItemHolder<? extends InputData> getGdprFormInput(ViewGroup parent, GdprInputListenerInterface gdprListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_gdpr, parent, false);
        return new InputGdprItem(formType, gdprListener, view);
    }


    public AbstractFormItemHolder<? extends InputData> getFrequencyFormViewHolder(ViewGroup parent, ReporterInputListenerInterface listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_select_reporter_frequency_view_layout, parent, false);
        return new InputReporterFrequencyItem(formType, listener, view);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while itemList is null, which is the state swapItems leaves after a
        // null update.
        return itemList == null ? 0 : itemList.size();
    }

    public List<? extends InputData> getItemList() {
        return itemList;
    }

    @Override
    public int getItemViewType(int position) {
        // No null check on itemList: RecyclerView only asks for positions below getItemCount,
        // which is zero when the list is null.
        return itemList.get(position).getLayoutType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the keyword and location holders can scroll within this RecyclerView; before
        // attachment the field is still null.
        this.recyclerView = recyclerView;
    }

    public void swapItems(List<InputData<?>> update, boolean detectMoves) {
        // Convenience overload with a no-op insertion callback and no after-swap listener.
        swapItems(update, detectMoves, (_1, _2) -> {}, null);
    }

    /**
     * Wraps the caller's callback so each diff step also notifies this adapter.
     */
    public void swapItems(List<InputData<?>> update, boolean detectMoves, ListUpdateCallbackExtended callbackExtended, AbstractSwipeRecyclerViewAdapter.AfterSwapListener listener) {
        swapItems(update, detectMoves, new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
                // Only insertions are passed on to callbackExtended; removals, moves and changes
                // only notify the adapter.
                if (callbackExtended != null) callbackExtended.onInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position, count, payload);
            }
        }, listener);
    }

    /**
     * Must be called on the main thread, since it notifies RecyclerView synchronously in three
     * cases and AsyncTask.execute requires the UI thread in the fourth. An empty list clears rows
     * at once, a null list removes all rows, a first non-null list after null is installed
     * directly, and otherwise a background diff decides the change.
     */
    @SuppressLint("StaticFieldLeak")
    public void swapItems(List<InputData<?>> update, boolean detectMoves, ListUpdateCallback listUpdateCallback, AbstractSwipeRecyclerViewAdapter.AfterSwapListener listener) {

        // An empty update leaves itemList as an empty list rather than null, and no diff is run.
        if (update != null && update.isEmpty()) {
            ++dataVersion;
            if (this.itemList != null) this.itemList.clear();
            this.notifyDataSetChanged();
            return;
        }

        // Bumping the version marks every diff still running as stale, so only the most recent
        // swap may touch itemList when its diff completes. An empty update bumps it itself before
        // returning above this line.
        final int startVersion = ++dataVersion;
        // itemList is null only after an earlier swap with a null update. A non-null update is
        // then taken as a shallow copy, with no cloning.
        if (itemList == null) {
            if (update == null) {
                return;
            }
            itemList = new LinkedList<>(update);
            // There are no previous positions to diff against, so a full refresh is used.
            this.notifyDataSetChanged();
        }
        else if (update == null) {
            // The size is read before nulling so the removal covers every old row: with 5 rows
            // this calls notifyItemRangeRemoved(0, 5), after which getItemCount returns 0.
            int oldSize = itemList.size();
            itemList = null;
            notifyItemRangeRemoved(0, oldSize);
        }
        else {
            // The snapshot is taken on the main thread before the task starts, so the worker never
            // reads itemList while the main thread may be changing it.
            final List<InputData<?>> oldItems = new LinkedList<>(itemList);
            // doInBackground runs on a worker thread and onPostExecute back on the main thread, so
            // itemList is still only modified on the main thread.
            new AsyncTask<Void, Void, DiffUtil.DiffResult>() {

                @Override
                protected DiffUtil.DiffResult doInBackground(Void... voids) {

                    // Compares a copy of itemList taken at swap time against the incoming list.
                    // The list is only replaced later, in onPostExecute.
                    return DiffUtil.calculateDiff(new FormItemDiffCallback(oldItems, update),
                            detectMoves
                    );

                }

                @Override
                protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                    // Example: a swap started at version 3 is followed by another at version 4;
                    // when the first diff finishes, 3 != 4, so its result is dropped and only the
                    // version 4 diff is applied.
                    if (startVersion != dataVersion) {
                        // ignore update
                        return;
                    }
                    // The list has to hold the new items before dispatching, because each notify
                    // call makes RecyclerView read getItemCount and getItemViewType against the
                    // current contents.
                    itemList.clear();
                    for (InputData data:update) {
                        // Each item is stored as a deep copy, so later changes to the caller's
                        // objects do not change the rows; deepClone returns null on failure, and
                        // that null is what gets stored.
                        itemList.add((InputData)deepClone(data));
                    }
                    // Sends the computed inserts, removals, moves and changes to the callback,
                    // which for the overloads above also notifies this adapter.
                    diffResult.dispatchUpdatesTo(listUpdateCallback);
                }

            }.execute();
        }
    }

    protected String getTag() {
        return this.TAG;
    }

    /**
     * Delegates to getTag, so a subclass overriding getTag changes the log tag as well.
     */
    protected String getLogTag() {
        return this.getTag();
    }

    /**
     * The single outward sink for form events; the onSaveData overload that runs is chosen by the
     * static type of the data passed in.
     */
    public interface BaseFormRecyclerViewInteractionListenerInterface {
        void onSaveData(TextInputData inputData);

        void onSaveData(RangeInputData inputData, String from, String to);

        void onSaveData(NumericInputData inputData, String inputHolder);

        void onCreateAndStartSelectSearchFragment(SelectInputData inputData);

        void onDynamicItemClicked(InputKeywordItem inputKeywordItem, TextInputData keywordItem);

        void submitAction();

        void onShowPriceOptions(PriceOptionInputData inputData);

        void startCategorySelection(CategoryInputData inputData);

        void onSaveData(SelectInputData inputData);

        void createAndStartLocationSearchFragment(InputLocationItem locationItem, LocationInputData inputData);
    }

    /**
     * Any button row click submits the whole form through the interaction listener.
     */
    private class ButtonInputListener implements ButtonInputListenerInterface {

        @Override
        public void onClick(View view) {
            listener.submitAction();
        }
    }

    /**
     * A container click opens the select search screen, while a keyword click saves the current
     * selection.
     */
    private class SelectInputListener implements SelectInputListenerInterface {
        @Override
        public void onContainerClicked(SelectInputData inputData) {
            listener.onCreateAndStartSelectSearchFragment(inputData);
        }

        @Override
        public void onKeywordInputClick(SelectInputData inputData) {
            listener.onSaveData(inputData);
        }
    }

    private class RangeItemListener implements RangeInputListenerInterface {
        @Override
        public void onSaveData(RangeInputData data, String from, String to) {
            listener.onSaveData(data, from, to);
        }
    }

    private class CategoryInputListener implements CategoryInputListenerInterface {
        @Override
        public void onCategoryInputClick(CategoryInputData inputData) {
            listener.startCategorySelection(inputData);
        }
    }

    private class PriceOptionInputListener implements PriceOptionInputListenerInterface {
        @Override
        public void onPriceOptionInputClick(PriceOptionInputData inputData) {
            listener.onShowPriceOptions(inputData);
        }
    }

    /**
     * With a holder present, the interaction listener is called only after the row has finished
     * scrolling to the top; with a null holder it is called at once with that null.
     */
    private class KeyWordEasingInputListener implements KeywordInputListenerInterface {
        @Override
        public void onKeywordInputClick(final InputKeywordItem inputKeywordItem, final TextInputData keywordItem) {
            if (inputKeywordItem != null) {
                inputKeywordItem.easingToTop(recyclerView, new BaseInputEasingListener() {
                    @Override
                    public void onLocationEasingStarted(EasingInputType easingInputType, double easingId) {
                        // Do nothing
                    }

                    @Override
                    public void onLocationEasingFinished(EasingInputType easingInputType, double easingId) {
                        listener.onDynamicItemClicked(inputKeywordItem, keywordItem);
                    }
                });
            } else {
                listener.onDynamicItemClicked(inputKeywordItem, keywordItem);
            }
        }
    }

    /**
     * Unlike the keyword listener, locationItem is used without a null check, and scrolling needs
     * the RecyclerView stored on attach.
     */
    private class LocationInputListener implements LocationInputListenerInterface {
        @Override
        public void onLocationInputClick(final InputLocationItem locationItem, final LocationInputData inputData) {
            locationItem.easingToTop(recyclerView, new BaseInputEasingListener() {
                @Override
                public void onLocationEasingStarted(EasingInputType easingInputType, double easingId) {
                    // Do nothing
                }

                @Override
                public void onLocationEasingFinished(EasingInputType easingInputType, double easingId) {
                    // Location search starts only after the easing finishes, so the row is already
                    // at the top when the search screen opens.
                    listener.createAndStartLocationSearchFragment(locationItem, inputData);
                }
            });

        }
    }

    /**
     * Passes the typed value string on with the data item, unchanged.
     */
    private class NumericInputListener implements NumericInputListenerInterface {
        @Override
        public void onSaveData(NumericInputData inputData, String inputValueHolder) {
            listener.onSaveData(inputData, inputValueHolder);
        }
    }

    /**
     * Shared by the single-line text and text area holders, so both save through the same
     * interaction listener method.
     */
    private class TextInputListener implements TextInputListenerInterface {
        @Override
        public void onSaveData(TextInputData inputData) {
            listener.onSaveData(inputData);
        }
    }
}
