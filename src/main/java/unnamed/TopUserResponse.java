/*
 * Gson model of a reply whose "TopUser" key lists the leaderboard rows.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TopUserResponse {
    @SerializedName("TopUser")
    private List<RankItem> topUsers;

    public List<RankItem> getTopUsers() {
        return topUsers;
    }
}
