/*
 * Java half of a media player whose work is done by a native library reached through
 * VOCommonPlayerJNI (mJNI). Public calls such as init, setView, open, start, stop and destroy set
 * up Android-side objects: surfaces, the audio render, the video view controller, the vsync
 * helper, Bluetooth and HDMI watchers and DRM managers. They also flatten Java parameter objects
 * into the int and String arrays that nativeSetParam takes. Native callbacks enter through
 * onVOEventInternal, are turned from Parcels into typed objects by CheckCallBackParam, and are
 * posted to mEventHandler, which runs on the Looper picked in the constructor. The class also
 * implements the listener interfaces of its helpers, so the audio render, decoder manager, ID3
 * container and HDMI watcher call back into native through the same mJNI. init must run before
 * open, because open reads the mContext and mLibPath that init stores; destroy tears everything
 * down while holding mutex_.
 */
package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPUtils.voCustomerTagWrap;
import com.telvinex.OSMPUtils.voOSIOFailedDesc;
import com.telvinex.OSMPUtils.voOSType;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.provider.Settings;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telvinex.OSMPOutputControl.voOSDisplayManager;
import com.telvinex.OSMPOutputControl.voOSOutputControlServer;
import com.telvinex.OSMPOutputControl.voOSOutputControlServer.onOutputControlListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID;
import com.telvinex.OSMPPlayer.VOOSMPAnalyticsExportListener;
import com.telvinex.OSMPPlayer.VOOSMPDRMInit;
import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure.VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPSphericalVideoView;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_RESUME_MODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_ASPECT_RATIO;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RENDER_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SCREEN_BRIGHTNESS_MODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_ZOOM_MODE;
import com.telvinex.OSMPPlayerImpl.OSMPLicenseManager.VOOSMPLicenseManager;
import com.telvinex.OSMPRender.voAudioRender;
import com.telvinex.OSMPRender.voAudioRender.UNSTABLE_REASON;
import com.telvinex.OSMPRender.voAudioRender.onAudioRenderListener;
import com.telvinex.OSMPRender.voVSyncHelper;
import com.telvinex.OSMPSubTitle.VOSubtitleRender;
import com.telvinex.OSMPUtils.VOHdmiCapableChangeListener;
import com.telvinex.OSMPUtils.VOHdmiCapableChangeListener.Listener;
import com.telvinex.OSMPUtils.VOSupportEncoding;
import com.telvinex.OSMPUtils.voBluetoothManager;
import com.telvinex.OSMPUtils.voBluetoothManager.onStatusChangeListener;
import com.telvinex.OSMPUtils.voCheckMediaCodecInfo;
import com.telvinex.OSMPUtils.voCustomerTagWrap.onID3Listener;
import com.telvinex.OSMPUtils.voDRMHelper;
import com.telvinex.OSMPUtils.voID3Container;
import com.telvinex.OSMPUtils.voID3ContainerImpl;
import com.telvinex.OSMPUtils.voLog;
import com.telvinex.OSMPUtils.voOSAudioFormat;
import com.telvinex.OSMPUtils.voOSAudioFormatImpl;
import com.telvinex.OSMPUtils.voOSAudioRenderFormat;
import com.telvinex.OSMPUtils.voOSChunkInfoImpl;
import com.telvinex.OSMPUtils.voOSChunkSampleImpl;
import com.telvinex.OSMPUtils.voOSConnectPortInfoImpl;
import com.telvinex.OSMPUtils.voOSDRMInit;
import com.telvinex.OSMPUtils.voOSHTTPHeader;
import com.telvinex.OSMPUtils.voOSIOFailedDesc.VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON;
import com.telvinex.OSMPUtils.voOSIOFailedDescImpl;
import com.telvinex.OSMPUtils.voOSLoadAudioCodec;
import com.telvinex.OSMPUtils.voOSMPDRM;
import com.telvinex.OSMPUtils.voOSPCMBufferImpl;
import com.telvinex.OSMPUtils.voOSPerformanceData;
import com.telvinex.OSMPUtils.voOSPlaylistDataImpl;
import com.telvinex.OSMPUtils.voOSRect;
import com.telvinex.OSMPUtils.voOSRectImpl;
import com.telvinex.OSMPUtils.voOSSEIPicTimingImpl;
import com.telvinex.OSMPUtils.voOSSEIUserDataImpl;
import com.telvinex.OSMPUtils.voOSSessionDataImpl;
import com.telvinex.OSMPUtils.voOSSrcBAThreshold;
import com.telvinex.OSMPUtils.voOSTimedTag;
import com.telvinex.OSMPUtils.voOSTimedTagImpl;
import com.telvinex.OSMPUtils.voOSType.VOOSMP_AUDIO_CODINGTYPE;
import com.telvinex.OSMPUtils.voOSType.VOOSMP_OUTPUT_CONTROL_TYPE;
import com.telvinex.OSMPUtils.voOSType.VOOSMP_SEI_EVENT_FLAG;
import com.telvinex.OSMPUtils.voOSVideoPerformance;
import com.telvinex.OSMPUtils.voUnifyDecoderManager;
import com.telvinex.OSMPUtils.voUnifyDecoderManager.VARSKEY;
import com.telvinex.OSMPUtils.voUnifyDecoderManager.onUnifyDecoderListener;
import com.telvinex.OSMPUtils.voVideoViewController;
import com.telvinex.OSMPUtils.voVideoViewController.onViewChangeListener;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Bridges the public player object (mPlayer) and the native layer (mJNI), and serves as the
 * callback target for several helper objects it creates. Most methods first check
 * VOCommonPlayerJNI.mJNILoaded and return an error code, not an exception, when the native library
 * is absent.
 */
