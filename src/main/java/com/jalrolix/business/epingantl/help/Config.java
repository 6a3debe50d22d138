/*
 * Holds the base address under which the app's HTML pages are served.
 */
package com.jalrolix.business.epingantl.help;

public class Config {
    /**
     * 对应的html文件所对应的URL
     */
    public static final String htmlUrl = "http://app-server.example:8080/WS_WAP_PAYWAP-JAVA-UTF-8/";
}
