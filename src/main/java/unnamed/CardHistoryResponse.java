/*
 * The target type for parsing the card history reply.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CardHistoryResponse {
    /**
     * This maps the reply's "CardHistory" key to this field. A reply without that key leaves the
     * list null.
     */
    @SerializedName("CardHistory")
    private List<CardInfo> cards;

    public List<CardInfo> getCards() {
        return cards;
    }
}
