/*
 * Keeps a category-id to drawable-id map, filled once by the constructor from the given pairs.
 * Later calls put the matching drawable on an ImageView, using the generic "others" icon when the
 * id is unknown.
 */
package sk.evlenex.bazar.adapter.resourceHolder;

import android.widget.ImageView;

import androidx.collection.LongSparseArray;

import sk.evlenex.bazar.R;

/**
 * Base resource holder for all holders implementation. This is using for holder a
 * pair of id-resourceId
 */

public abstract class ResourceHolder {

    private LongSparseArray<Integer> map;

    ResourceHolder(ImagePairResource... resources) {
        map = new LongSparseArray<>();
        for (ImagePairResource resource : resources) {
            // Ids are unboxed to long for LongSparseArray, so a pair with a null category id
            // throws here.
            put(resource.getCategoryId(), resource.getResourceId());
        }
    }

    private void put(Long categoryId, Integer resourceId) {
        map.put(categoryId, resourceId);
    }

    public void setImageToImageView(Long categoryId, ImageView imageView) {
        // A missing key yields null and selects the fallback icon. The categoryId argument is
        // unboxed for the lookup, so it must not be null.
        if (map.get(categoryId) != null) {
            imageView.setImageResource(map.get(categoryId));
        } else {
            imageView.setImageResource(R.drawable.ic_main_cat_others);
        }
    }
}
