/*
 * Gson model of a reply that holds a list of events under the "events" key.
 */
package unnamed;

import java.util.List;

public class EventResponse {
    private List<EventModel> events;

    public List<EventModel> getEvents() {
        return events;
    }
}
