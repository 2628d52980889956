package sk.evlenex.bazar.data.itemsList.dataStructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import sk.evlenex.isbase.model.LoadableItem;

/**
 * Keeps a map from getUniqueId() to element beside the list, so lookups by key skip a scan of the
 * list. Elements that share an id share one map entry, and the one added last is the one returned.
 */
public class ArrayListWithKey<T extends LoadableItem> extends ArrayList<T>
{
  private HashMap<String, T> messageKeys = new HashMap<>();

  public ArrayListWithKey()
  {
    super();
  }

  /**
   * Adds all elements from collection to list
   *
   * @param collection
   * @return true if any elements was added
   */
  @Override
  public boolean addAll(Collection<? extends T> collection)
  {
    // An empty collection leaves both the map and the list unchanged.
    for (T tm : collection)
    {
      messageKeys.put(tm.getUniqueId(), tm);
    }
    return super.addAll(collection);
  }

  /**
   * Removes all elements within list
   *
   */
  @Override
  public void clear()
  {
    messageKeys.clear();
    super.clear();
  }

  /**
   * Check if object with given key exists in list
   *
   * @param key
   * @return true if object with that key exists
   */
  public boolean existObjectWithKey(String key)
  {
    return messageKeys.containsKey(key);
  }

  /**
   * Returns object with the same key as given object from list
   *
   * @param tm
   * @return object with key, null otherwise
   */
  public T get(T tm)
  {
    return messageKeys.get(tm.getUniqueId());
  }

  /**
   * Removes given object from arrayList
   *
   * @param tm
   */
  public void removeItem(T tm)
  {
    // Goes through the instance held in the map, so a different object with the same id still
    // removes the stored element.
    LoadableItem removeItem = messageKeys.get(tm.getUniqueId());
    this.remove(removeItem);
    this.messageKeys.remove(tm.getUniqueId());
  }

  /**
   * Returns object with given key from list
   *
   * @param key
   * @return object with key, null otherwise
   */
  public T get(String key)
  {
    return messageKeys.get(key);
  }

  /**
   * Removes Item with specified position
   *
   * @param i
   * @return Removed item
   */
  @Override
  public T remove(int i)
  {
    // The id is read before super.remove shifts the elements. An index out of range throws from
    // get(i) before the map is touched.
    messageKeys.remove(this.get(i).getUniqueId());
    return super.remove(i);
  }

  /**
   * Replace item at specified position
   *
   * @param i
   * @param t
   * @return old item at index
   */
  @Override
  public T set(int i, T t)
  {
    T old = super.set(i, t);
    messageKeys.remove(old.getUniqueId());
    messageKeys.put(t.getUniqueId(), t);
    return old;
  }

  /**
   * Add item
   *
   * @param t
   */
  @Override
  public boolean add(T t)
  {
    messageKeys.put(t.getUniqueId(), t);
    return super.add(t);
  }

  /**
   * Remove specified item from array
   *
   * @param object
   * @return true if item was removed
   */
  @Override
  public boolean remove(Object object)
  {
    if (object instanceof LoadableItem)
    {
      messageKeys.remove(((LoadableItem) object).getUniqueId());
    }
    return super.remove(object);
  }

  /**
   * Add item to specified index
   *
   * @param index
   * @param t
   */
  @Override
  public void add(int index, T t)
  {
    messageKeys.put(t.getUniqueId(), t);
    super.add(index, t);
  }
}
