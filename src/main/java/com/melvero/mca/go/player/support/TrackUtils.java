/*
 * Static helpers that turn player, cast and catalog track data into Subtitle and menu TrackItem
 * lists, pick a starting video quality and prepare media URLs before playback. Audio and subtitle
 * lists are ordered by the comma-separated language order from the global configuration, and each
 * group may list alternatives split by '|'. Id -1 marks the subtitle "off" entry, which
 * orderSubtitles adds to non-empty lists and which toSubtitleItems, toTrackItemsByType and
 * ensureOffSubtitle handle separately. normalizeTrackLanguages, ensureOffSubtitle,
 * clearRestrictedUrls and setLicenseUrls change their arguments in place.
 */
package com.melvero.mca.go.player.support;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.tracks.CastSubtitle;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.common.widgets.popover.menu.TrackItemType;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;
import com.melvero.mca.error.TrackInfo;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.media.model.type.TrackType;
import com.melvero.mca.player.MediaPlayerController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * utility class
 */
public class TrackUtils
{
	/**
	 * Public null constant, and the cast gives the literal an explicit String type.
	 */
	public static final String UNSET = (String) null;
	private static final String TAG = "al";

	
	/**
	 * Builds one TrackItem per cast track in list order, labelled with the display name of its
	 * language and carrying the raw language code, and a null list yields an empty list.
	 */
	public static List<TrackItem> toTrackItems(List<CastSubtitle> p_castTracks, TrackType p_type)
	{
		List<TrackItem> l_result = new ArrayList<TrackItem>();
		
		if (p_castTracks != null)
		{
			for (int i = 0; i < p_castTracks.size(); i++)
			{
				CastSubtitle l_castSubtitle = p_castTracks.get(i);
				TrackItemType l_type = null;
				
				// Every item gets the same type, taken from p_type and not from the track, and
				// types other than AUDIO and SUBTITLE become TYPE_UNKNOWN.
				switch (p_type)
				{
					case   AUDIO : l_type = TrackItemType.TYPE_AUDIO; break;
					case SUBTITLE: l_type = TrackItemType.TYPE_SUBTITLE; break;
					default: l_type = TrackItemType.TYPE_UNKNOWN; break;
				}
			
				l_result.add(new TrackItem(l_type,
						l_castSubtitle.id,
						ScreenUtils.getLanguageName(l_castSubtitle.language),
						l_castSubtitle.language));
			}
		}
		
		return l_result;
	}

	
	
	// Maps the hash of each video url to the name of its quality.
	public static Map<Integer, String> getQualityMap(List<? extends Video> p_videos)
	{
		Map<Integer, String> l_qualityMap = new HashMap<Integer, String>();

		if (p_videos != null)
		{
			// Walking from the end means that when two videos share a URL hash, the one nearer the
			// start is written last and wins, and because the key is String.hashCode, distinct
			// URLs with equal hashes share one entry.
			for (int i = p_videos.size() - 1; i >= 0; i--)
			{
				Video l_v = p_videos.get(i);

				String l_quality = l_v.getQuality().name();
				String l_url = l_v.getUrl();
				
				// Videos with a null URL get no entry.
				if (l_url != null)
					l_qualityMap.put(l_url.hashCode(), l_quality);
			}
		}

		return l_qualityMap;
	}


	/**
	 * Determine if the input list of <MediaUrl> holds no usable url
	 * 
	 * @param p_mediaUrls input list of <MediaUrl>
	 * @return true if the list is null or empty, or if its last <MediaUrl> contains a null url
	 */
	public static boolean hasNoUrls(List<MediaUrl> p_mediaUrls)
	{
		boolean l_urlsNull = p_mediaUrls == null || p_mediaUrls.isEmpty();
		
		if (!l_urlsNull)
		{
			// Each element overwrites the flag, so only the last one decides: [valid, null url]
			// gives true while [null url, valid] gives false.
			for(MediaUrl media: p_mediaUrls)
			{
				if(media.url == null)
				{
					l_urlsNull = true;
				}
				else
				{
					l_urlsNull = false;
				}
			}
		}
		
		return l_urlsNull;
	}
	
	
	
