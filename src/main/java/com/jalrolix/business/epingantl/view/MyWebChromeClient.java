package com.jalrolix.business.epingantl.view;

import android.webkit.WebChromeClient;

/**
 * 网页显示所用的 WebChromeClient。
 */
public class MyWebChromeClient extends WebChromeClient {
}
