package sk.evlenex.bazar.interaction.adsList.search.inputForms;

/**
 * Provides a custom way of storing data.
 * @param <T> type of the stored data
 */
public interface CustomStoreData<T> {
   /**
    * Receives each new value to be kept in the custom storage.
    */
   void storeData(T newData);
}
