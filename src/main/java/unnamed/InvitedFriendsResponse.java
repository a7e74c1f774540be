/*
 * Gson model of a reply whose "InvitedFriends" key holds the list of InvitedFriend records.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class InvitedFriendsResponse {
    @SerializedName("InvitedFriends")
    private List<InvitedFriend> invitedFriends;

    public List<InvitedFriend> getInvitedFriends() {
        return invitedFriends;
    }
}
