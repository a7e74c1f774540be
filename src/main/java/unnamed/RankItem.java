/*
 * Gson model of one leaderboard row: avatar link, name and coin count as a string.
 */
package unnamed;

public class RankItem {
    private String avatarUrl;
    private String name;
    private String coin;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getCoin() {
        return coin;
    }
}
