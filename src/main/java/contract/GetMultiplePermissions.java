package contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class GetMultiplePermissions extends ActivityResultContract {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(String[] permissions) {
            // parseResult reads the permission names back from this same extra key.
            return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return createIntent(context, (String[]) input);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return getSynchronousResult(context, (String[]) input);
    }

    public Intent createIntent(Context context, String[] permissions) {
        return Companion.createIntent(permissions);
    }

    public SynchronousResult getSynchronousResult(Context context, String[] permissions) {
        // An empty request is answered at once with MapsKt.emptyMap() and nothing is launched.
        if (permissions.length == 0) {
            return new SynchronousResult(MapsKt.emptyMap());
        }
        // Only answer synchronously when every permission is already granted
        for (String permission : permissions) {
            // A value of 0 is PERMISSION_GRANTED. Any permission not yet granted returns null,
            // which forces the request to be launched.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        // LinkedHashMap keeps the entries in the same order as the requested permissions.
        LinkedHashMap result = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(permissions.length), 16));
        for (String permission : permissions) {
            result.put(permission, Boolean.TRUE);
        }
        return new SynchronousResult(result);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is RESULT_OK. Any other code, missing data, or either missing array all yield
        // MapsKt.emptyMap().
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || permissions == null) {
            return MapsKt.emptyMap();
        }
        Collection<Boolean> granted = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults) {
            // Each grant result maps to true only when it is 0. For example, [0, -1] gives [true,
            // false].
            granted.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
        }
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), granted));
    }
}
