/*
 * Dispatches messages that the native player posts, running on the looper given at construction,
 * to the outer player's listener, views and native layer. Each message's what code selects a
 * branch. Many branches wrap native objects (chunk, playlist, session, SEI or PCM data) into
 * public types, send them with sendVOEvent and return. Some act on the player itself through
 * seeks, output blocking, parameters or closing. The rest fall through to a final step that
 * forwards the raw what, arg1, arg2 and obj. All state lives in the shared outer instance, whose
 * JNI, player, audio render and view fields are read each time a message is handled.
 */
package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPUtils.voOSType;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPUtils.voLog;
import com.telvinex.OSMPUtils.voOSChunkInfo;
import com.telvinex.OSMPUtils.voOSPlaylistDataImpl;
import com.telvinex.OSMPUtils.voOSSEIPicTiming;
import com.telvinex.OSMPUtils.voOSSEIUserDataImpl;
import com.telvinex.OSMPUtils.voOSSessionDataImpl;
import com.telvinex.OSMPUtils.voOSType.VOOSMP_OUTPUT_CONTROL_TYPE;
import com.telvinex.OSMPUtils.voOSType.VOOSMP_SEI_EVENT_FLAG;

class VOCommonPlayerJavaImpl$EventHandler extends Handler
{
  /**
   * Owning player; every branch reads or changes its fields, so this handler keeps no state of its
   * own.
   */
  final VOCommonPlayerJavaImpl outer;
  
