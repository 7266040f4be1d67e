package res;

import com.dalrovex.metaldetector.scanner.emf.R;

// Layout resources, under the names the screens use.
public final class Layouts {
    public static final int activitySetting = R.layout.activity_setting;
    public static final int activitySensorStatus = R.layout.activity_sensor_status;
    public static final int dialogMode = R.layout.dialog_mode;
}
