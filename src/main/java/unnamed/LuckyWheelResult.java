/*
 * Gson model of one lucky wheel spin: the result, what remains, a message and coins, all read as
 * strings.
 */
package unnamed;

public class LuckyWheelResult {
    private String result;
    private String remaining;
    private String message;
    private String coin;

    public String getResult() {
        return result;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getMessage() {
        return message;
    }

    public String getCoin() {
        return coin;
    }
}
