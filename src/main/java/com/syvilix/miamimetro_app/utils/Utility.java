/*
 * Static helpers that queue a download into the MIAMi/Media folder through DownloadManager, delete
 * that folder's files, load bundled font assets and span text with the regular one. They also
 * measure the milliseconds from the current America/New_York clock to an HH:mm arrival. The
 * methods keep no shared state, and getCustomStyleString builds on setFontStyle.
 */
package com.syvilix.miamimetro_app.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Utility {

	/*
	 * This method use to download file from server
	 */
	public static long downloadFiles(Context context, String filename,
									 String urls) {

		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(urls);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// Only the path string is reused: setDestinationInExternalPublicDir treats it as a folder
		// under public external storage, the same MIAMi/Media folder that deleteDirectory clears.
		File file = new File("/MIAMi/Media");
		if (!file.exists())
			file.mkdir();
		String localPath = file.getAbsolutePath();
		// This later call replaces the VISIBLE setting above, so the download shows no
		// notification.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		request.setVisibleInDownloadsUi(false);
		request.setTitle(filename);
		request.setDescription("downloading..." + filename);
		request.setDestinationInExternalPublicDir(localPath, File.separator
				+ filename);

		return downloadManager.enqueue(request);

	}

	/*
	 * This method use to delete file from device
	 */
	public static boolean deleteDirectory(Context context) {
		String filePath = Environment.getExternalStorageDirectory().toString()+ "/"+ "MIAMi"+ "/"+ "Media";
		File file = new File(filePath);
		// Only direct children are deleted; the final delete returns false if the folder is
		// missing or still holds anything, such as a non-empty subfolder.
		if(file.isDirectory()) {
			String[] children = file.list();
			for(int i=0;i<children.length;i++){
				new File(file, children[i]).delete();
			}
		}
		return file.delete();
	}


	public static Typeface setFontStyle(Context context, String type)
	{
		Typeface tf = null;
		// Any other type string leaves tf null, and a null type throws NullPointerException.
		if (type.equals("regular"))
			tf = Typeface.createFromAsset(context.getAssets(), "montserratregular.ttf");
		else if (type.equals("regularlight"))
			tf = Typeface.createFromAsset(context.getAssets(), "montserrat_light.ttf");
		else if (type.equals("semi_bold"))
			tf = Typeface.createFromAsset(context.getAssets(), "montserrat_semibold.otf");
		return tf;
	}


	public static SpannableString getCustomStyleString(Context context,String htmlString){
		Typeface tff = setFontStyle(context,"regular");
		SpannableString text = new SpannableString(htmlString);

		CustomTypefaceSpan fontSpan = new CustomTypefaceSpan("",tff);
		text.setSpan(fontSpan, 0 ,text.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return text;
	}

	/**
	 * Milliseconds from now in Eastern time (EST or EDT) to the arrival time, e.g. arrival "14:30" at 14:05 gives
	 * 1500000. The result is negative once the time has passed and 0 if parsing fails.
	 */
	public static long timeInLong(String arrival) {
		// Stays 0 when either time fails to parse.
		long diff = 0;
			try {
				// Only the token before the first space is used, so "09:10 AM" reads as 09:10.
				String arrivalSplit[] = arrival.split(" ");
				Calendar arrivalCalendar = Calendar.getInstance();
				// Parsing HH:mm alone puts both times on the same epoch day in the default zone,
				// so the offsets cancel and only the time of day counts.
				Date arrivalDate = new SimpleDateFormat("HH:mm").parse(arrivalSplit[0]);
				arrivalCalendar.setTime(arrivalDate);
				TimeZone timeZone = TimeZone.getTimeZone("America/New_York");
				Calendar calendar = GregorianCalendar.getInstance(timeZone);
				String currentTimeString;
				SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
				dateformat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
				// The current Eastern time becomes HH:mm text so it is parsed exactly like the
				// arrival, which drops the seconds.
				currentTimeString = dateformat.format(calendar.getTime());
				Log.e("Time PST",currentTimeString);
				Date date = new SimpleDateFormat("HH:mm").parse(currentTimeString);
				calendar.setTime(date);
				Log.e("date.getTime()",""+date.getTime());
				Log.e("arrivalDate.getTime()",""+arrivalDate.getTime());

				// Midnight is not wrapped: arrival 00:05 at 23:55 gives 300000 - 86100000 =
				// -85800000, not 600000.
				diff = (arrivalDate.getTime()) - (date.getTime());
				Log.e("arrivalDate.mills()",""+diff);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		return  diff;
	}
}
