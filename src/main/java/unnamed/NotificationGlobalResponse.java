/*
 * Gson fills the list from the reply's "NotificationGlobal" key; without that key the list stays
 * null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class NotificationGlobalResponse {
    @SerializedName("NotificationGlobal")
    private List<WorldActionItem> items;

    public List<WorldActionItem> getItems() {
        return items;
    }
}