	public static LanguageOrder getLanguageOrder(GvpSession p_session)
	{
		LanguageOrder l_languageOrder = null;
		
		// The session is only checked for null, the order itself comes from the static
		// GvpConfiguration key values, and a missing level at any depth gives null.
		if (p_session != null && GvpConfiguration.getKeyValues() != null && GvpConfiguration.getKeyValues().global != null && GvpConfiguration.getKeyValues().global.languageOrder != null)
			l_languageOrder = GvpConfiguration.getKeyValues().global.languageOrder;
		
		return l_languageOrder;
		
	}
	

	/**
	 * Builds a fresh off entry with id -1, the marker the other methods test for, and leaves its
	 * Language with no codes set.
	 */
	private static Subtitle createOffSubtitle()
	{
		Subtitle l_offTrack = new Subtitle();
		l_offTrack.id = -1;
		l_offTrack.language = new Language(); // ensureOffSubtitle sets its code
		
		return l_offTrack;		
	}


	/**
	 * Only PLAYREADY maps to itself, and every other DrmType value falls through to WIDEVINE.
	 */
	public static DrmType2 toNativeDrmType(DrmType p_value)
	{
		switch(p_value)
		{
			case PLAYREADY: return DrmType2.PLAYREADY;
			default       : return DrmType2.WIDEVINE;
		}
	}


	// Returns the default quality if the list has it, else the next one by value that the list has
	public static QualityType getBestQuality(List<? extends Video> p_list)
	{
		QualityType l_desiredQuality = GvpConfigManager.getDefaultVideoQuality();
		QualityType l_result = l_desiredQuality;

		do
		{
			boolean l_found = false;

			if (p_list != null && p_list.size() != 0)
			{
				for (int i = 0; i < p_list.size(); i++)
				{
					if (p_list.get(i).getQuality() == l_desiredQuality)
					{
						l_found = true;
						break;
					}
				}
			}

			if (l_found)
			{
				return l_desiredQuality;
			}
			else
			{
				// Steps to the quality whose value is one higher, so a missing default of value 2
				// moves on to value 3, and if the loop reaches UNKNOWN with no match, UNKNOWN is
				// returned, as happens for a null or empty list.
				l_desiredQuality = QualityType.fromInt(l_desiredQuality.value() + 1);
				l_result = l_desiredQuality;
			}
		}
		while (l_desiredQuality != QualityType.UNKNOWN);

		return l_result;
	}



	
	/**
	 * Keeps only tracks whose type equals p_type, in input order, and a null list gives an empty
	 * result.
	 */
	public static List<TrackItem> toTrackItemsByType(List<TrackInfo> p_tracks, TrackType p_type)
	{
		List<TrackItem> l_result = new ArrayList<TrackItem>();
		
		int l_size = p_tracks != null? p_tracks.size(): 0;
		for (int i = 0; i < l_size; i++)
		{
			TrackInfo l_trackInfo = p_tracks.get(i);
			
			if (l_trackInfo.type == p_type)
			{
				TrackItemType l_type = null;
				
				switch (p_type)
				{
					case   AUDIO : l_type = TrackItemType.TYPE_AUDIO; break;
					case SUBTITLE: l_type = TrackItemType.TYPE_SUBTITLE; break;
					default: l_type = TrackItemType.TYPE_UNKNOWN; break;
				}
				
				// The id -1 track is always typed as a subtitle and labelled from its raw language
				// with no code passed, while other tracks use the normalized code for both label
				// and code.
				if(l_trackInfo.id == -1)
				{
					l_result.add(new TrackItem(TrackItemType.TYPE_SUBTITLE,
							-1L,
							ScreenUtils.getLanguageName(l_trackInfo.language)));
				}
				else
				{
					String l_textLanguage = ScreenUtils.normalizeLanguageCode(l_trackInfo.language);
					
					l_result.add(new TrackItem(l_type,
							l_trackInfo.id,
							ScreenUtils.getLanguageName(l_textLanguage),
							l_textLanguage));
				}				
			}
		}
		
		return l_result;
	}
	
	
	/**
	 * Gives an empty list with no off entry when the player is null or not prepared, or has no
	 * inner player, because orderSubtitles returns empty lists unchanged.
	 */
	public static List<Subtitle> getEmbeddedSubtitles(MediaPlayerController p_player, LanguageOrder languageOrder)
	{

		List<Subtitle> embeddedSubtitles = new ArrayList<Subtitle>();

		if(p_player != null && p_player.prepared)
		{
			List<TrackInfo> l_trackList;
			
			if(p_player.player != null) 
			{
				l_trackList = p_player.player.getSubtitleTracks();					
			}
			else
			{
				l_trackList = new ArrayList<TrackInfo>();
			}
			
			if (l_trackList != null)
			{
				for (TrackInfo l_trackInfo: l_trackList)
				{
					Subtitle l_subtitle = new Subtitle();
	
					// The track id serves as both the subtitle id and the language id, and the
					// title is the display name of the normalized code.
					l_subtitle.id = l_trackInfo.id;
					l_subtitle.language = new Language();
					l_subtitle.language.isoCode = ScreenUtils.normalizeLanguageCode(l_trackInfo.language);
					l_subtitle.language.title = ScreenUtils.getLanguageName(l_subtitle.language.isoCode);
					l_subtitle.language.id = l_trackInfo.id;
	
					embeddedSubtitles.add(l_subtitle);
				}
			}
		}

		return orderSubtitles(embeddedSubtitles, languageOrder);
	}


