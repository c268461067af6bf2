/*
 * Stand-in for the Walle channel reader, which no registry here serves: the package built here
 * carries no channel, so none is read (null).
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
