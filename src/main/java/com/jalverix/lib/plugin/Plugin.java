package com.jalverix.lib.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.jalverix.lib.adapter.PluginWrapper;
import com.jalverix.lib.core.log.PluginLog;
import com.jalverix.lib.core.options.Options;
import com.jalverix.lib.core.session.PluginConfig;
import com.jalverix.lib.core.session.Session;
import com.jalverix.lib.core.view.ViewCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic player plugin: owns one Session per attached player and turns player events into session
 * requests, logging and swallowing every failure.
 */
public class Plugin {

	protected Object player;
	protected String pluginName;
	protected String pluginVersion;

	protected Session session;
	protected PluginWrapper adapter;
	protected PluginConfig config;
	protected boolean firstLoad;

	private Activity activity;

	protected Plugin() {
		this.session = null;
		this.player = null;
		this.adapter = null;
		this.firstLoad = true;
		// Runs after the fields are reset, so a subclass overriding initialize sees them already
		// at their defaults.
		this.initialize();
	}

	protected void initialize() {
		this.config = new PluginConfig(this);
		this.pluginVersion = "5.3.0-GENERIC";
		this.pluginName = "GENERIC";
	}

	/**
	 * Create a session to track and manage
	 *
	 * @param player
	 *            Player object
	 */
	public final void attachPlayer(Object player) {
		// Attaching a second player first stops the previous session so two views never run at
		// once.
		if (this.player != null) {
			this.detachPlayer();
		}
		this.player = player;
		this.session = new Session(this.config);
		// The unboxing throws if "autoDetectBackground" is absent; background detection needs an
		// activity to reach the application.
		if ((Boolean) this.config.options.get("autoDetectBackground") && this.activity != null) {
			Activity activity = this.activity;
			activity.getApplication().registerActivityLifecycleCallbacks(new BackgroundDetector(this, activity));
		}
		this.firstLoad = false;
		// A new session is created before sending, so every attach sends a fresh /start.
		this.sendStart();
	}

	/**
	 * Stops the session and detaches the player from it
	 */
	public void detachPlayer() {
		// The player is cleared even when no session exists, which is only logged.
		if (this.session != null) {
			this.session.stop();
		} else {
			PluginLog.notice();
		}
		this.player = null;
	}

