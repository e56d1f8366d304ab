package bluetooth;

/**
 * The activity side of a Bluetooth link: BluetoothController and its MessageHandler reach the
 * activity through it.
 */
public interface BluetoothListener {
}
