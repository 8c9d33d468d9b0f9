/*
 * Builds its message from the two extras QMBeaconsComponent puts on the intent, and returns
 * RESULT_OK when continue is tapped.
 */
package com.dralatix.conference.beacons.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.beacons.model.BeaconAvailability;

/**
 * Says why beacons cannot work (Bluetooth off or missing, no location permission); continue
 * closes it and the startup flow goes on.
 */
public class BeaconAvailabilityActivity extends Activity {

    public static final String EXTRA_BLUETOOTH = "bluetooth";
    public static final String EXTRA_LOCATION = "location";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beacon_availability_activity);
        // Each reason line ends in a newline and the whole text is trimmed. For example, Bluetooth
        // off with location granted shows a single line with no trailing break.
        StringBuilder text = new StringBuilder();
        String bluetooth = getIntent().getStringExtra(EXTRA_BLUETOOTH);
        // Bluetooth arrives as an enum name. Available, or a missing extra, adds no line.
        if (BeaconAvailability.Bluetooth.Unsupported.name().equals(bluetooth)) {
            text.append(getString(R.string.beacons_bluetooth_unsupported)).append('\n');
        } else if (BeaconAvailability.Bluetooth.Unavailable.name().equals(bluetooth)) {
            text.append(getString(R.string.beacons_bluetooth_off)).append('\n');
        }
        // A missing location extra counts as granted, so only an explicit false adds the
        // permission line.
        if (!getIntent().getBooleanExtra(EXTRA_LOCATION, true)) {
            text.append(getString(R.string.beacons_location_denied));
        }
        ((TextView) findViewById(R.id.beaconAvailabilityText)).setText(text.toString().trim());
        findViewById(R.id.beaconAvailabilityContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
