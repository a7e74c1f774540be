/*
 * Wraps a list of NotificationItem objects kept in the notifications field, read through a getter.
 */
package unnamed;

import java.util.List;

public class NotificationResponse {
    private List<NotificationItem> notifications;

    public List<NotificationItem> getNotifications() {
        return notifications;
    }
}
