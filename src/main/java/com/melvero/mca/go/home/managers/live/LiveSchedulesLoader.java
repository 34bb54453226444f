/*
 * Loads the list of programs airing now for a single listener, held weakly, and keeps the last
 * result for reuse. Depending on the general recommendation flag, downloadPagedSchedules either
 * fetches from the server or builds the list from the local EPG database, and EpgSyncReceiver
 * calls back into these methods after a sync. The remote path runs getUser, then UserCallback,
 * then requestSchedules, then SchedulesCallback. requestSchedules replays a memoized list when its
 * key matches, and it skips a request whose cache key is already in flight. Every successful list
 * passes through notifyOnSuccess, which caps it at 20 entries and stores it in schedules.
 */
package com.melvero.mca.go.home.managers.live;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.home.managers.live.callbacks.LiveScheduleListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.request.recommendation.RecommType;
import com.melvero.mca.gvpclient.f.b.schedules.PagedScheduleRequest;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.schedule.ScheduleRecommendationRequest;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.util.TextSanitizer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pe.movistar.go.R;

public class LiveSchedulesLoader
{
  static final String TAG;
  /**
   * Created on the first getInstance call; later calls only replace the listener, so the first
   * caller's context is the one the database uses.
   */
  private static LiveSchedulesLoader instance;
  /**
   * Weak so the loader does not keep the listener alive; each notify method checks get() and drops
   * the notification once it is cleared.
   */
  private WeakReference<LiveScheduleListener> listener;
  private EpgDataSource mEpgDb = null;
  /**
   * Bound to this loader at construction; this class does not register it.
   */
  public BroadcastReceiver receiver;
  /**
   * Cache key of the request in flight, or empty when none; SchedulesCallback resets it to empty
   * when the request finishes.
   */
  public String requestKey = "";
  /**
   * Last list delivered to the listener (at most 20 entries); null after a failure or while a new
   * request is pending.
   */
  public List<? extends LiveSchedule> schedules = null;
  /**
   * Key of the last requestSchedules call, built from channel ids, quarter-hour start and user id.
   */
  public String memoKey = "";

  static
  {
    TAG = "a";
  }
  
  private LiveSchedulesLoader(Context context, LiveScheduleListener scheduleListener)
  {
    this.mEpgDb = new EpgDataSource(context);
    this.receiver = new EpgSyncReceiver(this);
    setListener(scheduleListener);
  }
  
  private void setListener(LiveScheduleListener scheduleListener)
  {
    this.listener = new WeakReference(scheduleListener);
  }
  
  public static LiveSchedulesLoader getInstance(Context context, LiveScheduleListener scheduleListener)
  {
    if (instance == null) {
      instance = new LiveSchedulesLoader(context, scheduleListener);
    } else {
      instance.setListener(scheduleListener);
    }
    return instance;
  }
  
  public final void loadSchedules(Context context)
  {
    if (context == null) {
      return;
    }
    // An EPG error with no data is reported as a failure with loading true.
    if ((EpgManager.peekInstance().epgError) && (EpgManager.peekInstance().isEpgEmpty()))
    {
      notifyOnFailure(true);
      return;
    }
    if (EpgManager.peekInstance().isEpgEmpty())
    {
      // An empty EPG that already has a version or is syncing gets the no-contents message; an
      // empty EPG with neither returns without notifying anything.
      if ((EpgManager.peekInstance().hasEpgVersion()) || (EpgManager.peekInstance().syncActive))
      {
        notifyErrorMessage(R.string.card_live_no_contents);
        return;
      }
    }
    else
    {
      downloadPagedSchedules(context);
      return;
    }
  }
  
