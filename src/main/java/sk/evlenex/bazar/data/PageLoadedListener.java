/*
 * Callback that receives a list of items when a page has loaded.
 */
package sk.evlenex.bazar.data;

import java.util.ArrayList;

public interface PageLoadedListener<ITEM> {

    void onPageLoaded(ArrayList<ITEM> loadableItems);
}
