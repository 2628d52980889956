/*
 * Wraps one header string as a LoadableItem so it can sit in a list beside other loadable rows.
 * The header is both the content identifier and the unique id, so two instances match on either
 * check exactly when their headers are equal.
 */
package sk.evlenex.bazar.interaction.form.data;

import sk.evlenex.isbase.model.LoadableItem;

public class AdvancedSearchHeaderInputData implements LoadableItem {

    private String header;

    public AdvancedSearchHeaderInputData(String header) {
        this.header = header;
    }

    @Override
    public boolean compareContentTo(LoadableItem comparingObject) {
        // The check is an exact, case-sensitive String.equals on the header text.
        return getIdentifier().equals(comparingObject.getIdentifier());
    }

    @Override
    public boolean compareIdTo(LoadableItem comparingObject) {
        return getUniqueId().equals(comparingObject.getUniqueId());
    }

    public String getHeader() {
        return header;
    }

    @Override
    public String getIdentifier() {
        return header;
    }

    @Override
    public String getUniqueId() {
        return header;
    }
}
