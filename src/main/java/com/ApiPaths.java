package com;

/**
 * Paths on the content server. The video category path is kept in four parts that the home
 * screen joins before AppUtils.buildUrl turns it into a full URL.
 */
public class ApiPaths {
    public static final String videoStatusPart1 = "video";
    public static final String videoStatusPart2 = "_status";
    public static final String videoStatusPart3 = "_category";
    public static final String videoStatusPart4 = ".json";
}
