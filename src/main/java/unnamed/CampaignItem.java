/*
 * A read-only campaign record with private fields and getters only. Its values come in by
 * reflection, such as Gson parsing. Int fields stay 0 when the parsed data lacks them.
 */
package unnamed;

public class CampaignItem {
    private String id;
    private String packageName;
    private int type;
    private int status;
    private String imageUrl;
    private String name;
    private int remaining;
    private int coin;
    private String description;
    /**
     * url starts non-null, so parsed data without it leaves this value set rather than null.
     */
    private String url = "";
    private String keyword;
    /**
     * The questions are kept as raw JSON text, and nothing here parses them.
     */
    private String questionsJson;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getQuestionsJson() {
        return questionsJson;
    }
}
