/*
 * One invited friend, built either by this constructor or by Gson from the InvitedFriends list,
 * and read back by id and name.
 */
package unnamed;

public class InvitedFriend {
    private String requestId;
    private String id;
    private String name;

    public InvitedFriend(String requestId, String id, String name) {
        this.requestId = requestId;
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
