/*
 * Gson model of one world action entry. Image link, title, description and date are strings, and
 * the coin count is an int.
 */
package unnamed;

public class WorldActionItem {
    private String imageUrl;
    private String title;
    private String description;
    private String date;
    private int coin;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public int getCoin() {
        return coin;
    }
}
