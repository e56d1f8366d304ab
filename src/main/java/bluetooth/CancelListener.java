package bluetooth;

import android.content.DialogInterface;

/**
 * The waiting dialog was cancelled: the peer is told ("ex") and the server or connection attempt
 * stops.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
	public final BluetoothController bluetooth;

	public CancelListener(BluetoothController bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		bluetooth.onCancel();
		bluetooth.closeConnections();
	}
}
