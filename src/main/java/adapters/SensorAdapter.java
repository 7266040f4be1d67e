package adapters;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.metaldetector.scanner.emf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sensor list: name, vendor and accuracy of each sensor.
 */
public class SensorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only this context's SensorManager is read in updateAccuracy, so rows must come from its
     * TYPE_ALL list.
     */
    private final Context context;
    private List<Map<String, String>> sensors = new ArrayList<>();

    public SensorAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given and updateAccuracy writes into its maps, so each map must accept
     * put.
     */
    public void setSensors(List<Map<String, String>> sensors) {
        this.sensors = sensors;
        notifyDataSetChanged();
    }

    // The rows follow SensorManager's TYPE_ALL list, so the sensor's place in it is its row.
    public void updateAccuracy(Sensor sensor, int accuracy) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int position = sensorManager.getSensorList(Sensor.TYPE_ALL).indexOf(sensor);
        if (position >= 0 && position < sensors.size()) {
            sensors.get(position).put("accuracy", String.valueOf(accuracy));
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass; simple_list_item_2 supplies text1 and
        // text2.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each map needs name, vendor and a numeric accuracy, as parseInt throws on null or text.
        // Accuracy "-1" reads name 0, "3" reads name 4.
        Map<String, String> sensor = sensors.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(sensor.get("name"));
        // The accuracy names run from -1 (not known yet) to SENSOR_STATUS_ACCURACY_HIGH (3).
        String accuracy = context.getResources().getStringArray(R.array.accuracy_names)[Integer.parseInt(sensor.get("accuracy")) + 1];
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(context.getString(R.string.sensor_details, sensor.get("vendor"), accuracy));
    }

    @Override
    public int getItemCount() {
        return sensors.size();
    }
}
