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
     * Carries the texts shown for an empty result: title, message and button label.
     */
    void emptyResultData(String title, String message, String buttonLabel);

}
