package contract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.activity.result.IntentSenderRequest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
    /**
     * Key prefix of the androidx activity result contract extras.
     */
    private static final String EXTRA = "androidx.activity.result.contract.extra.";
    private static final String[] WANTED = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private final Application context = RuntimeEnvironment.getApplication();
    private final GetMultiplePermissions permissions = new GetMultiplePermissions();

    @Test
    public void permissionRequestIsAnsweredAtOnceOnlyWhenNothingIsMissing() {
        assertArrayEquals(WANTED, permissions.createIntent(context, (Object) WANTED).getStringArrayExtra(EXTRA + "PERMISSIONS"));
        // An empty request is answered at once with an empty map.
        assertEquals(Map.of(), permissions.getSynchronousResult(context, (Object) new String[0]).getValue());
        shadowOf(context).grantPermissions(WANTED[0]);
        // With one of two permissions missing there is no early answer, so the request must be
        // launched.
        assertNull(permissions.getSynchronousResult(context, (Object) WANTED));
        shadowOf(context).grantPermissions(WANTED[1]);
        // Once all are granted the answer comes at once, each true.
        assertEquals(Map.of(WANTED[0], true, WANTED[1], true), permissions.getSynchronousResult(context, (Object) WANTED).getValue());
    }

    @Test
    public void permissionResultPairsNamesWithGrants() {
        Intent names = new Intent().putExtra(EXTRA + "PERMISSIONS", WANTED);
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        Intent data = new Intent(names).putExtra(EXTRA + "PERMISSION_GRANT_RESULTS", new int[]{0, -1});
        assertEquals(Map.of(WANTED[0], true, WANTED[1], false), permissions.parseResult(Activity.RESULT_OK, data));
        // A cancelled result, no data, or data without grant results all give an empty map.
        assertEquals(Map.of(), permissions.parseResult(Activity.RESULT_CANCELED, data));
        assertEquals(Map.of(), permissions.parseResult(Activity.RESULT_OK, null));
        assertEquals(Map.of(), permissions.parseResult(Activity.RESULT_OK, names));
    }

    @Test
    public void activityAndIntentSenderContractsWrapTheResult() {
        Intent launch = new Intent(Intent.ACTION_VIEW);
        // The intent is passed on as the same object.
        assertSame(launch, new StartActivityForResult().createIntent(context, (Object) launch));
        // The result code is kept even when cancelled.
        assertEquals(Activity.RESULT_CANCELED, new StartActivityForResult().parseResult(Activity.RESULT_CANCELED, launch).getResultCode());

        IntentSenderRequest request = new IntentSenderRequest.Builder(
                PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE)).build();
        Intent intent = new StartIntentSenderForResult().createIntent(context, (Object) request);
        // The request travels as a parcelable extra.
        IntentSenderRequest sent = intent.getParcelableExtra(EXTRA + "INTENT_SENDER_REQUEST");
        assertEquals(request.getIntentSender(), sent.getIntentSender());
        assertSame(launch, new StartIntentSenderForResult().parseResult(Activity.RESULT_OK, launch).getData());
    }
}
