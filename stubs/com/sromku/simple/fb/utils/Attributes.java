// Stand-in for simple-fb's Attributes: name/value options of a requested property.
package com.sromku.simple.fb.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Attributes {
    protected final Map<String, String> attributes = new LinkedHashMap<>();

    public static PictureAttributes createPictureAttributes() {
        return new PictureAttributes();
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
