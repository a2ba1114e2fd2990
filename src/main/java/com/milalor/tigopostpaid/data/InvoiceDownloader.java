/*
 * Downloads invoice PDFs through the system DownloadManager and remembers where each one landed.
 * downloadInvoice builds the URL, enqueues a request carrying the session headers into a subfolder
 * of the public Downloads directory, and records which invoice id belongs to the returned download
 * id. After a download finishes, completeDownload looks it up and, on success, stores its file
 * path in AppPreferences keyed by file name. invoiceFileExists reads that path to decide whether
 * the PDF is already on disk. The lazily created single instance holds the id map, so that mapping
 * lasts only as long as the process.
 */
package com.milalor.tigopostpaid.data;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.milalor.tigopostpaid.App;
import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.providers.JuvoFileProvider;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class InvoiceDownloader {
    private final String appFolder = "Tigo";
    private final String invoicePrefix = "invoice";
    private final String fileExtension = ".pdf";

    private static InvoiceDownloader instance;

    private DownloadManager downloadManager;

    /**
     * Maps each DownloadManager id to the invoice id given to downloadInvoice; entries are added
     * and never removed here.
     */
    private HashMap<Long, String> invoiceByDownloadId = new HashMap<>();

    private InvoiceDownloader() {
        downloadManager = (DownloadManager) App.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Created on first call without locking; the constructor needs App's context to be available
     * already.
     */
    public static InvoiceDownloader getInstance() {
        if (instance == null) {
            instance = new InvoiceDownloader();
        }
        return instance;
    }

    public boolean invoiceFileExists(String invoiceNumber) {
        // The path is looked up by file name, the same key completeDownload writes, so a PDF never
        // recorded by completeDownload reads as absent even if it is on disk.
        String localInvoiceFilePath = AppPreferences.getInstance().getInvoiceName(getInvoicePdfFileName(invoiceNumber));

        f.a.a_2.a("doesFileExist SharedPrefs filePath: %s", localInvoiceFilePath);

        if (StringUtil.isEmpty(localInvoiceFilePath)) {
            return false;
        }

        File file = new File(localInvoiceFilePath);

        f.a.a_2.a("doesFileExist: %s", file.exists());

        // A recorded path whose file has since been deleted yields false.
        return file.exists();
    }

    public String getInvoicePdfFileName(String invoiceNumber) {
        // For invoice number "123" this yields "invoice123.pdf"; a null number gives
        // "invoicenull.pdf".
        String invoiceFileName = invoicePrefix + invoiceNumber + fileExtension;
        f.a.a_2.a("getInvoicePdfFileUriString Invoice file name: %s", invoiceFileName);

        return invoiceFileName;
    }

    public void downloadInvoice(String invoiceNumber, String contractNumber,
                                String invoiceNumberPrefix, Date date, String month, String invoiceId) {

        String invoiceUrl = UrlBuilder.buildInvoiceUrl(invoiceNumber, contractNumber,
                invoiceNumberPrefix, date);

        f.a.a_2.a("invoiceUrl: %s", invoiceUrl);

        // enqueue returns the download id as a long, boxed here as the map key;
        // getInvoiceForDownload must be called with that same id.
        Long fileReference = enqueueDownload(Uri.parse(invoiceUrl), invoiceNumber, month);

        invoiceByDownloadId.put(fileReference, invoiceId);

        f.a.a_2.a("fileReference: %s", fileReference);
    }

    private long enqueueDownload(Uri uri, String invoiceNumber, String month) {

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // DownloadManager fetches the file outside OkHttp, so the package, MSISDN, auth and
        // version headers are repeated here; the notification title is the localized title with
        // the month appended.
        request
                .setTitle(App.getAppContext().getString(R.string.download_invoice_notification_title) + month)
                .setDescription(App.getAppContext().getString(R.string.download_invoice_notification_desc))

                .addRequestHeader("Package", "tigo.postpaid.hn")
                .addRequestHeader("Msisdn", SessionState.getMsisdn())
                .addRequestHeader("Authorization", SessionState.getAuthToken())
                .addRequestHeader("User-Agent", System.getProperty("http.agent"))
                .addRequestHeader("AppVersion", String.valueOf(4120500))
                .addRequestHeader("AppVersionName", "4.1.2")

                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setVisibleInDownloadsUi(true)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .allowScanningByMediaScanner();
        // Saved under a "Tigo" folder in the public Downloads directory, with the same name that
        // invoiceFileExists looks for.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appFolder + File.separator + getInvoicePdfFileName(invoiceNumber));

        // The download proceeds asynchronously in the system service; the returned id is the only
        // link to its later completion.
        return downloadManager.enqueue(request);
    }

    /**
     * Returns null for ids not enqueued by this instance, for example after the process restarted.
     */
    public String getInvoiceForDownload(Long downloadReferenceId) {
        return invoiceByDownloadId.get(downloadReferenceId);
    }

    public Uri completeDownload(long downloadId) {

        Uri fileUri = null;

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        // get the download status from the manager
        Cursor cursor = downloadManager.query(query);

        // An empty cursor means the manager has no record of this id; the cursor is closed before
        // returning null.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // once the status is known, then we can get the file uri
        if (getDownloadStatus(cursor) == DownloadManager.STATUS_SUCCESSFUL) {
            // This is the file provider's content uri; its last segment is the file name, and the
            // path stored with it is the downloaded file's own, which invoiceFileExists checks.
            fileUri = getLocalFileUri(cursor);

            if (fileUri != null) {
                // The stored value is the absolute filesystem path from COLUMN_LOCAL_URI, not the
                // content uri, so File.exists can check it later.
                String filePath = new File(Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()).getAbsolutePath();

                f.a.a_2.a("SharedPrefs Key: %s", fileUri.getLastPathSegment());
                f.a.a_2.a("SharedPrefs Value: %s", filePath);

                AppPreferences.getInstance().setInvoiceName(fileUri.getLastPathSegment(), filePath);
            }
        }

        cursor.close();

        return fileUri;
    }

    private int getDownloadStatus(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
    }

    private Uri getLocalFileUri(Cursor cursor) {

        String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        // Null comes back when there is no local uri or the file is gone, and completeDownload
        // then stores nothing.
        if (!StringUtil.isEmpty(downloadLocalUri)) {

            File downloadedFile = new File(Uri.parse(downloadLocalUri).getPath());

            if (downloadedFile.exists()) {
                // The authority is the package name plus ".juvo.provider"; getUriForFile requires
                // it to match the provider's declared authority.
                return JuvoFileProvider.getUriForFile(App.getAppContext(), App.getAppContext()
                        .getPackageName() + ".juvo.provider", downloadedFile);
            }
        }
        return null;
    }
}