	/**
	 * Same conversion as getEmbeddedSubtitles but from the cast manager's tracks, with no ordering
	 * and no off entry added, and a null manager or track list gives an empty list.
	 */
	public static List<Subtitle> getCastSubtitles(CastManager p_castManager)
	{
		List<Subtitle> l_result = new ArrayList<Subtitle>();

		if (p_castManager == null) return l_result;
		if (p_castManager.subtitleTracks == null) return l_result;

		for (CastSubtitle l_castSubtitle: p_castManager.subtitleTracks)
		{
			Subtitle l_subtitle = new Subtitle();

			l_subtitle.id = l_castSubtitle.id;
			l_subtitle.language = new Language();
			l_subtitle.language.isoCode = ScreenUtils.normalizeLanguageCode(l_castSubtitle.language);
			l_subtitle.language.title = ScreenUtils.getLanguageName(l_subtitle.language.isoCode);
			l_subtitle.language.id = l_castSubtitle.id;

			l_result.add(l_subtitle);
		}
		
		return l_result;
	}


	public static List<Subtitle>orderSubtitles(List<Subtitle> subtitles, LanguageOrder languageOrder) {
		
		// Returns the argument itself, not a copy, when it is null or empty or no order is given;
		// the other paths return a new list.
		if(subtitles == null || subtitles.size() == 0 || languageOrder == null) return subtitles;
		
		/* Subtitles whose language code is not in the order are placed at the end */
		
		if(languageOrder != null && languageOrder.subtitle != null && !(languageOrder.subtitle.trim().isEmpty())) 
		{
			String l_languageOrder = languageOrder.subtitle;
			List<Subtitle> l_result = new ArrayList<Subtitle>(subtitles);
			List<Subtitle> l_rebuild = new ArrayList<Subtitle>();
			final Subtitle OFF_TRACK = createOffSubtitle();			
			
			Map<String, Subtitle> l_mapping = new HashMap<String, Subtitle>();
			for(Subtitle s: subtitles)
			{
				// Subtitles are keyed by language.code, and a later one with the same code
				// replaces the earlier in the map, which leaves the earlier one in the unlisted
				// tail. A provider entry with id -1 and no code is dropped so that OFF_TRACK takes
				// its place.
				if (s.language != null && s.language.code != null && !s.language.code.isEmpty()) l_mapping.put(s.language.code, s);
				else
				{
					// OFF track is present in provider
					if(s.id == OFF_TRACK.id) l_result.remove(s);			
				}				
			}
	
			// Groups are taken in turn, and within a group each '|' alternative found by exact
			// code is added: order "OFF,fr|en,de" with subtitles en, de, es gives off, en, de, es,
			// since fr is absent and es is unlisted and appended.
			for(String s: l_languageOrder.split(","))
			{
				// "OFF" is matched ignoring case, unlike language codes.
				if(s.equalsIgnoreCase("OFF") && !l_rebuild.contains(OFF_TRACK))
				{
					l_rebuild.add(OFF_TRACK);
					continue;
				}
				
				for(String l: s.split("\\|"))
				{
					if(l_mapping.containsKey(l)) 
					{
						l_rebuild.add(l_mapping.get(l));
						l_result.remove(l_mapping.get(l));
					}		
				}
				
			}
			
			l_rebuild.addAll(l_result);
				
			// When the order never names OFF, the off entry goes first.
			if(!l_rebuild.contains(OFF_TRACK)) l_rebuild.add(0, OFF_TRACK);
	
		return l_rebuild;
		}
		else
		{
			// With no subtitle order, the list keeps its order and gets a new off entry at the
			// front unless some subtitle already has id -1.
			List<Subtitle> l_result = new ArrayList<Subtitle>(subtitles);
			boolean l_found = false;
			for(Subtitle s: subtitles) if(s.id == -1) l_found = true;
			if(!l_found) l_result.add(0, createOffSubtitle());
			return l_result;
		}
	}

	
	/**
	 * Each item carries its list index as the code string, not a language, so the item identifies
	 * its position in the input list.
	 */
	public static List<TrackItem> toSubtitleItems(List<Subtitle> subtitles)
	{
		List<TrackItem> l_subtitleList = new ArrayList<TrackItem>();
		
		int l_size = subtitles != null? subtitles.size(): 0;
		for (int i = 0; i < l_size; i++)
		{
			Subtitle l_subtitle = subtitles.get(i);
						
			if(l_subtitle.id == -1)
			{
				l_subtitleList.add(new TrackItem(TrackItemType.TYPE_SUBTITLE, 
					-1,
					ScreenUtils.getLanguageName("zxx"),
					String.valueOf(i)));		
			}
			else
			{
				// Everything from the first " -" onward is cut from the title, so "English - SDH"
				// becomes "English".
				l_subtitleList.add(new TrackItem(TrackItemType.TYPE_SUBTITLE, 
						l_subtitle.id,
						l_subtitle.language.title.replaceAll(" -.*",""),
						String.valueOf(i)));				
			}
		}
			
		return l_subtitleList;   
	}

	
	/**
	 * Works in place: the first id -1 entry gets iso code zxx and later ones are left alone, and
	 * if none exists a new off subtitle is appended at the end, not inserted first as
	 * orderSubtitles does.
	 */
	public static void ensureOffSubtitle(List<Subtitle> subtitleList )
	{
		boolean l_offSubtitleFound = false;
		
		for(Subtitle l_subtitle: subtitleList)
		{
			if(l_subtitle.id == -1)
			{
				l_subtitle.language.isoCode = "zxx";	
				l_offSubtitleFound = true;
				break;
			}
		}
		
		if(!l_offSubtitleFound) subtitleList.add(new Subtitle(-1, "", "zxx"));
	}
	

