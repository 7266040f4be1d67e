package adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.metaldetector.scanner.emf.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import helper.PrefsHelper;
import helper.ReadingFormatter;

/**
 * The settings list, in the positions that Setting.onItemClick reads: rows 0 and 5 are headers,
 * rows 1 to 4 show their value, and Rate app is listed only with a compass sensor.
 */
public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<Integer> titles = new ArrayList<>();
    private OnItemClickListener listener;

    public SettingAdapter(Context context) {
        this.context = context;
        // This order is the row positions: value() reads rows 1 to 4 and rows 0 and 5 are bold, so
        // inserting a title shifts all of them.
        Collections.addAll(titles, R.string.general, R.string.sound, R.string.vibration, R.string.keep_screen_on,
                R.string.reading_mode, R.string.more, R.string.sensor_status, R.string.more_apps);
        // With a compass, Rate app is row 8 and Privacy policy row 9; without one, Privacy policy
        // is row 8.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            titles.add(R.string.rate_app);
        }
        titles.add(R.string.privacy_policy);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // Re-reads the preferences into the rows.
    public void refresh() {
        // value() reads the preferences on every bind, so rebinding all rows shows the stored
        // values.
        notifyDataSetChanged();
    }

    private String value(int position) {
        switch (position) {
            case 1:
                return onOff(PrefsHelper.isSoundOn(context));
            case 2:
                return onOff(PrefsHelper.isVibrationOn(context));
            case 3:
                return onOff(PrefsHelper.isKeepScreenOn(context));
            case 4:
                return ReadingFormatter.getModeName(context, PrefsHelper.getMode(context));
            default:
                return null;
        }
    }

    private String onOff(boolean on) {
        return context.getString(on ? R.string.on : R.string.off);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The listener must be set before the first click, as it is called without a null check.
        // The position can be RecyclerView.NO_POSITION (-1) while the list changes.
        view.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = holder.itemView.findViewById(android.R.id.text1);
        TextView value = holder.itemView.findViewById(android.R.id.text2);
        title.setText(titles.get(position));
        title.setTypeface(null, position == 0 || position == 5 ? Typeface.BOLD : Typeface.NORMAL);
        value.setText(value(position));
        // TextView shows null as empty text, so rows without a value hide their second line.
        value.setVisibility(value.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
