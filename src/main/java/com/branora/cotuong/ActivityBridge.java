/*
 * Carries MainActivity as the BluetoothListener given to BluetoothController when showBluetooth
 * first builds it.
 */
package com.branora.cotuong;

import bluetooth.BluetoothListener;

/**
 * Hands the activity to BluetoothController.
 */
public final class ActivityBridge implements BluetoothListener {
    public final MainActivity activity;

    public ActivityBridge(MainActivity activity) {
        this.activity = activity;
    }
}
