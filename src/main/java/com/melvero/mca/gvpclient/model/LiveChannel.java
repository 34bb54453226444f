package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel model read from the service, stored in the channels table and compared across refreshes.
 * Inherits id and the feature flags from LiveChannelFlagsUpdate.
 */
public class LiveChannel extends LiveChannelFlagsUpdate implements ChannelItem, Cloneable {

    /**
     * Sentinel id for "no channel".
     */
    public final static long EMPTY_CHANNEL = -1;

    /**  Program for current time position inside programs list. */
    public static final int NOW_PROGRAM_POSITION = 0;
    
    /** Position of the upcoming program inside programs list. */
    public static final int UPCOMING_PROGRAM_POSITION = 1;
    
    /** The epg version. */
    public long epgVersion = 0;

    /** The name. */
    @Key("Name")
    public String name;

    /** The title, preferred over the name when set. */
    @Key("Title")
    public String title;

    @Key("Description")
    public String description;

    @Key("CallLetter")
    public String callLetter;

    /** The channel number. */
    @Key("ChannelNumber")
    public long channelNumber;

    /** The id matching the epg. */
    @Key("EpgLiveChannelReferenceId")
    public int epgId;

    /** The resizable images. */
    @Key("ResizableImages")
    public List<Image> images;

    @Key("Subscriptions")
    public List<Long> subscriptions;

    /** The {@link LiveSchedule}s of this channel. */
    public List<LiveSchedule> programs;
    
    /** The {@link LiveStream}s of this channel. */
    public List<LiveStream> streams;

    /** The channel logo image URL. */
    public String logoImageURL;

    /** The channel icon image URL. */
    public String iconImageURL;

    /** The mode. */
    public LiveChannelMode mode = LiveChannelMode.NONE;

    /** The provider channel. */
    @Key("ProviderChannel")
    public String providerChannel;

    @Key("LXDChannel")
    public String lxdChannel;

    /**
     * A string representing a list of {@link LanguageOrder}s.
     */
    @Key("DefaultLanguageOrders")
    public String defaultLanguageOrders;

    /**
     * Mode indicating current user's subset on that channel.
     * 
	 * <ul>
	 * <li>NONE => none of the cases below.</li>
	 * <li>NON_SUBSCRIBED => this channel is active, this is not contained in any active subscription.</li>
	 * <li>SUBSCRIBED => this channel is active and is contained in at least one active subscription.</li>
	 * <li>PVR => this channel is not active, but you can playback a PVR value associated to this channel.</li>
	 * <li>PVR_NON_ACTIVE => this channel is not active, but you can playback a PVR value associated to this channel,
	 * etc. but this channel is not contained in any active subscription (therefore, not accessible).</li>
	 * <li>SUBSCRIBED_NON_ACTIVE => this channel is not active, but you can playback a PVR value associated to this
	 * channel. You have a subscription that contains this channel.</li>
	 * </ul>
     */
    public enum LiveChannelMode implements Parcelable {
    	/** This channel is active and is contained in at least one active subscription. */
        SUBSCRIBED,
        
        /** This channel is active, this is not contained in any active subscription. */
        NON_SUBSCRIBED,
        
        /** This channel is not active, but you can playback a PVR value associated to this channel. */
        PVR,
        
        /** This channel is not active, but you can playback a PVR value associated to this channel. You have a
         * subscription that contains this channel. */
        SUBSCRIBED_NON_ACTIVE,
        
        /** This channel is not active, but you can playback a PVR value associated to this channel. You don't have a
         * subscription that contains this channel. */
        PVR_NON_ACTIVE,

        /** If it detects something different to previous cases, it's set to none. */
        NONE;
        
        /**
         * Returns current channel's subset mode.
         * 
         * @param subscribed user has active associated subscription for current channel.
         * @param active current channel has at least one instance that is active.
         * @param pvr there is a PVR asset associated to an active instance of the channel. Associated to a PVR.
         * @return current channel's subset mode.
         */
        public static LiveChannelMode getChannelMode(boolean subscribed, boolean active, boolean pvr) {
            // Checks run in order and the first match wins. An active channel without pvr maps to
            // NON_SUBSCRIBED whatever subscribed is. Inactive without pvr falls through to NONE.
            LiveChannelMode toReturn;
            
            if (active && pvr && subscribed) {
                toReturn = SUBSCRIBED;
            } else if (active && !pvr) {
                toReturn = NON_SUBSCRIBED;
            } else if (active && pvr && !subscribed) {
                toReturn = PVR;
            } else if (!active && pvr && subscribed) {
                toReturn = SUBSCRIBED_NON_ACTIVE;
            } else if (!active && pvr && !subscribed) {
                toReturn = PVR_NON_ACTIVE;
            } else {
                toReturn = NONE;
            }
            
            return toReturn;
        }

