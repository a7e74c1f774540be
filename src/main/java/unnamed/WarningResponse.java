/*
 * Gson model of a reply whose "Warning" key holds a server message.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WarningResponse {
    @SerializedName("Warning")
    private ServerMessage warning;

    public ServerMessage getWarning() {
        return warning;
    }
}