	/**
	 * Keeps one track per raw language, the one with the highest bitrate, then normalizes codes
	 * and applies the audio language order.
	 */
	public static List<TrackInfo> getOrderedTracks(MediaPlayerController p_player, LanguageOrder languageOrder)
	{
		List<TrackInfo> l_trackList = p_player.getAvailableTracks();
		Map<String, TrackInfo> l_selectedTracks = new HashMap<String, TrackInfo>();
		List<TrackInfo> l_result = new ArrayList<TrackInfo>();

		if (l_trackList != null)
		{
			for (TrackInfo l_trackInfo: l_trackList)
			{
				if (!l_selectedTracks.containsKey(l_trackInfo.language))
				{
					l_result.add(l_trackInfo);
					l_selectedTracks.put(l_trackInfo.language, l_trackInfo);
				}
				// Only a strictly higher bitrate replaces the kept track and moves it to the end,
				// so [en 128, fr 96, en 256] becomes [fr 96, en 256], and equal bitrates keep the
				// first. Duplicates are found by the raw codes, before normalization.
				if (l_trackInfo.bitrate > l_selectedTracks.get(l_trackInfo.language).bitrate)
				{
					l_result.remove(l_selectedTracks.get(l_trackInfo.language));
					l_result.add(l_trackInfo);
					l_selectedTracks.put(l_trackInfo.language, l_trackInfo);
				}
			}
		}

		l_result = normalizeTrackLanguages(l_result);
		l_result = orderTracksByLanguage(l_result, languageOrder);

		return l_result;
	}