        /**
         * No file descriptors are written, so no content flags are set.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, so reordering, inserting or removing constants breaks
            // values already parcelled.
            dest.writeInt(this.ordinal());
        }
        
        /**
         * Must mirror writeToParcel by reading back the ordinal. An ordinal outside values()
         * throws ArrayIndexOutOfBoundsException.
         */
        public static final Parcelable.Creator<LiveChannelMode> CREATOR = new Parcelable.Creator<LiveChannelMode>() {
            public LiveChannelMode createFromParcel(Parcel in) {
                return LiveChannelMode.values()[in.readInt()];
            }
            public LiveChannelMode[] newArray(int size) {
                return new LiveChannelMode[size];
            }
        };
    }
    
    /**
     * Used by clone() and by the JSON parser. Fields keep their declared defaults, and programs
     * and streams stay null.
     */
    public LiveChannel() {
    }

    /**
     * Reads a channels-table row by fixed column position, so the projection order must match.
     * Note that 12-13 are provider and lxd, 14 is dvr, and 15-16 are logo and icon URLs. A null
     * cursor leaves an object like the no-arg one.
     */
    public LiveChannel(Cursor iterator) {
        if (iterator != null) {
            this.id = iterator.getInt(0);
            // The value is read as int and widened, so an epg version above Integer.MAX_VALUE
            // would be truncated.
            this.epgVersion = iterator.getInt(1);
            this.name = iterator.getString(2);
            this.description = iterator.getString(3);
            this.callLetter = iterator.getString(4);
            this.channelNumber = iterator.getInt(5);
            this.epgId = iterator.getInt(6);
            // Booleans are stored as 0/1 integers, matching getContentValues.
            this.isActive = iterator.getInt(7) != 0;
            this.isPlayback = iterator.getInt(8) != 0;
            this.isRestartTV = iterator.getInt(9) != 0;
            this.isStartOver = iterator.getInt(10) != 0;
            this.isAdvancedCDNServices = iterator.getInt(11) != 0;
            // title is never read back. name holds whatever getTitle() returned when the row was
            // persisted.
            this.logoImageURL = iterator.getString(15);
            this.iconImageURL = iterator.getString(16);
            this.isDvr = iterator.getInt(14) != 0;
            this.providerChannel = iterator.getString(12);
            this.lxdChannel = iterator.getString(13);
            this.defaultLanguageOrders = iterator.getString(17);
            
            // Rows from the database carry no schedule or streams. The empty lists let callers
            // fill them without null checks.
            this.programs = new ArrayList<>();
            this.streams = new ArrayList<>();

            // Overwrite mode default value if it has been persisted.
            int index = iterator.getColumnIndex("mode");
            // The mode column may be absent from the projection, in which case the NONE default
            // stays. valueOf throws on a null or unknown name, so the stored text must be an exact
            // constant name.
            if (index > -1) {
                this.mode = LiveChannelMode.valueOf(iterator.getString(index));
            }
        }
    }

    /**
     * Collects ids in list order and skips null entries. A null list gives an empty result, and
     * duplicates are kept.
     */
    public static List<Long> reduceById(List<LiveChannel> channels) {
        List<Long> toRet = new ArrayList<>();
        if (channels != null) {
            for (LiveChannel c : channels) {
                if (c != null) {
                    toRet.add(c.id);
                }
            }
        }
        return toRet;
    }
    
    /**
     * Generates a deep copy of received channels and stores into received list.
     * @param channels channels to be deep copied.
     * @param copy list to store copied channels.
     */
    public static void deepCopy(List<LiveChannel> channels, List<LiveChannel> copy) {
        // Appends to copy without clearing it. Each element goes through clone(), so a null
        // element throws NullPointerException.
        for (LiveChannel channel : channels) {
            copy.add(channel.clone());
        }
    }

