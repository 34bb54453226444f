package com.melvero.mca.go.data.downloads.support;

import com.melvero.mca.go.data.download.LanguageDataRemote;
import com.melvero.mca.go.data.download.VideoDataRemote;

import java.io.Serializable;
import java.util.Date;

/**
 * The download row of a PlayableItem: the D2P columns of the VoDPlayableItem table, one field each
 * (path, size, chosen tracks, progress, dates, error, state and the state to return to after a pause).
 */
public class DownloadInfo implements Serializable {
    public String path;
    public double size;
    public LanguageDataRemote subtitleLanguage;
    public LanguageDataRemote audioLanguage;
    public VideoDataRemote video;
    public int progress;
    public int progressUpdating;
    public Date createdDate;
    public Date licenceDate;
    public String errorMessage;
    public String state;
    /**
     * The state to return to after a pause.
     */
    public String states;
    public String uxReference;
    public String trackId;

    public DownloadInfo(String path, double size, LanguageDataRemote subtitleLanguage, LanguageDataRemote audioLanguage,
                        VideoDataRemote video, int progress, int progressUpdating, Date createdDate, Date licenceDate,
                        String errorMessage, String state, String states, String uxReference, String trackId) {
        this.path = path;
        this.size = size;
        this.subtitleLanguage = subtitleLanguage;
        this.audioLanguage = audioLanguage;
        this.video = video;
        this.progress = progress;
        this.progressUpdating = progressUpdating;
        this.createdDate = createdDate;
        this.licenceDate = licenceDate;
        this.errorMessage = errorMessage;
        this.state = state;
        this.states = states;
        this.uxReference = uxReference;
        this.trackId = trackId;
    }

    /**
     * Only the playback references are set. All other fields keep Java defaults (null, 0, 0.0), so
     * state is null and isAvailable() is false.
     */
    public DownloadInfo(String uxReference, String trackId) {
        this.uxReference = uxReference;
        this.trackId = trackId;
    }

    /** The licence end date has passed (END of a download with an expired licence sets it to that moment). */
    public boolean isLicenseExpired() {
        // !after(now) makes a licence ending exactly now count as expired. Without a licence date
        // the licence never counts as expired.
        return licenceDate != null && !licenceDate.after(new Date());
    }

    /** Downloaded with a licence still valid: it can be played. */
    public boolean isAvailable() {
        // Written as "DOWNLOADED".equals(state) so a null state gives false instead of throwing.
        return "DOWNLOADED".equals(state) && !isLicenseExpired();
    }

    public boolean hasError() {
        // Any non-null message counts as an error, whatever its text.
        return errorMessage != null;
    }

    @Override
    public String toString() {
        // Tracks, creation date and references are left out of the text.
        return "DownloadInfo{path=" + path + ", size=" + size + ", progress=" + progress + ", state=" + state
                + ", states=" + states + ", licenceDate=" + licenceDate + ", errorMessage=" + errorMessage + "}";
    }
}
