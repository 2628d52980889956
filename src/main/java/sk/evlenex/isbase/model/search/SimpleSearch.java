/*
 * Holds the parameters of an ad search that are serialized with the request: page, order, limit,
 * thumb, status, a string-keyed filter map with entries such as category and keyword, a priority
 * map and a backup category. clearSearch brings the filter back to page 1 with category 0. Some
 * setters swap the filter for the caller's own map while others merge into the current one or
 * install a copy from saveOriginalSearch; which one is used decides whether later edits are shared
 * with the caller.
 */
package sk.evlenex.isbase.model.search;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.util.Logger;

public abstract class SimpleSearch extends SignedParams {
  /**
   * Key of both the filter's category entry and the priority map's category list.
   */
  private static String CATEGORY_KEY = "category";

  /**
   * Creates the priority map on first use; a later call replaces the list stored under the same
   * key.
   */
  public void addPriorityArray(ArrayList<Long> value) {
    if (priority == null) priority = new HashMap<>();
    priority.put(CATEGORY_KEY, value);
  }

  /**
   * Resets to the first page and leaves only the category entry, set to 0; order, limit, thumb,
   * status and priority keep their values.
   */
  public void clearSearch() {
    page = 1;
    removeParamKeyword();
    filter.clear();
    filter.put(CATEGORY_KEY, (long) 0);
  }

