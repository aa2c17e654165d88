/*
 * Uppercase media type names and lowercase file-extension strings, plus some map keys. Comparisons
 * are case-sensitive, so GIF, JPG, JPEG and PNG each have two separate constants, such as "JPG"
 * and "jpg".
 */
package com.zaldarix.protocol;

public class MediaConstants {
    public static final String GIF_TYPE = "GIF";
    public static final String TEXT_TYPE = "TEXT";
    public static final String IMAGE_TYPE = "IMAGE";
    public static final String MAP_TYPE = "MAP";
    public static final String VOICE_TYPE = "VOICE";
    public static final String FILE_TYPE = "FILE";
    public static final String GIF_EXT = "gif";
    public static final String PATH_KEY = "path";
    public static final String INDEX_KEY = "index";
    public static final String URLS_KEY = "urls";

    public static final String URL_KEY = "url";
    public static final String JPG_TYPE = "JPG";
    public static final String PNG_TYPE = "PNG";
    public static final String JPEG_TYPE = "JPEG";
    public static final String JPG_EXT = "jpg";
    public static final String JPEG_EXT = "jpeg";
    public static final String PNG_EXT = "png";
}
