package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.branora.cotuong.R;

import util.FileNameUtils;

/**
 * The connection to the chosen device failed: the waiting dialog gives way to the device list
 * again, with a notice.
 */
public final class ConnectFailedRunnable implements Runnable {
	public final BluetoothController bluetooth;
	public final BluetoothDevice device;

	public ConnectFailedRunnable(BluetoothController bluetooth, BluetoothDevice device) {
		this.bluetooth = bluetooth;
		this.device = device;
	}

	@Override
	public final void run() {
		bluetooth.waitingDialog.dismiss();
		Toast.makeText(bluetooth.activity, bluetooth.activity.getString(R.string.bt_connect_failed) + device.getName(),
				Toast.LENGTH_SHORT).show();
		FileNameUtils.showDialog(bluetooth.bluetoothDialog);
	}
}
