/*
 * Lists fixed media sizes with pixel width and height; toString returns each size's pathName, and
 * FULL leaves both dimensions null, so callers must check before unboxing.
 */
package com.selmeria.enums;

public enum MediaModelSizes {
    TINY(68, 47, "tiny"),
    SMALL(143, 94, "small"),
    MEDIUM(260, 240, "medium"),
    LARGE(640, 480, "640x480"),
    EXTRA_LARGE(1280, 960, "1280x960"),
    FULL(null, null, "full");

    public final Integer width;
    public final Integer height;
    private final String pathName;

    MediaModelSizes(Integer width, Integer height, String pathName) {
        this.width = width;
        this.height = height;
        this.pathName = pathName;
    }

    public String toString() {
        return pathName;
    }
}
