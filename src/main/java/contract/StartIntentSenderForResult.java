package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

public final class StartIntentSenderForResult extends ActivityResultContract {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return createIntent(context, (IntentSenderRequest) input);
    }

    public Intent createIntent(Context context, IntentSenderRequest request) {
        // The request travels as an extra under a fixed action. Whatever handles that action must
        // read this same key.
        return new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // Code and data are wrapped as they arrive, with no check of the result code.
        return new ActivityResult(resultCode, intent);
    }
}
