/*
 * Gson model of one history entry: its time, content and reward, all kept as strings.
 */
package unnamed;

public class HistoryItem {
    private String time;
    private String content;
    private String reward;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getReward() {
        return reward;
    }
}
