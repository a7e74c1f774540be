/*
 * Gson model of a reply that holds User entries under the "users" key.
 */
package unnamed;

import java.util.List;

public class UserListResponse {
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
