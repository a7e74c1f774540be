/*
 * Gson model of a reply that holds OpenAppItem entries under the "apps" key.
 */
package unnamed;

import java.util.List;

public class OpenAppResponse {
    private List<OpenAppItem> apps;

    public List<OpenAppItem> getApps() {
        return apps;
    }
}