public class VOCommonPlayerJavaImpl implements voOSOutputControlServer.onOutputControlListener,
                                         voAudioRender.onAudioRenderListener,
                                         VOHdmiCapableChangeListener.Listener,
                                         voBluetoothManager.onStatusChangeListener,
                                         voCustomerTagWrap.onID3Listener,
                                         voUnifyDecoderManager.onUnifyDecoderListener,
                                         voVideoViewController.onViewChangeListener{
  private static final String TAG = "@@@VOCommonPlayerJavaImpl";
  /**
   * Receives every event and internal message posted by this class; it is bound to the Looper
   * chosen in the constructor and set to null by destroy.
   */
  private VOCommonPlayerJavaImpl$EventHandler mEventHandler;
  /**
   * Private message codes share the handler with native event IDs. Written as hex with the top bit
   * set, each is a negative int, so none can equal the non-negative event IDs posted alongside
   * them.
   */
  private static final int messageBluetooth = 0xf0f0000f;
  private static final int messageCustomerTag = 0xf0f00002;
  private static final int messageSetView = 0xf0f00009;
  private static final int messageCCSetView = 0xf0f0000d;
  VOCommonPlayerImpl mPlayer = null;
  VOCommonPlayerJNI mJNI = null;
  private VOSubtitleRender mSubtitleRender = null;
  private VOSubtitleRender mAnaRender = null;
  /**
   * Held by destroy for its whole teardown and tried with a timeout by trylockAndSendSyncEvent, so
   * a synchronous listener callback never runs in the middle of destruction.
   */
  private final ReentrantLock mutex_ = new ReentrantLock();
  
  public VOCommonPlayerJavaImpl(VOCommonPlayerImpl player, VOCommonPlayerJNI nativeJNI){
    this.mPlayer = player;
    this.mJNI = nativeJNI;
    // construct
    Looper looper;
    // Prefers the calling thread's Looper so events come back on the thread that built the player;
    // only a thread without a Looper falls back to the main thread's Looper.
    if ((looper = Looper.myLooper()) != null) {
      mEventHandler = new VOCommonPlayerJavaImpl$EventHandler(this, looper);
      if (voLog.enablePrintLog()) {
      	voLog.i(TAG, "myLooper()" + looper.getThread().getId());
      }
    } else if ((looper = Looper.getMainLooper()) != null) {
      mEventHandler = new VOCommonPlayerJavaImpl$EventHandler(this, looper);
      if (voLog.enablePrintLog()) {
      	voLog.i(TAG, "getMainLooper()" + looper.getThread().getId());
      }
    } else {
      // With no Looper at all the handler stays null, and later paths that post messages need a
      // non-null handler.
      mEventHandler = null;
    }
    
    // Created here as well as in init, so the render exists before init runs; init only builds a
    // new one if destroy has cleared it.
    mAudioRender = new voAudioRender(this);
    mEventListener = null;
    mContext = null;
    mPlayerType = null;
    //set init value
    mVideoViewCtrl.setViewChangeListener(this);
    mVideoViewCtrl.withEnforceSWVideoScaling(false);
    mUnifyDecoderManager.setListener(this);
    voLog.i(TAG, "VOCommonPlayerImpl construct."); 
  }
  
  @Override
  public int SetParam(long nID, Object value){
    // For these three IDs a delayed messageBluetooth message is scheduled before the value goes to
    // native. Removing any pending one first debounces bursts: three calls within 1.5 s leave only
    // the last message, delivered 1500 ms after that last call.
    if (nID == 4141 || nID == 4134 || nID == 4142) {
      if(mEventHandler != null){
        mEventHandler.removeMessages(messageBluetooth);
        // The message carries value.equals(1), which is true only for an Integer equal to 1; a
        // Long 1 or a String "1" gives false.
        mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(messageBluetooth, 
            value.equals(1)),1500);
      }
      else{
        voLog.w(TAG, "Event handler is null");
      }
    }
   // The value is passed to native whether or not the handler exists.
   return mJNI.nativeSetParam(nID, value);
  }
  
  @Override
  public void onHdmiConnectChanged(VOSupportEncoding st) {
    // Synchronized on this object, so two HDMI changes are applied one at a time and
    // currentEncoding always holds the most recent one.
    synchronized(this) {
      st.equals(currentEncoding);
      currentEncoding = st;
      
      mPlayer.getPlayerState();
      // An unplugged state (0) only records the encoding; display size and audio passthrough
      // formats are pushed only when a display is plugged in.
      if (st.getIsPlugged() == 0) {
      	return;
      }
      // Re-sends the physical display size, which may differ now that an external display is
      // attached; setParameter turns the Point into a two-int array.
      setParameter(50397194,
          voOSDisplayManager.getPhysicalDisplaySize(mContext));
      
      HashMap<Integer,String>  hm =st.getCapableEncodings();
      // Each reported encoding the code recognises gets two writes: first the string "NULL", then
      // the value the HDMI watcher stored for it. For example, a map {5 -> "x"} causes
      // setParameter(key, "NULL") and then setParameter(key, "x").
      for (Integer an : hm.keySet()) {
        // 5 is AudioFormat.ENCODING_AC3
        if (5 == an) {
          // The key is RENDER_FORMAT_AC3 with bit 0x200000 set; setParameter has a dedicated
          // branch for this exact key that logs a reconfigure when it sees "NULL".
          setParameter(RENDER_FORMAT_AC3 | 0x200000, "NULL");
          setParameter(RENDER_FORMAT_AC3 | 0x200000, hm.get(an));
          voLog.i(TAG, "support ENCODING_AC3, select.get: "+hm.get(an));
        }
        // 6 is AudioFormat.ENCODING_E_AC3
        if (6 == an) {
          // The EAC3 key has no branch of its own in setParameter, so both writes go through the
          // generic nativeSetParam path.
          setParameter(RENDER_FORMAT_EAC3 | 0x200000, "NULL");
          setParameter(RENDER_FORMAT_EAC3 | 0x200000, hm.get(an));
          voLog.i(TAG, "support ENCODING_E_AC3, select.get: "+hm.get(an));
        }
      }
    }
  }

  /**
   * Answers an output-control capability query: 0 when the check passes, and -2147483634 when it
   * fails, when the API level is below 17, or when the type matches neither case.
   */
  private int queryOutputControlCapacity(int param1, int param2) {
    int ret = -2147483634;
    // valueOf maps the raw int onto the enum; each case builds a fresh voOSDisplayManager over
    // mContext, so init must have stored a context first.
    switch (voOSType.VOOSMP_OUTPUT_CONTROL_TYPE.valueOf(param1)) {
    case VOOSMP_OUTPUT_CONTROL_TYPE_HDCP:
      if (Build.VERSION.SDK_INT >= 17) {  
        boolean ret1 = new voOSDisplayManager(mContext).isHDCPForHDMI();
        if (ret1) {
          ret = 0;
        } else {
          ret = -2147483634;
        }
        if (voLog.enablePrintLog()) {
          voLog.i(TAG, "VOOSMP_CB_Query_Output_Control_Capacity, param1 is 0x%08X, param2 is 0x%08X. return is %d.", param1, param2, ret);
        }
      } else {
        if (voLog.enablePrintLog()) {
          voLog.i(TAG, "VOOSMP_CB_Query_Output_Control_Capacity, device OS version %s is too old, don't support check if support HDCP and get SecureFlag.", Build.VERSION.RELEASE);
        }
      }
      break;
    case VOOSMP_OUTPUT_CONTROL_TYPE_ANTI_MIRRORING:
      if (Build.VERSION.SDK_INT >= 17) {
        boolean ret1 = new voOSDisplayManager(mContext).isHDCPForMiracast();
        if (ret1) {
          ret = 0;
        } else {
          ret = -2147483634;
        }
        if (voLog.enablePrintLog()) {
          voLog.i(TAG, "VOOSMP_CB_Query_Output_Control_Capacity, param1 is 0x%08X, param2 is 0x%08X. return is %d.", param1, param2, ret);
        }
      } else {
        if (voLog.enablePrintLog()) {
          voLog.i(TAG, "VOOSMP_CB_Query_Output_Control_Capacity, device OS version %s is too old, don't support check if support HDCP and get SecureFlag.", Build.VERSION.RELEASE);
        }
      }
      break;
    default:
      break;
    }
    return ret;
  }

  /**
   * Creates the output-control server only once; it is wired to post through mEventHandler and to
   * call this object back, and its display listener starts right away. destroy stops the listener
   * and clears the field.
   */
  private void initOutputControl() {
    if (mOutputControlServer == null) {
      mOutputControlServer = new voOSOutputControlServer(mContext, mEventHandler);
      mOutputControlServer.setOutputControlListener(this);
      mOutputControlServer.startDisplayListener();
    }
  }
  
  /**
   * Delivers an event to the app listener on the calling thread and returns the listener's own
   * result code.
   */
  final VOOSMPType.VO_OSMP_RETURN_CODE sendVOEvent(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, 
      int param1, int param2, Object description) {
    // The MAX ID acts as a "send nothing" marker and reports success without touching the
    // listener.
    if (VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_EVENT_ID_MAX == nID) {
      if (voLog.enablePrintLog()) {
        voLog.d(TAG, "Don't send event for onVOEvent (ID_MAX detected). param1 is 0x%X, param2 is 0x%X. ", param1, param2);
      }
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
    
    // Without a listener the event is dropped and UNINITIALIZE is returned, so callers can tell
    // that no one received it.
    if (mEventListener == null) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE;
    }
    if (voLog.enablePrintLog()) {
      // These two event types are left out of the log, while every other event is logged with its
      // hex value.
      if ((VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO != nID)
          && (VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD != nID)) {
        voLog.i(TAG, "send onVOEvent to listener: "+nID+" - 0x%08X", nID.getValue());
      }
    }
    return mEventListener.onVOEvent(nID, param1, param2, description);
  }

  /**
   * Central setter that converts each Java parameter object into what nativeSetParam accepts,
   * chosen by ID. The casts in each branch throw ClassCastException when the caller passes the
   * wrong type, and IDs without a branch pass the object through unchanged. Returns the native
   * code mapped to VO_OSMP_RETURN_CODE, or ERR_JNI when the library is not loaded.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE setParameter(int nID, Object param1) {
    VOOSMPType.VO_OSMP_RETURN_CODE ret = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }
    if (nID == 50331674) {
      // For this ID the value must be a voOSHTTPHeader; it is sent as a two-element array of name
      // then value.
      String[] headerparam = new String[2];
      voOSHTTPHeader httpHeader = (voOSHTTPHeader) param1;
      headerparam[0] = httpHeader.getHeaderName();
      headerparam[1] = httpHeader.getHeaderValue();
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, headerparam)); 
    } else if (nID == 50331675) {
      // For this ID the value must be a voOSConnectPortInfoImpl; it is sent as [audio port, video
      // port].
      int[] port = new int[2];
      voOSConnectPortInfoImpl voPort = (voOSConnectPortInfoImpl) param1;
      if (voLog.enablePrintLog()) {
        voLog.e(TAG, "SetParam VOOSMP_SRC_PID_RTSP_CONNECTION_PORT, audio is %d video is %d ", voPort.AudioConnectPort(), voPort.VideoConnectPort());
      }
      port[0] = voPort.AudioConnectPort();
      port[1] = voPort.VideoConnectPort();
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, port)); 
    } else if (nID == 50331686) {
      // For this ID the value must be a voOSSrcBAThreshold; it is sent as [upper, lower] in that
      // order.
      int[] value = new int[2];
      voOSSrcBAThreshold threshold = (voOSSrcBAThreshold)param1;
      value[0] = threshold.getUpper();
      value[1] = threshold.getLower();
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, value));
    } else if (nID == 50331702) {
      // Native expects a Long here, so an Integer is widened first (e.g. Integer 5 becomes Long
      // 5L). Any other type is not sent and gives valueOf(-1).
      if(param1 instanceof Integer) {
          ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, (Long)(long)(Integer) param1));
      } else if (param1 instanceof Long) {
          ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, (Long)param1));
      } else {
          ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(-1);
      }
    } else if (nID == 15 || nID == 10498 || nID == 4135 || nID == 58) {
      // view related parameters are handled by the view controller
      if (nID == 58 && mSubtitleRender != null) {
        // For ID 58 the subtitle render is detached from its surface before the view controller
        // handles the parameter.
        mSubtitleRender.setSurfaceView(null);
      }
      // These four IDs are handled by the view controller alone and never reach native; ret stays
      // ERR_NONE.
      mVideoViewCtrl.SetParam(nID, param1);
    } else if (nID == 69) {
      // Accepts only a SurfaceView. It replaces mView, mSurfaceHolder and mSurface, so it also
      // changes which surface later calls such as open and start see.
      if (!(param1 instanceof SurfaceView)) {
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
      } else {
        mView = (SurfaceView) param1;
        mSurfaceHolder = ((SurfaceView) mView).getHolder();
        if (mSurfaceHolder != null) {
          mSurface = mSurfaceHolder.getSurface();
        } else {
          mSurface = null;
        }
        if (voLog.enablePrintLog()) {
          voLog.v(TAG,"set VOOSMP_PID_IOMX_PROBE suface is " + mSurfaceHolder + " ID = "
              + nID + " , mSurface is " + mSurface);
        }
        int result = mJNI.nativeSetParam(nID, mSurface);
        if (voLog.enablePrintLog()) {
          voLog.v(TAG,"set VOOSMP_PID_IOMX_PROBE result is %d ",result);
        }

        ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(result);
      }
    } else if (nID == 53) {
      // A null value is rejected with ERR_UNKNOWN before any cast.
      if (param1 == null) {
        voLog.i(TAG, "Param data is NULL!");
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN;
      } else {
        // A 30-slot array in which only indices 0, 6, 7, 8, 9 and 12 are filled from the
        // performance object; every other slot is sent as 0.
        int[] intAry = new int[30];
        voOSVideoPerformance perf = (voOSVideoPerformance) param1;    
        
        intAry[0] = perf.LastTime();
        intAry[6] = perf.SourceTimeNum();
        intAry[7] = perf.CodecTimeNum();
        intAry[8] = perf.RenderTimeNum();
        intAry[9] = perf.JitterNum();
        intAry[12] = perf.CPULoad();
        
        ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, intAry));
      }
    } else if (nID == 26 || nID == 50331661) {
      // Both IDs share this layout: the first six slots hold codec type, bit rate, width, height,
      // profile level and FPS, and slots 6 to 9 stay 0. There is no null check, so a null value
      // throws.
      int[] intAry = new int[10];
        voOSPerformanceData perf = (voOSPerformanceData) param1;
        intAry[0] = perf.CodecType();
        intAry[1] = perf.BitRate();
        intAry[2] = perf.VideoWidth();
        intAry[3] = perf.VideoHeight();
        intAry[4] = perf.ProfileLevel();
        intAry[5] = perf.FPS();
        ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, intAry));
      
    } else if (nID == 92) {
      // Sent as [sample rate, channels, sample bits, buffer size]; onSetAudioParam builds the same
      // layout for the same ID.
      int[] audioRenderParamArray = new int[4];
      voOSAudioRenderFormat audioRenderFormat = (voOSAudioRenderFormat) param1;
      
      audioRenderParamArray[0] = audioRenderFormat.getSampleRate();
      audioRenderParamArray[1] = audioRenderFormat.getChannels();
      audioRenderParamArray[2] = audioRenderFormat.getSampleBits();
      audioRenderParamArray[3] = audioRenderFormat.getBufferSize();
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, audioRenderParamArray));
    } else if (nID == 102) {
      voLog.i(TAG,"VOOSMP_PID_SECOND_SURFACE");
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, param1));
    } else if(nID == 103) {
      voOSLoadAudioCodec enableLA=(voOSLoadAudioCodec)param1;
      // Sent as [codec value, 1 or 0 for enabled].
      int[] enableLoadAudio=new int[2];
      enableLoadAudio[0]=enableLA.getCodec().getValue();
      enableLoadAudio[1]=enableLA.isEnable()?1:0;
      int result = mJNI.nativeSetParam(nID, enableLoadAudio);
      // For the Dolby codec the enable flag is also written to native ID 39. The result of that
      // second call is ignored, and ret reflects only the first.
      if (enableLA.getCodec() == voOSType.VOOSMP_AUDIO_CODINGTYPE.VOOSMP_AUDIO_CodingDOLBY){
        mJNI.nativeSetParam(39L, enableLoadAudio[1]);
      }
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(result);
    } else if (nID == 96) {
      // After native accepts the value, an existing output-control server restarts its display
      // listener; if initOutputControl has not run, nothing extra happens.
      int result = mJNI.nativeSetParam(nID, param1);
      
      if (mOutputControlServer != null) {
        mOutputControlServer.startDisplayListener();
      }
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(result);
    } else if (nID == (RENDER_FORMAT_AC3 | 0x200000)) {
      // The value must be a String; the literal "NULL" only adds a log line before the value goes
      // to native like any other.
      String paramStr = (String) param1;
      if (paramStr.equals("NULL")) {
        voLog.i(TAG, "[RECONFIG] notifyReconfigAudioTrack");
      }
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, param1));
    } else if (nID == 65546) {
      // The value must be an Integer. Only on API 16+ with a vsync helper, and only for schemes 0
      // to 3, is it applied locally (e.g. 2 is applied, 7 is not). Native receives it in every
      // case.
      int scheme = ((Integer) param1).intValue(); 
      if (Build.VERSION.SDK_INT >= 16) {
        if (mVSyncHelper != null) {
          if (scheme >= 0 && scheme <= 3) {
            mVSyncHelper.setVSyncScheme(scheme);
          }
        }
      }
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, param1));
    } else if (nID == 50397194) {
      // A Point is sent as [x, y].
      int[] size = new int[2];
      Point point = (Point) param1;
      size[0] = point.x;
      size[1] = point.y;
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, size));
    } else {
      ret = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetParam(nID, param1));
    }
    return ret;
  }

  /**
   * Passes param to the native getter so native can fill it in. The native result object is only
   * logged: when the library is loaded this method returns ERR_NONE, so callers read their answer
   * from param.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE getParameter(int nID, Object param) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }
    Object value =mJNI.nativeGetParam(nID, param);
    if (voLog.enablePrintLog()) {
    	voLog.d(TAG, "getParam id:0x%08X ret obj:%p", nID, value);
    }
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
  
  /**
   * Returns the native getter's object as is, or null when the library is missing; callers cast it
   * to the type they expect for the ID.
   */
  public  Object getParameter2(int nID, Object param) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      voLog.e(TAG, "Fail to load JNI library");
      return null;
    }
    if (voLog.enablePrintLog()) {
      voLog.d(TAG, "getParam id:0x%08X", nID);
    }
    return mJNI.nativeGetParam(nID, param);
    
  }
  
  /**
   * Stores context, engine type and library path, runs the native init, then prepares the helpers
   * in order. Only the native init result is returned; the helper steps' results are not checked.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE nPlayerType, VOOSMPInitParam params) {
    int nRet;

    if (!VOCommonPlayerJNI.mJNILoaded) {
      voLog.e(TAG, "Fail to load JNI library from Init()");
      return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(-2147483633);
    }
    
    // mContext must be non-null from here on; display size, brightness, Bluetooth, HDMI and vsync
    // all read it.
    mContext = (Context) params.getContext();
    this.mPlayerType = nPlayerType; 
    mLibPath = params.getLibraryPath();
    m_RenderType = VOOSMPType.VO_OSMP_RENDER_TYPE.VO_OSMP_RENDER_TYPE_NATIVE_WINDOW;
    mID3Container.setID3Listener(this);
    // Native is initialised before any setParameter call below, because those calls forward
    // straight to it.
    nRet = mJNI.nativeInit(nPlayerType.getValue(), params);
    
    if (mAudioRender == null) {
      mAudioRender = new voAudioRender(this);
    }
    mAudioRender.init();
    
    mVideoViewCtrl.withContext(mContext);
    mUnifyDecoderManager.setParam(voUnifyDecoderManager.VARSKEY.VARSKEY_CONTEXT, mContext);
    mUnifyDecoderManager.setParam(voUnifyDecoderManager.VARSKEY.VARSKEY_VIEW_CONTROL, mVideoViewCtrl);
    // The subtitle render is created only once and handed to native through setParameter; setView
    // and setViewInMainThread later attach it to the display view.
    if(mSubtitleRender == null)
      mSubtitleRender =  new VOSubtitleRender();
    setParameter(69636, mSubtitleRender);
    // reset runs before the listener and scaling flag are applied again, so those settings are
    // restored after the reset.
    mVideoViewCtrl.reset();
    mVideoViewCtrl.setViewChangeListener(this);
    mVideoViewCtrl.withEnforceSWVideoScaling(false);
    setRenderType(VOOSMPType.VO_OSMP_RENDER_TYPE.VO_OSMP_RENDER_TYPE_NATIVE_WINDOW);
    // The vsync helper exists only on API 16+; when it is created, its context is handed to native
    // right away, and start hands it over again after enable.
    if (Build.VERSION.SDK_INT >= 16) {
      mVSyncHelper = voVSyncHelper.newVSyncHelper(mContext);
      if (mVSyncHelper != null) {
        mVSyncHelper.init();
        // for jni vsync
        setParameter(69648, mVSyncHelper.getContext());
      }
    }
    // The Bluetooth and HDMI watchers are created only when absent, so a second init does not
    // register them twice; destroy unregisters them and clears the fields.
    if (null == mBluetoothManager) {
      mBluetoothManager = new voBluetoothManager(mContext, this);
      mBluetoothManager.init();
    }

    if (null == mHdmiMgr) {
      mHdmiMgr = new VOHdmiCapableChangeListener(mContext, this);
      voLog.i(TAG, "new VOHdmiCapableChangeListener object "+mHdmiMgr);
      mHdmiMgr.register();
    }

    // The display size is pushed at init and again whenever HDMI plug state changes.
    setParameter(50397194,voOSDisplayManager.getPhysicalDisplaySize(mContext));
    
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(nRet);
  }
  
  /**
   * Accepts a SurfaceView, a TextureView on API 14+, or null to drop the surface. The native
   * surface is replaced on the calling thread, and view bookkeeping then runs on the main thread,
   * directly or through a posted messageSetView.
   */
  public int setView(View view) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    if (view != null) {
      boolean canSet = false;
            
      if (view instanceof SurfaceView) {
        canSet = true;
      } 
      if (Build.VERSION.SDK_INT >= 14 && view instanceof TextureView) {
        canSet = true;
      }
      
      if (!canSet) {
        voLog.e(TAG, "SetView parameter should be SurfaceView or TextureView or voSurfaceView or voTextureView.");
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID.getValue();
      }
      
    }
    // A TextureView that is already mView keeps its current Surface; a new Surface is made only
    // for a different view.
    if (Build.VERSION.SDK_INT >= 14 && view instanceof TextureView && view == mView) {
      // the same TextureView is not set again
      voLog.i(TAG, "No need to set TextureView again.");
    } else {
      setViewInSubThread(view);
    }
    // View and subtitle wiring must run on the UI thread, so off the main thread it is posted to
    // mEventHandler instead.
    if (Looper.myLooper() == Looper.getMainLooper()) {
    	setViewInMainThread(view);
    } else {
      mEventHandler.sendMessage(mEventHandler.obtainMessage(messageSetView, view));
    }
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
  } 
  
  /**
   * Replaces the surface given to native. It runs before setViewInMainThread, so mView still holds
   * the previous view here.
   */
  private void setViewInSubThread(View view) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      voLog.e(TAG, "Fail to load JNI library");
      return;
    }
    // A Surface made from a TextureView was created by this class (here or in open) and is
    // released before being dropped; a SurfaceView's Surface is left alone.
    if (mSurface != null && Build.VERSION.SDK_INT >= 14 && mView instanceof TextureView) {
      mSurface.release();
    }
    
    mSurface = null;
    mSurfaceHolder = null;
    
    if (view == null) {
      voLog.w(TAG, "SetView Surface Destroy");
    } else if (view instanceof SurfaceView) {
      mSurfaceHolder = ((SurfaceView) view).getHolder();
      if (voLog.enablePrintLog()) {
        voLog.i(TAG, "setDisplay surface is " + mSurfaceHolder);
      }
      if (mSurfaceHolder != null) {
        mSurface = mSurfaceHolder.getSurface();
      }
    } else if (Build.VERSION.SDK_INT >= 14 && view instanceof TextureView) {
      SurfaceTexture st = ((TextureView) view).getSurfaceTexture();
      // A new Surface is built over the TextureView's SurfaceTexture; it is released again on the
      // next view change or in open.
      mSurface = new Surface(st);
    }
    
    if (mSurface != null && !mSurface.isValid()) {
      voLog.e(TAG, "@@@Surface surface is inValid");
    }
    
    // Native gets the new surface, or null when the view is null or no surface was found.
    mJNI.nativeSetView(mSurface);
  }
  
  /**
   * Detaches mOverWritedView from its parent ViewGroup, if it has one; close calls this only on
   * the main thread.
   */
  final void removeView() {
    if (mOverWritedView != null) {
      ViewGroup vg = (ViewGroup) mOverWritedView.getParent();
      if (vg != null) {
        vg.removeView(mOverWritedView);
      }
     }
  }
  
  View mOverWritedView;
  View mView;
  /**
   * Records the view and hands it, together with the holder saved by setViewInSubThread, to the
   * view controller and both subtitle renders.
   */
  final void setViewInMainThread(View view) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      voLog.e(TAG, "Fail to load JNI library");
      return;
    }
    mView = view;
  
    mVideoViewCtrl.withSurfaceView(mView, mSurfaceHolder);

    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "setViewInMainThread is " + mView);
    }
    
    if(mSubtitleRender != null)
    	mSubtitleRender.setSurfaceView(view);

    if (null != mAnaRender) {
      mAnaRender.setSurfaceView(view);
    }
  }
  
  public void resetID3(){
    if(mID3Container!=null){
      mID3Container.reset();
    }
  }

  /**
   * The size goes only to the view controller; native is not told here.
   */
  public int setViewSize(int width, int height) {
    mVideoViewCtrl.setViewSize(width, height);
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
  }
  
  /**
   * Opens a source after checking JNI, mPlayer, URL and format. It applies decoder choice and DRM
   * setup, rebuilds a TextureView surface, and calls nativeOpen. A null URL or null format returns
   * ERR_PARAMID without opening.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE open(String URL, VOOSMPType.VO_OSMP_SRC_FLAG nOpenFlag, 
      VOOSMPType.VO_OSMP_SRC_FORMAT nSourceFormat, VOOSMPOpenParam openParam) {
    VOOSMPType.VO_OSMP_RETURN_CODE eRet = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID;
    int nRet;
    
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }
    if (mPlayer == null) {
    voLog.e(TAG, "mPlayer cannot be null");
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE;
    }
    
    if (null == URL || nSourceFormat == null) {
      return eRet;
    }
    
    // An invalid surface is only logged; opening continues with it.
    if (mSurface != null && !mSurface.isValid()) {
      voLog.e(TAG, "@@@Surface VOCommonPlayerImpl::open surface is inValid -----------");
    }
    
    // openParam must be non-null, since its decoder type is read directly; the value is kept in
    // mCodeType.
    mCodeType = openParam.getDecoderType();
    // Decoder flags go to the decoder manager only for the VOME2 engine. If they are rejected,
    // open stops with ERR_IMPLEMENT before native is called.
    if (mPlayerType == VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER) {
      if (VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE != setCodeType(mCodeType)) {
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
      }
    }
    
    int mFormat = nSourceFormat.getValue();
    
    // @@@add security case support
    mUnifiedDrmLicMgr = openParam.getDrmLicenseManager();
    if (null != mUnifiedDrmLicMgr) {
      // When the supplied manager is a VOOSMPLicenseManager, it is replaced by a new one created
      // from mContext and mLibPath, opened, given the current event listener, and its context is
      // passed to native.
      if (mUnifiedDrmLicMgr instanceof VOOSMPLicenseManager) {
        mUnifiedDrmLicMgr = VOOSMPLicenseManager.newLicenseManager(mContext, mLibPath);
        if (null == mUnifiedDrmLicMgr) {
            voLog.e(TAG, "DRM license manager initialize failed");
            return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE;
        }
        ((VOOSMPLicenseManager)mUnifiedDrmLicMgr).open();
        ((VOOSMPLicenseManager)mUnifiedDrmLicMgr).setOnEventListener(mEventListener);
        setParameter(50397188, mUnifiedDrmLicMgr.getContext());
      } else {
        // reuse DRM information
        JSONObject drmJSON = null; 
        drmJSON = voDRMHelper.getDRMData(mUnifiedDrmLicMgr.getVenderID(),
            "DRM_TYPE", mUnifiedDrmLicMgr.getPreference());      
        if (drmJSON != null) {
          setParameter(50397190, drmJSON.toString());
        }
        setParameter(50397188, mUnifiedDrmLicMgr.getContext());
      }
    }
    // A TextureView gets a fresh Surface on every open, and the previous one is released first, so
    // native opens on a surface that matches the texture now in place.
    if (Build.VERSION.SDK_INT >= 14 && mView instanceof TextureView) {
      if (mSurface != null) {
        mSurface.release();
      }
      SurfaceTexture st = ((TextureView) mView).getSurfaceTexture();
      mSurface = new Surface(st);
    }

    // Bit 0 is always set in the open flag sent to native; a flag value of 0, for example, goes
    // out as 1.
    nRet = mJNI.nativeOpen(URL, nOpenFlag.getValue() | 1, mFormat, openParam, mSurface);
    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "VOCommonPlayerImpl open, return " + Integer.toHexString(nRet));
    }
    eRet = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(nRet);
    
    return eRet;
  }    
  
  /**
   * Only checks DRM: with a VOOSMPLicenseManager in use, a different manager in openParam gives
   * ERR_IMPLEMENT. Otherwise ERR_NONE is returned and nothing is changed.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE prepare(VOOSMPOpenParam openParam) {
    VOOSMPType.VO_OSMP_RETURN_CODE eRet = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    if (null != mUnifiedDrmLicMgr) {
      if (mUnifiedDrmLicMgr instanceof VOOSMPLicenseManager) {
        // do not support prepare DRM case yet
        if (mUnifiedDrmLicMgr != openParam.getDrmLicenseManager()) {
          voLog.w(TAG, "Currently doesn't support switching DRM type when prepare function.");
          eRet = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT;
        }      
      } else {
        voLog.i(TAG, "Reuse DRM information.");
      }
    }
    return eRet;
  }
  
  /**
   * Splits one decoder-type bitmask into an audio part and a video part using masks built from the
   * decoder enum, and passes each to the decoder manager under its own key.
   */
  private VOOSMPType.VO_OSMP_RETURN_CODE setCodeType(int type) {
    int nOpenFlag=0;
    int nCodecFlag=0;
    int msg = 0;
     int H264_OPTION_MASK = VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue() |VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_IOMX.getValue() |
                VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_MEDIACODEC.getValue() | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue(); 
     int AAC_OPTION_MASK = VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue() | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_MEDIACODEC.getValue()|VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_IOMX.getValue();

    // Bits outside the masks are dropped; a type of VIDEO_SW | AUDIO_SW, for example, sends
    // VIDEO_SW as the video part and AUDIO_SW as the audio part.
    nCodecFlag = type & H264_OPTION_MASK;
    nOpenFlag = type & AAC_OPTION_MASK;
    // audio decoder flags first, then video decoder flags
    msg = mUnifyDecoderManager.setCodeType(0x230000, nOpenFlag);
    if(VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue() != msg){
      return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(msg);
    }
    // Runs only when the audio call returned ERR_NONE; an audio failure returns that code without
    // applying the video part.
    msg = mUnifyDecoderManager.setCodeType(0x240000, nCodecFlag);
        
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(msg);
  }

  /**
   * Requires a surface or a view; setSurface or setView must come first. Then it runs the audio
   * render, starts analytics if created, and enables vsync, re-passing its context to native.
   */
  public int start() {
    if (mSurface == null && mView==null) {
      voLog.e(TAG, "SurfaceView/Surface should be set before open function");
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue();
    }
    mAudioRender.run();

    if (mAnalytics != null) {
      mAnalytics.start();
    }
    
    if (mVSyncHelper != null) {
      mVSyncHelper.enable();
      setParameter(69648, mVSyncHelper.getContext());
    }
    return 0;
  }
  
  /**
   * Closes a VOOSMPLicenseManager created in open. The overlay view is removed only on the main
   * thread, and clearing mAudioSessionID makes the next tunneling enable generate a fresh session
   * ID.
   */
  public void close() {
    if (null != mUnifiedDrmLicMgr) {
      if (mUnifiedDrmLicMgr instanceof VOOSMPLicenseManager) {
        ((VOOSMPLicenseManager)mUnifiedDrmLicMgr).close();
      }
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
    	removeView();
    }
    // reset audio session ID
    mAudioSessionID = 0;
  } 
  
  public int pause() {
    if (mAudioRender != null) {
      mAudioRender.pause();
    }
    return 0;
  }
  
  public int stopRender() {
    if (mAudioRender != null) {
      mAudioRender.stop();
    }
    return 0;
  }
  
  /**
   * Stops analytics, the audio render and the view controller. The vsync context handed to native
   * is cleared (0L) before the helper is disabled, and ID3 state is reset. Returns stopRender's
   * result, or UNINITIALIZE without a player.
   */
  public int stop() {
    if (mPlayer == null) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue();
    }
    int nRet;
    
    if (mAnalytics != null) {
      mAnalytics.stop();
    }

    nRet = stopRender();
    if (mVideoViewCtrl != null) {
        mVideoViewCtrl.stop();
    }
    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "stop, return " + Integer.toHexString(nRet));
    }

    if (mVSyncHelper != null) {
      setParameter(69648, 0L);
      mVSyncHelper.disable();
    }

    resetID3();
    
    return nRet;
  }
  
  
  /**
   * Detaches the surface by routing null through setView, which also clears the native surface;
   * with no view set, nothing is done.
   */
  public int suspend() {
    if(mView != null)
      setView(null);
    return 0;
  }
  /**
   * Flushes buffered audio and then asks the render to reconfigure its track, giving SEEK as the
   * reason.
   */
  public void resetAudioRender(){
    if(mAudioRender != null){
      mAudioRender.flush();
      mAudioRender.notifyReconfigAudioTrack(voAudioRender.UNSTABLE_REASON.SEEK);
    }
    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "resetAudioRender");
    }
  }
  /**
   * Here nPos is only logged; the Java side drops queued audio and ID3 state so nothing from
   * before the seek is played or reported afterwards.
   */
  public int seek(int nPos) {
    if (mPlayer == null) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue();
    }
    resetAudioRender();
    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "seek :%d ",nPos);
    }
    resetID3();
    return 0;
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE setVolume(float fVolLeft, float fVolRight) {
    mAudioRender.arsetVolume(fVolLeft, fVolRight);
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE setSurfaceChangeFinished() {
  	// Forwards to the view controller under ID 4135, one of the view IDs that setParameter also
  	// routes there.
  	mVideoViewCtrl.SetParam(4135L, 1);
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener pEventListener) {
    // The listener is read by sendVOEvent, onSendID3Event, the license manager set up in open, and
    // the sync-event path; destroy clears it.
    mEventListener = pEventListener;
    voLog.i(TAG, "VOCommonPlayerImpl setOnEventListener ");
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
  
  /**
   * Treats a release string starting with "1.", "2.0" or "2.1" as too old. For example "1.6" and
   * "2.1-update1" fail, while "2.2.1" and "10" pass.
   */
  private boolean isFroyoOrAbove() {
    return (!Build.VERSION.RELEASE.startsWith("1.") && !Build.VERSION.RELEASE.startsWith("2.0") && !Build.VERSION.RELEASE.startsWith("2.1"));
  }
  
  /**
   * Stores the render type and forwards it to the decoder manager; the decoder manager's return
   * code becomes the result.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE setRenderType(VOOSMPType.VO_OSMP_RENDER_TYPE renderType) {
    if (voLog.enablePrintLog()) {
    voLog.i(TAG, "VOCommonPlayerImpl setRenderType: "+renderType.toString());
    }
    m_RenderType = renderType;
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mUnifyDecoderManager.setParam(voUnifyDecoderManager.VARSKEY.VARSKEY_RENDER_TYPE, renderType.getValue()));
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE nMode, Rect rect) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }
    if (voLog.enablePrintLog()) {
      if (rect != null) {
    	  voLog.i2("mode: %s, rect: left: %d - top: %d - right: %d - bottom: %d", nMode.toString(),
    			  rect.left, rect.top, rect.right, rect.bottom);
      } else {
    	  voLog.i2("mode: %s", nMode.toString());
      }
    }
    
    // The view controller gets only the mode; native gets the mode and the rectangle, and a null
    // rect is sent as [0, 0, 0, 0].
    if (mPlayer == null) {
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE;
    }
    mVideoViewCtrl.setZoomMode(nMode.getValue());
    if (rect == null) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeSetZoomMode(nMode.getValue(), new int[] {0, 0, 0, 0}));
    } else {
      return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(
          mJNI.nativeSetZoomMode(nMode.getValue(), 
              new int[] {rect.left, rect.top, rect.right, rect.bottom}));
    }
  }
  
  public int enforceSoftwareVideoScaling(boolean ifEnforceSoftwareVideoScaling) {
    mVideoViewCtrl.withEnforceSWVideoScaling(ifEnforceSoftwareVideoScaling);
    return 0;
  }
  
  /**
   * The flag goes both to the decoder manager and to native, where it is sent as 1 or 0 under ID
   * 128; only the native result is returned.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE enableSEIPostProcessVideo(boolean enabled) {
    mUnifyDecoderManager.setParam(voUnifyDecoderManager.VARSKEY.VARSKEY_ENABLE_SEI_POST_PROCESS_VIDEO, enabled);
    return setParameter(128, enabled?1:0);
  } 
  public VOOSMPType.VO_OSMP_RETURN_CODE enableVerimatrixPostProcessVideo(boolean enabled) {
    mUnifyDecoderManager.setParam(voUnifyDecoderManager.VARSKEY.VARSKEY_VERIMATRIX, enabled);
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  } 
  public VOOSMPType.VO_OSMP_RETURN_CODE enableVOAdaptivePlayback(boolean enabled) {
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mUnifyDecoderManager.setParam(voUnifyDecoderManager.VARSKEY.VARSKEY_ADAPTIVE_PLAYBACK, enabled));
  } 
  
  /**
   * Opens the URL asynchronously with software video and audio decoders and auto-detected format.
   * The result of open is ignored, so ERR_NONE is returned even when open fails; loadVideoByUrl
   * does the same.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE loadAdCall(String url) {
    VOOSMPOpenParam param = new VOOSMPOpenParam();
    param.setDecoderType(
        VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue()
        | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue()
        );
    open(url, 
        VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC, 
        VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT, 
        param
        );
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE loadVideoByUrl(String url) {
    VOOSMPOpenParam param = new VOOSMPOpenParam();
    param.setDecoderType(
        VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue()
        | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue()
        );
    open(url, 
        VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC, 
        VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT, 
        param
        );
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
  
  public int setSmoothBAWhiteListFile(String url) {
    return mUnifyDecoderManager.setSmoothBAWhiteListFile(url);
  }

  /**
   * Reads ten values through getParameter into temp, then builds the result in reverse order with
   * each value times eight. For example temp[9] = 100 becomes bitrates[0] = 800. Returns null
   * without a player.
   */
  public int[] getVideoDecodingBitrate(){
    if (mPlayer == null) {
        return null;
    }
    int temp[] = new int[10];
    getParameter(33, temp);
    int bitrates[] = new int[10];
    for (int i=0; i<10; i++) {
      bitrates[i] = temp[9 - i] * 8;
    }

    return bitrates;
  }

  /**
   * Same reversal as the video version, written from the other side: temp[0] = 100 becomes
   * bitrates[9] = 800.
   */
  public int[] getAudioDecodingBitrate(){
    if (mPlayer == null) {
        return null;
    }
    int temp[] = new int[10];
    getParameter(32, temp);
    int bitrates[] = new int[10];
    for (int i=0; i<10; i++) {
      bitrates[9 - i] = temp[i] * 8;
    }

    return bitrates;
  }
  
  public int getPlayerType(){
    if (mPlayer == null) {
        return -1;
    }
    voLog.i(TAG, "VOCommonPlayerImpl getPlayerType ");
    // The native result is unboxed as an Integer, so a null from native would throw here.
    return (Integer) getParameter2(23, null);
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE setSphericalVideoView(float fovH, float fovV, float viewDeg) {
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf( mVideoViewCtrl.setSphericalVideoView(fovH, fovV, viewDeg));
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE setSphericalVideoView(VOOSMPSphericalVideoView vv) {
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf( mVideoViewCtrl.setSphericalVideoView(vv));
  }
  
  /**
   * Returns the MAX mode when there is no player; otherwise the raw system setting is mapped with
   * valueOf.
   */
  public VOOSMPType.VO_OSMP_SCREEN_BRIGHTNESS_MODE getScreenBrightnessMode() {
    if(mPlayer == null){
      return VOOSMPType.VO_OSMP_SCREEN_BRIGHTNESS_MODE.VO_OSMP_SCREEN_BRIGHTNESS_MODE_MAX;
    }
    return VOOSMPType.VO_OSMP_SCREEN_BRIGHTNESS_MODE.valueOf(GetScreenBrightnessMode());
  }
  
  /**
   * Returns 0 on releases older than 2.2; if the setting cannot be read, the manual-mode constant
   * is returned.
   */
  private int GetScreenBrightnessMode() {
    if (!isFroyoOrAbove()) {
      return 0;
    }
    int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    try {
      mode = android.provider.Settings.System.getInt(mContext.getContentResolver(),
          Settings.System.SCREEN_BRIGHTNESS_MODE);
    } catch (Exception e) {
        // Silently fail and return 0
    }
    return mode;
  }
  
  /**
   * Converts the system brightness (0 to 255) into a 0 to 100 scale by dividing by 2.55 and
   * truncating: 255 gives 100, 128 gives 50. If the read fails, 255 is kept, so 100 is reported.
   */
  public int getScreenBrightness() {
    if(mPlayer == null){
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue();
    }
    int curBrightnessValue = 255;
    try {
      curBrightnessValue = android.provider.Settings.System.getInt(mContext.getContentResolver(),
            android.provider.Settings.System.SCREEN_BRIGHTNESS);
    } catch (Exception e) {
        // Silently fail and keep 255
    }
    curBrightnessValue = (int) ( (float) curBrightnessValue / 2.55);
    return curBrightnessValue;
  }
  
  public String getProcessorType() {
    String type = android.os.Build.CPU_ABI;
    return type;
  }
  
  private int mvlRC = 0;
  private int getVideoLRC() {
    return mvlRC;
  }
  
  /**
   * Native returns the format ID boxed; the cast to Integer throws if native returns a different
   * type.
   */
  @Override
  public int onGetFormatID() {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    Object nRet = mJNI.nativeGetParam(88L, null);
    return (Integer) nRet;
  }
  
  /**
   * Cached audio format object; onGetAudioFormat updates it in place, so every caller holds the
   * same instance and sees later updates through it.
   */
  private voOSAudioFormatImpl mAudioFormat;
  
  @Override
  public voOSAudioFormat onGetAudioFormat() {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      voLog.e(TAG, "Fail to load JNI library");
      return null;
    }
    int[] audioFormat;
    
    Object obj = mJNI.nativeGetParam(20L, null);
    
    if (obj == null) {
      voLog.e(TAG, "NativeGetParam() return NULL.");
      return null;
    }
    
    audioFormat = (int[]) obj;
    // Native must return at least three ints: sample rate, channels, sample bits. A shorter array
    // is rejected with null.
    if (audioFormat.length < 3) {
      voLog.e(TAG, "NativeGetParam() return invalid data.");
      return null;
    }
    
    if (null == mAudioFormat) {
      mAudioFormat = new voOSAudioFormatImpl(audioFormat[0], audioFormat[1], audioFormat[2]);
    } else {
      mAudioFormat.setSampleRate(audioFormat[0]);
      mAudioFormat.setChannels(audioFormat[1]);
      mAudioFormat.setSampleBits(audioFormat[2]);
    }
    
    return mAudioFormat;
  }
  
  /**
   * Only the event type reaches the handler, as an empty message; Param1, Param2 and Param3 are
   * dropped.
   */
  @Override
  public int onAudioRenderEvent(int EventType, int Param1, int Param2, Object Param3) {
    if (mEventHandler != null) {
      mEventHandler.sendEmptyMessage(EventType);
    }
    return 0;
  }
  
  /**
   * Setter used by the audio render; ID 92 is flattened to the same four-int layout that
   * setParameter uses, and any other ID passes through unchanged.
   */
  @Override
  public long onSetAudioParam(int nID, Object param1) {
    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "onSetAudioParam nID:" + nID);
    }
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    if (nID == 92) {
      int[] audioRenderParamArray = new int[4];
      voOSAudioRenderFormat audioRenderFormat = (voOSAudioRenderFormat) param1;
      
      audioRenderParamArray[0] = audioRenderFormat.getSampleRate();
      audioRenderParamArray[1] = audioRenderFormat.getChannels();
      audioRenderParamArray[2] = audioRenderFormat.getSampleBits();
      audioRenderParamArray[3] = audioRenderFormat.getBufferSize();
      return mJNI.nativeSetParam(nID, audioRenderParamArray);
    } else {
      return mJNI.nativeSetParam(nID, param1);
    }
  }
  
  @Override
  public Object onGetAudioParam(long nID) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      voLog.e(TAG, "Fail to load JNI library");
      return null;
    }
    return mJNI.nativeGetParam(nID, null);
  }
  
  /**
   * Native fills buff and returns a boxed count; a null result is reported as 0.
   */
  @Override
  public long GetAudioData(byte[] buff) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    Integer nRet;
    nRet = (Integer) mJNI.nativeGetParam(69634L, buff);
    return nRet != null ? nRet.intValue() : 0;
  }
  
  public long GetVideoData(byte[] buff) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    // Unlike GetAudioData there is no null check, so a null from native throws on unboxing.
    return ((Integer) mJNI.nativeGetParam(69633L, buff)).intValue();
  }

  // Thumbnail
  public String getFrameScrubbingThumbnail(int timeUs){
    if(mID3Container != null){
      return mID3Container.getThumbnailByTime(timeUs);
    }else {
      return null;
    }
  }
  
  @Override
  public int onSendID3Event(int nID, int param1, int param2, Object description) {
    int ret = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
    // With no listener the event is not posted at all and UNINITIALIZE is returned.
    if (mEventListener == null) {
      voLog.e(TAG, "mRequestListener is null");
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue();
    }
    if(nID == 33554464){//timedtag
      voOSTimedTag tag = (voOSTimedTag)description; 
      if(tag!=null){
        VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID nTagID = VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAGID_MAX;
        Object drmValue=null; 
          //  1 or 99: timed tag; 2 : DASH EMSG BOX
          if (param1==1||param1==99) {  
              nTagID = VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAGID_TIMEDTAG;
              drmValue=tag.Data();
          } else if (param1==2) {
              nTagID = VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAG_DASH_EMSG_BOX;
              drmValue=new String(tag.Data());
          }
        // The tag timestamp is truncated to int to fit in the message argument.
        Message msg = Message.obtain(mEventHandler,messageCustomerTag, 
            nTagID.getValue(), (int)tag.TimeStamp(), drmValue);
        mEventHandler.sendMessage(msg);  
      }
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
    }
    else {
      Message msg = mEventHandler.obtainMessage(nID, param1, param2, description);
      mEventHandler.sendMessage(msg);
    }
    return ret;
  }

  @Override
  public long onGetPos() {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    if (mPlayer == null) {
      return 0;
    }
    return ((Long)getParameter2(69641, null)).longValue();
  }

  public VOCommonPlayerJavaImpl$EventHandler GetEventHandler(){
    return mEventHandler;
  }

  /**
   * Entry point for native callbacks. The payload is first converted, then some IDs are consumed
   * here (view size, destination box, ID3, some download events) and the rest are posted to
   * mEventHandler with param1 and param2 truncated to int; for example, 0x100000005 arrives as 5.
   */
  public void onVOEventInternal(int id, long param1, long param2, Object obj) {
    VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID ID = VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.valueOf(id);
    if (voLog.enablePrintLog()) {
      voLog.v(TAG, "osmpCallBack nID is 0x%X, name is %s, param1 is 0x%X, param2 is 0x%X.", id, ID.toString(), param1, param2);
    }
  
    // 1. check if need to convert object type
    Object newObj = CheckCallBackParam(id, param1, param2, obj);
    // CheckCallBackParam returns null when it does not convert the payload; the original object is
    // then kept.
    if (null != newObj) {
      obj = newObj;
    }
    // 2. check some special case, such as timeDTag, DRM event, then convert and send to java listener
    if (id == 25 && obj != null) {
      // SEI payloads are parsed by flag. If parsing throws, the exception is logged and the
      // unparsed object is posted instead.
      try {
        if (param1 == voOSType.VOOSMP_SEI_EVENT_FLAG.VOOSMP_FLAG_SEI_EVENT_PIC_TIMING.getValue()) {
          obj = voOSSEIPicTimingImpl.parse((int[]) obj);
          voLog.v(TAG, "osmpCallBack, VOOSMP_CB_SEI_INFO, VOOSMP_FLAG_SEI_EVENT_PIC_TIMING ok"); 
        } else if (param1 == voOSType.VOOSMP_SEI_EVENT_FLAG.VOOSMP_FLAG_SEI_USER_DATA_UNREGISTERED.getValue()) {
          voOSSEIUserDataImpl imp = new voOSSEIUserDataImpl();
          imp.parse((Parcel) obj);
          obj=imp;
          voLog.v(TAG, "osmpCallBack, VOOSMP_CB_SEI_INFO, VOOSMP_FLAG_SEI_USER_DATA_UNREGISTERED ok");
        }
      } catch (Exception e) {
        voLog.v(TAG, "osmpCallBack, VOOSMP_CB_SEI_INFO arg0 is not Parcel object");
      }
    } else if (id == 28) {
      if (voLog.enablePrintLog()) {
        voLog.v(TAG, "osmpCallBack, VOOSMP_CB_PCM_OUTPUT   " + obj);
      }
      if (obj != null) {
        try {      
          Parcel p = (Parcel) obj;
          // The Parcel is rewound before parsing. On success, the posted event carries the PCM
          // timestamp in param1, the buffer size in param2 and the raw buffer as obj.
          p.setDataPosition(0);
          voOSPCMBufferImpl imp = new voOSPCMBufferImpl();
          imp.parse((Parcel) p);
          // pass timestamp and buffer size as event params
          param1 = (int)imp.getTimestamp();
          param2 = imp.getBufferSize();
          obj = imp.getBuffer();
        } catch (Exception e) {
          e.printStackTrace();
          voLog.v(TAG, "osmpCallBack, VOOSMP_CB_PCM_OUTPUT arg0 is not Parcel object");
        }
        voLog.v(TAG, "osmpCallBack, VOOSMP_CB_PCM_OUTPUT ok");
      }
    } else if (id == 52) {
      if (obj != null) {
        try {
          Parcel p = (Parcel) obj;
          // Thumbnail updates are posted with the timestamp in param1 and the data size in param2;
          // a parse failure leaves the original Parcel and params.
          VOOSMPThumbnailImpl updateThumbnail = new VOOSMPThumbnailImpl();
          updateThumbnail.parse(p);
          param1 = updateThumbnail.getTimestamp();
          param2 = updateThumbnail.getDataSize();
          obj = updateThumbnail;          
        } catch (Exception e) {
          e.printStackTrace();
          voLog.v(TAG, "osmpCallBack, VOOSMP_CB_THUMBNAILS_REQUEST_UPDATE arg0 is not Parcel object");
        }
        voLog.v(TAG, "osmpCallBack, VOOSMP_CB_THUMBNAILS_REQUEST_UPDATE ok");
      }
    }else if(id == 64){
      if (obj != null) {
        try {
          Parcel p = (Parcel) obj;
          VOOSMPThumbnailURIImpl updateThumbnailURI = new VOOSMPThumbnailURIImpl(p);
          obj = updateThumbnailURI;
        } catch (Exception e) {
          e.printStackTrace();
          voLog.v(TAG, "osmpCallBack, VOOSMP_CB_THUMBNAILS_REQUEST_URI_UPDATE arg0 is not Parcel object");
        }
        voLog.v(TAG, "osmpCallBack, VOOSMP_CB_THUMBNAILS_REQUEST_URI_UPDATE ok");
      }
    }
    else if (id == 15) {
      // The video size is kept and pushed to the view controller; there is no return, so the event
      // is still posted to the handler below.
      mWidthVideo = (int) param1;
      mHeightVideo = (int) param2;
      mVideoViewCtrl.setVideoSize(mWidthVideo, mHeightVideo);
    } else if (id == 83886090) {
      if (obj != null) {
        try {
          Parcel p = (Parcel) obj;
          voOSRect rect = voOSRectImpl.parse(p);

          if (voLog.enablePrintLog()) {
            voLog.v(TAG, "Rect is l:%d, r:%d, t:%d, b:%d", rect.Left(), rect.Right(), rect.Top(), rect.Bottom());
          }
          // The destination rectangle and param2 go straight to the view controller, and the event
          // ends here without being posted.
          mVideoViewCtrl.setVideoDestBox(rect, (int) param2);
        } catch (Exception e) {
          e.printStackTrace();
          voLog.v(TAG, "osmpCallBack, VOOSMP_CB_VIDEO_DEST_BOX arg0 is not a Parcel object");
        }
      }
      return;
    } else if (33554464 == id) {
      // Timed tags (already converted to voOSTimedTagImpl) go to the ID3 container, which later
      // calls onSendID3Event.
      mID3Container.onRequest(id, (int) param1, (int) param2, obj);
      return;
    } else if (id == 68) {
      // Posted under the public MEDIACODEC_CRYPTOEXCEPTION ID with unchanged params.
      Message msg = mEventHandler.obtainMessage(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_CRYPTOEXCEPTION.getValue(), (int) param1, (int) param2, obj);
      mEventHandler.sendMessage(msg);
      return;
    }
    
    if (33554464 == id) {
      voOSTimedTag tag = (voOSTimedTag)obj; 
      if(tag!=null){
        VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID nTagID = VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAGID_TIMEDTAG;
        Message msg = Message.obtain(mEventHandler, messageCustomerTag, 
            nTagID.getValue(), (int)tag.TimeStamp(), tag.Data());
        mEventHandler.sendMessage(msg);  
      }
      return;
    }  
    else if (50331649 == id) {
      // These two IDs are consumed silently; for the second, the DRM-init object built by
      // CheckCallBackParam is not forwarded.
      return;
    } else if (50331652 == id) {
        return;
    } else if (50331650 == id) {
      // Posted as the public start-download event; obj is the URL string extracted by
      // CheckCallBackParam.
      Message msg = mEventHandler.obtainMessage(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD.getValue(), (int)param1, (int)param2, obj);
      mEventHandler.sendMessage(msg);
      return;
    } else if (50331651 == id){
      if (obj instanceof voOSIOFailedDescImpl) {
        voOSIOFailedDescImpl internalDownloadFailure = (voOSIOFailedDescImpl)obj;
        // The internal failure reason's int value selects the public reason, except that value 2
        // is mapped to HTTP_CLIENT_ERROR. The public failure object carries reason, response, URL
        // and payload.
        int value = internalDownloadFailure.getReason().getValue();        
        VOOSMPHTTPDownloadFailure.VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON publicFailureReason = VOOSMPHTTPDownloadFailure.VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON.valueOf(value);
        if (value == 2) {
          publicFailureReason = VOOSMPHTTPDownloadFailure.VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON.VO_OSMP_HTTP_CLIENT_ERROR;
        }
        VOOSMPHTTPDownloadFailureImpl publicDownloadFailure = new VOOSMPHTTPDownloadFailureImpl(publicFailureReason, internalDownloadFailure.getResponse(), internalDownloadFailure.getURL(), internalDownloadFailure.getResponsePayload());
        Message msg = mEventHandler.obtainMessage(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.getValue(), (int)param1, (int)param2, (Object) publicDownloadFailure);
        mEventHandler.sendMessage(msg);
      } else {
        Message msg = mEventHandler.obtainMessage(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.getValue(), (int)param1, (int)param2, obj);
        mEventHandler.sendMessage(msg);
      }
      return;
    }

    if (voLog.enablePrintLog()) {
      voLog.v(TAG, "osmpCallBack, nID is 0x%X, param1 is 0x%X, param2 is 0x%X,", id, param1, param2);
    }
    // Any ID not handled above is posted unchanged, with the same ID as the message code.
    Message msg = mEventHandler.obtainMessage(id, (int)param1, (int)param2, obj);
    mEventHandler.sendMessage(msg);    
  }

  /**
   * Converts the Parcel attached to some native callbacks into a typed object, chosen by event ID
   * and param1. Returns null for a null payload or an unrecognised combination, and the caller
   * then keeps the original object.
   */
  private Object CheckCallBackParam(int id, long param1, long param2, Object obj) {
    if (null == obj) {
      return null;
    }
    
    if (33554480 == id || 33554512 == id) {
      // Chunk info is built for param1 1 or 3 under one ID and 4, 5 or 6 under the other; playlist
      // data for param1 7 or 4 respectively.
      if ((33554512 == id && (param1 == 1 || param1 == 3)) 
          ||(33554480 == id && (param1 == 4 || param1 == 5 || param1 == 6) ) ) {
        Parcel p = (Parcel) obj;
        voOSChunkInfoImpl imp = new voOSChunkInfoImpl();
        imp.parse(p);
        return imp;
      } else if ((33554480 == id && param1 == 7) 
          || (33554512 == id && param1 == 4) ) {
        Parcel p = (Parcel) obj;
        p.setDataPosition(0);
        voOSPlaylistDataImpl imp = new voOSPlaylistDataImpl();
        imp.parse(p);
        return imp;
      } else if ( param1 == 11) {
        Parcel p = (Parcel) obj;
        p.setDataPosition(0);
        int stream_index = p.readInt();
        long uBufferingTime = p.readLong();
        int player_type = p.readInt();
        long uCurrTime = p.readLong();
        long uNewInitialBufferTime = p.readLong();
        int bPlayRightNow = p.readInt();
        return new voOSChunkSampleImpl(stream_index, uBufferingTime, player_type, uCurrTime, uNewInitialBufferTime, bPlayRightNow);
      } else if (13 == param1) {
        return voOSSessionDataImpl.parse((Parcel) obj);
      }
    } else if (33554464 == id) {
        Parcel p = (Parcel) obj;
        p.setDataPosition(0);
        long timestamp = p.readLong();
        int dataSize = p.readInt();
        // A positive size reads that many bytes; zero or negative gives a one-byte buffer that is
        // never filled, so the tag's data is never null.
        byte[] buffer = dataSize > 0 ? new byte[dataSize] : new byte[1];
        if (dataSize > 0) {
          p.readByteArray(buffer);
        }
        int index = p.readInt();
        return new voOSTimedTagImpl(timestamp, dataSize, buffer, index, null);
    } else if (50331652 == id) {
      byte[] dt = null;
      Parcel p = (Parcel) obj;
      p.setDataPosition(0);
      // A zero or negative size leaves the data null; the voOSDRMInit takes param1 as its first
      // argument.
      int uSize = p.readInt();
      if (uSize > 0) {
        dt = new byte[uSize];
        p.readByteArray(dt);
        if (voLog.enablePrintLog()) {
          voLog.d(TAG, "CheckCallBackParam  uSize = " +uSize + "  dt = " + new String(dt));
        }
      }
      return new voOSDRMInit(param1, dt);
    } else if (50331651 == id || 50331650 == id ) {
      Parcel p = (Parcel) obj;
      voOSIOFailedDescImpl imp = new voOSIOFailedDescImpl();
      // A null payload skips parsing but still yields a descriptor. A failure returns the
      // descriptor itself, while a start-download returns only its URL String.
      if (null != p)
        imp.parse(p);
      
      if (50331651 == id) {
        if (voLog.enablePrintLog()) {
          voLog.w(TAG, "DataSource handleRequest, VOOSMP_SRC_CB_IO_HTTP_Download_Failed, " +
              "ID is %s, reason is %s, response is %s, url is %s", 
              Integer.toHexString(id), 
              voOSIOFailedDesc.VOOSMP_SRC_IO_DOWNLOAD_FAIL_REASON.valueOf(
                  imp.getReason().name()
              ), 
              imp.getResponse(),
              imp.getURL()
              );
        }
        return imp;
      } else {
        String url = imp.getURL();
        if (voLog.enablePrintLog()) {
          voLog.v(TAG, 
              "DataSource handleRequest, VOOSMP_SRC_CB_IO_HTTP_Start_Download, " +
              "ID is %s, url is %s", 
              Integer.toHexString(id), 
              imp.getURL()
              );
        }
        return url;
      }
    } 

    return null;
  }

  /**
   * Calls the listener's synchronous handler only if mutex_ is free within 100 ms; otherwise it
   * returns OUT_OF_TIME without calling. If the wait is interrupted, ERR_NONE is returned.
   */
  private VOOSMPType.VO_OSMP_RETURN_CODE trylockAndSendSyncEvent(VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID eventId, int param1, int param2, Object pObj) {
    try {
      if(mutex_.tryLock(100, TimeUnit.MILLISECONDS)) {
        try{
          return mEventListener.onVOSyncEvent(eventId, param1, param2, pObj);
        }finally {
          mutex_.unlock();
        }
      }
      else {
        if (voLog.enablePrintLog()) {
          voLog.w(TAG, "Lock for event %d fail", eventId);
        }
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_OUT_OF_TIME;
      }      
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
    
  public int setVideoAspectRatio(VOOSMPType.VO_OSMP_ASPECT_RATIO ratio){
    
    // The native result is discarded; ERR_NONE is returned regardless.
    setParameter(48, ratio.getValue());

    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
  }
  
  /**
   * Only the MANUAL and AUTOMATIC enum values are written as given; any other mode falls back to
   * the system manual constant. A write that throws returns -2147483634.
   */
  public int setScreenBrightnessMode(VOOSMPType.VO_OSMP_SCREEN_BRIGHTNESS_MODE nScreenBrightnessMode){
    if (!isFroyoOrAbove()) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT.getValue();
    }
    int tempValue = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    if (nScreenBrightnessMode == VOOSMPType.VO_OSMP_SCREEN_BRIGHTNESS_MODE.VO_OSMP_SCREEN_BRIGHTNESS_MODE_MANUAL) {
      tempValue = nScreenBrightnessMode.getValue();
    } else if (nScreenBrightnessMode == VOOSMPType.VO_OSMP_SCREEN_BRIGHTNESS_MODE.VO_OSMP_SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
      tempValue = nScreenBrightnessMode.getValue();
    }
    try {
      android.provider.Settings.System.putInt(mContext.getContentResolver(),
            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, tempValue);
    } catch (Exception e) {
      return -2147483634;
    }
    return 0;

  }
  
  /**
   * mContext must be an Activity, or the cast throws. Brightness 0 to 100 sets the window to
   * n/100, with 0 raised to 0.1, and the system setting to n * 2.55 truncated: 50 gives window 0.5
   * and setting 127.
   */
  public int setScreenBrightness(int nBrightness){
    WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
    float tempBrightness = (float) (nBrightness * 0.01);
    lp.screenBrightness = tempBrightness == 0.0f ? 0.1f : tempBrightness;
    ((Activity) mContext).getWindow().setAttributes(lp);
    boolean ret = android.provider.Settings.System.putInt(mContext.getContentResolver(),
          android.provider.Settings.System.SCREEN_BRIGHTNESS, (int) ((float) nBrightness * 2.55));
    if (ret)
      return 0;
    else
      return -2147483634;
  }
  
  /**
   * With isExtraDRM, a DRM wrapper is created once from mLibPath and the adapter String, and its
   * handle goes to native; a second call fails with ERR_UNKNOWN. Otherwise the adapter object is
   * sent to native as is.
   */
  public int setDRMAdapter(Object adapter, boolean isExtraDRM) {
      if (isExtraDRM) {
          if(null == mDRMWrap) {
              voLog.i(TAG, "Initlize DRM Wrap setDRMAdapter ");
              mDRMWrap = new voOSMPDRM();
              mDrmHandle = new Long(0);
              int ret = mDRMWrap.creatDRM(mDrmHandle, mLibPath, (String)adapter);
              if (ret != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue()) {
                return ret;
              }
              // Set only after a successful create, so destroy calls destoryDRM only for a wrapper
              // that was actually created.
              m_bCreateDRMSuccess = true;
          } else {
            voLog.e(TAG, "ERROR! Call setDRMAdapter twice.");
            return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNKNOWN.getValue();
          }
          
          if (voLog.enablePrintLog()) {
            voLog.i(TAG, "Initlize DRM Wrap setDRMAdapter , handle is %d", mDrmHandle);
          }
      
          return setParameter(50331679, mDrmHandle).getValue();
      } else {
          return setParameter(50331679, adapter).getValue();
      }
  }
  
  /**
   * A nonzero function-set handle is sent first. If init data and a nonzero init-data handle are
   * both present, that second call's result replaces the first. With neither, ERR_PARAMID is
   * returned.
   */
  public int setDRMInitData(VOOSMPDRMInit initData) {
    int ve_drm_callback_ret = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_PARAMID.getValue();
    long drmHandle = initData.getThirdPartyFunctionSet();
    
    if (0 != drmHandle) {
     ve_drm_callback_ret =  setParameter(50331654, drmHandle).getValue();
    } 
    
    if (null != initData.getDRMInitData() && 0 != initData.getDRMInitDataHandle()) {
      return setParameter(50331683, 
          new voOSDRMInit(initData.getDRMInitDataHandle(), initData.getDRMInitData())
      ).getValue();
    }
    
    return ve_drm_callback_ret;
  }
  
  /**
   * A single default language is sent as a one-element preference list.
   */
  public int setDefaultAudioLanguage(String nAudioLanguage) {
    return setPreferredAudioLanguage(new String[] {nAudioLanguage});
  }
  
  public int setDefaultSubtitleLanguage(String nSubtitleLanguage) {
    return setPreferredSubtitleLanguage(new String[] {nSubtitleLanguage});
  }
  
  public int setPreferredAudioLanguage(String[] preferredAudioLanguage) {
    return setParameter(50331697, preferredAudioLanguage).getValue();
  }
  
  public int setPreferredSubtitleLanguage(String[] preferredSubtitleLanguage) {
    return setParameter(50331698, preferredSubtitleLanguage).getValue();
  }

  public int setSubtitleTrim(String t) {
	  if(mSubtitleRender !=null)
		  mSubtitleRender.setSubtitleTrim(t);
	  return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
  }

  public int setSubtitleTypeface(Typeface t) {
	  if(mSubtitleRender !=null)
		  mSubtitleRender.setTypeface(t);
	return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
  }
  
  /**
   * Accepts a SurfaceView, a Surface, or a TextureView on API 14+. A view goes through setView, a
   * bare Surface through setSurface; the object then goes to the view controller under ID 59, and
   * native resume runs last.
   */
  public int resume(Object obj) {
    if (!(obj instanceof SurfaceView) && !(obj instanceof Surface) && !(Build.VERSION.SDK_INT >= 14 && obj instanceof TextureView)) {
      voLog.e(TAG, "parameter should be SurfaceView or Surface");
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT.getValue();
    }
    if (mPlayer == null) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue(); 
    }
    if (obj instanceof View) {
      this.setView((View)obj);
    } else if (obj instanceof Surface) {
      this.setSurface((Surface)obj);
    }
    mVideoViewCtrl.SetParam(59L, obj);
    mJNI.nativeResume();
  
    return 0;
  }
  /**
   * Takes no action and reports success.
   */
  public int resume(VOOSMPType.VO_OSMP_AD_RESUME_MODE mode, long switchTime) {
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue();
  }
  
  /**
   * An invalid surface is replaced by null before it is stored. mView and mSurfaceHolder are
   * cleared, so start's readiness check depends on mSurface alone.
   */
  public int setSurface(Surface surface) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    if (surface != null && !surface.isValid()) {
      voLog.e(TAG, "@@@Surface voOnStreamSDK::SetSurface surface is inValid");
      surface = null;
    }
    mSurface = surface;
    mView = null;
    mSurfaceHolder = null;
    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "@@@setDisplay surface is " + mSurface);
    }
    return mJNI.nativeSetView(mSurface);
  }
  
  public  int enableAnalyticsFoundationLocation(boolean enbale) {
    if (voLog.enablePrintLog()) {
      voLog.i(TAG, "VOCommonPlayerImpl enableAnalyticsFoundationLocation("+enbale+")");
    }
    return setParameter(132, enbale?1:0).getValue();
  }
  
  /**
   * Idempotent: an existing analytics object returns 0. On first creation, a second subtitle
   * render bound to the current view is registered with native, and the analytics Init result is
   * returned.
   */
  private int CreateAnalytics() {
    if (mAnalytics != null){
      return 0;
    }
    mAnalytics = new VOOSAnalytics();
    if(mAnalytics == null ){
      return -2147483641;
    }
    if (mAnaRender == null ) {
      mAnaRender = new VOSubtitleRender();
      mAnaRender.setSurfaceView(mView);
      setParameter(69637, mAnaRender);
    }
    return mAnalytics.Init(mJNI, mContext);
  }
  
  private  String GetAnalyticsUUID(){
    return VOOSAnalytics.getUUID();
  }  
  
  private String GetCacheDir(){
    return mContext.getCacheDir().getAbsolutePath();
  }
  
  private int FirstReport(){
    if(mAnalytics == null){
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue();
    }
    return mAnalytics.FirstReport();
  }
  
  /**
   * Tears down in a fixed order while holding mutex_: view controller, native player, DRM wrapper,
   * decoder listener, output control, handler queue, license manager, vsync, Bluetooth, HDMI, ID3
   * and audio render. The native destroy result is returned, or UNINITIALIZE when mJNI is null.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE destroy() {
    mutex_.lock();
    try {
      if ( null != mVideoViewCtrl) {
          mVideoViewCtrl.destroy();
          mVideoViewCtrl = null;
      }
      int nRet = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE.getValue();
      if (null != mJNI) {
        // With the library missing, it returns here and the teardown steps after this point do not
        // run; mutex_ is still released by the finally block.
        if (!VOCommonPlayerJNI.mJNILoaded) {
          return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
        }
        
        nRet = mJNI.nativeDestroy();
      }
      if (mPlayer != null) {
        mPlayer = null;
      }
      if (mDRMWrap != null) {
        if (m_bCreateDRMSuccess) {
          mDRMWrap.destoryDRM(mDrmHandle);
        }
        mDrmHandle = null;
        mDRMWrap = null;
      }
      
        mUnifyDecoderManager.setListener(null);
      
        // reset output control server if need
        if (mOutputControlServer != null) {
          mOutputControlServer.stopDisplayListener();
          mOutputControlServer = null;
        }
        
        if(mEventHandler != null){
          // Pending messages and callbacks are removed before the handler is dropped, so no queued
          // event reaches the listener after destroy.
          mEventHandler.removeCallbacksAndMessages(null);
          mEventHandler = null;
        }
        if (voLog.enablePrintLog()) {
          voLog.i(TAG, "VOCommonPlayerImpl destroy, return " + Integer.toHexString(nRet));     
        }
        
        if (null != mUnifiedDrmLicMgr) {
          if (mUnifiedDrmLicMgr instanceof VOOSMPLicenseManager) {
            ((VOOSMPLicenseManager)mUnifiedDrmLicMgr).uninit();
            mUnifiedDrmLicMgr = null;
          }
        }
        
        if (null != mVSyncHelper) {
          mVSyncHelper.uninit();
          mVSyncHelper = null;
        }
        if (null != mBluetoothManager) {
          mBluetoothManager.uninit();
          mBluetoothManager = null;
        }
        if (null != mHdmiMgr) {
          voLog.i(TAG, "destroy VOHdmiCapableChangeListener object "+mHdmiMgr);
          mHdmiMgr.unregister();
          mHdmiMgr = null;
        }
        resetID3();
        if (null != mAudioRender) {
          mAudioRender.unInit();
          mAudioRender = null;
        }
        mContext = null;

        mEventListener = null;
        mOverWritedView = null;
        // The ID3 container is final and kept, so it is only disconnected from this object.
        if (mID3Container != null) {
          mID3Container.setID3Listener(null);
        }
        
      return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(nRet);
    } finally {
      mutex_.unlock();
    }
}
  
  /**
   * Uninitialises and clears analytics, returning 0 when none exists.
   */
  private int DestroyAnalytics(){
    if(mAnalytics == null) return 0;
    int ret = mAnalytics.Uninit();
    mAnalytics = null;
    return ret;
  }

  public  int enableAnalyticsExport(boolean enable) {
    return setParameter(139, enable?1:0).getValue();
  }  

  public int setAnalyticsExportListener(VOOSMPAnalyticsExportListener callback) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    // The callback is stored before native is asked to start export events.
    mAnalyticsExportListener = callback;
    return mJNI.nativeEnableAnalyticsExportEvent();
  }

  @Override
  public int onSetParam(long id, Object param) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    return mJNI.nativeSetParam(id, param);
  }

  @Override
  public void onHdmiDisconnect() {
    if (null != mAudioRender) {
      mAudioRender.hdmiDisConnect();
    }
  }

  @Override
  public int onUnifyDecoderSetParam(long id, Object param) {
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI.getValue();
    }
    return mJNI.nativeSetParam(id, param);
  }

  @Override
  public void onUnifyDecoderEvent(int runCode, int param1, int param2, Object obj) {
    // Decoder-manager events go into the same handler queue as native events, using runCode as the
    // message code.
    Message msg = mEventHandler.obtainMessage(runCode, param1, param2, obj);
    mEventHandler.sendMessage(msg);
  }

  /**
   * The cardboard, spherical and cubemap toggles each update the decoder manager and view
   * controller first; only native's result is returned.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE enableCardBoardVideo(boolean enable) {
    mUnifyDecoderManager.enableCardBoardVideo(enable);
    mVideoViewCtrl.setCardBoardEnable(enable);
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeEnableCardBoardVideo(enable));
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE enableSphericalVideo(boolean enable) {
    mUnifyDecoderManager.enableSphericalVideo(enable);
    mVideoViewCtrl.setSphericalEnable(enable);
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeEnableSphericalVideo(enable));
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE enableCubemapVideo(boolean enable) {
    mUnifyDecoderManager.enableCubemapVideo(enable);
    mVideoViewCtrl.setCubemapEnable(enable);
    return VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(mJNI.nativeEnableCubemapVideo(enable));
  }
  public VOOSMPType.VO_OSMP_RETURN_CODE resetSubtitleParameter() {
    mSubtitleRender.reset();
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }
  
  public VOOSMPType.VO_OSMP_RETURN_CODE enableDSPClock(boolean enable) {
	  mAudioRender.setEnableDSPClock(enable);
	  return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }

  public boolean isSupportMaxResolution() {
    // True only when both maximum width and maximum height are known.
    return mCheckInfo.getSupportMaxWidth() != null && mCheckInfo.getSupportMaxHeight() != null;
  }

  /**
   * On API 21+ with enable, one audio session ID is generated on first use and reused until close
   * resets it. It is handed to the audio render and to native under ID 65606. Otherwise both get
   * 0.
   */
  public VOOSMPType.VO_OSMP_RETURN_CODE enableTunneling(boolean enable) {
    voLog.i(TAG, "try enableTunneling: " + enable);
    if (!VOCommonPlayerJNI.mJNILoaded) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_JNI;
    }
    if (mAudioRender == null) {
      return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_UNINITIALIZE;
    }
    if (enable && Build.VERSION.SDK_INT >= 21) {
      if (mAudioSessionID == 0) {
        mAudioSessionID = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
      }
      voLog.i(TAG, "Enable Tunneling");
      mAudioRender.SetAudioSessionID(mAudioSessionID);
      mJNI.nativeSetParam(65606L, mAudioSessionID);
    } else {
      voLog.i(TAG, "Disable Tunneling");
      mAudioRender.SetAudioSessionID(0);
      mJNI.nativeSetParam(65606L, 0);
    }
    return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
  }

  public boolean canBePaused() {
    return true;
  }

  public int refreshSubtitle() {
    return 0;
  }

  public int setColorType(int colorType) {
    return 0;
  }

   // common
   Context mContext;
   /**
    * These constants are enum ordinals, not getValue results, so reordering
    * VOOSMP_AUDIO_CODINGTYPE changes them and the AC3 key used in setParameter.
    */
   private static final int RENDER_FORMAT_PCM = voOSType.VOOSMP_AUDIO_CODINGTYPE.VOOSMP_AUDIO_CodingPCM.ordinal(); 
   private static final int RENDER_FORMAT_AC3 = voOSType.VOOSMP_AUDIO_CODINGTYPE.VOOSMP_AUDIO_CodingAC3.ordinal();
   private static final int RENDER_FORMAT_EAC3 = voOSType.VOOSMP_AUDIO_CODINGTYPE.VOOSMP_AUDIO_CodingEAC3.ordinal();
   private VOOSMPType.VO_OSMP_RENDER_TYPE m_RenderType;
   voVideoViewController mVideoViewCtrl = new voVideoViewController();
   private int mWidthVideo, mHeightVideo;
   private VOOSAnalytics mAnalytics;
   /**
    * Static, so one codec-info checker is shared by every player instance.
    */
   private static voCheckMediaCodecInfo mCheckInfo = new voCheckMediaCodecInfo();
   
   /**
    * True only when Build.MANUFACTURER exactly matches one of the two strings; the comparison is
    * case-sensitive.
    */
   final static boolean IS_FORCE_SEEK_BLUETOOTH_DISCONNECTED = 
       Build.MANUFACTURER.equals("Google") || Build.MANUFACTURER.equals("Sony");

   // DRM wrapper
   private voOSMPDRM mDRMWrap = null;
   private Long mDrmHandle = null;
   
   VOCommonPlayerListener mEventListener = null;
   /**
    * Starts as a non-null default instance, so the field is set before any callback is stored.
    */
   VOOSMPAnalyticsExportListener mAnalyticsExportListener = new VOCommonPlayerJavaImpl$NullAnalyticsExportListener();

   private final voID3Container mID3Container = new voID3ContainerImpl();
   private voUnifyDecoderManager mUnifyDecoderManager = new voUnifyDecoderManager();
   /**
    * Default decoder choice of software video and software audio; each open overwrites it from
    * openParam.
    */
   private int mCodeType = VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue() 
           | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue();
   private  VOOSMPType.VO_OSMP_PLAYER_ENGINE mPlayerType = null;

   // SurfaceView
   private SurfaceHolder mSurfaceHolder;
   /**
    * The Surface given to native; when it was made from a TextureView, this class releases it when
    * replacing it.
    */
   private Surface mSurface;
   private String mLibPath = null;
   
   public long mNativeContextAudio = 0;
   private VOOSMPDrmLicenseManager mUnifiedDrmLicMgr = null;
   private boolean m_bCreateDRMSuccess = false;
   private voVSyncHelper mVSyncHelper = null;
   private voBluetoothManager mBluetoothManager = null;
   voOSOutputControlServer mOutputControlServer = null;
   private VOHdmiCapableChangeListener mHdmiMgr = null;
   /**
    * 0 means no session ID has been generated; enableTunneling fills it once and close resets it.
    */
   private int mAudioSessionID = 0;
   /**
    * Starts as an unplugged state (0) and holds the last HDMI encoding report.
    */
   private VOSupportEncoding currentEncoding = new VOSupportEncoding(new int[] {2}, 0);
   voAudioRender mAudioRender;
}
