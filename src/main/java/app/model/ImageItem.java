package app.model;

/**
 * One thumbnail of the picker: either a local drawable or an image at a URL.
 */
public class ImageItem {

    /**
     * Picks the source: local_image when true, image_url when false; the constructor takes both
     * either way.
     */
    private boolean islocal_image;
    private int local_image;
    private String image_url;

    public ImageItem(boolean islocal_image, int local_image, String image_url) {
        this.islocal_image = islocal_image;
        this.local_image = local_image;
        this.image_url = image_url;
    }

    public boolean islocal_image() {
        return islocal_image;
    }

    public int getLocal_image() {
        return local_image;
    }

    public String getImage_url() {
        return image_url;
    }
}
