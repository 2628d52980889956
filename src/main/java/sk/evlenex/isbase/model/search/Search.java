/*
 * Adds category handling over SimpleSearch: each new instance seeds the filter's category entry
 * with ALL_CATEGORIES, and getCategoryFromFilter reads it back as a Long whatever numeric or text
 * form it was stored in. When the entry is absent or null it falls back to the base class's
 * separate category field. The other setters load a filter from a reporter search, a similar-ads
 * search or another Search.
 */
package sk.evlenex.isbase.model.search;

import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.rest.request.ReportersAdsRequest;
import sk.evlenex.isbase.util.Logger;

public class Search extends SimpleSearch {

  private static final String PARAM_CATEGORY = "category";

  public static final long ALL_CATEGORIES = 0L;
  public static final String PARAM_KEYWORD = "keyword";

  /**
   * A Long is returned as is; a Double, the form Gson gives untyped JSON numbers, is truncated,
   * e.g. 12.0 gives 12; a String is parsed, so "12" gives 12 and non-numeric text throws
   * NumberFormatException; any other type, Integer included, gives null.
   */
  private static Long getLongValue(Object id) {
    Logger.i("Isbase.Search", "getLongValue value: " + id);
    if (id instanceof Long) return (Long) id;
    if (id instanceof Double) return ((Double) id).longValue();
    else return id instanceof String ? Long.parseLong(String.valueOf(id)) : null;
  }

  { getFilter().put(PARAM_CATEGORY, ALL_CATEGORIES); }

  /**
   * The filter entry wins whenever it is non-null; only a missing or null entry uses the backup
   * category.
   */
  @Override public Long getCategoryFromFilter() {
    Object category = getFilter().get(PARAM_CATEGORY);
    if (category != null) {
      Logger.i("Search", "Category value: "+category.toString());
      Logger.i("Search", "Search params: "+toString());
      return getLongValue(getFilter().get(PARAM_CATEGORY));
    } else {
      return getBackUpCategory();
    }
  }

  @Override
  public void setCategoryToFilter(Long category) { getFilter().put(PARAM_CATEGORY, category);  }

  /**
   * Installs a new map built from the other search's filter, so later edits to either map stay
   * apart; page, order and the other fields are not taken.
   */
  public void setCopyOfSearch(Search search){
    setFilter(saveOriginalSearch(search.getFilter()));
  }

  /**
   * Loads the request's filter first and sets the category after it, so the request's category
   * overrides any category key inside that filter.
   */
  public void setSearch(ReportersAdsRequest.ReporterSearch filter) {
    setFilter(filter.getFilter());
    setCategoryToFilter(filter.getCategory());
  }

  /**
   * A null filter keeps the current map, but the category is still written, possibly as null, in
   * which case getCategoryFromFilter falls back to the backup category.
   */
  public void setSimilarSearch(AdDetail.SimilarSearch searchCriteria){
    if (searchCriteria.getFilter() != null){
      setFilter(searchCriteria.getFilter());
    }
    setCategoryToFilter(searchCriteria.getCategory());
  }
}
