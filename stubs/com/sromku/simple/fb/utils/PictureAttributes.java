// Stand-in for simple-fb's PictureAttributes: size and shape of a requested profile picture.
package com.sromku.simple.fb.utils;

import java.util.Locale;

public class PictureAttributes extends Attributes {

    public enum PictureType {
        SMALL, NORMAL, LARGE, SQUARE
    }

    public void setWidth(int width) {
        attributes.put("width", String.valueOf(width));
    }

    public void setHeight(int height) {
        attributes.put("height", String.valueOf(height));
    }

    public void setType(PictureType type) {
        attributes.put("type", type.name().toLowerCase(Locale.US));
    }
}
