/*
 * A data holder with private fields and getters only. Its values therefore come in by reflection,
 * such as Gson parsing, and never through code.
 */
package unnamed;

public class AppInfo {
    private String packageName;
    private String iconUrl;
    private String name;
    /**
     * The count is kept as text and is not parsed here.
     */
    private String coins;
    private String description;
    private String appId;

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getCoins() {
        return coins;
    }

    public String getDescription() {
        return description;
    }

    public String getAppId() {
        return appId;
    }
}
