/*
 * Shows a centered, non-cancelable dialog where the user picks one of four fixed hosts and starts
 * a HostChecker on it, appending each reported result to an info text view. Pressing start creates
 * at most one checker, and pressing exit cancels the dialog and stops that checker if one exists.
 */
package com.amap.api.col.navi;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.navi.R;

import java.util.ArrayList;
import java.util.List;

public final class HostSelectDialog extends Dialog implements View.OnClickListener {
    private Spinner hostSpinner;
    private TextView networkInfoView;

    public HostSelectDialog(Context context) {
        super(context, R.style.DialogTheme);
        // The inflated root view is used as the content view and for every findViewById lookup
        // below.
        View inflate = com.amap.api.col.l3ns.ir.a(context, R.layout.amap_navi_custom_dialog, null);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        networkInfoView = (TextView) inflate.findViewById(R.id.network_Info);
        hostSpinner = (Spinner) inflate.findViewById(R.id.spDwon);
        TextView start = (TextView) inflate.findViewById(R.id.start);
        TextView exit = (TextView) inflate.findViewById(R.id.exit);
        exit.setOnClickListener(this);
        start.setOnClickListener(this);
        List<String> hosts = new ArrayList<String>();
        hosts.add("tsapi.amap.com");
        hosts.add("restsdk.amap.com");
        hosts.add("dualstack-tsapi.amap.com");
        hosts.add("dualstack-restsdk.amap.com");
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, hosts);
        // The drop-down list uses the same simple item layout as the closed spinner.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        hostSpinner.setAdapter(adapter);
        setCancelable(false);
    }

    /**
     * Stays null until start is first pressed and is never reset, so later start presses do
     * nothing, even after exit.
     */
    private HostChecker checker;

    @Override
    public final void onClick(View view) {
        if (R.id.exit == view.getId()) {
            cancel();
            if (checker != null) {
                // Only a started checker is stopped; exit before start just cancels.
                checker.stop();
            }
        } else if (R.id.start == view.getId()) {
            if (checker != null) {
                return;
            }
            checker = new HostChecker(getContext(), new HostChecker.ResultListener() {
                @Override
                public final void onResult(String result) {
                    // Results are appended, so successive messages build up in the view rather
                    // than replacing each other.
                    networkInfoView.append(result);
                }
            });
            // With no selection change, the spinner's first entry is used, so "tsapi.amap.com" is
            // checked.
            checker.check(hostSpinner.getSelectedItem().toString());
        }
    }
}
