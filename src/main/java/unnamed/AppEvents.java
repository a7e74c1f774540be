/*
 * Holds empty marker classes used as EventBus events; only their types carry meaning.
 */
package unnamed;

/**
 * EventBus events.
 */
public class AppEvents {

    public static class InstallEvent {
    }

    public static class OpenStatusEvent {
    }

    public static class RewardedVideoEvent {
    }
}
