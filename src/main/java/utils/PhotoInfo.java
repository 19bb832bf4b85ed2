/*
 * Holds an image URL, title and description; the fields are public, and the getters and setters
 * read and write them with no checks or defaults, so all three start null.
 */
package utils;

public class PhotoInfo {

    public String imageUrl;
    public String title;
    public String description;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
