package com.dalrovex.metaldetector.scanner.emf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SensorStatusTest {
    private final SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private final ShadowSensorManager sensors = shadowOf(manager);

    private static String text(SensorStatus activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // needs the row bound.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTitledShowsTheEmptyTextWithoutSensorsAndUpClosesIt() {
        SensorStatus activity = Robolectric.buildActivity(SensorStatus.class).setup().get();
        assertEquals("Sensor status", activity.getSupportActionBar().getTitle());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsEachSensorAndUpdatesOnlyTheOneWhoseAccuracyChanged() {
        // Two sensors, so one can change while the other must stay as it was.
        for (int type : new int[]{Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER}) {
            Sensor sensor = ShadowSensor.newInstance(type);
            shadowOf(sensor).setName("Probe " + type);
            // Name and vendor differ by type so a row can't match the wrong sensor.
            ReflectionHelpers.setField(sensor, "mVendor", "Coil Works " + type);
            sensors.addSensor(sensor);
        }
        ActivityController<SensorStatus> controller = Robolectric.buildActivity(SensorStatus.class).setup();
        SensorStatus activity = controller.get();
        // This TYPE_ALL order is the row order, the same list SensorAdapter.updateAccuracy
        // searches.
        List<Sensor> listed = manager.getSensorList(Sensor.TYPE_ALL);
        for (int i = 0; i < 2; i++) {
            assertEquals(listed.get(i).getName(), text(activity, i, android.R.id.text1));
            // A new sensor shows accuracy -1, "Not known yet", on the line below its vendor.
            assertEquals(listed.get(i).getVendor() + "\nAccuracy: Not known yet", text(activity, i, android.R.id.text2));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.emptyText).getVisibility());

        activity.onAccuracyChanged(listed.get(1), SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // The accuracy change rebinds the row through the main looper, so it is run before
        // reading.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(text(activity, 1, android.R.id.text2).endsWith("Accuracy: High"));
        // Row 0 still showing its first value proves only the changed sensor's row was updated.
        assertTrue(text(activity, 0, android.R.id.text2).endsWith("Accuracy: Not known yet"));

        assertTrue(sensors.hasListener(activity, listed.get(0)) && sensors.hasListener(activity, listed.get(1)));
        // Destroying the activity must unregister it from every sensor.
        controller.pause().stop().destroy();
        assertFalse(sensors.hasListener(activity));
    }
}
