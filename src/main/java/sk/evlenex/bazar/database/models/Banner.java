package sk.evlenex.bazar.database.models;

/**
 * Home page banner as stored in the Firebase database: the image to show and the page it opens.
 * Field names are the database keys.
 */
public class Banner {

    private String image_url;
    private String url;

    public Banner() {
        // needed by DataSnapshot.getValue(Banner.class)
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    // The database mapper writes through the setters.
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
