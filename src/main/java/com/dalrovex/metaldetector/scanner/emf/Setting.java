package com.dalrovex.metaldetector.scanner.emf;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SettingAdapter;
import helper.AdManager;
import helper.PrefsHelper;
import helper.ReadingFormatter;

/**
 * Setting Activity - Displays app settings and other app options.
 */
public class Setting extends AppCompatActivity implements SettingAdapter.OnItemClickListener, View.OnClickListener, AdManager.AdManagerCallback {
    
    Toolbar toolbar;
    // RecyclerView for settings list
    RecyclerView recyclerView;
    // Adapter for settings list
    SettingAdapter adapter;
    AdManager purchaseManager;
    Button actionButton;
    TextView statusText;
    ConstraintLayout container;
    boolean containerShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Initialize adapter
        adapter = new SettingAdapter(this);

        // setupViews runs updateStatus before purchaseManager is assigned. That first call sees
        // null and shows the plain purchase string.
        setupViews();

        // Initialize purchase manager
        purchaseManager = new AdManager(this);
        // The callback is set before the connection starts, so early price or purchase events
        // reach this screen.
        purchaseManager.setCallback(this);
        purchaseManager.startConnection();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Updates the purchase container and button based on the ad status from PrefsHelper.
     */
    private void updateStatus(){
        // Status 1 hides the purchase area. Status 2 shows a disabled "purchased" button. Any
        // other value shows an enabled button with the price.
        int status = PrefsHelper.getAdStatus(this);
        if (status == 1){
            container.setVisibility(View.GONE);
        } else {
            // The container is made visible at most once per activity instance. Later calls only
            // change the button.
            if (!containerShown) {
                containerShown = true;
                container.setVisibility(View.VISIBLE);
            }
            
            if (status == 2){
                actionButton.setText(R.string.purchased);
                actionButton.setEnabled(false);
            } else {
                // purchaseManager is null during the first call from setupViews, so the string
                // resource is used instead of a price.
                actionButton.setText(purchaseManager != null ? purchaseManager.getPrice() : getResources().getString(R.string.purchase));
                actionButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onPriceLoaded() {
        // This overwrites the button text whatever the current status is.
        actionButton.setText(purchaseManager.getPrice());
    }

    @Override
    public void onPurchaseRestored() {
        updateStatus();
    }

    @Override
    public void onPurchaseCompleted() {
        updateStatus();
    }

    @Override
    public void onPurchaseChecked() {
        updateStatus();
    }

    @Override
    public void onClick(View view) {
        // Only the purchase button has this listener attached, but the id is still checked.
        if (view.getId() == R.id.purchaseButton) {
            purchaseManager.purchase();
        }
    }

    /**
     * Sets up UI components, RecyclerView, toolbar, and applies window insets for edge-to-edge support.
     */
    private void setupViews() {
        recyclerView = findViewById(R.id.recyclerView);
        actionButton = findViewById(R.id.purchaseButton);
        statusText = findViewById(R.id.purchaseText);
        container = findViewById(R.id.purchaseLayout);
        toolbar = findViewById(R.id.toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        actionButton.setOnClickListener(this);
        
        // This must follow the findViewById calls above, because updateStatus touches container
        // and actionButton.
        updateStatus();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.setting);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getWindow().setStatusBarColor(Color.parseColor("#202020"));
        getWindow().setNavigationBarColor(Color.parseColor("#202020"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (view, insets) -> applyWindowInsets(view, insets));
        }
        
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);
    }

    /**
     * Applies system window insets to view padding for edge-to-edge support.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Purchases are queried on every resume, so the status refreshes after returning from
        // another screen. purchaseManager is always set in onCreate before this runs.
        purchaseManager.queryPurchases();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Positions 0 and 5 do nothing. Positions 1 to 3 flip a preference and refresh the list so the
     * row shows the new value. What 8 and 9 mean depends on the compass feature check below.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == 1){
            PrefsHelper.toggleSound(this);
            adapter.refresh();
        } else if (position == 2){
            PrefsHelper.toggleVibration(this);
            adapter.refresh();
        } else if (position == 3){
            PrefsHelper.toggleKeepScreenOn(this);
            adapter.refresh();
        } else if (position == 4){
            showModeDialog();
        } else if (position == 6){
            Intent intent = new Intent(this, SensorStatus.class);
            startActivity(intent);
        } else if (position == 7){
            try {
                // If no app can open the link, the exception is swallowed and the tap does
                // nothing.
                Uri uri = Uri.parse("http://play.google.com/store/apps/developer?id=Example Studio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            // The remaining items depend on whether the device has a compass sensor
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                if (position == 8){
                    // Rate app action
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else if (position == 9){
                    // Privacy policy action
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.studio.example/privacy_policy.html"));
                    startActivity(intent);
                }
            } else {
                // Without a compass sensor, item 8 opens the privacy policy
                if (position == 8){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.studio.example/privacy_policy.html"));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Shows dialog for selecting reading mode.
     */
    private void showModeDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mode, null);

        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        RadioButton optOne = view.findViewById(R.id.firstRadio);
        RadioButton optTwo = view.findViewById(R.id.secondRadio);
        RadioButton optThree = view.findViewById(R.id.thirdRadio);

        optOne.setText(ReadingFormatter.getModeName(this, 1));
        optTwo.setText(ReadingFormatter.getModeName(this, 2));
        optThree.setText(ReadingFormatter.getModeName(this, 3));

        // A stored mode outside 1 to 3 leaves no option checked.
        if (PrefsHelper.getMode(this) == 1) {
            optOne.setChecked(true);
        } else if (PrefsHelper.getMode(this) == 2) {
            optTwo.setChecked(true);
        } else if (PrefsHelper.getMode(this) == 3) {
            optThree.setChecked(true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, null);
        Dialog dialog = builder.create();
        dialog.show();

        // The listener is attached only after the initial setChecked calls. Preselecting the
        // current mode therefore neither saves it nor dismisses the dialog.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.firstRadio) {
                PrefsHelper.setMode(getApplicationContext(), 1);
            } else if (checkedId == R.id.secondRadio) {
                PrefsHelper.setMode(getApplicationContext(), 2);
            } else if (checkedId == R.id.thirdRadio) {
                PrefsHelper.setMode(getApplicationContext(), 3);
            }
            // The list is refreshed before the dialog closes, so the mode row already shows the
            // new choice.
            adapter.refresh();
            dialog.dismiss();
        });
    }
}
