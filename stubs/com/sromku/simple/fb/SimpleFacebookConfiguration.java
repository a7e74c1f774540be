// Stand-in for simple-fb's SimpleFacebookConfiguration: holds the Facebook app id.
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {
    /**
     * Nothing reads the app id here, whereas the library uses it to set up the Facebook SDK.
     */
    private final String appId;

    private SimpleFacebookConfiguration(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(appId);
        }
    }
}
