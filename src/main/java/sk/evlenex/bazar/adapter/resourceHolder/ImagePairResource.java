/*
 * Pairs a category id with a drawable resource id. ResourceHolder reads both getters once while
 * filling its lookup map.
 */
package sk.evlenex.bazar.adapter.resourceHolder;

public class ImagePairResource {
    private Long categoryId;
    private Integer resourceId;

    public ImagePairResource(Long categoryId, Integer resourceId) {
        this.categoryId = categoryId;
        this.resourceId = resourceId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Integer getResourceId() {
        return resourceId;
    }
}
