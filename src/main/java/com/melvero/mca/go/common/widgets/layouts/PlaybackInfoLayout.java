/*
 * Fills the info block of a playback detail screen from one of three sources: a live channel with
 * its schedule, a VOD catalog item (movie or series), or a single episode. Every constructor
 * inflates the same layout and gives the genre, director and cast recyclers a wrapping row flexbox
 * manager, so entries flow onto new lines. Each setView overload fills the primary, secondary and
 * tertiary texts and their dividers, the age rating, the description and the bottom info, and
 * passes lists to the private bind methods. Those hide their section when nothing qualifies.
 * setProgressBar can later overwrite the secondary text with resume progress.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.detail.adapters.CastAdapter;
import com.melvero.mca.go.detail.adapters.GenreAdapter;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.Staff;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.RoleType;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class PlaybackInfoLayout extends LinearLayout {

	private static final String TAG = "PlaybackInfoLayout";

	private View detailLayout;
	
	private AgeRatingImageView ageRatingImage;
	
	private DecoratorTextView primaryText;
	private View primaryDivider;
	
	private DecoratorTextView secondaryText;
	private View secondaryDivider;
	
	private DecoratorTextView tertiaryText;
	
	private ProgramProgressBar progressBar;
	
	private DecoratorTextView descriptionText;
	
	private RecyclerView genresRecycler;
	
	private DecoratorTextView qualityText;
	private DecoratorTextView languagesText;
	private DecoratorTextView subtitlesText;
	
	private View directorContainer;
	private RecyclerView directorRecycler;
	
	private View castContainer;
	private RecyclerView castRecycler;

	public PlaybackInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public PlaybackInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public PlaybackInfoLayout(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * This LinearLayout constructor exists only from API 21, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public PlaybackInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}
	
	private void initViews () {
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.widget_playback_detail_info, this);
		
		detailLayout = findViewById(R.id.layout_info_detail);
		
		ageRatingImage = (AgeRatingImageView) findViewById(R.id.image_age_rating);
		
		primaryDivider = findViewById(R.id.divider_primary);
		primaryText = (DecoratorTextView) findViewById(R.id.text_primary);
		
		secondaryDivider = findViewById(R.id.divider_secondary);
		secondaryText = (DecoratorTextView) findViewById(R.id.text_secondary);
		
		tertiaryText = (DecoratorTextView) findViewById(R.id.text_tertiary);
		
		progressBar = (ProgramProgressBar) findViewById(R.id.progress_bar);
		
		descriptionText = (DecoratorTextView) findViewById(R.id.text_description);
		
		genresRecycler = (RecyclerView) findViewById(R.id.recycler_genres);
		// Each recycler gets its own manager from setupFlexLayout, because a RecyclerView layout
		// manager cannot be attached to two recyclers.
		setupFlexLayout(genresRecycler);
		
		qualityText = (DecoratorTextView) findViewById(R.id.text_quality);
		languagesText = (DecoratorTextView) findViewById(R.id.text_languages);
		subtitlesText = (DecoratorTextView) findViewById(R.id.text_subtitles);
		
		directorContainer = (View) findViewById(R.id.container_director);
		directorRecycler = (RecyclerView) findViewById(R.id.recycler_director);
		setupFlexLayout(directorRecycler);
		
		castContainer = (View) findViewById(R.id.container_cast);
		castRecycler = (RecyclerView) findViewById(R.id.recycler_cast);
		setupFlexLayout(castRecycler);
	}
	
	/**
	 * Setup the recycler with the flex manager.
	 * @param recycler Recycler.
	 */
	private void setupFlexLayout (RecyclerView recycler) {
		FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
		// Wrap with row direction lets items run left to right and break onto new lines. Start
		// justification and start alignment keep them packed toward the start of each line.
		layoutManager.setFlexWrap(FlexWrap.WRAP);
		layoutManager.setFlexDirection(FlexDirection.ROW);
		layoutManager.setJustifyContent(JustifyContent.FLEX_START);
		layoutManager.setAlignItems(AlignItems.FLEX_START);
		recycler.setLayoutManager(layoutManager);
	}
	
	/**
	 * Set a live program to the component.
	 * @param channel Live channel.
	 * @param schedule Schedule
	 */
	public void setView (LiveChannel channel, LiveSchedule schedule, boolean detailExpanded) {
		
		//InfoItem Category
		if (LiveSchedule.isOnNowProgram(schedule)) {

			// For an on-now program, the channel name and number go in the primary slot and the
			// tertiary slot is hidden below. Otherwise the channel goes in the tertiary slot,
			// because the primary slot then receives the airing date and time.
			primaryText.setNameAndChannelNumber(channel);
			primaryText.setVisibility(View.VISIBLE);
			primaryDivider.setVisibility(View.VISIBLE);
		}
		else {
			tertiaryText.setNameAndChannelNumber(channel);
			tertiaryText.setVisibility(View.VISIBLE);
		}
		
		//Set Age rating
		ageRatingImage.setAgeRatingImage(schedule);

		//Start time Category
		if (LiveSchedule.isOnNowProgram(schedule)) {
			//Hide
			tertiaryText.setVisibility(View.GONE);
		}
		else {
			//Set date
			primaryText.setEPGTimeText(schedule, true);
			// The primary divider is shown in both branches, since the primary slot is filled
			// either way.
			primaryText.setVisibility(View.VISIBLE);
			primaryDivider.setVisibility(View.VISIBLE);
		}
		
		//Set description
		descriptionText.setShortDescriptionText(schedule, detailExpanded);
		
		//Cast / Genres
		List<Genre> genres = GenreCache.getGenresByIds(schedule.epgProgramGenre);
		// Genre ids from the schedule are resolved through the genre cache. The schedule id goes
		// to bindGenres, which passes it to the genre listener.
		this.bindGenres(genres, schedule.id);
		
		//Quality
		qualityText.setQuality(channel);

		//Categoy Bottom info
		languagesText.setVisibility(View.GONE);
		// For live programs only quality appears in the bottom row; languages and subtitles are
		// hidden.
		subtitlesText.setVisibility(View.GONE);
	}

	/**
	 * Hides the recycler for a null or empty list. Otherwise it builds a new adapter whose
	 * listener holds this layout and the item id, attaches it, gives it the genres and shows the
	 * recycler. A fresh adapter is created on every call.
	 */
	private void bindGenres (List<Genre> genres, long id) {

		if (genres == null || genres.isEmpty()) {
			genresRecycler.setVisibility(View.GONE);
			return;
		}

		GenreAdapter adapter = new GenreAdapter(getContext(), new PlaybackGenreListener(this, id));
		genresRecycler.setAdapter(adapter);
		adapter.setGenres(genres);
		genresRecycler.setVisibility(View.VISIBLE);
	}

	/**
	 * Set a VOD catalog item to the component.
	 * @param vodItem Item.
	 * @param userRights User rights.
	 */
	public void setView (ItaasVodCatalogItem vodItem, List<UserRight> userRights) {
		
		//Movie?
		if (vodItem.getMovieType() == MovieType.MOVIE) {
			
			//Year
			if (primaryText.setYearText(vodItem)) {
				// setYearText returns whether it wrote a year, and the divider after the primary
				// text is shown only then. The duration below follows the same rule.
				primaryDivider.setVisibility(View.VISIBLE);
			}
			
			//Duration
			if (secondaryText.setVodDurationText((VoDItem) vodItem)) {
				secondaryDivider.setVisibility(View.VISIBLE);
			}
			
			// Movies and series never use the tertiary slot.
			tertiaryText.setVisibility(View.GONE);
			
			//Bottom information.
			PlayableItem playableItem = PlayableItem.fromCatalogItem(vodItem, userRights);
			// Quality, languages and subtitles come from a playable item built from the catalog
			// item and the user's rights.
			qualityText.setQuality(playableItem);
			languagesText.setLanguages(playableItem);
			subtitlesText.setSubtitles(playableItem);
			
			// Both bind methods filter the same staff list, one by the director role and one by
			// the actor role.
			bindDirectors(vodItem.staff, vodItem.id);
			bindCast(vodItem.staff, vodItem.id);
		}
		else {	//Serie
			
			//Year
			if (primaryText.setYearText(vodItem)) {
				primaryDivider.setVisibility(View.VISIBLE);
			}
			
			DecoratorTextView textViewSeasons = secondaryText;
			
			boolean exists = false;
			
			if (vodItem != null && vodItem.getChildrenCount() > 0) {
				long seasons = vodItem.getChildrenCount();
				// The child count is shown as the season count with the lower-cased string.
				// Example: 1 gives the singular season string, 3 gives "3" plus the plural string.
				// With no children, nothing is written and the divider stays as it was.
				int stringId = (seasons == 1) ?R.string.season : R.string.seasons;
				textViewSeasons.setText(seasons + " " + textViewSeasons.getContext().getString(stringId).toLowerCase());
				exists = true;
			}
			
			if (exists) {
				secondaryDivider.setVisibility(View.VISIBLE);
			}
			
			tertiaryText.setVisibility(View.GONE);
			
			//Bottom information.
			qualityText.setVisibility(View.GONE);
			// Series show no bottom info, directors or cast, so all of them are hidden.
			languagesText.setVisibility(View.GONE);
			subtitlesText.setVisibility(View.GONE);
			
			directorContainer.setVisibility(View.GONE);
			castContainer.setVisibility(View.GONE);
		}
		
		//Set Age rating
		ageRatingImage.setAgeRatingImage(vodItem.ageRatingPid);
		
		// Catalog items get the short description, unlike episodes, which get the full one.
		descriptionText.setShortDescriptionText(vodItem);
		
		//Cast / Genres
		this.bindGenres(vodItem.genres, vodItem.id);
	}
	
	/**
	 * Set the progress bar to show the continue watching.
	 * @param context Context.
	 * @param vodItem VOD item.
	 * @param resumeData Resume.
	 */
	public void setProgressBar (Context context, VoDItem vodItem, ResumeData resumeData) {
		
		// Resume progress is shown only for movies and episodes with a positive resume time and a
		// non-null context, item and resume. Otherwise the bar is hidden and the secondary text
		// falls back to the plain duration.
		if (context != null && vodItem != null && resumeData != null && resumeData.time > 0 && (vodItem.getMovieType() == MovieType.MOVIE || vodItem.getMovieType() == MovieType.EPISODE)) {

			//Progress bar using duration in mins.
			int durationTotalMins = (int) (vodItem.getDuration() / 60);
			// Both times are seconds shown as whole minutes, truncated. Example: a resume time of
			// 1830 s in a 5400 s item gives "30" and "90".
			String resumedTime = context.getString(R.string.vod_detail_progress, String.valueOf(resumeData.time / 60), String.valueOf(durationTotalMins));
			
			secondaryText.setText(resumedTime);
			secondaryDivider.setVisibility(View.VISIBLE);
			
			//Set progress
			progressBar.setMax(vodItem.getDuration());
			// The bar's max and progress stay in raw seconds, so the fill is the exact fraction;
			// 1830 of 5400 fills about 34%.
			progressBar.setProgress(resumeData.time);
			progressBar.setVisibility(View.VISIBLE);
		}
		else {
			
			//Hide
			progressBar.setVisibility(View.GONE);
			
			// In the fallback, the duration text and its divider appear only if setVodDurationText
			// reports that it wrote something.
			if (secondaryText.setVodDurationText(vodItem)) {
				secondaryDivider.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Bind the directors into the component.
	 * @param directors Directors.
	 * @param itemId Item ID.
	 */
	private void bindDirectors (List <Staff> directors, long itemId) {
		
		// Keeps only staff whose role equals the director role value, in list order. An empty
		// result hides the container, the same as an empty input.
		if (directors == null || directors.isEmpty()) {
			directorContainer.setVisibility(GONE);
			return;
		}
		
		List <Staff> directorsFiltered = new ArrayList<Staff>();
		for (Staff staff : directors) {
			if (staff.role == RoleType.DIRECTOR.value()) {
				directorsFiltered.add(staff);
			}
		}
		
		if (directorsFiltered.isEmpty()) {
			directorContainer.setVisibility(GONE);
		}
		else {
			
			// Directors get a PlaybackSearchListener, while cast gets a
			// PlaybackInfoSearchCallback; both hold this layout and the item id.
			CastAdapter adapter = new CastAdapter(getContext(), new PlaybackSearchListener(this, itemId));
			directorRecycler.setAdapter(adapter);
			adapter.setStaff(directorsFiltered);
			directorContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Bind the cast into the component.
	 * @param actors Actors.
	 * @param itemId Item id.
	 */
	private void bindCast (List <Staff> actors, long itemId) {
		
		if (actors == null || actors.isEmpty()) {
			castContainer.setVisibility(GONE);
			return;
		}
		
		List <Staff> castFiltered = new ArrayList<Staff>();
		for (Staff staff : actors) {
			if (staff.role == RoleType.ACTOR.value()) {
				
				//At most three actors.
				if (castFiltered.size() < 3) {
					castFiltered.add(staff);
				}
			}
		}
		
		if (castFiltered.isEmpty()) {
			castContainer.setVisibility(GONE);
		}
		else {
			
			CastAdapter adapter = new CastAdapter(getContext(), new PlaybackInfoSearchCallback(this, itemId));
			castRecycler.setAdapter(adapter);
			adapter.setStaff(castFiltered);
			castContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Set a VOD episode to the component.
	 * @param vodItem Episode.
	 * @param userRights User rights.
	 */
	public void setView (ItaasEpisode vodItem, List<UserRight> userRights) {
		
		//Year Category
		boolean exists = false;
		
		// The year is shown only when positive, and the primary divider only with it.
		if (vodItem != null && vodItem.year > 0) {
			primaryText.setText(String.valueOf(vodItem.year));
			exists = true;
		}

		//Exists left category?
		if (exists) {
			primaryDivider.setVisibility(View.VISIBLE);
		}
		
		//Clear and check again
		exists = false;
		
		DecoratorTextView textViewDuration = secondaryText;
		// Duration is in seconds and is shown in whole minutes by integer division: 2700 and 2759
		// both give 45 followed by the mins string. A zero duration makes the text INVISIBLE
		// rather than GONE, so it keeps its space in the row.
		if (vodItem != null && vodItem.duration != 0) {
			
			String minStr = textViewDuration.getContext().getResources().getString(R.string.mins);
			long duration = (vodItem.duration / 60);
			textViewDuration.setText(duration + " " + minStr);
			textViewDuration.setVisibility(View.VISIBLE);
			exists = true;
		}
		else {
			textViewDuration.setVisibility(View.INVISIBLE);
		}
		
		//Exists mid category?
		if (exists) {
			secondaryDivider.setVisibility(View.VISIBLE);
		}
		
		tertiaryText.setVisibility(View.GONE);
		
		//Set Age rating
		AgeRating rating = new AgeRating();
		// The episode's age rating pid is parsed with parseDigitsToLong and wrapped in a new
		// AgeRating that has only its id set.
		rating.id = GvpStrings.parseDigitsToLong(vodItem.ageRatingPid);
		ageRatingImage.setAgeRatingImage(rating);
		
		// Episodes get the full description and hide the genre list.
		descriptionText.setDescriptionText(vodItem);
		
		//Cast / Genres
		genresRecycler.setVisibility(View.GONE);
		
		//Bottom information.
		PlayableItem playableItem = PlayableItem.fromEpisode(vodItem, userRights);
		qualityText.setQuality(playableItem);
		languagesText.setLanguages(playableItem);
		subtitlesText.setSubtitles(playableItem);
		
		bindDirectors(vodItem.staff, vodItem.id);
		bindCast(vodItem.staff, vodItem.id);
	}
}
