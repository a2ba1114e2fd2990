/*
 * Covers invoice PDFs on the billing tab: the storage-permission request, the download the app
 * queues with the DownloadManager, and the chooser wrapping a viewer intent for the saved file.
 * completeDownloads performs the queued requests, and openedPdf reads the file URI from the last
 * intent the app sent outside itself. A second tap on the same invoice queues nothing new, while
 * another invoice queues its own request.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.milalor.tigopostpaid.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;

import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InvoiceDownloadTest {

    /**
     * The single permission involved; it is used both to grant access and as the permissions array
     * of onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private BackendServer backend;
    private final BillingSession session = new BillingSession();

    @Before
    public void start() throws Exception {
        backend = AppDriver.startBackend();
        // as on a device, the public Download directory lies in external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    @After
    public void stop() {
        backend.stop();
    }

    private String openedPdf() {
        // The last external intent is a chooser whose EXTRA_INTENT holds the VIEW intent; its data
        // URI names the opened file.
        Intent chooser = session.app.external.get(session.app.external.size() - 1);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        return view.getData().toString();
    }

    @Test
    public void invoicesAreDownloadedOnceThenOpenedFromTheirFiles() throws Exception {
        BillingFragment billing = session.open("99990001");
        assertTrue(session.app.runUntil(20000, () -> session.click(billing, "Download the latest invoice")));
        // the system asks for the storage permission and the user allows it
        assertEquals(3, shadowOf(billing.getActivity()).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        billing.getActivity().onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Handles request 0, queued after the grant, and returns 1.
        assertEquals(1, BillingSession.completeDownloads(0));
        session.app.run(300);
        assertEquals("content://hn.com.tigo.tigoapp.juvo.provider/invoices/invoice300047.pdf", openedPdf());

        session.app.external.clear();
        session.click(billing, "Download the latest invoice");
        session.app.run(300);
        // The count stays at 1, so the second tap queued no download and the same file is opened
        // again.
        assertEquals(1, BillingSession.completeDownloads(1));
        assertEquals("content://hn.com.tigo.tigoapp.juvo.provider/invoices/invoice300047.pdf", openedPdf());

        // an older invoice, from its row in the history list
        android.view.View row = (android.view.View) BillingSession.find(billing.getView(), "01/11/2026").getParent();
        row.findViewById(R.id.invoice_pdf).performClick();
        assertEquals(2, BillingSession.completeDownloads(1));
        session.app.run(300);
        assertEquals("content://hn.com.tigo.tigoapp.juvo.provider/invoices/invoice300046.pdf", openedPdf());
    }

    @Test
    public void refusedPermissionOffersTheAppSettings() throws Exception {
        BillingFragment billing = session.open("99990001");
        assertTrue(session.app.runUntil(20000, () -> session.click(billing, "Download the latest invoice")));
        // A denied result makes the app show a dialog; its confirm button leads to the app's
        // details settings screen.
        billing.getActivity().onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_action_dialog_confirm_Button).performClick();
        session.app.run(300);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, session.app.external.get(session.app.external.size() - 1).getAction());
    }
}
