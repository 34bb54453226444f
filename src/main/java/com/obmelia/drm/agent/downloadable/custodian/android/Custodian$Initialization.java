package com.obmelia.drm.agent.downloadable.custodian.android;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This holds the settings for initializeCustodian. After a successful initialization it is kept
 * and reused to load every internal class. The arrays and maps are stored as given, not copied.
 */
public class Custodian$Initialization
{
  private List<DRMTechnology> _enabledDRMTechnologies;
  private Context _context;
  private byte[] _runtimeActivationData;
  private Map<PKIType, byte[]> _pkiData;
  private ClassLoader _classLoader;
  private LogCallback _logCallback;
  private LogLevel _defaultLogLevel = LogLevel.NONE;
  private boolean _useNativeDRM;
  private boolean _enableWidevinePrivacyMode;

  public Custodian$Initialization(Context initializationContext, byte[] runtimeActivationData, DRMTechnology enabledDRMTechnology, DRMTechnology... moreEnabledDRMTechnologies)
  {
    Custodian.DEFENSE("context", initializationContext);
    Custodian.DEFENSE("runtimeActivationData", runtimeActivationData);
    Custodian.DEFENSE("enabledDRMTechnology", enabledDRMTechnology);
    // An empty array is reported as INVALID_ARGUMENT. Any other malformed array is reported as
    // DATA_PARSING_ERROR.
    if (runtimeActivationData.length == 0)
    {
      throw new CustodianException("Runtime activation data is empty", CustodianError.INVALID_ARGUMENT);
    }

    // The data must start with the four ASCII bytes 'I','N','S','I'. Arrays shorter than four
    // bytes fail before any index is read.
    if (runtimeActivationData.length < 4 || runtimeActivationData[0] != 'I' || runtimeActivationData[1] != 'N' || runtimeActivationData[2] != 'S' || runtimeActivationData[3] != 'I')
    {
      throw new CustodianException("Provided runtime activation data is not valid", CustodianError.DATA_PARSING_ERROR);
    }

    _enabledDRMTechnologies = toList(enabledDRMTechnology, moreEnabledDRMTechnologies);

    Context actualContext = initializationContext;
    // The application context is kept instead of the caller's context, for example an Activity's.
    // A null application context is rejected by the guard below.
    if (actualContext != actualContext.getApplicationContext())
    {
      actualContext = actualContext.getApplicationContext();
    }
    Custodian.DEFENSE("actualContext", actualContext);

    _context = actualContext;
    _runtimeActivationData = runtimeActivationData;
    _pkiData = Collections.emptyMap();
  }

  /**
   * With this constructor the PKI map must be non-null and non-empty. The other constructor uses
   * an empty map.
   */
  public Custodian$Initialization(Context initializationContext, byte[] runtimeActivationData, Map<PKIType, byte[]> pkiData, DRMTechnology enabledDRMTechnology, DRMTechnology... moreEnabledDRMTechnologies)
  {
    this(initializationContext, runtimeActivationData, enabledDRMTechnology, moreEnabledDRMTechnologies);

    Custodian.DEFENSE("pkiData", pkiData);
    if (pkiData.isEmpty())
    {
      throw new CustodianException("Provided PKI data is empty", CustodianError.INVALID_ARGUMENT);
    }
    _pkiData = pkiData;
  }

  /**
   * The LinkedHashSet drops duplicates and keeps first-seen order. For example, A, B, A becomes
   * [A, B]. Null elements in the varargs are not rejected.
   */
  private List<DRMTechnology> toList(DRMTechnology enabledDRMTechnology, DRMTechnology[] moreEnabledDRMTechnologies)
  {
    Set<DRMTechnology> result = new LinkedHashSet<DRMTechnology>();
    result.add(enabledDRMTechnology);
    if (moreEnabledDRMTechnologies != null && moreEnabledDRMTechnologies.length > 0)
    {
      for (int i = 0; i < moreEnabledDRMTechnologies.length; i++)
      {
        result.add(moreEnabledDRMTechnologies[i]);
      }
    }
    return new ArrayList<DRMTechnology>(result);
  }

  public Context getContext()
  {
    return _context;
  }

  public Map<PKIType, byte[]> getPkiData()
  {
    return _pkiData;
  }

  public void setDefaultLogLevel(LogLevel defaultLogLevel)
  {
    Custodian.DEFENSE("defaultLogLevel", defaultLogLevel);
    _defaultLogLevel = defaultLogLevel;
  }

  public LogLevel getDefaultLogLevel()
  {
    return _defaultLogLevel;
  }

  public List<DRMTechnology> getEnabledDRMTechnologies()
  {
    return _enabledDRMTechnologies;
  }

  public byte[] getRuntimeActivationData()
  {
    return _runtimeActivationData;
  }

  public ClassLoader getClassLoader()
  {
    return _classLoader;
  }

  public void setClassLoader(ClassLoader classLoader)
  {
    Custodian.DEFENSE("classLoader", classLoader);
    _classLoader = classLoader;
  }

  public void setLogCallback(LogCallback logCallback)
  {
    Custodian.DEFENSE("logCallback", logCallback);
    _logCallback = logCallback;
  }

  public LogCallback getLogCallback()
  {
    return _logCallback;
  }

  public void setEnableWidevinePrivacyMode(boolean enable)
  {
    _enableWidevinePrivacyMode = enable;
  }

  public boolean isEnableWidevinePrivacyMode()
  {
    return _enableWidevinePrivacyMode;
  }
}
