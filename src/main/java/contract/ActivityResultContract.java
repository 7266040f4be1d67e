package contract;

import android.content.Context;
import android.content.Intent;

/**
 * Subclasses build the launch intent and turn a result code plus data into output. By default
 * getSynchronousResult returns null, so a launch is always needed.
 */
public abstract class ActivityResultContract {

    public static final class SynchronousResult {
        private final Object value;

        public SynchronousResult(Object value) {
            this.value = value;
        }

        public final Object getValue() {
            return this.value;
        }
    }

    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);

    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }
}
