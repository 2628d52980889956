package sk.evlenex.bazar.interaction.adsList.search.inputForms;

/**
 * Interface used for validation of forms.
 * If form item has method isRequired() which return true
 * then this item has to be filled in - if it is not filled,
 * some kind of warning message will be presented to user.
 */
public interface Required {

    /**
     * Validation checks this flag to decide whether an empty item gets a warning.
     */
    boolean isRequired();
}
