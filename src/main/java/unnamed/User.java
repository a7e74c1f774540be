/*
 * Gson model of a user record with read-only getters. Coins and lucky wheel turns arrive as
 * strings, while the flag and code fields arrive as ints.
 */
package unnamed;

public class User {
    private String id;
    private String name;
    private String avatar;
    /**
     * phone and invitedCode start empty, so they stay empty rather than null when the reply leaves
     * the key out; Gson keeps initializer values for missing keys.
     */
    private String phone = "";
    private String inviteCode;
    private String invitedCode = "";
    private String coin;
    private String luckyWheelTurns;
    /**
     * These int fields read 0 when the reply omits them.
     */
    private int skipCountryCheck;
    private int errorCode;
    private int status;
    private int registered;
    private String message;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public String getCoin() {
        return coin;
    }

    public String getLuckyWheelTurns() {
        return luckyWheelTurns;
    }

    public int getSkipCountryCheck() {
        return skipCountryCheck;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public int getRegistered() {
        return registered;
    }

    public String getMessage() {
        return message;
    }
}
