package sk.evlenex.bazar.data.itemsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.isbase.model.AdPreview;

/**
 * Class is use for organizing ads by folderId
 * it extends from base object class
 */
public abstract class BaseListMap extends BaseObject {

    private HashMap<String, ArrayList<AdPreview>> adsMap = new HashMap<String, ArrayList<AdPreview>>();

    public BaseListMap(){

    }

    /**
     * Method is used for adding ads to list by folder Id
     */
    public void addAdsToList(List<AdPreview> list, String folderId) {
        // Stores the caller's list itself. A list that is not an ArrayList throws
        // ClassCastException, and a later put for the same folder replaces it.
        adsMap.put(folderId, (ArrayList<AdPreview>) list);
    }

    /**
     * Method delete ads list from map
     */
    public void removeAdsList(String folderId){
        adsMap.remove(folderId);
    }

    /**
     * Method is used for clear all organized ads
     */
    public void clearList(){
        adsMap.clear();
    }

    /**
     * @return list of ads by folderId
     */
    public List<AdPreview> getAdsList(String folderId){
        // An unknown folder gives a new empty list that is not stored, so adding to it does not
        // reach the map.
        if(adsMap.get(folderId) == null)
            return new ArrayList<>();

        return adsMap.get(folderId);
    }

    /**
     * @return count of ads by folderId
     */
    public int getListSize(String folderId){
        ArrayList<AdPreview> list = adsMap.get(folderId);

        // An unknown folder counts as 0.
        return list == null ? 0 : list.size();
    }
}
