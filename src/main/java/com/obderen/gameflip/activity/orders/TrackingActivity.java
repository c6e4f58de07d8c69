/*
 * Fills a read-only screen from one TrackingObject: three header fields and a table built row by
 * row, one row per status-history entry in list order.
 */
package com.obderen.gameflip.activity.orders;

import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.TrackingDetails;
import com.obderen.gameflip.models.TrackingLocation;
import com.obderen.gameflip.models.TrackingObject;

import java.text.DateFormat;

/**
 * A shipment's tracking history: carrier, tracking code, latest status and one row per status
 * event (time, place, message), from the "trackingObjectBundle" extra.
 */
public class TrackingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        setTitle(R.string.tracking_info);

        TrackingObject tracking = getIntent().getParcelableExtra("trackingObjectBundle");
        ((TextView) findViewById(R.id.carrier_info)).setText(tracking.getCarrier());
        ((TextView) findViewById(R.id.tracking_code)).setText(tracking.getTrackingCode());
        ((TextView) findViewById(R.id.latest_status)).setText(tracking.getStatus());

        TableLayout history = findViewById(R.id.shipping_history_table);
        // Medium date style with short time, in the device locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        for (TrackingDetails details : tracking.getStatusHistory()) {
            TableRow row = new TableRow(this);
            // A missing time gives an empty cell rather than a missing one, so each row keeps its
            // three columns aligned.
            addCell(row, details.getDatetime() != null ? format.format(details.getDatetime()) : "");
            TrackingLocation location = details.getTrackingLocation();
            // City and state are joined with a space; the trim in addCell drops the stray space
            // when one of them is empty.
            addCell(row, location != null ? location.getCity() + " " + location.getState() : "");
            addCell(row, details.getMessage());
            history.addView(row);
        }
    }

    private void addCell(TableRow row, String text) {
        TextView cell = new TextView(this);
        cell.setText(text.trim());
        // Padding is in pixels, not dp: 8 above and below, and 16 on the right as the gap to the
        // next column.
        cell.setPadding(0, 8, 16, 8);
        row.addView(cell);
    }
}
