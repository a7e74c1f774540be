/*
 * Gson model of a reply that holds AppSettings entries under the "data" key.
 */
package unnamed;

import java.util.List;

public class SettingsResponse {
    private List<AppSettings> data;

    public List<AppSettings> getData() {
        return data;
    }
}
