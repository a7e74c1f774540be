/*
 * Wraps a parsed list of CampaignItem objects; the list is null when the key is absent.
 */
package unnamed;

import java.util.List;

public class CampaignList {
    private List<CampaignItem> campaigns;

    public List<CampaignItem> getCampaigns() {
        return campaigns;
    }
}
