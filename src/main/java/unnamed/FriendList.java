/*
 * Gson model of a friend list read from the "data" key; each nested Friend keeps only its id.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FriendList {
    @SerializedName("data")
    private List<Friend> friends;

    public List<Friend> getFriends() {
        return friends;
    }

    public static class Friend {
        private String id;

        public String getId() {
            return id;
        }
    }
}
