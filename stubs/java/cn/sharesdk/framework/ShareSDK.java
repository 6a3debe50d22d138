/*
 * Stand-in for the ShareSDK share service, not a rebuild of it: ShareSDK is not served by any registry and its
 * platforms are outside services. Nothing needs setting up here; OnekeyShare hands the share to the device.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
