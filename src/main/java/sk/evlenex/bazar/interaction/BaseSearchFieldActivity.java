/*
 * Lets a toolbar screen switch between a plain text title and a search-field view placed in the
 * toolbar.
 */
package sk.evlenex.bazar.interaction;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.search.BaseSearchFieldInteractionListener;

public abstract class BaseSearchFieldActivity<T extends IView, U extends AbstractViewModel<T>> extends BaseMenuToolbarActivity<T, U> implements BaseSearchFieldInteractionListener {

    // views
    @BindView(R.id.toolbar_search_field)
    protected RelativeLayout toolbarSearchField;

    /**
     * TEXT_LABEL hides the search field. SEARCH_FIELD shows it and blanks the title so that no
     * text sits beside the field. A null or any other value changes nothing.
     */
    @Override
    public void setToolbarLabel(ToolbarLabel toolbarLabel) {
        // textual label
        if (toolbarLabel == ToolbarLabel.TEXT_LABEL) {
            toolbarSearchField.setVisibility(View.GONE);
            // search field
        } else if (toolbarLabel == ToolbarLabel.SEARCH_FIELD) {
            toolbarSearchField.setVisibility(View.VISIBLE);
            // title for activity must be empty
            getToolbar().setTitle("");
        }
    }

    @Override
    public void setToolbarText(String labelText) {
        // Only the toolbar title changes; this does not switch the search field off, so callers
        // set TEXT_LABEL first.
        getToolbar().setTitle(labelText);
    }
}
