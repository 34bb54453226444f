package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.helpers.TextViewUtils;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.utils.NumberUtilsKt;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.GenreCache;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pe.movistar.go.R;

/**
 * Decorator of a {@link AppCompatTextView} that will apply the custom font for the app.
 */
public class DecoratorTextView extends AppCompatTextView {
	
	
	/**
	 * Creates an instance of {@link DecoratorTextView} through Code.
	 * @param context Application context
	 */
	public DecoratorTextView(Context context) {
		super(context);
		applyAttributes(context, null);
	}

	/**
	 * Creates an instance of {@link DecoratorTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	
	public DecoratorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Creates an instance of {@link DecoratorTextView} through XML parameters definition.
	 * @param context Application context
	 * @param attrs XML attributes
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
	 */
	public DecoratorTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(context, attrs);
	}
	
	/**
	 * Apply attributes to the decorated view
	 * @param context Application context
	 * @param attrs XML attributes
	 */
	private void applyAttributes(Context context, AttributeSet attrs){
		//Apply Attributes
		TextViewUtils.applyFont(this, context, attrs);
		// Same order as the other decorators: font first, then text resource.
		TextViewUtils.applyTextResource(this, attrs);

	}
	
	
	/* LiveSchedule */
	public void setShortDescriptionText(LiveSchedule schedule){
		setShortDescriptionText(schedule, false);
	}
	
	public void setShortDescriptionText(LiveSchedule schedule, boolean hideIfEmpty){
		
		String description = null;

		// An empty schedule is hidden as INVISIBLE, not GONE, so it still keeps its space in the
		// layout.
		if(schedule == null || LiveSchedule.isEmpty(schedule)) {
			setVisibility(View.INVISIBLE);
			return;
		}
		
		description = schedule.detailDescription;
		// The detail description is preferred; a blank or whitespace-only text falls back to the
		// short description and then to the placeholder.
		if(description == null || description.trim().equals("")){
			
			description = schedule.shortDescription;
			if(description == null || description.trim().equals("")){
				
				if(hideIfEmpty){
					setVisibility(View.INVISIBLE);
					return;
				}
				else
					description = getContext().getResources().getString(R.string.unavailable_info_one_line);
			}
		}

		setVisibility(View.VISIBLE);		
		setText(description);	
	}
	
	/**
	 * Sets the time (starting time - ending time) of the EPG on this TextView
	 * @param epgItem
	 */
	public void setEPGTimeText(LiveSchedule epgItem, boolean bprogTitle){

		if(epgItem == null || LiveSchedule.isEmpty(epgItem)) {
			setVisibility(View.INVISIBLE);
			return;
		}
		
		String time = ScreenUtils.getEpgTimeText(getContext(), epgItem, GvpConfiguration.getServerTime(), bprogTitle);
		setText(time);
		setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Sets the name of the live schedule item on this TextView
	 * @param liveSchedule
	 */
	public void setTitleText(LiveSchedule liveSchedule){

		// Any missing name shows the placeholder, but the visibility is left as it was.
		if(liveSchedule == null || LiveSchedule.isEmpty(liveSchedule) || liveSchedule.name == null || liveSchedule.name.equals("")) {
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
			return;
		}

		setText(liveSchedule.name);
	}
	
	/**
	 * Sets the title of the L7D item on this TextView
	 * @param itl7dItem
	 */
	public void setTitleText(L7DItem itl7dItem){
		if(itl7dItem == null || itl7dItem.isEmpty() || itl7dItem.getTitle() == null || itl7dItem.getTitle().equals("")) {
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
			return;
		}

		setText(itl7dItem.getTitle());
	}
	
	/**
	 * Sets the name of the VOD item on this TextView
	 * @param voDItem
	 */
	public void setTitleText(VoDItem voDItem){
		if(voDItem == null || voDItem.isEmpty() || voDItem.getTitle() == null || voDItem.getTitle().equals("")) {
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
			return;
		}

		setText(voDItem.getTitle());
	}
	
	/* PlayableItem */
	
	public void setTitleText(String title) {
		if(TextUtils.isEmpty(title)) {
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
			return;
		}
		
		setText(title);
	}
	
	public void setTitleText(PlayableItem playableItem){
		
		if(playableItem == null || playableItem.title == null || playableItem.title.equals("")) {
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
			return;
		}
		setText(playableItem.title);
	}
	
	public void setSubtitleText(PlayableItem playableItem) {
		// This needs download info to show anything, but the text it sets is the title.
		if(playableItem == null || playableItem.downloadItemInfo == null || TextUtils.isEmpty(playableItem.title)){
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
			return;
		}
		
		setText(playableItem.title);
	}
	
	public void setNameText(LiveChannel liveChannel, boolean hideIfEmpty){

		// Without hideIfEmpty this behaves like the one-argument overload and shows the
		// placeholder.
		if(!hideIfEmpty){
			setNameText(liveChannel);
			return;
		}
		
		if(liveChannel == null || liveChannel.getTitle() == null || liveChannel.getTitle().equals("")) {
			// With hideIfEmpty an empty name makes the view GONE, and a later valid name does not
			// make it visible again.
			setVisibility(View.GONE);
			return;
		}

		setText(liveChannel.getTitle());

	}
	

	public void setNameText(LiveChannel liveChannel){
		
		if(liveChannel == null || liveChannel.getTitle() == null || liveChannel.getTitle().equals("")) {
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
			return;
		}

		setText(liveChannel.getTitle());

	}
	
	//region Size Text
	/**
	 * Puts the size of the asset in the text view. 
	 * @param size The size to show
	 */
	public final boolean setSizeText(Double size){
		// The size is in megabytes; unboxing a null size throws here.
		if(size == 0.0){
			setVisibility(View.INVISIBLE);
			return false;
		}
		else{
			// Values over 1000 MB are shown in GB, divided by 1024; for example 1536 shows as 1.5
			// GB, while 1000 shows as 1000 MB.
			if(size > 1000.)
				setText(String.format("%s %s", 
						NumberUtilsKt.truncateDecimals(size / 1024),
						getContext().getResources().getString(R.string.size_in_gigas)));
			else
				setText(String.format("%s %s", Math.round(size), 
						getContext().getResources().getString(R.string.size_in_megas)));
		}
		
		setVisibility(View.VISIBLE);
		return true;		
		
	}

	public final boolean setVodDurationText(VoDItem vodItem){
		
		// The duration is divided by 60 as whole numbers, so 150 gives 2 mins, and values under 60
		// give 0.
		if(vodItem == null || vodItem.getDuration() == 0){
			setVisibility(View.INVISIBLE);
			return false;
		}
		else
			setText(vodItem.getDuration() / 60
					+ " " + getContext().getResources().getString(R.string.mins));
		
		setVisibility(View.VISIBLE);
		return true;		
		
	}
	
	public final boolean setDurationMinutes(int durationInSeconds){
		if(durationInSeconds == 0){
			setVisibility(View.INVISIBLE);
			return false;
		}
		else
			setText(durationInSeconds / 60
					+ " " + getContext().getResources().getString(R.string.mins));
		
		setVisibility(View.VISIBLE);
		return true;
		
	}

	//endregion
	
	/**
	 * Puts the genres of the VoDItem in the text view. 
	 * @param voDItem The VoDItem to show
	 */
	public void setGenreText(VoDItem voDItem, int maxGenres) {
		setGenreText(voDItem, -1, maxGenres);
	}

	/**
	 * Puts the genres of the VoDItem in the text view.
	 * @param voDItem The VoDItem to show
	 */
	public void setGenreText(VoDItem voDItem, int noGenreIdRes, int maxGenres) {
		String genresText;
		
		if(voDItem == null || voDItem.getGenres() == null || voDItem.getGenres().isEmpty()) {
			// -1 means no fallback resource: with no genres the view is GONE, otherwise the
			// fallback text is shown.
			if(noGenreIdRes == -1) {
				setVisibility(View.GONE);
				return;
			}
			genresText = "";
		}
		else {
			genresText = joinGenreNames(voDItem.getGenres(), maxGenres);
		}
		
		if(genresText.equals("") && noGenreIdRes != -1 ){
			setText(noGenreIdRes);
			setVisibility(View.VISIBLE);
		} else {
			setText(genresText);
			setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Joins genre names via ", " separator
	 * @param genres
	 * @param maxGenres
	 * @return
	 */
	private static String joinGenreNames(List<Genre>genres, int maxGenres) {
		String genresText = "";
		// A maxGenres below 1 means no limit; for example 2 with 5 genres shows the first two.
		int stopAt = maxGenres < 1 ? genres.size() : Math.min(maxGenres, genres.size());
		for(int i = 0; i < stopAt; i++){
			if(!genresText.isEmpty())
				genresText += ", ";
			genresText += genres.get(i).name;
		}
		return genresText;
	}

	public void setGenreText(LiveSchedule epgItem){
		
		if(epgItem == null) {
			setVisibility(View.GONE);
			return;
		}
		
		// The genre ids are resolved through the shared cache, and an unknown result hides the
		// view.
		List<Genre> genres = GenreCache.getGenresByIds(epgItem.epgProgramGenre);

		if(genres == null || genres.isEmpty()) {
			setVisibility(View.VISIBLE);
			setVisibility(View.GONE);
			return;
		}
		
		// The text is set and the view is made visible again, in case it was hidden earlier.
		setText(joinGenreNames(genres, -1));
		setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Puts the channel number of the LiveChannel in the text view. 
	 * @param liveChannel The liveChannel to show
	 */
	public void setChannelNumberText(LiveChannel liveChannel){
		if(liveChannel == null) {
			setVisibility(View.GONE);
			return;
		}
		setText("(" + getContext().getResources().getString(R.string.channel) + " " + liveChannel.channelNumber+ ")");
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Puts the starting rented time of the rentedItem in the text view, optionally preceded by the word "Rented". 
	 * @param rentedItem The rentedItem to show
	 */
	public void setRentedAt(RentedItem rentedItem, boolean showRentedWord){
		if(rentedItem == null) {
			setVisibility(View.INVISIBLE);
			return;
		}
		
		if(showRentedWord)
			setText(getContext().getResources().getString(R.string.rented) + " " + ScreenUtils.formatDate(rentedItem.getRentedStartDate()));
		else
			setText(ScreenUtils.formatDate(rentedItem.getRentedStartDate()));
	}
	
	
	/* Recordings */
	
	public void setScheduledTimeText(PVRRecordingSchedule pvrRecordingSchedule, boolean withDuration){
		if(pvrRecordingSchedule == null){
			setVisibility(View.GONE);
			return;
		}
	
		String text = null;
		String date = null;
		
		// Times are in seconds and multiplied by 1000 for the range; with a duration the end is
		// start plus duration instead of endTime.
		if(pvrRecordingSchedule.recordingDuration > 0)
			if(withDuration)
				text = ScreenUtils.formatTimeRange(pvrRecordingSchedule.startTime * 1000, (pvrRecordingSchedule.startTime + pvrRecordingSchedule.recordingDuration) * 1000);
			else
				text = ScreenUtils.formatTimeRange(pvrRecordingSchedule.startTime * 1000, pvrRecordingSchedule.endTime * 1000);

		// formatDate gets the raw seconds here, not the value times 1000 used for the range.
		if(pvrRecordingSchedule.startTime > 0)			
			date = ScreenUtils.formatDate(pvrRecordingSchedule.startTime);
		
		if(text != null && date != null){
			setText(date + " | " + text);
			setVisibility(View.VISIBLE);
		} else if (date != null){
			setText(date);
			setVisibility(View.VISIBLE);
		} else
			setVisibility(View.GONE);
	}
	
	public void setDurationText(PVRRecordingSchedule pvrRecordingSchedule){
		if(pvrRecordingSchedule == null){
			setVisibility(View.GONE);
			return;
		}
		
		setText(pvrRecordingSchedule.recordingDuration / 60 + " " + getContext().getResources().getString(R.string.mins));
		setVisibility(View.VISIBLE);
	}

	/* Series */
	
	/**
	 * Updates Serie name text
	 * @param serieAccessor
	 */
	public void setSerieNameText(SerieItem serieAccessor){
		setText(ScreenUtils.getSerieName(serieAccessor,  DecoratorTextView.this.getContext()));
	}
	
	/**
	 * Updates season / episode text using {@link ScreenUtils#getEpisodeLabel(Context, SerieItem)}
	 * @param serieAccessor
	 */
	public void setEpisodeText(SerieItem serieAccessor){
		setText(ScreenUtils.getEpisodeLabel(this.getContext(), serieAccessor));
	}

	/**
	 * Puts the release time of the l7dItem in the text view. 
	 * @param l7dItem
	 */
	public void setReleaseDate(L7DItem l7dItem){
		if(l7dItem == null || l7dItem.getReleaseDate() <= 0) {
			setVisibility(View.INVISIBLE);
			return;
		}
						
		setText(ScreenUtils.formatReleaseDate(DecoratorTextView.this.getContext(), l7dItem.getReleaseDate(), GvpConfiguration.getServerTime()));
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Puts the quality of the LiveChannel in the text view. 
	 * @param liveChannel The liveChannel to show
	 */
	public void setQuality(LiveChannel liveChannel){
		if(liveChannel == null || liveChannel.streams == null || liveChannel.streams.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		
		List<String> items = new ArrayList<>();
		// The streams are walked in reverse order, so the last stream's quality is listed first.
		for (int i = liveChannel.streams.size() - 1; i >= 0; i--) {
			items.add(QualityType.fromInt(liveChannel.streams.get(i).quality).toString());
		}
		String qualityString = TextUtils.join(", ", items);
		String fullQualityString = DecoratorTextView.this.getContext().getResources().getString(R.string.detail_quality, qualityString);
		
		setText(fullQualityString);
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Puts the quality of the VoDName in the text view. 
	 * @param voDName The voDName to show
	 */
	public void setQuality(PlayableItem voDName){
		// voDName must not be null; qualities are deduplicated and listed in reverse order.
		List<Media> filteredMedias = ScreenUtils.filterStreamableMedias(voDName.getFullHdMedias(MediaType.MOVIE));

		if(!filteredMedias.isEmpty()){
			List<String> items = new ArrayList<>();
		for (int i = filteredMedias.size() - 1; i >= 0; i--) {
			String liveChannelQuality = ((Video) filteredMedias.get(i)).getQuality().toString();
			if(!items.contains(liveChannelQuality))
			items.add(liveChannelQuality);
		}
		String qualityString = TextUtils.join(", ", items);
		String fullQualityString = DecoratorTextView.this.getContext().getResources().getString(R.string.detail_quality, qualityString);
	
			setText(fullQualityString);
		
		setVisibility(View.VISIBLE);
		}
		else
			setVisibility(View.GONE);
	}
	
	/**
	 * Puts the name and channel number of the LiveChannel in the text view. 
	 * @param liveChannel The liveChannel to show
	 */
	public void setNameAndChannelNumber(LiveChannel liveChannel){
		if(liveChannel == null){
			setVisibility(View.GONE);
			return;
		}
		
		String fullQualityString = "(" + this.getContext().getResources().getString(R.string.channel) + " " + liveChannel.channelNumber+ ")";
		
		setText(liveChannel.getTitle() + " " + fullQualityString);
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Puts the subtitles of the VoDName in the text view.
	 * @param voDName - The voDName to show
	 */
	public void setSubtitles(PlayableItem voDName){
		
		if(voDName == null || voDName.subtitles == null || voDName.subtitles.isEmpty()) {
			this.setVisibility(View.GONE);
			return;
		}
		
		List<String> items = new ArrayList<>();
		for (Subtitle subtitle : voDName.subtitles) {
			
			if(subtitle.language == null)
				continue;
			
			String subtitleName = ScreenUtils.getLanguageName(subtitle.language.isoCode);
			
			// Only the first letter is capitalised; an empty name would throw here.
			if(subtitleName != null)
				items.add(subtitleName.substring(0, 1).toUpperCase() + subtitleName.substring(1));
		}
		
		if(!items.isEmpty()){
			String subtitleString = TextUtils.join(", ", items);
			String fullSubtitleString = DecoratorTextView.this.getContext().getResources().getString(R.string.detail_subtitle, subtitleString);
			
			setText(fullSubtitleString);
			this.setVisibility(View.VISIBLE);
		}
		else
			this.setVisibility(View.GONE);
	}
	
	/* ItaasVodCatalogItem */

	/**
	 * Sets the short description of the ItaasVodCatalogItem on this TextView
	 * @param itaasVodCatalogItem
	 */
	public void setShortDescriptionText(ItaasVodCatalogItem itaasVodCatalogItem){
		setShortDescriptionText(itaasVodCatalogItem, false);
	}
	
	public void setShortDescriptionText(ItaasVodCatalogItem itaasVodCatalogItem, boolean hideIfEmpty){
		
		if(itaasVodCatalogItem == null) {
			setVisibility(View.INVISIBLE);
			return;
		}
		
		String description = itaasVodCatalogItem.description;
		if(description == null || description.trim().equals("")){
			
			description = itaasVodCatalogItem.shortDescription;
			if(description == null || description.trim().equals("")){

				if(hideIfEmpty){
					setVisibility(View.INVISIBLE);
					return;
				}
				else
					description = getContext().getResources().getString(R.string.unavailable_info_one_line);
			}
		}

		setVisibility(View.VISIBLE);		
		setText(description);
	}
	
	/**
	 * Sets the description of the ItaasEpisode on this TextView
	 * @param itaasEpisode
	 */
	public void setDescriptionText(ItaasEpisode itaasEpisode){
		
		if(itaasEpisode == null) {
			setVisibility(View.INVISIBLE);
			return;
		}

		String description = itaasEpisode.description;
		if(description == null || description.trim().equals(""))
			this.setVisibility(View.GONE);
		else {
			setVisibility(View.VISIBLE);		
			setText(description);
		}
	}

	/**
	 * Sets the year of the ItaasVodCatalogItem on this TextView
	 * @param itaasVodCatalogItem
	 */
	public final boolean setYearText(ItaasVodCatalogItem itaasVodCatalogItem){
		
		// The year is shown only when it is positive, and the result tells the caller whether
		// anything was set; visibility is never changed.
		if(itaasVodCatalogItem != null && itaasVodCatalogItem.year > 0L) {
			setText(String.valueOf(itaasVodCatalogItem.year));
			return true;
		}
		
		return false;
	}
	
	/**
	 * Puts the languages of the PlayableItem in the text view. 
	 * @param voDName The PlayableItem to show
	 */
	public void setLanguages(PlayableItem voDName){
		// voDName must not be null; this uses the same streamable full HD filter as setQuality.
		List<Media> filteredMedias = ScreenUtils.filterStreamableMedias(voDName.getFullHdMedias(MediaType.MOVIE));
		
		// Languages are keyed by ISO code, so each one appears once; HashMap iteration gives no
		// fixed order.
		HashMap<String, Language> languagesMap = new HashMap<>();
		
		if(!filteredMedias.isEmpty()){
			for (Media media : filteredMedias) {
			if(media.languages == null || media.languages.isEmpty())
				continue;
			else
				for (Language language : media.languages) {
					if(!languagesMap.containsKey(language.isoCode))
						languagesMap.put(language.isoCode, language);
				}
			}
		
		
			List<String> items = new ArrayList<>();
			for (Language language : languagesMap.values()) {
				
				String currentLanguageName = ScreenUtils.getLanguageName(language.isoCode);
				
				if(currentLanguageName != null)
					items.add(ScreenUtils.formatLanguageName(currentLanguageName));
			}
			
			if(!items.isEmpty()){
				String langugagesString = TextUtils.join(", ", items);
				String fullLanguagesString = DecoratorTextView.this.getContext().getResources().getString(R.string.detail_languages, langugagesString);
				
				setText(fullLanguagesString);
				setVisibility(View.VISIBLE);
			}
			else
				setVisibility(View.GONE);
		}
		else
			setVisibility(View.GONE);
	}
	
	
	/* ItaasSubscription */
	public void setTitleText(ItaasSubscription subscription) {
		
		// A null title on a non-null subscription is passed to setText unchecked.
		if(subscription == null)
			setText(getContext().getResources().getString(R.string.unavailable_info_one_line));
		else
			setText(subscription.title);
	}		

	public void setShortDescriptionText(ItaasSubscription subscription, boolean hideIfEmpty) {
		
		if(subscription == null){
			setVisibility(View.INVISIBLE);
			return;
		}
		
		String description = subscription.shortDescription;
		if(description == null || description.trim().equals("")){ 
			if(hideIfEmpty){
				setVisibility(View.INVISIBLE);
				return;
			}
			else
				description = this.getContext().getResources().getString(R.string.unavailable_info_one_line);
		}
	
		setVisibility(View.VISIBLE);
		setText(description);
	}	
	
	public void setDescriptionText(ItaasSubscription subscription, boolean hideIfEmpty) {
		
		if(subscription == null){
			setVisibility(View.INVISIBLE);
			return;
		}
		
		String description = subscription.description;
		// Whitespace-only text counts as empty, as in the short description overload.
		if(description == null || description.trim().equals("")){ 
			if(hideIfEmpty){
				setVisibility(View.INVISIBLE);
				return;
			}
			else
				description = this.getContext().getResources().getString(R.string.unavailable_info_one_line);
		}
	
		setVisibility(View.VISIBLE);
		setText(description);
	}	
}
