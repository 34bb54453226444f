/*
 * Builds and launches share intents for a live schedule or a VOD catalog item. Both entry points
 * return early on a null activity or item. Each composes a title, body text and URL and passes
 * them through openShareChooser to a system chooser, which is started for result with request code
 * 3. sendCustomizedIntent is a separate step: it takes a chosen target intent, changes the extras
 * for some targets and starts it.
 */
package com.melvero.mca.go.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.MovieType;

import pe.movistar.go.R;

public class ShareHelper {
	
	@SuppressWarnings("unused")
	private static final String TAG = "a";

	// ----------------------------------------------------------------------
	// SHARE SCHEDULE
	// ----------------------------------------------------------------------

	public static void shareSchedule(final Activity activity, final LiveSchedule schedule, final String channelName) {
		if (activity == null || schedule == null) {
			return;
		}

		String msg = "[share] " + schedule;

		String title = schedule.name;
		// The text is a formatted resource filled with the program name, channel name, start time
		// and date.
		String text = activity.getString(R.string.share_schedule_text, schedule.name, channelName, ScreenUtils.formatTime(schedule.startTime),
				ScreenUtils.formatDate(schedule));
		// URL.
		String url = GvpConfigManager.getInstance().getWebClientUrl();

		// A schedule share uses the web client base URL alone, with no path for the schedule.
		openShareChooser(activity, title, text, url);
	}

	// ----------------------------------------------------------------------
	// SHARE VOD
	// ----------------------------------------------------------------------

	public static void shareVodItem(final Activity activity, final ItaasVodCatalogItem vodItem) {
		if (activity == null || vodItem == null) {
			return;
		}

		String msg = "[share] " + vodItem;

		String title = vodItem.title;
		String text;

		// For series, the series name is prepended. shortDescription is not checked for null here,
		// so a null becomes the text "null".
		if (MovieType.SERIES.equals(vodItem.getMovieType())) {
			text = vodItem.getSerieName() + " " + vodItem.shortDescription;
		} else {
			// For other types, a missing description becomes an empty string.
			text = (vodItem.shortDescription != null) ? vodItem.shortDescription : "";
		}

		// URL.
		String url = GvpConfigManager.getInstance().getWebClientUrl();
		
		// Check URL value.
		if (url != null && !url.isEmpty()) {

			// Compose the category part.
			String type = null;
			// A null movie type would throw NullPointerException at this switch.
			switch (vodItem.getMovieType()) {
			case SERIES:
			case SEASON:
			case EPISODE:
				// Series, seasons and episodes share the serie path segment; every other type gets
				// movie.
				type = "serie";
				break;

			default:
				type = "movie";
				break;
			}

			// Compose normalized title part.
			String normalizedName = vodItem.getTitle();
			// For example, the title "Café Noir!" slugifies to "cafe-noir". With id 42 the URL
			// becomes base + "/details/movie/cafe-noir-42".
			normalizedName = SlugUtils.slugify(normalizedName);

			// Compose complete URL.
			url = url + "/details/" + type + "/" + normalizedName + "-" + vodItem.getId();
		}
		
		// When the base URL is null or empty, the url is passed on without any path added.
		openShareChooser(activity, title, text, url);
	}

	// ----------------------------------------------------------------------
	// SHARE CHOOSER
	// ----------------------------------------------------------------------

	private static void openShareChooser(final Activity activity, final String title, 
			final String text, final String url) {
		if (activity != null) {
			startShareChooser(activity, title, text, url);
		}
	}
	
	// ----------------------------------------------------------------------
	// SHARE CHOOSER
	// ----------------------------------------------------------------------

	private static void startShareChooser(final Activity activity, final String title, 
			final String text, final String url) {
		Intent intent = buildShareIntent(title, text, url);
		Intent chooser = new Intent();
		chooser.setAction(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.share_with));
		chooser.putExtra(Intent.EXTRA_INTENT, intent);
		// Request code 3 lets the calling activity's onActivityResult recognise this chooser.
		activity.startActivityForResult(chooser, 3);
	}

	// ----------------------------------------------------------------------
	// BUILD INTENT
	// ----------------------------------------------------------------------

	private static Intent buildShareIntent(String title, String text, String url) {
		// Prepare intent.
		final Intent intent = new Intent();

		// Set action.
		intent.setAction(Intent.ACTION_SEND);

		// Set data.
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		// The URL is also kept as referrer.
		Uri uri = (url != null) ? Uri.parse(url) : null;
		// The URL is also stored as a Uri in the referrer extra, or null when the url is null.
		// sendCustomizedIntent reads it back from there. If url is null, the text extra ends with
		// " null".
		intent.putExtra(Intent.EXTRA_REFERRER, uri);

		// Subject
		intent.putExtra(Intent.EXTRA_SUBJECT, title);

		// Set MIME.
		intent.setType("text/plain");

		String msg = "[intent] title=" + title + ", text=" + text + ", url=" + url + ", referrer=" + uri;

		return intent;
	}

	/**
	 * Needs a target with both a component and extras, or it returns without starting anything.
	 * activity must be non-null.
	 */
	public static void sendCustomizedIntent(Activity activity, Intent target) {
		// Check.
		if (target == null || target.getComponent() == null || target.getExtras() == null) {
			return;
		}

		ComponentName compName = target.getComponent();
		String name = compName.flattenToShortString();

		// For targets whose flattened component name contains "facebook", the stream extra is
		// cleared and the text is replaced by the referrer URL alone.
		if (name.contains("facebook")) {
			// Facebook gets only the URL as text.
			target.putExtra(Intent.EXTRA_STREAM, (String) null);
			// The literal key equals Intent.EXTRA_REFERRER, so this reads the Uri that
			// buildShareIntent stored. The cast fails if another type is stored under that key.
			Uri uri = (Uri) target.getExtras().get("android.intent.extra.REFERRER");
			target.putExtra(Intent.EXTRA_TEXT, uri != null ? uri.toString() : null);
			target.setType("text/plain");
			String msg = "[sendCustomizedIntent] uri=" + uri;
		}

		String msg = "[sendCustomizedIntent] sharing " + target.getExtras() + " to " + name;

		activity.startActivity(target);
	}

}
