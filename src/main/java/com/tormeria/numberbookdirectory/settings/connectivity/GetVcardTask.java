/*
 * Downloads a vCard from the URL passed as filePath into a fixed temporary file on external
 * storage, then opens the backup details screen on that file. onPreExecute shows a progress dialog
 * that the user cannot dismiss. doInBackground runs the download and records a failure by setting
 * rsp. onPostExecute reads rsp: on failure it only closes the dialog, and on success it closes the
 * dialog and passes the temp path, date and count to ListDetailsContactBackupActivity. The cancel
 * callbacks close the dialog and release the connection and stream fields if they are set.
 */
package com.tormeria.numberbookdirectory.settings.connectivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.settings.ListDetailsContactBackupActivity;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * AsyncTask that downloads a backed up contact vCard from the server and
 * opens its details
 * 
 */
public class GetVcardTask extends AsyncTask<Void, Void, String> {

	/**
	 * Stays empty on success. doInBackground sets it to "CNX_ERROR_IO" when the download fails,
	 * and onPostExecute branches on that value.
	 */
	String rsp = "";
	Activity context;

	HttpURLConnection connection = null;
	DataOutputStream os;
	URL url;
	Dialog pDialog;
	/**
	 * tempPath is relative to the external storage root, and downloadFile prefixes it with that
	 * directory and "/". Every run writes to the same file.
	 */
	String filePath, fileDate, count = "0",
			tempPath = "/NUMBERBOOK/NUMBERBOOK_Backup_Temp/TempContacts.vcf";

	public GetVcardTask(Activity context, String filePath, String fileDate,
			String count) {
		this.context = context;
		this.filePath = filePath;
		this.fileDate = fileDate;
		this.count = count;
	}

	@Override
	protected void onCancelled() {// On cancel clean up the resources used
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		if (os != null) {
			try {
				os.close();
				os = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.d("onCanceled task", rsp);
		super.onCancelled();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCancelled(String result) {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		if (os != null) {
			try {
				os.close();
				os = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Log.d("onCanceled task", rsp);
		// AsyncTask's onCancelled(result) calls the no-argument onCancelled, so both cleanups run.
		// Setting the fields to null and checking isShowing keep the second pass harmless.
		super.onCancelled(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new Dialog(context, R.style.ThemeDialogCustom);
		// Back presses and outside touches cannot close the dialog, so it stays until
		// onPostExecute or a cancel callback dismisses it.
		pDialog.setCancelable(false);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setContentView(R.layout.progressbar_view);
		pDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {

		// The returned string is always empty, so callers must read the outcome from rsp, not from
		// the result.
		if (!GetVcardTask.downloadFile(filePath, tempPath)) {
			rsp = "CNX_ERROR_IO";
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// On failure the dialog is closed and nothing else happens: no screen opens and no error
		// is shown.
		if (rsp.equals("CNX_ERROR_IO")) {
			if (pDialog != null) {
				pDialog.dismiss();
			}
		} else {

			if (pDialog != null) {
				pDialog.dismiss();
			}

			// The details screen opens the vCard at tempPath. EXTRA_BACKUP_ORIGIN marks the file as
			// coming from the server.
			Intent intent = new Intent(context,
					ListDetailsContactBackupActivity.class);
			intent.putExtra(
					ListDetailsContactBackupActivity.EXTRA_BACKUP_PATH,
					tempPath);
			intent.putExtra(
					ListDetailsContactBackupActivity.EXTRA_BACKUP_DATE,
					fileDate);
			intent.putExtra(
					ListDetailsContactBackupActivity.EXTRA_BACKUP_ORIGIN,
					"key_from_server");
			
			intent.putExtra(ListDetailsContactBackupActivity.EXTRA_COUNT,
					count);
			context.startActivity(intent);

		}

	}

	/**
	 * Reads the whole file into an array sized by file.length(). It loops because read may return
	 * fewer bytes than asked: if reads return 1024, 1024 and 952 bytes, offset reaches 3000 and
	 * the loop ends. If the stream ends early it throws.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {

		InputStream is = new FileInputStream(file);
		byte[] bytes = new byte[(int) file.length()];

		int offset = 0;
		int numRead = 0;
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}
		is.close();
		return bytes;
	}

	/**
	 * Download a file from a URL into a path on external storage
	 * 
	 * @param fileURL
	 * @param saveDir
	 * @return boolean
	 */
	private static boolean downloadFile(String fileURL, String saveDir) {
		// Becomes true only after every byte is written and both streams are closed. Any
		// exception, such as a bad URL, a failed connection or a file that cannot be created,
		// leaves it false.
		boolean b = false;
		InputStream in = null;
		OutputStream os = null;
		try {
			URL url = new URL(fileURL);
			URLConnection ucon = url.openConnection();
			ucon.connect();
			int totalLength = ucon.getContentLength();
			in = new BufferedInputStream(ucon.getInputStream());

			File outputFile = new File(Environment.getExternalStorageDirectory()
					+ "/" + saveDir);

			// Deletes any earlier temp file and creates the parent folders, so createNewFile also
			// works on first run.
			if (outputFile.exists()) {
				outputFile.delete();
			}
			outputFile.getParentFile().mkdirs();
			outputFile.createNewFile();
			os = new FileOutputStream(outputFile.getPath());

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			// Copies 1024-byte chunks until read returns -1. It writes only count bytes because
			// the last chunk may be shorter.
			while ((count = in.read(data)) != -1) {
				total += count;

				// Clamping keeps progress at 100 or below: with totalLength 2048, after two full
				// reads total is 2048 and progress is 100.
				if (total > totalLength) {
					total = totalLength;
				}

				int progress = (int) total * 100 / totalLength;

				os.write(data, 0, count);
			}
			os.flush();
			os.close();
			in.close();
			b = true;
		} catch (Exception e) {
			b = false;
		} finally {
			// Closes the streams again here so they are also closed when an exception skipped the
			// closes above. On success this is a second close, which these stream classes accept.
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}
}