  final void loadSchedulesFromDatabase()
  {
    List channels = this.mEpgDb.getSubscribedChannelsInEpg();
    new StringBuilder("[getPagedSchedulesFromBBDD]: ").append(channels);
    // A null channel list returns silently, without any notification.
    if (channels == null) {
      return;
    }
    List<Long> channelIds = this.mEpgDb.getSubscribedEpgChannelIds();
    // If there are no subscribed ids, the listener gets the general no-contents message rather
    // than the per-channel one.
    if (channelIds.isEmpty())
    {
      notifyErrorMessage(R.string.card_live_no_contents);
      return;
    }
    List<LiveSchedule> nowSchedules = buildNowSchedules(channels, channelIds);
    if (nowSchedules.isEmpty()) {
      notifyErrorMessage(R.string.card_live_no_contents_in_channels);
    } else {
      notifyOnSuccess(nowSchedules);
    }
  }

  // One entry per channel id, in id order; channels with data get their current program
  private static List<LiveSchedule> buildNowSchedules(List<LiveChannel> channels, List<Long> channelIds)
  {
    // The LinkedHashMap keeps channelIds order, and each id starts with a null value. A channel
    // whose id matches an existing key replaces its value in place, while other channels are
    // appended at the end. For example, ids [5, 7] with channels 7 and 9 give [null, now(7),
    // now(9)], so the result can hold nulls.
    Map map = new LinkedHashMap();
    for (Long channelId : channelIds) {
      map.put(channelId.longValue(), null);
    }
    for (LiveChannel channel : channels) {
      map.put(channel.id, channel.getNowProgram());
    }
    return new ArrayList<LiveSchedule>(map.values());
  }
  
  void notifyOnSuccess(List<? extends LiveSchedule> list)
  {
    new StringBuilder("[notifyOnSuccess]: ").append(list);
    // If the listener is gone, nothing happens and schedules keeps its old value.
    if (this.listener.get() != null)
    {
      ArrayList limited = null;
      if (list != null) {
        // For example, 25 items become a copy of the first 20. A null list stays null and is
        // passed on as null.
        if (list.size() > 20) {
          limited = new ArrayList(list.subList(0, 20));
        } else {
          limited = new ArrayList(list);
        }
      }
      // The stored list is the same instance handed to the listener.
      this.schedules = limited;
      this.listener.get().onSchedulesLoaded(limited);
    }
  }
  
  void notifyOnFailure(boolean loading)
  {
    new StringBuilder("[notifyOnFailure]: ").append(loading);
    if (this.listener.get() != null) {
      this.listener.get().onLoadingChanged(loading);
    }
    // Cleared even without a listener, so the next requestSchedules cannot replay a list from
    // before the failure.
    this.schedules = null;
  }
  
  void notifyErrorMessage(int messageResId)
  {
    if (this.listener.get() != null) {
      // Message resource ids are delivered through onIndexSelected.
      this.listener.get().onIndexSelected(messageResId);
    }
  }
  
  public final void downloadPagedSchedules(Context context)
  {
    if (context == null) {
      return;
    }
    GvpConfigManager.getInstance();
    boolean recommActive = GvpConfigManager.isGeneralRecommActive();
    new StringBuilder("[downloadPagedSchedules]: CW[").append(recommActive).append("] ");
    // The remote path needs the channel ids for the view; a null or empty list ends with the
    // no-contents message.
    if (recommActive)
    {
      ArrayList<Long> channelIds = getChannelIds();
      if ((channelIds != null) && (!channelIds.isEmpty()))
      {
        downloadSchedules(context, channelIds);
        return;
      }
      notifyErrorMessage(R.string.card_live_no_contents);
      return;
    }
    loadSchedulesFromDatabase();
  }
  
  final ArrayList<Long> getChannelIds()
  {
    // The cast requires the data source to return an ArrayList.
    return (ArrayList)this.mEpgDb.getChannelIdsForView(true);
  }
  
  private void downloadSchedules(Context context, ArrayList<Long> channelIds)
  {
    new StringBuilder("[downloadPagedSchedules]: ").append(channelIds).append(" true");
    // Fetches the user first; UserCallback continues to requestSchedules whether or not that
    // lookup succeeds.
    UserManager.getInstance(context).getUser(new UserCallback(this, channelIds));
  }
  
