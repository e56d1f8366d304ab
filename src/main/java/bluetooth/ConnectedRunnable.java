package bluetooth;

/**
 * A link is up: the device and waiting dialogs close and the link counts as connected.
 */
public final class ConnectedRunnable implements Runnable {
	public final BluetoothController bluetooth;

	public ConnectedRunnable(BluetoothController bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public final void run() {
		bluetooth.waitingDialog.dismiss();
		bluetooth.bluetoothDialog.dismiss();
		bluetooth.activity.onlineState.connected = true;
	}
}