	/**
	 * Sends the /start request with the device info, once per view.
	 */
	public void sendStart() {
		try {
			Session current = this.session;
			Map params = new HashMap<>();

			try {
				// Guards against a second /start for the same view; started is set below only
				// after all parameters are built.
				if (!current.isDisabled() && !current.started) {
					params = current.config.buildParams(params);
					// Values already produced by buildParams win over the session's own defaults
					// here and below.
					if (!params.containsKey("pingTime")) {
						params.put("pingTime", current.viewCode.pingTime);
					} else {
						params.put("pingTime", params.get("pingTime"));
					}
					try {
						JSONObject deviceInfo = new JSONObject();
						deviceInfo.put("model", Build.MODEL);
						deviceInfo.put("osversion", Build.VERSION.RELEASE);
						deviceInfo.put("brand", Build.BRAND);
						params.put("deviceInfo", deviceInfo);
					} catch (JSONException ex) {
						PluginLog.error();
						ex.toString();
						PluginLog.error();
					}
					final Boolean parseNodeHost = (Boolean) current.config.options.get("parseCDNNodeHost");
					Boolean parseHls = (Boolean) current.config.options.get("parseHLS");
					// Node host and type are read before parse() runs, so this /start carries
					// whatever the parser held beforehand.
					if (parseNodeHost) {
						if (!params.containsKey("nodeHost")) {
							params.put("nodeHost", current.resourceParser.nodeHost);
						} else {
							params.put("nodeHost", params.get("nodeHost"));
						}
						if (!params.containsKey("nodeType")) {
							params.put("nodeType", current.resourceParser.nodeType);
						} else {
							params.put("nodeType", params.get("nodeType"));
						}
					}
					if (parseNodeHost || parseHls) {
						current.resourceParser.parse();
					}
					current.started = true;
					current.joinChrono.start();
					current.pinger.start();
					ViewCode viewCode = current.viewCode;
					// Throws if buildParams left no Boolean "live"; the outer catch then logs it
					// and no /start is sent.
					boolean live = ((Boolean) params.get("live"));
					// 'L' for live content, 'V' otherwise
					int type = live ? 76 : 86;
					// The count is bumped and the type set before refresh so the new view code
					// reflects this view.
					viewCode.count++;
					viewCode.type = (char) type;
					viewCode.refresh();
					current.sendRequest("/start", params);
					String request = "Request: NQS /start " + params.get("resource");
					PluginLog.notice();
					// Read after the request, so a non-Number duration only aborts this last step.
					current.duration = (Number) params.get("duration");
				}
			} catch (Exception ex) {
				PluginLog.exception(ex);
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	public void sendJoin() {
		try {
			this.session.join();
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	/**
	 * Sends the /pause request when joined, not paused and not in an ad break.
	 */
	public void sendPause() {
		try {
			Session current = this.session;
			Map params = new HashMap<>();

			try {
				// Ignored before join, while already paused, or during an ad break, so pauses
				// never stack.
				if (!current.isDisabled() && current.joined && !current.paused && !current.inAdBreak) {
					current.paused = true;
					current.pauseChrono.start();
					current.sendRequest("/pause", params);
					PluginLog.notice();
				}
			} catch (Exception ex) {
				PluginLog.exception(ex);
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	/**
	 * Sends the /resume request with the time spent paused.
	 */
	public void sendResume() {
		try {
			Session current = this.session;
			Map params = new HashMap<>();

			try {
				// Only a paused, joined view resumes; the pause chrono delta becomes
				// pauseDuration.
				if (!current.isDisabled() && current.joined && current.paused) {
					current.paused = false;
					current.resumeChrono.start();
					if (!params.containsKey("pauseDuration")) {
						params.put("pauseDuration", current.pauseChrono.getDeltaTime(true));
					} else {
						params.put("pauseDuration", params.get("pauseDuration"));
					}
					current.sendRequest("/resume", params);
					PluginLog.notice();
				}
			} catch (Exception ex) {
				PluginLog.exception(ex);
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	public void sendStop() {
		try {
			if (!this.session.inAdBreak) {
				this.session.stop();
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	/**
	 * Called when the app goes to the background.
	 */
	public void onAppBackground() {
		PluginLog.debug();
		if (this.session != null) {
			this.session.handleBackground();
		}
	}

	/**
	 * Called when the app returns to the foreground; restarts the pinger and
	 * the playhead monitors of a started view.
	 */
	public void onAppForeground() {
		PluginLog.debug();
		if (this.session != null) {
			Session current = this.session;
			PluginLog.debug();
			if (current.started) {
				PluginLog.debug();
				current.pinger.start();
				if (current.joined && (current.monitorBuffer || current.monitorSeek)) {
					PluginLog.debug();
					current.lastPlayhead = 0.0;
					current.playheadMonitor.start();
				}
				if (current.adStarted && current.monitorAds) {
					PluginLog.debug();
					current.lastAdPlayhead = 0.0;
					current.adPlayheadMonitor.start();
				}
			}
		}
	}

	/**
	 * Reports an error; an empty code is sent as "Unknown error".
	 *
	 * @param code
	 *            Error code sent by the player.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void sendError(String code) {
		try {
			// Null and empty codes are both replaced, so the request always carries a code and
			// message.
			if (code == null || code.isEmpty())
				code = "Unknown error";

			Map params = new HashMap(2);
			params.put("errorCode", code);
			params.put("msg", code);
			this.session.sendError(params);
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	/**
	 * Reports an error with message and code, falling back to
	 * {@link #sendError(String)} when one of them is empty.
	 *
	 * @param errorMessage
	 *            Error message sent by the player.
	 * @param errorCode
	 *            Code to identify the error.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void sendErrorWithCode(String errorMessage, String errorCode) {
		try {
			// A missing message falls back to the code alone; sendError fills in "Unknown error"
			// if that is empty too.
			if (errorMessage == null || errorMessage.isEmpty()) {
				this.sendError(errorCode);
			} else if (errorCode == null || errorCode.isEmpty()) {
				this.sendError(errorMessage);
			} else {
				final Map param = new HashMap(2);
				param.put("errorCode", errorCode);
				param.put("msg", errorMessage);
				this.session.sendError(param);
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	/**
	 * Reports an error with message, code and metadata, falling back to the
	 * shorter forms when a value is empty.
	 *
	 * @param errorMessage
	 *            Error message sent by the player.
	 * @param errorCode
	 *            Code to identify the error.
	 * @param errorMetadata
	 *            Other details about the error
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void sendErrorWithMetadata(String errorMessage, String errorCode, String errorMetadata) {
		try {
			// Each missing value drops to the next shorter form, so metadata is sent only with
			// both message and code.
			if (errorMessage == null || errorMessage.isEmpty()) {
				this.sendError(errorCode);
			} else if (errorCode == null || errorCode.isEmpty()) {
				this.sendError(errorMessage);
			} else if (errorMetadata == null || errorMetadata.isEmpty()) {
				this.sendErrorWithCode(errorMessage, errorCode);
			} else {
				final Map param = new HashMap(2);
				param.put("errorCode", errorCode);
				param.put("msg", errorMessage);
				param.put("errorMetadata", errorMetadata);
				this.session.sendError(param);
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	/**
	 * Turns a running seek into buffering, otherwise starts buffering.
	 */
	public void sendEnd() {
		try {
			// The seek's start time is carried into the buffer chrono, so the buffer measures from
			// when the seek began.
			if (this.session.seeking) {
				PluginLog.notice();
				final Session activeSession = this.session;
				activeSession.bufferChrono.startTime = activeSession.seekChrono.startTime;
				activeSession.bufferChrono.stopTime = null;
				activeSession.seekChrono.stop();
				activeSession.seeking = false;
				activeSession.buffering = true;
			} else {
				this.session.startBuffer();
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	public void sendBufferEnd() {
		try {
			this.session.endBuffer();
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	public void sendSeekStart() {
		try {
			// Only starts a seek when no buffering is under way.
			if (!this.session.buffering) {
				this.session.startSeek();
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	public void sendPlaying() {
		try {
			// Before /start nothing happens; afterwards the first call joins, later ones end
			// buffering before seeking.
			if (this.session.started) {
				if (!this.session.joined) {
					this.session.join();
				} else if (this.session.buffering) {
					this.session.endBuffer();
				} else if (this.session.seeking) {
					this.session.endSeek();
				}
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	public void sendGenericAdStart() {
		try {
			final Session current = this.session;

			try {
				// Requires a started view and ignores a nested ad start; any running buffer or
				// seek is closed first.
				if (!current.isDisabled() && current.started && !current.inAdBreak) {
					current.inAdBreak = true;
					current.adChrono.start();
					current.endBuffer();
					current.endSeek();
					PluginLog.notice();
				}
			} catch (Exception ex) {
				PluginLog.exception(ex);
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	public void sendGenericAdEnd() {
		try {
			Session current = this.session;

			try {
				if (!current.isDisabled() && current.started && current.inAdBreak) {
					current.inAdBreak = false;
					current.adChrono.stop();
					if (!current.joined) {
						// Time spent in the ad does not count towards the join time
						long min = Math.min(current.joinChrono.startTime + current.adChrono.getDeltaTime(true), System.nanoTime() / 1000000);
						current.joinChrono.startTime = min;
					}
					String message = "Method: /genericAdEnd " + current.adChrono.getDeltaTime(true) + " ms";
					PluginLog.notice();
				}
			} catch (Exception ex) {
				PluginLog.exception(ex);
			}
		} catch (Exception ex) {
			PluginLog.exception(ex);
		}
	}

	// /////////////////// Getters ///////////////////

	public Double getPlayhead() {
		// Generic defaults return null; player-specific plugins override these getters.
		return null;
	}

	public Double getDroppedFrames() {
		return null;
	}

	public String getResource() {
		return null;
	}

	public Double getBitrate() {
		return null;
	}

	public Double getFramesPerSecond() {
		return null;
	}

	public String getPlayerName() {
		return "Generic";
	}

	/**
	 * Get the adapter attached to the plugin
	 *
	 * @return The adapter currently attached
	 */
	public final PluginWrapper getAdapter() {
		return adapter;
	}

	/**
	 * Get the session assigned to the plugin
	 *
	 * @return The session assigned to the plugin
	 */
	public final Session getSession() {
		return session;
	}

	/**
	 * Get version of the plugin
	 *
	 * @return The plugin version
	 */
	public final String getPluginVersion() {
		return pluginVersion;
	}

	/**
	 * Get name of the plugin
	 *
	 * @return The plugin name
	 */
	public final String getPluginName() {
		return this.pluginName;
	}

	/**
	 *
	 * @param data Options to be sent
	 */
	public final void sendEvent(final Map<String, Object> data) {
		// The options object is passed as its own merge target, so the data lands in the shared
		// config.
		Options eventSender = this.config.options;
		eventSender.merge(data, eventSender);
	}

}