    /**
     * Generates a {@link ContentValues} instance ready to be stored in the channels table.
     *
     * @param channel {@link LiveChannel} instance to be persisted.
     * @param epgVersion epgVersion to be set in persisted channel.
     * @return a {@link ContentValues} instance ready to be stored in the channels table.
     */
    public static ContentValues getContentValues(LiveChannel channel, long epgVersion) {
        // Column names here must match those the cursor constructor reads by position.
        ContentValues values = new ContentValues();

        values.put("_id", channel.id);
        // The epgVersion argument is stored, not channel.epgVersion.
        values.put("epg_version", epgVersion);
        values.put("channel_number", channel.channelNumber);
        values.put("epg_id", channel.epgId);
        values.put("is_active", channel.isActive ? 1 : 0);
        values.put("is_playback", channel.isPlayback ? 1 : 0);
        values.put("is_restarttv", channel.isRestartTV ? 1 : 0);
        values.put("is_startover", channel.isStartOver ? 1 : 0);
        values.put("is_cdn_enabled", channel.isAdvancedCDNServices ? 1 : 0);
        values.put("provider_channel", channel.providerChannel);
        values.put("lxd_channel", channel.lxdChannel);
        values.put("is_dvr", channel.isDvr ? 1 : 0);
        // The resolved title is stored under "name", so a non-empty title overrides the name in
        // the table.
        values.put("name", channel.getTitle());
        values.put("description", channel.description);
        values.put("call_letter", channel.callLetter);
        values.put("logo_url", channel.logoImageURL);
        values.put("icon_url", channel.iconImageURL);
        values.put("default_language_orders", channel.defaultLanguageOrders);
        // epg_status is always reset to 0 on every write.
        values.put("epg_status", 0);

        return values;
    }

    @Override
    public String getTitle() {
        // An empty title counts as unset, for example title "" with name "News" gives "News".
        return title != null && !title.isEmpty() ? title : name;
    }
    
    /**
     * Compares two {@link LiveChannel} lists.
     * 
     * @param first {@link LiveChannel} list to compare.
     * @param second {@link LiveChannel} list to compare.
     * @param onlyChannelData if true, all data including programs is compared. If false, program data is ignored.
     * @return true if both are the same, false otherwise.
     */
    public static boolean equalsChannelList(List<LiveChannel> first, List<LiveChannel> second, boolean onlyChannelData) {
        // Lists are compared position by position, so the same channels in another order are
        // unequal. A null on either side gives false, even when both are null.
        if (first != null && second != null) {
            if (first.size() != second.size()) {
                return false;
            }

            for (int i = 0; i < first.size(); i++) {
                LiveChannel c1 = first.get(i);
                LiveChannel c2 = second.get(i);
                // When the flag is true, the full equals is used, which includes programs.
                // Otherwise programs are skipped.
                if (onlyChannelData) {
                    if (!c1.equals(c2)) {
                        return false;
                    }
                } else {
                    if (!c1.equalsWithoutPrograms(c2)) {
                        return false;
                    }
                }
            }

            return true;
        }
        return false;
    }
    
    /**
     * Compares current channel with received one, but ignoring program data.
     * @param other channel to be compared to current one.
     * @return true if both channels owns the same info, ignoring program information, false otherwise.
     */
    public boolean equalsWithoutPrograms(LiveChannel other) {
        boolean same = false;
        if (other != null) {
            // Compares id, the flags, number, epg id and epg version. Names, URLs, mode, streams,
            // requiresPin, isDvr and isPpv are ignored.
            same = other.id == this.id
                    && other.isActive == this.isActive
                    && other.isPlayback == this.isPlayback
                    && other.isRestartTV == this.isRestartTV
                    && other.isStartOver == this.isStartOver
                    && other.isAdvancedCDNServices == this.isAdvancedCDNServices
                    && other.channelNumber == this.channelNumber
                    && other.epgId == this.epgId
                    && other.epgVersion == this.epgVersion;
        }
        return same;
    }
    
    @Override
    public int hashCode() {
        // Uses only epgId, epgVersion and channelNumber. All three are compared in equals, so
        // equal objects hash alike. The long is folded as high ^ low 32 bits.
        return ((this.epgId + 3059) * 23 + (int) (this.epgVersion ^ (this.epgVersion >>> 32))) * 23 + (int) this.channelNumber;
    }

    @Override
    public boolean equals(Object obj) {
        boolean same = false;
        if (null != obj && obj instanceof LiveChannel) {
            LiveChannel channel = (LiveChannel) obj;
            // Field set matches equalsWithoutPrograms, plus the program lists. Both lists null
            // counts as equal. Otherwise LiveSchedule.equalsProgramList decides.
            same = channel.id == this.id
                    && channel.isActive == this.isActive
                    && channel.isPlayback == this.isPlayback
                    && channel.isStartOver == this.isStartOver
                    && channel.isAdvancedCDNServices == this.isAdvancedCDNServices
                    && channel.isRestartTV == this.isRestartTV
                    && channel.channelNumber == this.channelNumber
                    && channel.epgId == this.epgId
                    && channel.epgVersion == this.epgVersion
                    && ((this.programs == null && channel.programs == null)
                    || LiveSchedule.equalsProgramList(this.programs, channel.programs));
        }
        return same;
    }

