/*
 * Carries one notification's message text, which this class gives no setter.
 */
package unnamed;

public class NotificationItem {
    private String message;

    public String getMessage() {
        return message;
    }
}
