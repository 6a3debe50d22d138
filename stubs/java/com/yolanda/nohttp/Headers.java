/* Replacement for NoHttp 1.0's Headers (see NoHttp.java); the app only names the type. */
package com.yolanda.nohttp;

public class Headers {
}
