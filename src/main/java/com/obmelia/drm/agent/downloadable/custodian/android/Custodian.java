/*
 * Public static entry point for a DRM agent on Android: each operation loads an internal
 * implementation class by name and calls it through reflection. initializeCustodian must succeed
 * first, because it stores the Initialization that most later calls use to pick a class loader and
 * to build delegate objects; releaseCustodian clears that state again. Every method handles
 * reflection failures the same way: a CustodianException thrown by the implementation is rethrown
 * unchanged, and any other exception is wrapped in a new CustodianException with an error code.
 * The nested Initialization class validates and holds the setup data that the implementation
 * receives.
 */
package com.obmelia.drm.agent.downloadable.custodian.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.InstallEntitlementAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PayloadType;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.ProvisioningAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import dalvik.system.DexClassLoader;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.LinkedHashSet;
import java.util.Collections;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Entry point of the Custodian DRM agent for Android. The implementation classes are loaded and invoked
 * by reflection.</p>
 *
 */
@TargetApi(9)
public class Custodian
{
  /**
   * Readiness flag checked at the top of most public methods. It becomes true only after the
   * implementation's initializeCustodian returns without throwing, and releaseCustodian's finally
   * block clears it.
   */
  private static final AtomicBoolean CUSTODIAN_INITIALIZED = new AtomicBoolean(false);
  /**
   * Initialization from the last successful initializeCustodian call, or null before that call and
   * after releaseCustodian. It is passed to loadClass to pick the class loader and to each
   * delegate constructor. Only the reference is kept, so later setter calls on the same object are
   * seen here.
   */
  private static Initialization CUSTODIAN_INITIALIZATION = null;

  /**
   * Rejects a null argument and a second call while initialized, then calls the implementation's
   * static initializeCustodian. The flag and the stored Initialization are set only after that
   * call returns. A failed attempt therefore leaves Custodian uninitialized and can be retried
   * with the same or another Initialization.
   */
  public static final void initializeCustodian(Initialization initialization)
  {
    DEFENSE("initialization", initialization);
    if (CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian player is already initialized", CustodianError.INVALID_STATE);
    }

    try
    {
      // Uses the argument rather than CUSTODIAN_INITIALIZATION, which is still null at this point.
      // This way a class loader set on the new Initialization already applies to the first load.
      Class<?> delegateClass = loadClass(initialization, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate");
      Method initMethod = delegateClass.getMethod("initializeCustodian", new Class[] { Initialization.class });
      // A null receiver means the target is a static method. Its exceptions arrive wrapped in an
      // InvocationTargetException.
      initMethod.invoke(null, new Object[] { initialization });
      CUSTODIAN_INITIALIZED.set(true);
      CUSTODIAN_INITIALIZATION = initialization;
    }
    catch (InvocationTargetException e)
    {
      // Unwrapping lets callers see the implementation's own CustodianException with its original
      // error code instead of a generic wrapper.
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error initializing Custodian: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      // Rethrown as is, ahead of the generic handler below, so that a CustodianException from
      // loadClass or getClassLoader keeps its own message and error code.
      throw e;
    }
    catch (Exception e)
    {
      // Reached for reflection failures such as a missing method or an inaccessible constructor.
      // It is also reached for a ClassNotFoundException that loadClass throws without declaring
      // it. All of these become INVALID_STATE.
      throw new CustodianException("Error initializing Custodian: " + e.getMessage(), CustodianError.INVALID_STATE, e);
    }
  }

  public static final boolean isInitialized()
  {
    return CUSTODIAN_INITIALIZED.get();
  }

  /**
   * Builds a fresh context delegate bound to the stored Initialization and passes it to the player
   * implementation's constructor. Each call therefore returns a new player with its own delegate
   * instance.
   */
  public static final CustodianPlayer createCustodianPlayerInstance()
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }

