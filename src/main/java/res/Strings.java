package res;

import com.dalrovex.metaldetector.scanner.emf.R;

// String resources, under the names the screens use.
public final class Strings {
    public static final int setting = R.string.setting;
    public static final int sensorStatus = R.string.sensor_status;
    public static final int purchase = R.string.purchase;
    public static final int purchased = R.string.purchased;
    public static final int cancel = R.string.cancel;
}