    @Override
    public LiveChannel clone() {
        // Builds a new object rather than calling super.clone(). title, subscriptions, pid and
        // defaultLanguageOrders are not copied and stay at their defaults.
        LiveChannel toRet = new LiveChannel();
        toRet.id = id;
        toRet.epgVersion = this.epgVersion;
        toRet.name = this.name;
        toRet.description = this.description;
        toRet.callLetter = this.callLetter;
        toRet.channelNumber = this.channelNumber;
        toRet.epgId = this.epgId;
        toRet.isActive = this.isActive;
        toRet.isPlayback = this.isPlayback;
        toRet.isRestartTV = this.isRestartTV;
        toRet.isStartOver = this.isStartOver;
        toRet.isAdvancedCDNServices = this.isAdvancedCDNServices;
        toRet.providerChannel = this.providerChannel;
        toRet.lxdChannel = this.lxdChannel;
        toRet.logoImageURL = this.logoImageURL;
        toRet.iconImageURL = this.iconImageURL;
        toRet.isDvr = this.isDvr;
        toRet.requiresPin = this.requiresPin;
        toRet.isPpv = this.isPpv;
        
        // The lists are new, but their elements are shared with the source, so schedules, streams
        // and images are not copied. Null lists stay null.
        if (programs != null) {
            toRet.programs = new ArrayList<>();
            toRet.programs.addAll(programs);
        }
        if (streams != null) {
            toRet.streams = new ArrayList<>();
            toRet.streams.addAll(streams);
        }
        if (images != null) {
            toRet.images = new ArrayList<>();
            toRet.images.addAll(images);
        }
        // The enum constant is shared, which is fine for an immutable value.
        toRet.mode = mode;
        return toRet;
    }

    public LiveSchedule getNowProgram() {
        LiveSchedule toRet = null;
        // Returns null when programs is null or empty. The list is expected to start with the
        // current program.
        if (this.programs != null && this.programs.size() > 0) {
            // Get current time program instance.
            toRet = this.programs.get(NOW_PROGRAM_POSITION);
        }
        return toRet;
    }
    
    public LiveSchedule getUpcomingProgram() {
        LiveSchedule toRet = null;
        // Needs at least two entries, since a lone entry is only the current program.
        if (this.programs != null && this.programs.size() > 1) {
            // Get next program instance.
            toRet = this.programs.get(UPCOMING_PROGRAM_POSITION);
        }
        return toRet;
    }

    /**
     * Checks is current channel owns an {@link LiveChannelMode#SUBSCRIBED} / {@link LiveChannelMode#PVR} mode.
     *
     * @return true is current channel owns an {@link LiveChannelMode#SUBSCRIBED} / {@link LiveChannelMode#PVR} mode.
     */
    public boolean isSubscribed(){
        // PVR counts as subscribed here, while SUBSCRIBED_NON_ACTIVE does not.
        return mode == LiveChannelMode.SUBSCRIBED || mode == LiveChannelMode.PVR;
    }

    /**
     * Gets the {@link LanguageOrder}s.
     *
     * @return the list of {@link LanguageOrder}s.
     */
    public List<LanguageOrder> getDefaultLanguageOrders() {
        // Parsed again on every call from the stored string, so each call returns a fresh list.
        return GvpStrings.parseLanguageOrders(defaultLanguageOrders);
    }

    @Override
	public String toString() {
		return "LiveChannel{" +
				"epgVersion=" + epgVersion +
				", name='" + name + '\'' +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", callLetter='" + callLetter + '\'' +
				", channelNumber=" + channelNumber +
				", epgId=" + epgId +
				", images=" + images +
				", subscriptions=" + subscriptions +
				", programs=" + programs +
				", streams=" + streams +
				", logoImageURL='" + logoImageURL + '\'' +
				", iconImageURL='" + iconImageURL + '\'' +
				", mode=" + mode +
				", providerChannel='" + providerChannel + '\'' +
				", lxdChannel='" + lxdChannel + '\'' +
				", id=" + id +
				", pid='" + pid + '\'' +
				", isActive=" + isActive +
				", requiresPin=" + requiresPin +
				", isPlayback=" + isPlayback +
				", isDvr=" + isDvr +
				", isPpv=" + isPpv +
				", isStartOver=" + isStartOver +
				", isAdvancedCDNServices=" + isAdvancedCDNServices +
				", isRestartTV=" + isRestartTV +
				'}';
	}

	@Override
    public long getId() {
        return id;
    }
    @Override
    public String getChannelImageUrl() {
        // Prefers the icon. An empty icon string falls back to the logo, which may itself be null.
        if (iconImageURL != null  && !iconImageURL.isEmpty()) {
            return iconImageURL;
        } else {
            return logoImageURL;
        }
    }

}