    try
    {
      // Both classes come from the same loader, so the delegate Class object matches the
      // constructor's parameter type. getConstructor compares Class objects, not names, so a
      // delegate from another loader would give NoSuchMethodException.
      Class<?> implClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianPlayerImpl");
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Constructor<?> implConstructor = implClass.getConstructor(new Class[] { delegateClass });
      Object instance = implConstructor.newInstance(new Object[] { delegateInstance });
      // If the loaded class does not implement the CustodianPlayer seen by this class's loader,
      // the ClassCastException lands in the generic handler as INVALID_STATE.
      return (CustodianPlayer) instance;
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error creating CustodianPlayer instance: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error creating CustodianPlayer instance: " + e.getMessage(), CustodianError.INVALID_STATE, e);
    }
  }

  /**
   * Same construction as createCustodianPlayerInstance: a new delegate per call, bound to the
   * stored Initialization and handed to the download manager implementation's constructor.
   */
  public static final CustodianDownloadManager createCustodianDownloadManagerInstance()
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }

    try
    {
      Class<?> implClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianDownloadManagerImpl");
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Constructor<?> implConstructor = implClass.getConstructor(new Class[] { delegateClass });
      Object instance = implConstructor.newInstance(new Object[] { delegateInstance });
      return (CustodianDownloadManager) instance;
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error creating CustodianDownloadManager instance: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error creating CustodianDownloadManager instance: " + e.getMessage(), CustodianError.INVALID_STATE, e);
    }
  }

  /**
   * Has no initialization check, so it can run before initializeCustodian. With no stored
   * Initialization, getClassLoader falls back to Custodian's own loader, and the callback goes to
   * the delegate's static setLogCallback.
   */
  public static void setLogCallback(LogCallback logCallback)
  {
    DEFENSE("logCallback", logCallback);
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate");
      Method setLogCallbackMethod = delegateClass.getMethod("setLogCallback", new Class[] { LogCallback.class });
      setLogCallbackMethod.invoke(null, new Object[] { logCallback });
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error occurred while setting the log callback: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Reflection and loading failures here get GENERAL_DRM_ERROR. Non-Custodian exceptions
      // thrown by the implementation itself get INVALID_STATE, as handled above.
      throw new CustodianException("Error occurred while setting the log callback: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * The initialization check runs before the null check. An uninitialized call with a null level
   * therefore fails with INVALID_STATE, not INVALID_ARGUMENT.
   */
  public static void setLogLevel(LogLevel logLevel)
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    DEFENSE("logLevel", logLevel);
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate");
      Method setLogLevelMethod = delegateClass.getMethod("setLogLevel", new Class[] { LogLevel.class });
      setLogLevelMethod.invoke(null, new Object[] { logLevel });
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error occurred while setting the log level: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error occurred while setting the log level: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * Works through StaticCustodianContextDelegate: a new instance is built per call from the stored
   * Initialization, and its instance method is invoked. Only the context is null-checked here; the
   * callback is forwarded as given. The cast checks only that the result is a Future, because its
   * type argument is erased.
   */
  public static Future<DeviceIntegrityCheckResult> performDeviceIntegrityCheckAsync(Context context, DeviceIntegrityCheckAsyncCallback callback)
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    DEFENSE("context", context);
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Method checkMethod = delegateClass.getMethod("performDeviceIntegrityCheckAsync", new Class[] { Context.class, DeviceIntegrityCheckAsyncCallback.class });
      return (Future<DeviceIntegrityCheckResult>) checkMethod.invoke(delegateInstance, new Object[] { context, callback });
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error occurred while performing integrity check: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error occurred while performing integrity check: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * Performs no argument checks of its own and forwards all three values to the implementation.
   * Every failure that is not already a CustodianException is reported as INVALID_ARGUMENT,
   * whether it came from the implementation or from reflection.
   */
  public static EntitlementRequest generateEntitlementRequest(PayloadType payloadType, byte[] requestData, EntitlementOptions entitlementOptions)
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      // The parameter classes must match the implementation's declared signature exactly,
      // including byte[].class. A mismatch gives NoSuchMethodException, which ends up as
      // INVALID_ARGUMENT.
      Method methodToInvoke = delegateClass.getMethod("generateEntitlementRequest", new Class[] { PayloadType.class, byte[].class, EntitlementOptions.class });
      return (EntitlementRequest) methodToInvoke.invoke(delegateInstance, new Object[] { payloadType, requestData, entitlementOptions });
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error generating entitlement request: " + e.getMessage(), CustodianError.INVALID_ARGUMENT, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error generating entitlement request: " + e.getMessage(), CustodianError.INVALID_ARGUMENT, e);
    }
  }

  /**
   * Forwards its five arguments unchanged, in declaration order, to a per-call
   * StaticCustodianContextDelegate instance. The implementation's Future is returned to the
   * caller.
   */
  public static Future<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult> installEntitlementResponseAsync(byte[] entitlementResponse, PayloadType preferredStorage, EntitlementOptions options, EntitlementHandoffDelegate delegate, InstallEntitlementAsyncCallback callback)
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Method methodToInvoke = delegateClass.getMethod("installEntitlementResponseAsync", new Class[] { byte[].class, PayloadType.class, EntitlementOptions.class, EntitlementHandoffDelegate.class, InstallEntitlementAsyncCallback.class });
      return (Future<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult>) methodToInvoke.invoke(delegateInstance, new Object[] { entitlementResponse, preferredStorage, options, delegate, callback });
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error installing entitlement response: " + e.getMessage(), CustodianError.INVALID_ARGUMENT, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error installing entitlement response: " + e.getMessage(), CustodianError.INVALID_ARGUMENT, e);
    }
  }

  /**
   * Calls the no-argument instance method on a per-call delegate built from the stored
   * Initialization. Exceptions are mapped as in the other methods.
   */
  public static final void resetLicenseStore()
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Method resetLicenseStoreMethod = delegateClass.getMethod("resetLicenseStore");
      resetLicenseStoreMethod.invoke(delegateInstance);
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error resetting Custodian license stores: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error resetting Custodian license stores: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * Calls the context delegate's static releaseCustodian. Any exception still propagates after the
   * finally block, so a caller can see a failure even though Custodian is now uninitialized and
   * initializeCustodian may be called again.
   */
  public static void releaseCustodian()
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      // Loads the class with the stored Initialization before the finally block nulls it, so a
      // custom class loader set on it still applies during release.
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate");
      Method releaseCustodianMethod = delegateClass.getMethod("releaseCustodian");
      releaseCustodianMethod.invoke(null);
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error releasing Custodian instance: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error releasing Custodian instance: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
    finally
    {
      // The state is reset whether or not the release succeeded
      CUSTODIAN_INITIALIZED.set(false);
      CUSTODIAN_INITIALIZATION = null;
    }
  }

  /**
   * Unlike most instance-style calls, this one builds a CustodianContextDelegate rather than the
   * static-context delegate before calling getUniqueDeviceID. The returned value is cast to
   * String.
   */
  public static String getUniqueDeviceID()
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Method getUniqueDeviceIDMethod = delegateClass.getMethod("getUniqueDeviceID");
      return (String) getUniqueDeviceIDMethod.invoke(delegateInstance);
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error occurred while getting the unique device id: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error occurred while getting the unique device id: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * Needs no initialization: passing null to loadClass selects Custodian's own loader or the
   * thread context loader. The static method receives the context directly. The List cast is
   * unchecked, so only List itself is verified.
   */
  public static List<DRMTechnology> getSupportedDRMTechnologies(Context context)
  {
    try
    {
      Class<?> delegateClass = loadClass(null, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Method getSupportedDRMTechnologies = delegateClass.getMethod("getSupportedDRMTechnologies", Context.class);
      return (List<DRMTechnology>) getSupportedDRMTechnologies.invoke(null, context);
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error retrieving supported DRM technologies: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error retrieving supported DRM technologies: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * Needs no initialization. It loads through the fallback loader and calls a static method, so it
   * can be called before initializeCustodian and after releaseCustodian.
   */
  public static String getVersionString()
  {
    try
    {
      Class<?> delegateClass = loadClass(null, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Method getVersionStringMethod = delegateClass.getMethod("getVersionString");
      return (String) getVersionStringMethod.invoke(null);
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error retrieving Custodian version string: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error retrieving Custodian version string: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * The Boolean result is auto-unboxed on return. A null from the implementation would raise
   * NullPointerException inside the try block, which becomes GENERAL_DRM_ERROR.
   */
  public static boolean isTimeTrusted()
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Method isTimeTrustedMethod = delegateClass.getMethod("isTimeTrusted");
      return (Boolean) isTimeTrustedMethod.invoke(delegateInstance);
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error occurred while checking if time is trusted: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error occurred while checking if time is trusted: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
    }
  }

  /**
   * Calls ensureDeviceProvisioned on a per-call static-context delegate, passing the callback
   * unchanged. The Future's type argument is not checked at runtime.
   */
  public static Future<ProvisioningAsyncCallback> ensureDeviceProvisioned(ProvisioningAsyncCallback callback)
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      Class<?> delegateClass = loadClass(CUSTODIAN_INITIALIZATION, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor(new Class[] { Initialization.class });
      Object delegateInstance = delegateConstructor.newInstance(new Object[] { CUSTODIAN_INITIALIZATION });
      Method methodToInvoke = delegateClass.getMethod("ensureDeviceProvisioned", new Class[] { ProvisioningAsyncCallback.class });
      return (Future<ProvisioningAsyncCallback>) methodToInvoke.invoke(delegateInstance, new Object[] { callback });
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error installing entitlement response: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error installing entitlement response: " + e.getMessage(), CustodianError.INVALID_STATE, e);
    }
  }

  /**
   * Requires initialization but loads the class with null, so the fallback loader is used even
   * when the Initialization carries its own. getRadExpirationDate is static, and its Long result
   * is treated as milliseconds since the epoch; for example, 0 gives the epoch itself.
   */
  public static final Date getExpirationDate()
  {
    if (!CUSTODIAN_INITIALIZED.get())
    {
      throw new CustodianException("Custodian has not been initialized yet", CustodianError.INVALID_STATE);
    }
    try
    {
      Class<?> delegateClass = loadClass(null, "com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate");
      Method getRadDateMethod = delegateClass.getMethod("getRadExpirationDate");
      Long longValue = (Long) getRadDateMethod.invoke(null);
      // Unboxing a null Long throws NullPointerException here. That exception is caught by the
      // generic handler and reported as INVALID_STATE.
      return new Date(longValue);
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof CustodianException)
      {
        throw (CustodianException) e.getTargetException();
      }
      throw new CustodianException("Error creating CustodianPlayer instance: " + e.getMessage(), CustodianError.INVALID_STATE, e.getTargetException());
    }
    catch (CustodianException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CustodianException("Error creating CustodianPlayer instance: " + e.getMessage(), CustodianError.INVALID_STATE, e);
    }
  }

  /**
   * Resolves a class loader for the given Initialization, or for the fallback when it is null,
   * then loads the class by its binary name. Every Throwable, including the checked
   * ClassNotFoundException, is rethrown unchanged.
   */
  private static Class<?> loadClass(Initialization initialization, String className)
  {
    try
    {
      ClassLoader classLoader = getClassLoader(initialization);
      return classLoader.loadClass(className);
    }
    catch (Throwable e)
    {
      // sneakyThrow never returns normally. The throw keyword only tells the compiler that the
      // method ends here.
      throw sneakyThrow(e);
    }
  }

  /**
   * Chooses a loader in this order: the Initialization's explicit loader, then the loader of the
   * Initialization object's class, then Custodian's own loader when no Initialization is given. A
   * null result, as for classes from the bootstrap loader, falls back to the thread context
   * loader. If that is also null, INVALID_STATE is thrown.
   */
  private static ClassLoader getClassLoader(Initialization initialization)
  {
    ClassLoader classLoader;
    if (initialization != null)
    {
      if (initialization.getClassLoader() != null)
      {
        classLoader = initialization.getClassLoader();
      }
      else
      {
        // Uses the loader of the object's runtime class, so an Initialization subclass from
        // another loader makes that loader the one used.
        classLoader = initialization.getClass().getClassLoader();
      }
    }
    else
    {
      classLoader = Custodian.class.getClassLoader();
    }

    if (classLoader == null)
    {
      classLoader = Thread.currentThread().getContextClassLoader();
    }

    if (classLoader == null)
    {
      throw new CustodianException("Could not obtain class loader", CustodianError.INVALID_STATE);
    }

    return hasDexFile(initialization)
        ? new DexClassLoader(getDexFileLocation(initialization.getContext()), getCodeCacheDir(initialization), null, classLoader)
        : classLoader;
  }

  // Only checks that the DEX asset can be opened; no location is returned
  private static String getDexFileLocation(Context context)
  {
    AssetManager assetManager = context.getAssets();
    try
    {
      assetManager.openFd("inside.xed");
    }
    catch (IOException e)
    {
      throw new CustodianException("Unable to load DEX file", CustodianError.DRM_INITIALIZATION_FAILED);
    }
    return null;
  }

  private static boolean hasDexFile(Initialization initialization)
  {
    return false;
  }

  private static String getCodeCacheDir(Initialization initialization)
  {
    if (Build.VERSION.SDK_INT >= 21)
    {
      return getCodeCacheDirV21(initialization);
    }

    return null;
  }

  /**
   * Returns the absolute path of the context's code cache directory. Callers must check the SDK
   * level first, as getCodeCacheDir does.
   */
  @TargetApi(21)
  private static String getCodeCacheDirV21(Initialization initialization)
  {
    return initialization.getContext().getCodeCacheDir().getAbsolutePath();
  }

  /**
   * T is inferred at the call site as an unchecked type, so checked exceptions pass the compiler
   * without a throws clause. The cast to T is erased and checks nothing at runtime, so the
   * original exception object is thrown unchanged. The RuntimeException return type exists only so
   * callers can write throw sneakyThrow(e).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T
  {
    throw (T) e;
  }

  /**
   * This is the shared null guard used by Custodian and Initialization. parameterName
   * only appears in the exception message.
   */
  static final void DEFENSE(String parameterName, Object value)
  {
    if (value == null)
    {
      throw new CustodianException("Null value for " + parameterName, CustodianError.INVALID_ARGUMENT);
    }
  }

  /**
   * Holds the setup data that initializeCustodian hands to the implementation. The constructors
   * validate the required values; the class loader, log callback, default log level and the
   * boolean flag are set afterwards through setters. Custodian keeps this object itself, not a
   * copy, so for example setClassLoader after initialization changes the loader that later calls
   * use.
   */
  public static class Initialization
  {
    private List<DRMTechnology> _enabledDRMTechnologies;
    private Context _context;
    private byte[] _runtimeActivationData;
    private Map<PKIType, byte[]> _pkiData;
    private ClassLoader _classLoader;
    private LogCallback _logCallback;
    /**
     * Stays NONE unless setDefaultLogLevel is called, and that setter refuses null, so this field
     * is never null.
     */
    private LogLevel _defaultLogLevel = LogLevel.NONE;
    private boolean _useNativeDRM;
    private boolean _enableWidevinePrivacyMode;

    /**
     * Checks, in order: the three arguments are not null, the activation data is not empty, then
     * its first four bytes. An empty array fails with INVALID_ARGUMENT. A three-byte array fails
     * the prefix check with DATA_PARSING_ERROR.
     */
    public Initialization(Context initializationContext, byte[] runtimeActivationData, DRMTechnology enabledDRMTechnology, DRMTechnology... moreEnabledDRMTechnologies)
    {
      Custodian.DEFENSE("context", initializationContext);
      Custodian.DEFENSE("runtimeActivationData", runtimeActivationData);
      Custodian.DEFENSE("enabledDRMTechnology", enabledDRMTechnology);
      if (runtimeActivationData.length == 0)
      {
        throw new CustodianException("Runtime activation data is empty", CustodianError.INVALID_ARGUMENT);
      }

      if (runtimeActivationData.length < 4 || runtimeActivationData[0] != 'I' || runtimeActivationData[1] != 'N' || runtimeActivationData[2] != 'S' || runtimeActivationData[3] != 'I')
      {
        throw new CustodianException("Provided runtime activation data is not valid", CustodianError.DATA_PARSING_ERROR);
      }

      // The enabled technologies are stored as a new list, with duplicates removed and the first
      // occurrences kept in order.
      _enabledDRMTechnologies = toList(enabledDRMTechnology, moreEnabledDRMTechnologies);

      // When the given context is not the application context, the application context is stored
      // instead. The stored context then lives as long as the application rather than the
      // component that was passed in.
      Context actualContext = initializationContext;
      if (actualContext != actualContext.getApplicationContext())
      {
        actualContext = actualContext.getApplicationContext();
      }
      // getApplicationContext can return null, so the context actually stored is checked
      // separately from the argument.
      Custodian.DEFENSE("actualContext", actualContext);

      _context = actualContext;
      // The caller's array is stored without copying, so later changes to it are visible through
      // getRuntimeActivationData.
      _runtimeActivationData = runtimeActivationData;
      // Defaults to the immutable empty map when no PKI data is supplied. The second constructor
      // replaces it with the caller's map.
      _pkiData = Collections.emptyMap();
    }

    /**
     * Runs all checks of the first constructor first, then requires pkiData to be non-null and
     * non-empty. The caller's map is stored by reference.
     */
    public Initialization(Context initializationContext, byte[] runtimeActivationData, Map<PKIType, byte[]> pkiData, DRMTechnology enabledDRMTechnology, DRMTechnology... moreEnabledDRMTechnologies)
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
     * A LinkedHashSet drops repeats while keeping first-seen order. For example, (A, [B, A, C])
     * yields [A, B, C]. An explicit null varargs array contributes nothing, and the first
     * technology always comes first.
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
      // Returns the internal ArrayList itself, so changes made by a caller alter the stored list.
      return _enabledDRMTechnologies;
    }

    public byte[] getRuntimeActivationData()
    {
      return _runtimeActivationData;
    }

    /**
     * Null until setClassLoader is called. In that case Custodian.getClassLoader falls back to the
     * loader of this object's class.
     */
    public ClassLoader getClassLoader()
    {
      return _classLoader;
    }

    /**
     * Null is rejected. Once a loader is set, it can be replaced but not cleared back to the
     * fallback.
     */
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

    /**
     * A plain flag, false by default. It is only stored and returned here.
     */
    public void setEnableWidevinePrivacyMode(boolean enable)
    {
      _enableWidevinePrivacyMode = enable;
    }

    public boolean isEnableWidevinePrivacyMode()
    {
      return _enableWidevinePrivacyMode;
    }
  }

  /**
   * Declares no members.
   */
  public interface CustodianComponent
  {

  }
}
