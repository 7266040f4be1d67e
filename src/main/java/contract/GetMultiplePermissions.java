package contract;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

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
            Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
            return intent;
        }
    }

    @Override
    public Intent createIntent(Context context, Object obj) {
        return createIntent(context, (String[]) obj);
    }

    @Override
    public SynchronousResult getSynchronousResult(Context context, Object obj) {
        return getSynchronousResult(context, (String[]) obj);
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
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return null;
            }
        }
        int length = permissions.length;
        // LinkedHashMap keeps the entries in the same order as the requested permissions.
        LinkedHashMap result = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(length), 16));
        for (String permission : permissions) {
            Pair pair = TuplesKt.to(permission, Boolean.TRUE);
            result.put(pair.getFirst(), pair.getSecond());
        }
        return new SynchronousResult(result);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is RESULT_OK. Any other code, missing data, or either missing array all yield
        // MapsKt.emptyMap().
        if (resultCode != -1) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        Collection<Boolean> arrayList = new ArrayList<>(intArrayExtra.length);
        for (int grantResult : intArrayExtra) {
            // Each grant result maps to true only when it is 0. For example, [0, -1] gives [true,
            // false].
            arrayList.add(Boolean.valueOf(grantResult == 0));
        }
        return MapsKt.toMap((Iterable) CollectionsKt.zip((Iterable) ArraysKt.filterNotNull(stringArrayExtra), arrayList));
    }
}
