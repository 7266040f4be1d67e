package com.dalrovex.metaldetector.scanner.emf;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.SensorAdapter;

/**
 * SensorStatus Activity - Displays information about all available sensors on the device.
 * Shows sensor name, vendor, and accuracy in a RecyclerView list.
 */
public class SensorStatus extends AppCompatActivity implements SensorEventListener {

    // Sensor manager for accessing device sensors
    SensorManager sensorManager;
    
    // List of available sensors
    List<Sensor> sensors;
    
    // RecyclerView adapter for sensor list
    SensorAdapter adapter;
    
    Toolbar toolbar;
    boolean resumed;
    RecyclerView recyclerView;
    TextView emptyView;

    /**
     * Applies system window insets to view padding for edge-to-edge support.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets become padding on the view, so its children are laid out inside them.
        // Returning CONSUMED stops them from reaching child views, so no child pads a second time.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The adapter and sensor manager must exist before setupContent, which binds the adapter and
     * registers listeners on the manager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_status);

        // Initialize adapter
        adapter = new SensorAdapter(this);

        // Initialize sensor manager
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        setupContent();
    }

    /**
     * Sets up UI content, RecyclerView, and loads sensor information.
     */
    private void setupContent() {
        emptyView = findViewById(R.id.emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.sensor_status);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (sensorManager != null) {
            // TYPE_ALL lists every sensor on the device, so one row is built per sensor, in list
            // order.
            sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensors.size() > 0) {
                List<Map<String, String>> sensorList = new ArrayList<>();
                for (Sensor sensor : sensors) {
                    Map<String, String> item = new HashMap<>();
                    item.put("name", sensor.getName());
                    item.put("vendor", sensor.getVendor());
                    // Each row starts with "-1" as its accuracy. A real value only arrives through
                    // onAccuracyChanged.
                    item.put("accuracy", "-1");
                    sensorList.add(item);
                    // Registration exists to get accuracy callbacks, since readings are ignored.
                    // It stays active until onDestroy, not just while the screen is visible.
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
                }
                // The adapter only gets a list when there is at least one sensor. Otherwise it
                // keeps whatever it was built with.
                adapter.setSensors(sensorList);
            } else {
                // With no sensors, or no sensor manager, the list is left unfilled and the empty
                // text is shown instead.
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        getWindow().setStatusBarColor(Color.parseColor("#202020"));
        getWindow().setNavigationBarColor(Color.parseColor("#202020"));

        // Insets are turned into padding only from API 35, where the window is drawn edge to edge.
        // Older levels keep the plain layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (view, insets) -> applyWindowInsets(view, insets));
        }
        
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This flag is set on the first resume and never cleared here.
        if (!resumed) {
            resumed = true;
        }
    }

    /**
     * One unregister call removes this listener from every sensor registered in the loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister all sensor listeners
        sensorManager.unregisterListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Update accuracy display in adapter
        adapter.updateAccuracy(sensor, accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Not used - sensor data not needed for sensor status display
    }
}