  /**
   * Binding to the given looper means all dispatch and view work below runs on that looper's
   * thread.
   */
  public VOCommonPlayerJavaImpl$EventHandler(VOCommonPlayerJavaImpl outer, Looper looper) {
	super(looper);  
	this.outer = outer;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Messages still queued after the native side is gone are dropped with a warning instead of
    // reaching the player.
    if (outer.mJNI.isAvailable() == false) {
      voLog.w("@@@VOCommonPlayerJavaImpl", "vomeplayer went away with unhandled events");
      return;
    }
    // No native-backed call below can work without the loaded library, so each message is
    // discarded here.
    if (VOCommonPlayerJNI.mJNILoaded == false) {
      voLog.e("@@@VOCommonPlayerJavaImpl", "Fail to load JNI library");
      return;
    }
    if (voLog.enablePrintLog()) {
      voLog.v("@@@VOCommonPlayerJavaImpl", "handleMessage id:0x%08x", message.what);
    }

    // Customer tag: the message is forwarded unchanged first. tagText is built only for the log
    // line: a byte array is decoded for timed tags, a String is taken for DASH emsg boxes, and it
    // stays empty for any other tag id.
    if (message.what == -252706814)
    {
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG, message.arg1, message.arg2, message.obj);
      String tagText = "";
      if (message.arg1 == VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAGID_TIMEDTAG.getValue())
    	tagText = new String((byte[])message.obj);
      else if (message.arg1 == VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAG_DASH_EMSG_BOX.getValue())
    	tagText = (String)message.obj;

      if (voLog.enablePrintLog())
        voLog.v("@@@VOCommonPlayerJavaImpl", "messageCustomerTag sendVOEvent VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG timestamp is %d, %s", new Object[] { Integer.valueOf(message.arg2), tagText });
      return;
    }
    if (message.what == VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD.getValue())
    {
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD, message.arg1, message.arg2, message.obj);
      return;
    }
    if (message.what == VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.getValue())
    {
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL, message.arg1, message.arg2, message.obj);
      return;
    }
    // The View carried in obj is handed to the outer player to be set up.
    if (message.what == -252706807)
    {
      outer.setViewInMainThread((View)message.obj);
      return;
    }
    // Bluetooth state change: obj carries a Boolean that goes to the audio renderer.
    if (message.what == -252706801)
    {
      outer.mAudioRender.setBluetoothStatus((Boolean)message.obj);

      // When forced, or when the renderer has no DSP clock, the player is seeked to the position
      // it already reports (e.g. 42000 to 42000). This sets the current position again after the
      // renderer's status changes.
      if (VOCommonPlayerJavaImpl.IS_FORCE_SEEK_BLUETOOTH_DISCONNECTED || ! outer.mAudioRender.DSPClockEnable())
      {
        long position = outer.mPlayer.getPosition();
        outer.mPlayer.setPosition(position);
      }

      return;
    }
    // Audio head position error: playback steps 500 past the current position, so 12000 becomes
    // 12500.
    if (message.what == -2147483621)
    {
      long position = outer.mPlayer.getPosition();
      outer.mPlayer.setPosition(position + 500L);
      voLog.e("@@@VOCommonPlayerJavaImpl", "OnPlaybackHeadPosError , VOOSMP_CB_Auido_Seek_Failed ");
      return;
    }
    // These two codes are consumed here and never reach the listener.
    if (message.what == -252706803)
      return;
    if (message.what == 8193)
      return;
    // The analytics notification goes only to the export listener, not to the event listener.
    if (message.what == 0x5000004)
    {
      if (outer.mAnalyticsExportListener != null)
        outer.mAnalyticsExportListener.onVOAnalyticsEvent();
      
      return;
    }
    // This code goes to the video view controller and does not return, so it also reaches the
    // generic forward at the end.
    if (message.what == 15)
    {
      outer.mVideoViewCtrl.handleExternalMessage(message);
    }
    else
    {
        if (message.what == 0x3000005)
        {
          // Output control settings from the source are applied as player parameter 96 and are not
          // forwarded.
          outer.setParameter(96, message.obj);
          voLog.v("@@@VOCommonPlayerJavaImpl", "Receive VOOSMP_SRC_CB_Output_Control_Settings, SetParam VOOSMP_PID_OUTPUT_CONTROL_SETTINGS.");
          return;
        }
        // Block output: arg1 is a bit mask of output control types and arg2 the value; the
        // branches below treat 0 as block and 1 as unblock. This message is also forwarded at the
        // end.
        if (message.what == 37)
        {
          if (voLog.enablePrintLog()) {
            voLog.v("@@@VOCommonPlayerJavaImpl", "Receive VOOSMP_CB_Block_Output, output control type is 0x%X, value is %d", new Object[] { Integer.valueOf(message.arg1), Integer.valueOf(message.arg2) });
          }

          // Anti-mirroring alone, with the all-display bit clear, only closes Miracast, and only
          // on a block. For example, arg1 holding just the anti-mirroring bit with arg2 0 calls
          // closeMiracast.
          if ((message.arg1 & voOSType.VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_ANTI_MIRRORING.getValue()) > 0 && (message.arg1 & voOSType.VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_ALL_DISPLAY.getValue()) == 0)
          { 
            if ((outer.mOutputControlServer != null) && (message.arg2 == 0))
              outer.mOutputControlServer.closeMiracast();
          }
          else if (((message.arg1 & voOSType.VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_ALL_DISPLAY.getValue()) > 0) || ((message.arg1 & voOSType.VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_HDCP.getValue()) > 0))
          {
            // All-display or HDCP blocking covers the playback view with an opaque black overlay.
            if ((outer.mView != null ) && (message.arg2 == 0))
            {
              // The overlay is created once and reused across later block messages.
              if (outer.mOverWritedView == null)
              {
            	outer.mOverWritedView = new View(outer.mContext);
            	outer.mOverWritedView.setBackgroundColor(-16777216);
              }
              // Android refuses to add a child that already has a parent, so detaching first lets
              // repeated blocks re-add the same overlay.
              if (outer.mOverWritedView.getParent() instanceof ViewGroup)
                ((ViewGroup)outer.mOverWritedView.getParent()).removeView(outer.mOverWritedView);
              // -1 for both sizes is MATCH_PARENT, so the overlay fills the parent.
              ViewGroup.LayoutParams localPara = new ViewGroup.LayoutParams(-1, -1);

              // The overlay is added last to the playback view's own parent, which stacks it over
              // the video. Only RelativeLayout and FrameLayout parents are handled.
              ViewParent localParent = outer.mView.getParent();

              if ((localParent instanceof RelativeLayout)) {
                ((RelativeLayout)localParent).addView(outer.mOverWritedView, localPara);
              }
              else if ((localParent instanceof FrameLayout)) {
                ((FrameLayout)localParent).addView(outer.mOverWritedView, localPara);
              }
              else {
                voLog.e("@@@VOCommonPlayerJavaImpl", "Receive VOOSMP_CB_Block_Output, Current playback view's parent layout isn't RelativeLayout or FrameLayout, don't implement block all display function.");
              }
            }
            else if ((outer.mView != null) && (message.arg2 == 1)) {
              // Unblocking removes through the outer player rather than detaching the overlay
              // here.
              outer.removeView();
            }
          }
        }
    }
    // These three codes act on the view or on a native parameter, then continue on to the generic
    // forward.
    if (message.what == 42) outer.mVideoViewCtrl.handleExternalMessage(message);
    if (message.what == 46) outer.mVideoViewCtrl.handleExternalMessage(message);
    if (message.what == 33) outer.mJNI.nativeSetParam(114L, 1);

    // A media type change becomes an adaptive streaming info event, with arg1 moved into the
    // second parameter.
    if (message.what == 18)
    {
      VOOSMPType.VO_OSMP_RETURN_CODE Eventcode = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE.getValue(), message.arg1, message.obj);
      return;
    }
    
    // Adaptive streaming info: arg1 selects the event. Matching cases copy the native chunk,
    // session or playlist object into a public type, and a null obj gives a null payload. Other
    // arg1 values fall through to the generic forward.
    if (message.what == 33554480) {
      if (message.arg1 == 6) {
        VOOSMPChunkInfoImpl param = null;
        voLog.d("@@@VOCommonPlayerJavaImpl", "VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK");
        if (message.obj != null) {
          voOSChunkInfo mChunk = (voOSChunkInfo)message.obj;
          param = new VOOSMPChunkInfoImpl(mChunk.Type(), mChunk.RootUrl(), mChunk.Url(), mChunk.StartTime(), mChunk.Duration(), mChunk.TimeScale(), mChunk.ErrorType().getValue(), mChunk.ErrorCode(), mChunk.ChunkID(), mChunk.DownloadTime(), mChunk.DownloadSize(), mChunk.Bitrate());
        }
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK.getValue(), 0, param);
        return;
      } 
      if (message.arg1 == 5) {
        VOOSMPChunkInfoImpl param = null;
        voLog.d("@@@VOCommonPlayerJavaImpl", "VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DROPPED");
        if (message.obj != null) {
          voOSChunkInfo mChunk = (voOSChunkInfo)message.obj;
          param = new VOOSMPChunkInfoImpl(mChunk.Type(), mChunk.RootUrl(), mChunk.Url(), mChunk.StartTime(), mChunk.Duration(), mChunk.TimeScale(), mChunk.ErrorType().getValue(), mChunk.ErrorCode(), mChunk.ChunkID(), mChunk.DownloadTime(), mChunk.DownloadSize(), mChunk.Bitrate());
        }
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DROPPED.getValue(), 0, param);
        return;
      } if (message.arg1 == 13) {
        VOOSMPSessionDataImpl param = null;
        if (message.obj != null) {
          voOSSessionDataImpl mSession = (voOSSessionDataImpl)message.obj;
          param = new VOOSMPSessionDataImpl(mSession.getItems());
        } 
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_SESSION_DATA.getValue(), 0, param);
        return;
      } if (message.arg1 == 7) {
        VOOSMPPlaylistDataImpl param = null;
        if (message.obj != null) {
          voOSPlaylistDataImpl mPlaylist = (voOSPlaylistDataImpl)message.obj;
          param = new VOOSMPPlaylistDataImpl(mPlaylist.getSZRootUrl(), mPlaylist.getSZUrl(), mPlaylist.getSZNewUrl(), mPlaylist.getData(), mPlaylist.getDataSize(), mPlaylist.getPlaylistType().getValue(), mPlaylist.getErrorType().getValue(), mPlaylist.getErrorCode());
        }
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_PLAYLIST_DOWNLOADOK.getValue(), 0, param);
        return;
      }
    } else if (message.what == 33554512) {
      // Warnings 1 to 3 carry chunk info and warning 4 carries playlist data. Any other arg1
      // leaves the switch and is forwarded raw at the end.
      switch (message.arg1)
      {
      case 1:
      case 2:
      case 3:
      {
        if (voLog.enablePrintLog()) {
          voLog.d("@@@VOCommonPlayerJavaImpl", "VOOSMP_SRC_CB_Adaptive_Stream_Warning :%d", message.arg1);
        }
        Object obj = null;
        if(message.obj != null)  {
          voOSChunkInfo mChunk = (voOSChunkInfo)message.obj;
          obj = new VOOSMPChunkInfoImpl(mChunk.Type(), mChunk.RootUrl(), mChunk.Url(), mChunk.StartTime(), mChunk.Duration(), mChunk.TimeScale(), mChunk.ErrorType().getValue(), mChunk.ErrorCode(), mChunk.ChunkID(), mChunk.DownloadTime(), mChunk.DownloadSize(), mChunk.Bitrate());
        }
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING, message.arg1, 0, obj);
        return;
      }
      case 4:
      {
        Object obj = null;
        if(message.obj != null)  {
          voOSPlaylistDataImpl mChunk = (voOSPlaylistDataImpl)message.obj;
          obj = new VOOSMPPlaylistDataImpl(mChunk.getSZRootUrl(), mChunk.getSZUrl(), mChunk.getSZNewUrl(), mChunk.getData(), mChunk.getDataSize(), mChunk.getPlaylistType().getValue(), mChunk.getErrorType().getValue(), mChunk.getErrorCode());
        }
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING, message.arg1, 0, obj);
        return;
      }
      }

    } else if (message.what == 28) {
      // PCM output: arg1, arg2 and the byte array are wrapped into one buffer object, which is
      // sent with zero parameters.
      VOOSMPPCMBufferImpl param = new VOOSMPPCMBufferImpl(message.arg1, message.arg2, (byte[])message.obj);
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PCM_OUTPUT, 0, 0, param);
      return;
    }
    else if (message.what == 68)
    {
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_CRYPTOEXCEPTION, message.arg1, message.arg2, message.obj);
      return;
    }
    else if (message.what == 70)
    {
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_ILLEGAL_STATE_EXCEPTION, message.arg1, message.arg2, message.obj);
      return;
    }

    else if (message.what == 25) {
      // SEI info: picture timing and unregistered user data are wrapped; other SEI flags fall
      // through to the generic forward.
      VOOSMPSEIUserDataUnregisteredImpl param = null;
      if (message.arg1 == voOSType.VOOSMP_SEI_EVENT_FLAG.VOOSMP_FLAG_SEI_EVENT_PIC_TIMING.getValue()) {
        if (voLog.enablePrintLog()) {
          voLog.v("@@@VOCommonPlayerJavaImpl", "VO_OSMP_CB_SEI_INFO event, SEI type, param1 is %d", message.arg1);
        }
        Object obj = null;
        if(message.obj != null)  {
          voOSSEIPicTiming mChunk = (voOSSEIPicTiming)message.obj;
          obj = new VOOSMPSEIPicTimingImpl(mChunk);
        }
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEI_INFO, message.arg1, 0, obj);
        return;
      } if (message.arg1 == voOSType.VOOSMP_SEI_EVENT_FLAG.VOOSMP_FLAG_SEI_USER_DATA_UNREGISTERED.getValue()) {
        if (message.obj != null) {
          param = new VOOSMPSEIUserDataUnregisteredImpl();
          param.setData((voOSSEIUserDataImpl)message.obj);
        }

        if (param == null) {
          if (voLog.enablePrintLog()) {
            voLog.v("@@@VOCommonPlayerJavaImpl", "VO_OSMP_CB_SEI_INFO event, SEI type, param1 is %d", message.arg1);
          } 
        }
        else if (voLog.enablePrintLog()) {
          // This log reads the field length at index 0, so it runs only when a payload was built.
          voLog.v("@@@VOCommonPlayerJavaImpl", "VO_OSMP_CB_SEI_INFO event, SEI type, param1 = %d,FieldCount = %d, FieldLength = %d", message.arg1, param.getFieldCount(), param.getFieldLength(0));
        }
        outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEI_INFO, message.arg1, 0, param);
        return;
      }
    } else if (message.what == 13) {
      // Seek complete is only logged here; the listener still receives it through the generic
      // forward.
      if (voLog.enablePrintLog())
        voLog.v("@@@VOCommonPlayerJavaImpl", "java VOOSMP_CB_SeekComplete, param1 is %d, param2 is :%d vo_ads_manager", message.arg1, message.arg2);
    }
    else if (message.what == 33554448) {
      // A nonzero arg1 closes the native player before the event is forwarded.
      if(message.arg1 != 0) {
    	  outer.mJNI.nativeClose();
      }
    }
 
    // Generic forward: the raw what code is mapped back to an event id and sent with the message's
    // own arguments, but only when an event listener is registered.
    if (outer.mEventListener != null) {
      outer.sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.valueOf(message.what), message.arg1, message.arg2, message.obj);
    }
  }
}
