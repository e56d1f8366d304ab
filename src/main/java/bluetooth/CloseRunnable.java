package bluetooth;

/**
 * The server could not listen: the waiting dialog closes.
 */
public final class CloseRunnable implements Runnable {
	public final BluetoothController bluetooth;

	public CloseRunnable(BluetoothController bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public final void run() {
		bluetooth.waitingDialog.dismiss();
	}
}
