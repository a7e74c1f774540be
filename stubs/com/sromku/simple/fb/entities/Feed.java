// Stand-in for simple-fb's Feed: a post to publish on the user's wall.
package com.sromku.simple.fb.entities;

public class Feed {
    private final String link;

    private Feed(String link) {
        this.link = link;
    }

    public static class Builder {
        private String link;

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Feed build() {
            return new Feed(link);
        }
    }
}
