/*
 * A read-only data holder with no setters or constructor. Its fields are filled only by
 * reflection-based parsing such as Gson.
 */
package unnamed;

public class AppModel {
    private String imageUrl;
    private String title;
    private String description;
    /**
     * This is text, so any arithmetic on it needs parsing first.
     */
    private String coin;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoin() {
        return coin;
    }
}
