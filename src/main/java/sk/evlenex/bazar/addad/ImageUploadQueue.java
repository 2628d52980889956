/*
 * Keeps image upload wrappers keyed by photo index in one shared instance, created lazily on the
 * first getInstance call. clear drops that instance, so the next getInstance starts with an empty
 * map.
 */
package sk.evlenex.bazar.addad;

import java.util.HashMap;

import sk.evlenex.bazar.BaseObject;

public class ImageUploadQueue extends BaseObject {
    private static ImageUploadQueue INSTANCE;
    private HashMap<Long, ImageUploadWrapper> uploadMap = new HashMap<>();

    private ImageUploadQueue() {
    }


    public static ImageUploadQueue getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImageUploadQueue();
        }
        return INSTANCE;
    }

    /**
     * A repeated index replaces the earlier wrapper.
     */
    public void addImageUploadWrapper(Long photoIndex, ImageUploadWrapper imageUploadWrapper) {
        uploadMap.put(photoIndex, imageUploadWrapper);
    }

    public void clear() {
        INSTANCE = null;
    }

    public ImageUploadWrapper getImageUploadWrapper(Long key) {
        return uploadMap.get(key);
    }
}
