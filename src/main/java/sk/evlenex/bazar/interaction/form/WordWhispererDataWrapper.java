/*
 * Builds the flat row list for the whisperer from two sections: category suggestions and keyword
 * suggestions across all ads, each shown under its own header. addToCategoryResult and
 * addToSearchResult each replace only their own section's items, capped at maxItems. getDataSet
 * then joins the sections into a new list. The category header always appears, even with no items
 * under it, while the all-ads header appears only when that section has items.
 */
package sk.evlenex.bazar.interaction.form;

import java.util.ArrayList;

import sk.evlenex.bazar.database.RealmUtils;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.interaction.form.data.AdvancedSearchHeaderInputData;
import sk.evlenex.bazar.interaction.form.data.InCategoryInputData;
import sk.evlenex.bazar.interaction.form.data.InTextInputData;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.rest.request.SearchWhispererRequest;

public class WordWhispererDataWrapper {
    private AdvancedSearchHeaderInputData inCategoryHeader;
    private ArrayList<LoadableItem> inCategoryItems;

    private AdvancedSearchHeaderInputData inAllAdsHeader;
    private ArrayList<LoadableItem> inAllAdsItems;

    private ArrayList<LoadableItem> finalSet;


    public WordWhispererDataWrapper(String categoryHeaderText, String allAdsHeaderText) {
        inCategoryHeader = new AdvancedSearchHeaderInputData(categoryHeaderText);
        inAllAdsHeader = new AdvancedSearchHeaderInputData(allAdsHeaderText);

        inCategoryItems = new ArrayList<>();
        inAllAdsItems = new ArrayList<>();
    }

    public void addToCategoryResult(String query, ArrayList<CategoryInputData> categoryDatas, int maxItems) {
        // A null input returns before clear, so the previous category items stay in place.
        if (categoryDatas == null) {
            return;
        }
        inCategoryItems.clear();
        // The count is the smaller of list size and maxItems. With 5 categories and maxItems 3, 3
        // rows are built; with 2 categories, 2 rows. A maxItems of zero or less leaves the section
        // empty.
        int actualMaxSize = categoryDatas.size() < maxItems ? categoryDatas.size() : maxItems;

        for (int i = 0; i < actualMaxSize; i++) {
            CategoryInputData categoryInputData = categoryDatas.get(i);
            // The category value serves both as the id and as the key for the sub-category label
            // looked up in RealmUtils.
            inCategoryItems.add(new InCategoryInputData(query, RealmUtils.getSubCategoryText(categoryInputData.getValue()), categoryInputData.getValue()));
        }

    }

    public void addToSearchResult(String query, SearchWhispererRequest.Result results, int maxItems, boolean includeQueryText) {
        if (results == null) {
            return;
        }
        // The cast requires the result's data to be a SearchWhispererRequest.Result.Data; any
        // other type throws ClassCastException.
        ArrayList<String> words = ((SearchWhispererRequest.Result.Data) results.getData()).getKeywords();

        // With 10 keywords, maxItems 4 and includeQueryText true, the section becomes 5 rows: the
        // typed query echoed first, then 4 keywords.
        int actualMaxSize = words.size() < maxItems ? words.size() : maxItems;

        // The cap is computed before clearing, but neither depends on the other. A null results
        // object returns earlier and keeps the old items.
        inAllAdsItems.clear();

        if (includeQueryText) {
            inAllAdsItems.add(new InTextInputData(query, query));
        }

        // Keywords are added whenever there is at least one, up to maxItems, after the query row
        // when includeQueryText is true.
        if (words.size() > 0) {
            for (int i = 0; i < actualMaxSize; i++) {
                inAllAdsItems.add(new InTextInputData(query, words.get(i)));
            }
        }
    }

    /**
     * A fresh list is built on each call. Later section updates clear the section lists, but they
     * do not alter a list that was already returned.
     */
    public ArrayList<LoadableItem> getDataSet() {
        finalSet = new ArrayList<>();

        finalSet.add(inCategoryHeader);
        finalSet.addAll(inCategoryItems);

        if (inAllAdsItems != null && !inAllAdsItems.isEmpty()) {
            finalSet.add(inAllAdsHeader);
            finalSet.addAll(inAllAdsItems);
        }

        return finalSet;
    }
}
