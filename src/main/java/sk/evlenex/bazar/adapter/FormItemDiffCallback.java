/*
 * Lets DiffUtil work out the changes between two form-field lists by position: sizes come from the
 * lists, and each pair is matched by key and then compared by identifier.
 */
package sk.evlenex.bazar.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData;

/**
 * Compares two lists of form items: the same key means the same field, the same identifier means
 * nothing shown has changed.
 */
public class FormItemDiffCallback extends DiffUtil.Callback {

    private final List<InputData<?>> oldList;
    private final List<InputData<?>> newList;

    public FormItemDiffCallback(List<InputData<?>> oldList, List<InputData<?>> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old item's key must not be null, since equals is called on it.
        return oldList.get(oldItemPosition).getKey().equals(newList.get(newItemPosition).getKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs that passed areItemsTheSame. A different identifier
        // makes that row rebind.
        return oldList.get(oldItemPosition).getIdentifier().equals(newList.get(newItemPosition).getIdentifier());
    }
}
