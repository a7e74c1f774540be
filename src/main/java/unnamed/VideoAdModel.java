/*
 * Gson model of one video ad. Name, thumbnail link and description are strings; type and amount
 * are ints that read 0 when missing.
 */
package unnamed;

public class VideoAdModel {
    private String name;
    private int type;
    private int amount;
    private String thumbnailUrl;
    private String desc;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDesc() {
        return desc;
    }
}
