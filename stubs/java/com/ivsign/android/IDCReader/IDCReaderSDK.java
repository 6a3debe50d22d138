/*
 * Stand-in for the ID-card reader's native SDK (IDCReaderSDK), not a rebuild of it: the reader is a device that is
 * not here. Init answers that the decoder is not available, so the app reports a failed read.
 */
package com.ivsign.android.IDCReader;

public class IDCReaderSDK {

    private static final int NOT_AVAILABLE = -1;

    public static int Init() {
        return NOT_AVAILABLE;
    }

    public static int unpack(byte[] wltData, byte[] licenseData) {
        return NOT_AVAILABLE;
    }
}
