/*
 * Gson model of a reply whose "Error" key holds a server message.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("Error")
    private ServerMessage error;

    public ServerMessage getError() {
        return error;
    }
}
