// Stand-in for the Facebook SDK's GameRequestContent: recipients (comma-separated ids) and message.
package com.facebook.share.model;

public final class GameRequestContent {
    private final String to;
    /**
     * The message is stored but has no getter, unlike the SDK's getMessage.
     */
    private final String message;

    private GameRequestContent(Builder builder) {
        to = builder.to;
        message = builder.message;
    }

    public String getTo() {
        return to;
    }

    public static class Builder {
        private String to;
        private String message;

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
