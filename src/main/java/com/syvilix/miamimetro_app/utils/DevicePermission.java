/*
 * Asks for external storage read and write access for the given Activity as soon as it is
 * constructed. It handles the answer under request code MY_PERMISSIONS by calling finish() when
 * either grant is missing.
 */
package com.syvilix.miamimetro_app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class DevicePermission extends AppCompatActivity {

	private Activity act;
	/**
	 * Request code sent with the permission request and matched in onRequestPermissionsResult.
	 */
	public static final int MY_PERMISSIONS = 100;

	public DevicePermission(Activity activity) {
		act = activity;
		checkPermissions();
		Log.e("Inside", "Device permission");
	}

	boolean checkPermissions() {
		Log.e("DevicePermission", "checkPermissions ");
		if (ActivityCompat.checkSelfPermission(act, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(act, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			// Both permissions are requested together whenever either is missing, and nothing is
			// requested when both are already granted.
			ActivityCompat.requestPermissions(act, new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			}, DevicePermission.MY_PERMISSIONS);

			Log.e("Inside", "Checkpermission");
			return false;
		}
		return false;
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS:
				Log.e("Inside", "My permission case");
				// Result indices follow the request array order: 0 is read, 1 is write.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					System.out.println("***** DEVICE Permission Granted");
					return;
				} else {
					System.out.println("Permission Denied");
					finish();
				}
				return;
		}
	}
}
