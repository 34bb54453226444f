package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Adapter for the list of rented (transactional) contents.
 *
 */
public class TransactionalAdapter extends RecyclerView.Adapter<TransactionalViewHolder> {

	/** The constant TAG. */
	private static final String TAG = "m";
	
	/**
	 * True if the application is running on a tablet, false if running on a
	 * handset.
	 */
	protected static boolean isTablet;
	
	/** Widths of the resume progress bar on handsets and tablets. */
	private static int progressWidth, progressWidthTablet;
	
	/** The item click listener. */
	public AdapterView.OnItemClickListener itemClickListener;

	/** Holds the background item width. */
	static int itemWidth;

	/** Holds the background item height. */
	static int itemHeight;

	/**
	 * Holds the width for the transactional expiration layout.
	 */
	static int expirationWidth;
	
	/** Inflate layout lazily. */
	private final LayoutInflater inflater;

	/** The rented items list. */
	public ArrayList<RentedItem> items;
	/**
	 * Resume progress keyed by item id; when this is null or empty, no resume bar is shown.
	 */
	private LongSparseArray<ResumeData> resumeData;

	// Public Methods
    /**
     * Constructor of the class TransactionalAdapter.
     *
     * @param context Context of the application
     * @param itemWidth Background item width
     * @param itemHeight Background item height
     */
    public TransactionalAdapter(final Context context, final int itemWidth, final int itemHeight) {
		super();

		items = new ArrayList<RentedItem>();

		TransactionalAdapter.itemWidth = itemWidth;
		TransactionalAdapter.itemHeight = itemHeight;
		
		// These widths are static and taken from the screen, e.g. a 1080-wide screen gives an
		// expiration width of 378 and a tablet progress width of 129.
		expirationWidth = (int) (ScreenUtils.getScreenWidth(context)*0.35);
		
		progressWidthTablet = (int) (ScreenUtils.getScreenWidth(context)*0.12);
		// The handset bar width is based on screen height, not width.
		progressWidth = (int) (ScreenUtils.getScreenHeight(context)*0.12);

		inflater = LayoutInflater.from(context);
	}

	/**
	 * Loads whether the application is running on a tablet.
	 *
	 * @param context the context
	 */
	public static void loadTabletFlag(final Context context) {
		TransactionalAdapter.isTablet = ScreenUtils.isTablet(context);
	}

	/** {@inheritDoc} */
	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Update model, keeping only the items that have not expired yet.
	 *
	 * @param items the items
	 * @param resumeData the resume data of the items
	 */
	public final void setItems(List<RentedItem> items, LongSparseArray<ResumeData> resumeData) {
		// A null list is ignored, and then the resume data is not replaced either.
		if (items != null) {
			if (this.items == null) {
				this.items = new ArrayList<RentedItem>();
			}
			
			if (!this.items.isEmpty()) {
				this.items.clear();
			}

			this.resumeData = resumeData;
			
			List<RentedItem> filteredList = new ArrayList<RentedItem>();
			for (RentedItem item : items) {
				// Only items expiring after the current server time are kept; expiration dates and
				// server time must use the same unit.
				if (item.getExpirationDate() > GvpConfiguration.getServerTime()) {
					filteredList.add(item);
				}
			}
			
			this.items.addAll(filteredList);
			
			notifyDataSetChanged();
			
			final String message = "[updateModel]: SIZE[" + this.items.size() + "] mTransactionalList[" + this.items + "]";
		}
	}

	/** {@inheritDoc} */
	@Override
	public TransactionalViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View item = inflater.inflate(R.layout.item_mytv_transactional, parent, false);
		
