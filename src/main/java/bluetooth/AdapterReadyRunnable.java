package bluetooth;

/**
 * Bluetooth is on: the device dialog shows the adapter's name and visibility.
 */
public final class AdapterReadyRunnable implements Runnable {
	public final BluetoothController bluetooth;

	public AdapterReadyRunnable(BluetoothController bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public final void run() {
		bluetooth.setupDialog(bluetooth.bluetoothDialog);
	}
}
