package helper;

import android.content.Context;

import com.dalrovex.metaldetector.scanner.emf.R;

/**
 * Names of the units that the detector's reading is shown in.
 */
public final class ReadingFormatter {

    // Mode 1 is microtesla, 2 milligauss and 3 gauss.
    public static String getModeName(Context context, int mode) {
        // Any other mode, such as 0, also gives microtesla.
        int name = mode == 2 ? R.string.milligauss : mode == 3 ? R.string.gauss : R.string.microtesla;
        return context.getString(name);
    }
}