		return new TransactionalViewHolder(item, this);
	}

	/** {@inheritDoc} */
	@Override
	public void onBindViewHolder(final TransactionalViewHolder holder, final int position) {
		final RentedItem item = items.get(position);

		MovieType itemMovieType = MovieType.UNKNOWN;
		if (item != null) {
			itemMovieType = item.getMovieType();
		}
		
		// cover image
		holder.coverImage.setCoverItemImage((CoverItem) item, TransactionalAdapter.itemWidth, TransactionalAdapter.itemHeight);

        if (itemMovieType == MovieType.EPISODE) {
			if (!isTablet) {
				// single line title
				holder.titleText.setSingleLine(true);
			}
        	// serie name
        	holder.titleText.setSerieNameText(item);
        	// episode text
        	holder.subtitleText.setEpisodeText(item);
			
        	holder.subtitleText.setVisibility(View.VISIBLE);
		} else if (itemMovieType == MovieType.SEASON) {
			if (!isTablet) {
				// single line title
				holder.titleText.setSingleLine(true);
			}
        	// serie name
        	holder.titleText.setSerieNameText(item);
			// hide subtitle
        	holder.subtitleText.setVisibility(View.GONE);
		} else {
			if (!isTablet) {
				// multiline title (max 2 lines)
				holder.titleText.setSingleLine(false);
				holder.titleText.setMaxLines(2);
			}
			
			// title text
			holder.titleText.setTitleText(item);
			// hide subtitle
	    	holder.subtitleText.setVisibility(View.GONE);
		}
		
		// external catchup icon
		final boolean isExternalCatchup = (item.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP);
		holder.externalCatchupIcon.setVisibility(isExternalCatchup ? View.VISIBLE : View.GONE);
				
		// rented at text
		holder.timeText.setRentedAt(item, isTablet);
		
		 // genre text
		if ((itemMovieType == MovieType.EPISODE) || (itemMovieType == MovieType.SEASON)) {
			if (isTablet) {
				holder.genreText.setVisibility(View.GONE);
			} else {
				holder.genreText.setText(R.string.genre_serie);
				holder.genreText.setVisibility(View.VISIBLE);
			}
		} else {
			holder.genreText.setGenreText(item, 1);
			holder.genreText.setVisibility(View.VISIBLE);
		}
		
		final DecoratorTextView expirationLayout = holder.expirationText;
		if (item == null) {
			expirationLayout.setVisibility(View.INVISIBLE);
		} else {
			// The difference is divided by 60 to get minutes, so times are taken to be in seconds;
			// e.g. 7200 left gives 120 minutes, shown as 2 hours.
			long minutes = (item.getExpirationDate() - GvpConfiguration.getServerTime()) / 60;
			// A negative value leaves the text unset, so a recycled view keeps the text of its
			// earlier item.
			if (minutes >= 0) {
				if (minutes < 60) {
					expirationLayout.setText(
							expirationLayout.getContext().getResources().getString(R.string.on_now_transactional_expiration) +
							" " + minutes + " " +
							expirationLayout.getContext().getResources().getString(R.string.mins));
				} else {
					// From here on the value is in hours: up to 48 is shown in hours, 49 to 59 as
					// "2 days", and 60 or more as the formatted date.
					minutes /= 60;
					if (minutes <= 48) {
						expirationLayout.setText(
								expirationLayout.getContext().getResources().getString(R.string.on_now_transactional_expiration) +
								" " + minutes + " " +
								expirationLayout.getContext().getResources().getString(R.string.hours));
					} else if (48 < minutes && minutes < 60) {
						expirationLayout.setText(
								expirationLayout.getContext().getResources().getString(R.string.on_now_transactional_expiration) +
								" 2 " +
								expirationLayout.getContext().getResources().getString(R.string.days));
					} else {
						expirationLayout.setText(StringFormatter.format(
								expirationLayout.getContext().getResources().getString(R.string.transactional_expiration_date),
								ScreenUtils.formatDate(item.getExpirationDate())));
					} 
				}
			}
		}
		
		// Without resume data the layout is only hidden; it is never made visible again in this
		// branch, so it stays hidden after recycling.
		if (resumeData != null && resumeData.size() != 0) {
			ResumeData tmpData = resumeData.get(item.getId());
			if (isTablet) {
				holder.resumeLayout.setProgressBarWidth(progressWidthTablet);
			} else {
				holder.resumeLayout.setProgressBarWidth(progressWidth);
			}
			holder.resumeLayout.setResume(item, tmpData);
		} else {
			holder.resumeLayout.setVisibility(View.INVISIBLE);
		}
	}
}
