/*
 * Gson model of one open-app task: the app, its total and opened counts as ints that read 0 when
 * missing, and a campaign id.
 */
package unnamed;

public class OpenAppItem {
    private AppInfo app;
    private int totalTimes;
    private int openedTimes;
    private String campaignId;

    public AppInfo getApp() {
        return app;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public int getOpenedTimes() {
        return openedTimes;
    }

    public String getCampaignId() {
        return campaignId;
    }
}
