package com.dalrovex.metaldetector.scanner.emf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import helper.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SettingTest {
    private static final String PRIVACY = "https://www.studio.example/privacy_policy.html";

    @After
    public void unpaid() {
        // The paid flag is static in the billing client, so it would carry into the next test.
        BillingClient.setPaidForTest(false);
    }

    private static ActivityController<Setting> start(boolean compass) {
        // The adapter reads the compass feature in its constructor, so it is set before the
        // activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, compass);
        return Robolectric.buildActivity(Setting.class).setup();
    }

    private static View row(Setting activity, int position) {
        // Runs pending rebinds, such as after a click or dialog, before a row is read.
        shadowOf(activity.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Setting activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private static Intent click(Setting activity, int position) {
        row(activity, position).performClick();
        // Null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTitledHidesPurchaseAtAdStatusOneAndUpClosesIt() {
        PrefsHelper.setAdStatus(RuntimeEnvironment.getApplication(), 1);
        Setting activity = start(false).get();
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.purchaseLayout).getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsRowsAndValuesAsClicksReadThem() {
        Setting activity = start(true).get();
        String[] titles = {"General", "Sound", "Vibration", "Keep screen on", "Reading mode", "More",
                "Sensor status", "More apps", "Rate app", "Privacy policy"};
        // Row 0 is a header; sound and vibration default on, keep screen on defaults off, and mode
        // 1 is microtesla. Rows after 4 show no value.
        String[] values = {"", "On", "On", "Off", "Microtesla (µT)"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(activity, i, android.R.id.text1));
            assertEquals(i < values.length ? values[i] : "", text(activity, i, android.R.id.text2));
        }
        // Without a compass Rate app is gone and Privacy policy moves up to row 8.
        assertEquals("Privacy policy", text(start(false).get(), 8, android.R.id.text1));
    }

    @Test
    public void switchRowsFlipTheirPreferenceAndKeepIt() {
        Setting activity = start(false).get();
        // One click each flips the defaults on, on, off to off, off, on.
        for (int position = 1; position <= 3; position++) {
            click(activity, position);
        }
        // A freshly started screen reads the stored preferences, so its rows prove the values were
        // kept.
        for (Setting shown : new Setting[]{activity, start(false).get()}) {
            assertEquals("Off", text(shown, 1, android.R.id.text2));
            assertEquals("Off", text(shown, 2, android.R.id.text2));
            assertEquals("On", text(shown, 3, android.R.id.text2));
        }
    }

    @Test
    public void modeDialogSavesThePickAndCancelLeavesIt() {
        Setting activity = start(false).get();
        click(activity, 4);
        // The first radio stands for the default mode 1; choosing the second saves mode 2 and
        // closes the dialog.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.firstRadio)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.secondRadio).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Milligauss (mG)", text(activity, 4, android.R.id.text2));

        click(activity, 4);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) again.findViewById(R.id.secondRadio)).isChecked());
        // Cancel must leave mode 2 in place.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("Milligauss (mG)", text(activity, 4, android.R.id.text2));
    }

    @Test
    public void linkRowsStartTheirScreens() {
        Setting activity = start(true).get();
        assertEquals(SensorStatus.class.getName(), click(activity, 6).getComponent().getClassName());
        Intent store = click(activity, 7);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/developer?id=Example Studio", store.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), click(activity, 8).getDataString());
        assertEquals(PRIVACY, click(activity, 9).getDataString());
        // Without a compass the privacy link is row 8.
        assertEquals(PRIVACY, click(start(false).get(), 8).getDataString());
    }

    @Test
    public void unpaidShowsThePriceAndBoughtShowsPurchasedAfterAPurchaseAndARestore() {
        Setting activity = start(false).get();
        Button bought = activity.findViewById(R.id.purchaseButton);
        // While unpaid the flow ends cancelled, so this click changes nothing and the price stays.
        bought.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchaseLayout).getVisibility());
        // The billing client here gives a fixed price of $1.99.
        assertEquals("$1.99", bought.getText().toString());
        assertTrue(bought.isEnabled());
        BillingClient.setPaidForTest(true);
        // Now the flow completes and the screen shows Purchased.
        bought.performClick();

        // A new screen started unpaid sees no purchase; paying before the resume expects Setting
        // to check purchases again on resume and restore.
        PrefsHelper.setAdStatus(activity, 0);
        BillingClient.setPaidForTest(false);
        ActivityController<Setting> restored = start(false);
        BillingClient.setPaidForTest(true);
        restored.pause().resume();
        for (Button button : new Button[]{bought, restored.get().findViewById(R.id.purchaseButton)}) {
            assertEquals("Purchased", button.getText().toString());
            assertFalse(button.isEnabled());
        }
    }
}
