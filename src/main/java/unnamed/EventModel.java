/*
 * Serializable Gson model of one event, with its texts, image links, priority, coin reward and
 * link; every value is kept as a string.
 */
package unnamed;

import java.io.Serializable;

public class EventModel implements Serializable {
    private String id;
    private String type;
    private String priority;
    private String imageUrl;
    /**
     * bannerUrl starts empty rather than null. Gson uses the implicit no-argument constructor, so
     * the value stays empty when the reply leaves the key out.
     */
    private String bannerUrl = "";
    private String name;
    private String description;
    private String descriptionSuffix;
    private String coin;
    private String url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPriority() {
        return priority;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionSuffix() {
        return descriptionSuffix;
    }

    public String getCoin() {
        return coin;
    }

    public String getUrl() {
        return url;
    }
}
