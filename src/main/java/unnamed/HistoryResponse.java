/*
 * Gson model of a reply whose "History" key holds the list of history entries.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class HistoryResponse {
    @SerializedName("History")
    private List<HistoryItem> history;

    public List<HistoryItem> getHistory() {
        return history;
    }
}
