package sk.evlenex.bazar.data;

import java.util.List;

/**
 * Simple callback for async requests, that contains data as a List of abstract class items
 */
public interface SimpleCallback<ITEM> {
    void success(List<ITEM> data);
    void refreshSuccess(List<ITEM> data);
    void failure(int httpCode, Throwable throwable);
    /**
     * Carries what is shown for an empty result: the empty text, the icon and the button label.
     */
    void emptyResultData(String emptyText, String icon, String buttonLabel);

}
