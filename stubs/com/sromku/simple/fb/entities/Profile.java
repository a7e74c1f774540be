// Stand-in for simple-fb's Profile: a Facebook user and the properties asked for.
package com.sromku.simple.fb.entities;

import android.os.Bundle;
import android.text.TextUtils;

import com.sromku.simple.fb.utils.Attributes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Profile {
    private final String id;
    private final String name;
    private final String picture;

    public Profile(String id, String name, String picture) {
        this.id = id;
        this.name = name;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public static class Properties {
        private final Bundle bundle = new Bundle();

        private Properties(List<String> fields) {
            bundle.putString("fields", TextUtils.join(",", fields));
        }

        public Bundle getBundle() {
            return bundle;
        }

        public static class Builder {
            private final List<String> fields = new ArrayList<>();

            public Builder add(String property) {
                fields.add(property);
                return this;
            }

            public Builder add(String property, Attributes attributes) {
                StringBuilder field = new StringBuilder(property);
                for (Map.Entry<String, String> entry : attributes.getAttributes().entrySet()) {
                    field.append('.').append(entry.getKey()).append('(').append(entry.getValue()).append(')');
                }
                fields.add(field.toString());
                return this;
            }

            public Properties build() {
                return new Properties(fields);
            }
        }
    }
}
