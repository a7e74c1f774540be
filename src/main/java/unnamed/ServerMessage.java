/*
 * Holds the message text shared by the error and warning reply models.
 */
package unnamed;

public class ServerMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
