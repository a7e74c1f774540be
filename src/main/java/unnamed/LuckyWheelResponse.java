/*
 * Gson model of a reply whose "LuckyWheel" key holds one LuckyWheelResult.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class LuckyWheelResponse {
    @SerializedName("LuckyWheel")
    private LuckyWheelResult luckyWheel;

    public LuckyWheelResult getLuckyWheel() {
        return luckyWheel;
    }
}
