/*
 * A broadcast receiver whose onReceive is empty, so every broadcast delivered to it is ignored.
 */
package judi.com.kottlinbase.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUpdateReceive extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
