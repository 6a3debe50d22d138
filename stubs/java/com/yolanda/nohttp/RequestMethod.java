/* Replacement for NoHttp 1.0's RequestMethod (see NoHttp.java). */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
