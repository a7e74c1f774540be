/*
 * Gson model of a reply that holds User entries under the "data" key.
 */
package unnamed;

import java.util.List;

public class UserResponse {
    private List<User> data;

    public List<User> getData() {
        return data;
    }
}
