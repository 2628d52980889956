/*
 * Callbacks a search field uses to set the toolbar's icon and text, and whether it shows a search
 * field or a text label.
 */
package sk.evlenex.bazar.interaction.adsList.search;

import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;

public interface BaseSearchFieldInteractionListener
    extends BaseMenuInteractionListener
{
    void setToolbarIcon(ToolbarIcon toolbarIcon);

    void setToolbarText(String text);

    void setToolbarLabel(ToolbarLabel toolbarLabel);

    enum ToolbarIcon {
        ARROW,
        CROSS,
    }

    enum ToolbarLabel {
        SEARCH_FIELD,
        TEXT_LABEL,
    }
}
