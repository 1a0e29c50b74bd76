/*
 * Builds media URLs by joining a CDN base URL, the media id and a size name with slashes, where
 * the base is picked from the array passed to init using the media id, or the slug's hashCode,
 * modulo the array length. init must run before any url call, or getMediaCdnUrl throws. Also
 * builds an origin string from a listing id and the MD5 hash of a file's bytes.
 */
package com.selmeria.util;

import android.net.Uri;

import com.google.common.base.Joiner;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.selmeria.enums.MediaModelSizes;

import java.io.File;
import java.io.IOException;

public class MediaUtil {
    private static String[] MEDIA_CDN_URLS;
    private static Joiner joiner = Joiner.on("/");
    
    
    public static void init(String[] cdnUrls) {
        MEDIA_CDN_URLS = cdnUrls;
    }
    
    public static String url(int mediaId, MediaModelSizes size) {
        return url(mediaId, size.toString());
    }
    
    public static Uri uri(int mediaId, MediaModelSizes size) {
        return Uri.parse(url(mediaId, size.toString()));
    }
    
    public static String url(int mediaId, String size) {
        return joiner.join(getMediaCdnUrl(mediaId), mediaId, size);
    }
    
    public static String url(String slug) {
        return joiner.join(getMediaCdnUrl(slug), slug);
    }
    
    public static String generateOriginUrl(long listingId, File media) {
        try {
            // A failure to read the file surfaces as an IllegalArgumentException that wraps the
            // IOException.
            return String.format("a:%s-%s", listingId, Files.hash(media, Hashing.md5()));
        }
        catch (IOException e) {
            throw new IllegalArgumentException("couldn't create hash", e);
        }
    }
    
    private static String getMediaCdnUrl(String slug) {
        return getMediaCdnUrl(slug.hashCode());
    }
    
    private static String getMediaCdnUrl(int mediaId) {
        if (MEDIA_CDN_URLS == null) {
            throw new IllegalArgumentException("You must init MediaUtil with an array of CDN urls.");
        }
        // Java's % keeps the sign of the left operand, so a hash of -7 with three URLs gives -1,
        // which the next step turns into index 2.
        int index = mediaId%MEDIA_CDN_URLS.length;
        // negative ids (e.g. slug hash codes) must still map to a valid index
        if (index < 0) {
            index += MEDIA_CDN_URLS.length;
        }
        return MEDIA_CDN_URLS[index];
    }
}
