/*
 * Tracks connectivity for the activity. updateNetworkState reads whether the active network is
 * connected, and its type, from ConnectivityManager, and clears the change flag. onReceive calls
 * it on each broadcast and sets the flag when the type differs or the device is disconnected. A
 * flagged change persists across later broadcasts until updateNetworkState is called directly, so
 * isNetworkStable stays false until then.
 */
package com.branora.cotuong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branora.util.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;
    public NetworkChangeReceiver(MainActivity activity) {
        super();
        this.activity = activity;
        stateOne = 1;
        stateTwo = 2;
        stateNone = 0;
    }

	/**
	 * -1 means no active network, and is also the value before the first update.
	 */
	int lastNetworkType = -1;
	boolean networkChanged = false;
	boolean connected = false;

	public final boolean isNetworkStable() {
		return !networkChanged;
	}

	public final void updateNetworkState(Context context) {
		networkChanged = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			connected = activeNetwork.isConnected();
            lastNetworkType = activeNetwork.getType();
		} else {
			connected = false;
			lastNetworkType = -1;
		}
		new StringBuilder("syncType network type = ").append(lastNetworkType);
		Logger.debug();
		new StringBuilder("syncType network connected = ").append(connected);
		Logger.debug();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean lastNetworkChanged = this.networkChanged;
		int lastNetworkType = this.lastNetworkType;
		new StringBuilder("onReceive lastNetworkType = ").append(this.lastNetworkType);
		Logger.debug();
		updateNetworkState(context);
		// For example, type 1 before and 0 now counts as a change, and so does the same type while
		// disconnected.
		if (this.lastNetworkType != lastNetworkType || !connected) {
			this.networkChanged = true;
		}
		this.networkChanged = this.networkChanged || lastNetworkChanged;
		if (this.networkChanged) {
			new StringBuilder("onReceive activeNetwork.getType() = ").append(this.lastNetworkType);
			Logger.debug();
		}
		new StringBuilder("onReceive network connected: ").append(connected);
		Logger.debug();
	}

    public final int stateOne;
    public final int stateTwo;
    public final int stateNone;

}