  public static String getProfileId()
  {
    GvpConfigManager.getInstance();
    return GvpConfigManager.getLiveNowUx();
  }
  
  void requestSchedules(List channelIds, User user, boolean useContentWise)
  {
    new StringBuilder("[getStartTimeInSeconds]: [").append(GvpConfiguration.getServerTimeMillis()).append("]");
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(GvpConfiguration.getServerTimeMillis());
    // Round the server time to the nearest quarter hour
    int minutes = calendar.get(12) % 15;
    calendar.add(12, minutes < 8 ? -minutes : 15 - minutes);
    calendar.set(13, 0);
    long start = calendar.getTimeInMillis() / 1000L;
    // The key is the channel-id text, then "true", then the start in seconds, then the user id (or
    // nothing when there is no user). The same channels, quarter hour and user therefore give the
    // same key.
    String key = new StringBuilder().append(TextSanitizer.toStringFirst(new List[] { channelIds })).append(true).append(start).append(user != null ? (Object)Long.valueOf(user.id) : "").toString();
    new StringBuilder("[downloadPagedSchedules] check key ").append(key).append(" [").append(this.memoKey).append("]").append(" ").append("[empty? ").append(this.schedules == null || this.schedules.isEmpty()).append("]");
    // A matching key with a non-empty stored list is served again without any network call.
    if ((this.memoKey.equals(key)) && (this.schedules != null) && (!this.schedules.isEmpty()))
    {
      new StringBuilder("[downloadPagedSchedules] notify memoized value ").append(key);
      notifyOnSuccess(this.schedules);
      return;
    }
    // Cleared before requesting, so a stale list is not replayed. memoKey is updated even if the
    // request later fails.
    this.schedules = null;
    this.memoKey = key;
    GvpConfiguration config = GvpConfigManager.getInstance().gvpConfig;
    // With no configuration, failure is reported with loading false.
    if (config == null)
    {
      notifyOnFailure(false);
      return;
    }
    // The request window is 900 seconds, one quarter hour from the rounded start.
    long end = start + 900L;
    new StringBuilder("[getRequest]: liveChannelPids[").append(channelIds).append("] useContentWise[").append(useContentWise).append("] start[").append(start).append("] end[").append(end).append("]");
    GvpRequest request;
    if (useContentWise)
    {
      // Without a user, the recommendation request gets -1 as the user id.
      long userId = user != null ? user.id : -1L;
      RecommType recommType = RecommType.RECOMM;
      GvpConfigManager.getInstance();
      String profileId = GvpConfigManager.getLiveNowUx();
      request = new ScheduleRecommendationRequest(config, recommType, profileId, userId, channelIds, start, end);
    }
    else
    {
      // The non-recommendation request asks for 20 items starting at offset 0.
      request = new PagedScheduleRequest(config, channelIds, start, end, 0L, 20);
    }
    int requestHash = request.hashCode();
    new StringBuilder("[downloadPagedSchedules] request=").append(requestHash);
    // If a request with the same cache key is still pending, this call returns without notifying
    // and relies on that request's callback.
    if (this.requestKey.equals(request.getCacheKey()))
    {
      new StringBuilder("[downloadPagedSchedules] already on progress ").append(this.requestKey);
      return;
    }
    this.requestKey = request.getCacheKey();
    GVPClient.executeRequest(request, new SchedulesCallback(this, requestHash), 3600000L);
  }
  
  void notifyChannelPlaceholders()
  {
    // Builds one ItaasSchedule per channel, with id -1 and only the channel id set, so the
    // listener still gets the channel row when no program data is available. notifyOnSuccess caps
    // this list at 20 as well.
    List channelIds = getChannelIds();
    ArrayList placeholders = new ArrayList();
    for (Long channelId : (List<Long>)channelIds)
    {
      long id = channelId;
      ItaasSchedule schedule = new ItaasSchedule();
      schedule.id = -1L;
      schedule.channelId = id;
      placeholders.add(schedule);
    }
    notifyOnSuccess(placeholders);
  }
}