  /**
   * Holds only against a Search and compares order, page and filter contents; limit, thumb,
   * status, priority and the backup category are not compared.
   */
  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Search)) {
      return false;
    }
    Search search = (Search) obj;
    if (!Objects.equals(order, search.getOrder())) return false;
    if (!Objects.equals(page, search.getPage())) return false;
    return Objects.equals(filter, search.getFilter());
  }

  /**
   * Returns the separate category field that Search falls back on when the filter has no category
   * entry; it may be null.
   */
  protected Long getBackUpCategory() {
    if (category == null) Logger.i("Search", "Backup category is null");
    Logger.i("Search", "Search params: "+toString());
    return category;
  }

  public Long getCategoryFromFilter() {
    // Direct cast to Long, so a category stored as Double or String throws ClassCastException
    // here; Search overrides this with a converting version.
    if (getFilter() != null) return (Long) getFilter().get(CATEGORY_KEY);
    return null;
  }

  public HashMap<String, Object> getFilter() {
    return filter;
  }

  public Integer getLimit() {
    return limit;
  }

  public Integer getOrder() {
    return order;
  }

  public Integer getPage() {
    return page;
  }

  public String getParamKeyword() {
    // Cast to String, so a non-string value under keyword throws ClassCastException.
    return (String) filter.get("keyword");
  }

  public HashMap<String, Object> getPriority() {
    return priority;
  }

  /**
   * priority starts null, so setPriority or addPriorityArray must come first; the result is null
   * when the entry is not an ArrayList.
   */
  public ArrayList<Long> getPriorityArray() {
    Object longArray = priority.get(CATEGORY_KEY);
    if (longArray instanceof ArrayList) return (ArrayList<Long>) longArray;
    return null;
  }

  public String getStatus() {
    return status;
  }

  public String getThumb() {
    return thumb;
  }

  public void removeFilterValue(String key) {
    filter.remove(key);
  }

  public void removeParamKeyword() {
    filter.remove("keyword");
  }

  /**
   * Copies one level deep: nested maps become new HashMaps, Long, Integer and String values are
   * re-created, and any other value, lists included, is shared with the source map. A null map
   * throws NullPointerException.
   */
  protected HashMap<String, Object> saveOriginalSearch(HashMap<String, Object> map) {
    HashMap<String, Object> copyOfSearch = new HashMap<>();

    for (HashMap.Entry<String, Object> entry : map.entrySet()) {
      if (entry.getValue() instanceof Map) {
        {
          HashMap<String, Object> newValueMap = new HashMap<>(((Map<String, Object>) entry.getValue()));
          copyOfSearch.put(entry.getKey(), newValueMap);
        }
        continue;
      } else if (entry.getValue() instanceof Long) {
        Long newValue = new Long((Long) entry.getValue());
        copyOfSearch.put(entry.getKey(), newValue);
        continue;
      } else if (entry.getValue() instanceof Integer) {
        Integer newValue = new Integer((Integer) entry.getValue());
        copyOfSearch.put(entry.getKey(), newValue);
        continue;
      } else if (entry.getValue() instanceof String) {
        copyOfSearch.put(entry.getKey(), String.valueOf(entry.getValue()));
        continue;
      }
      copyOfSearch.put(entry.getKey(), entry.getValue());
    }
    return copyOfSearch;
  }

  public void setCategoryToFilter(Long category) {
    getFilter().put(CATEGORY_KEY, category);
  }

  /**
   * Installs a copy, so later edits to the caller's map do not reach this search.
   */
  public void setCopyOfFilter(HashMap<String, Object> filter) {
    HashMap<String, Object> copyOfFilter;
    copyOfFilter = saveOriginalSearch(filter);
    setFilter(copyOfFilter);
  }

  /**
   * Keeps the caller's instance, so both sides see each other's changes; setFilterInstance does
   * the same. This overload is chosen over setFilter(Map) whenever the argument's static type is
   * HashMap.
   */
  public void setFilter(HashMap<String, Object> filterToReplaceCurrentOne){
    this.filter = filterToReplaceCurrentOne;
  }
  public void setFilterInstance(HashMap<String, Object> filter) {
    this.filter = filter;
  }

  public void setFilterValue(String key, Object value) {
    filter.put(key, value);
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public void setParamKeyword(String keyword) {
    filter.put("keyword", keyword);
  }

  public void setPriority(HashMap<String, Object> priority) {
    this.priority = priority;
  }

  /**
   * Copies fields from model but shares its filter map, so edits to either search's filter show in
   * both; priority and category are not taken. Returns this for chaining.
   */
  public SimpleSearch setSearch(SimpleSearch model) {
    page = model.page;
    order = model.order;
    filter = model.filter;
    limit = model.limit;
    thumb = model.thumb;
    status = model.status;
    return this;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setThumb(int width, int height) {
    this.setThumb(width, 0, height);
  }

  public void setThumb(int width, int x, int y) {
    // Encodes width/x/y as Base64 without line breaks, e.g. setThumb(200, 150) passes 0 as x and
    // encodes "200/0/150".
    this.thumb = Base64.encodeToString((width + "/" + x + "/" + y).getBytes(), Base64.NO_WRAP);
  }

  public void setThumb(String thumb) {
    this.thumb = thumb;
  }

  public void setThumbString(String thumb) {
    this.thumb = thumb;
  }

  /**
   * Merges rather than replaces: keys in the argument overwrite matching entries and the rest
   * remain; a null argument empties the current map instead.
   */
  public void setFilter(Map<String, Object> filter){
    if(filter == null){
      this.filter.clear();
    }else{
      this.filter.putAll(filter);
    }
  }

  /**
   * Takes a raw Map; with shouldClearPrevious true the map ends up holding only the argument's
   * entries, or nothing for null.
   */
  public void setFilter(Map filter, boolean shouldClearPrevious) {
    if (shouldClearPrevious) {
      this.filter.clear();
    }
    setFilter(filter);
  }

  /**
   * page starts at 1 and filter as an empty map, so the filter methods work before any setter
   * runs; priority and category start null.
   */
  @SerializedName("page") private Integer page = 1;
  @SerializedName("filter") protected HashMap<String, Object> filter = new HashMap<>();
  @SerializedName("category") protected Long category;
  @SerializedName("priority") protected HashMap<String, Object> priority;
  @SerializedName("limit") private Integer limit;
  @SerializedName("thumb") private String thumb;
  @SerializedName("status") private String status;
  @SerializedName("order") private Integer order;
}
