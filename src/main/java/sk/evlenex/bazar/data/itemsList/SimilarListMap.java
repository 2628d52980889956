/*
 * Lazily creates the single BaseListMap that SimilarAdsData instances share for their keyed ad
 * lists.
 */
package sk.evlenex.bazar.data.itemsList;

public class SimilarListMap extends BaseListMap {


    private static SimilarListMap instance;

    public static SimilarListMap getInstance() {
        if (instance == null) {
            instance = new SimilarListMap();
        }
        return instance;
    }

}
