/*
 * One received card, with every field kept as text exactly as parsed.
 */
package unnamed;

public class CardInfo {
    private String type;
    /**
     * CardHistoryActivity runs this through Integer.parseInt, so it must hold whole digits.
     */
    private String amount;
    private String code;
    private String serial;
    private String expiry;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getSerial() {
        return serial;
    }

    public String getExpiry() {
        return expiry;
    }
}