	/**
	 * Exact, case-sensitive match, so the code must already be in that form to be recognized.
	 */
	public static boolean isUndeterminedLanguage(String language) 
	{
		return language.equals("qaa");
	}


	public static boolean isOriginalLanguage(String language) 
	{
		return language.equals("org");
	}


	/**
	 * Unlike orderSubtitles, no off entry is involved and matched tracks are removed from the list
	 * passed in, so that list is changed. A null list with an order set gives an empty list.
	 */
	private static List<TrackInfo> orderTracksByLanguage(List<TrackInfo> tracks, LanguageOrder languageOrder) 
	{
		
		if(languageOrder == null || languageOrder.audio == null || languageOrder.audio.isEmpty()) return tracks;
		
		String l_languageOrder = languageOrder.audio;
		
		List<TrackInfo> l_rebuild = new ArrayList<TrackInfo>();
		Map<String, TrackInfo> l_mapping = new HashMap<String, TrackInfo>();
		
		/* Tracks whose language is not in the order are placed at the end */

		if(tracks != null)
		{
			for(TrackInfo t: tracks)
			{
				// A later track with the same language replaces the earlier in the map.
				if(t.language != null && !t.language.isEmpty()) l_mapping.put(t.language, t);
			}

			for(String s: l_languageOrder.split(","))
			{
				for(String l: s.split("\\|"))
				{
					if(l_mapping.containsKey(l)) 
					{
						l_rebuild.add(l_mapping.get(l));
						tracks.remove(l_mapping.get(l));
					}		
				}
			}

			l_rebuild.addAll(tracks);
		}
		
		return l_rebuild;

	}


	/**
	 * Rewrites each TrackInfo's language on the given objects and returns the same list.
	 */
	private static List<TrackInfo> normalizeTrackLanguages(List<TrackInfo> p_tracks) 
	{
		for(TrackInfo l_trackInfo : p_tracks)
		{
			l_trackInfo.language = ScreenUtils.normalizeLanguageCode(l_trackInfo.language);
		}
		return p_tracks;
	}


	public static void clearRestrictedUrls(PlayableItem p_playableItem) 
	{
		// URLs are nulled only when the item has a known transparent provider or is network
		// catch-up, and each media needs a non-null mediaUrl.
		if(p_playableItem != null && p_playableItem.medias != null && (p_playableItem.transparentProviderType != TransparentProviderType.UNKNOWN || p_playableItem.commercializationType == CommercializationType.NETWORK_CATCHUP))
		{
			for(Media m : p_playableItem.medias)
			{
				m.mediaUrl.url = (String)null;
			}
		}

        // License URLs are set for both medias and trailers whatever the branch above decided.
        setLicenseUrls(p_playableItem.medias);
        setLicenseUrls(p_playableItem.trailers);
	}


	public static void setLicenseUrls(List<Media> p_medias)
	{
		if (p_medias == null) return;

		for (Media l_media: p_medias)
		{
			// Only entries whose numeric drm equals DASH_WIDEVINE's value get the issuer URL from
			// PlayerConfig, and the others keep their current license URL.
			if (l_media.drm == DrmType.DASH_WIDEVINE.value())
				l_media.mediaUrl.licenseServerUrl = PlayerConfig.getDrmIssuerUrl();
		}
	}
}
