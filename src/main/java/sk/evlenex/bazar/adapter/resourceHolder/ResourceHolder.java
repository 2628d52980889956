package sk.evlenex.bazar.adapter.resourceHolder;

import android.widget.ImageView;

import r.d_2;

import sk.evlenex.bazar.R;

/**
 * Base resource holder for all holders implementation. This is using for holder a
 * pair of id-resourceId
 */

public abstract class ResourceHolder {

    private d_2<Integer> map;

    /**
     * Runs in the order the pairs are given. Adding a category needs only a new pair in the
     * subclass table.
     */
    ResourceHolder(ImagePairResource... resources) {
        map = new d_2<>();
        for (ImagePairResource resource : resources) {
            put(resource.getCategoryId(), resource.getResourceId());
        }
    }

    private void put(Long categoryId, Integer resourceId) {
        map.o(categoryId, resourceId);
    }

    /**
     * When the lookup for the id returns null, the others icon is shown, so every category gets
     * some image.
     */
    public void setImageToImageView(Long categoryId, ImageView imageView) {
        if (map.i(categoryId) != null) {
            imageView.setImageResource(map.i(categoryId));
        } else {
            imageView.setImageResource(R.drawable.ic_main_cat_others);
        }
    }
}
