/*
 * Wraps a native DRM context that is created, configured and released from Java. The static
 * initializeCustodian checks the configuration, loads the native library and initialises it for
 * the process. Each instance then opens a context pointer through openContext or open, and close
 * releases it. setCustodianComponent builds the native entitlement and notification delegates,
 * which open hands to the native context. Rights acquisition and deletion run either blocking off
 * the main thread, or queued on a single-thread executor with results posted to the main handler.
 * Mutating methods hold the read side of stateLock, which lock and unlock also expose.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obmelia.dasland.CompatibilityStatus;
import com.obmelia.dasland.Dasland;
import com.obmelia.dasland.SecureDeviceResult;
import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.LogCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.UpdateRevocationDataAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultAes128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultPlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultWidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeCustodianKey;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeDeviceResult;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeLogCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeMediaDRMSessionDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeNotificationDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeVersionInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability.CapabilityFilter;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DeviceIndividualization;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DrmCapability;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.DeviceIndividualization.IdentitySettings;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.AsyncLogger;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.LoggingConfig;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.PkiValidator;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.Preconditions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.platform.SystemUtils;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.EntitlementRequestHandler;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.storage.NativeSessionManager.SessionListener;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Passes itself to NativeMediaDRMSessionDelegate as the session listener, which reports back
 * through onDrmKeysLoaded and onDrmSessionManagerError.
 */
public class CustodianContextDelegate implements SessionListener {
	/**
	 * Shared by every instance and by the static setup code, both to load the shared library and
	 * to resolve the data and native library directories.
	 */
	private static NativeLibraryLoader libraryLoader = new NativeLibraryLoader();

	// Native context pointer
	protected long contextPointer;

	/**
	 * True once nativeEntitlementDelegate has been registered with the current native context;
	 * close and destroy clear it so the next context registers it again.
	 */
	private boolean entitlementHandoffSet=false;
	/**
	 * Set only at the end of a successful open and cleared by close; ensureOpen checks it. A
	 * context pointer can exist while this is false, because configureView, setView and the
	 * integrity check call openContext directly.
	 */
	private boolean open=false;

	/**
	 * Non-null only between open and close, and only when some registered technology uses the
	 * platform implementation.
	 */
	private NativeMediaDRMSessionDelegate mediaDrmSessionDelegate;

	// Worker thread, its looper is handed to the media DRM session delegate
	private HandlerThread workerThread;

	// Component this delegate works for
	Custodian.CustodianComponent custodianComponent;

	// Delegate used to delegate entitlement request to
	private NativeEntitlementHandoffDelegate nativeEntitlementDelegate;

	// Delegate used to delegate notifications to
	private NativeNotificationDelegate nativeNotificationDelegate;

	// Options to use for entitlements if specified
	private EntitlementOptions entitlementOptions;

	// The notification delegate to dispatch notifications to
	private NotificationDelegate notificationDelegate;

	// The executor service used to perform asynchronous tasks
	private ThreadPoolExecutor executor;

	// Main UI thread handler
	protected Handler mainHandler;

	// Whether persistent sessions are forced
	private boolean forcePersistentSessions;

	// Pending asynchronous operations
	AtomicInteger pendingAsyncCount = new AtomicInteger(0);
	/**
	 * Fair lock; every method shown takes only its read side, so several holders can be inside at
	 * once. lock and unlock let callers hold it across several calls.
	 */
	private ReadWriteLock stateLock = new ReentrantReadWriteLock(true);

	// Registered technology capabilities
	protected Map<DRMTechnology,DrmCapability> drmTechnologies;
	/**
	 * Kept so that setDRMTechnologies applies the same rules as the constructor.
	 */
	protected CapabilityFilter technologyFilter;

	private final Custodian.Initialization initialization;

	/**
	 * Created in open alongside the media DRM session delegate; setEntitlementOptions forwards
	 * later option changes to it.
	 */
	private EntitlementRequestHandler entitlementManager;
	/**
	 * Process-wide adapter between native log output and the app callback; null means no callback
	 * is installed.
	 */
	private static AsyncLogger logCallbackAdapter;
	private Context context;

	/**
	 * Only enabled technologies that pass EnabledTechnologyFilter are kept. The filter can query
	 * the native library, so initializeCustodian is expected to have loaded it first.
	 */
	public CustodianContextDelegate(Custodian.Initialization configuration) {
		Preconditions.checkArgument(configuration!=null);

		initialization = configuration;

		technologyFilter = new EnabledTechnologyFilter(initialization);
		drmTechnologies = DrmCapability.filter(configuration.getEnabledDRMTechnologies(), technologyFilter);
		// Used to post async results and is handed to the notification and session delegates, so
		// callbacks reach the app on the UI thread.
		mainHandler = new Handler(Looper.getMainLooper());

		context = configuration.getContext();
	}

	/**
	 * Must run before open, addEntitlementHandoffDelegate and setNotificationDelegate, which all
	 * depend on the delegates built here. It installs default handoff delegates for all three
	 * technologies, so each one has a handler until addEntitlementHandoffDelegate replaces it.
	 */
	public void setCustodianComponent(Custodian.CustodianComponent delegate) {
		this.custodianComponent = delegate;

		nativeEntitlementDelegate = new NativeEntitlementHandoffDelegate(custodianComponent);
		nativeEntitlementDelegate.setWidevineEntitlementHandoffDelegate(new DefaultWidevineEntitlementHandoffDelegate());
		nativeEntitlementDelegate.setPlayReadyEntitlementHandoffDelegate(new DefaultPlayReadyEntitlementHandoffDelegate());
		nativeEntitlementDelegate.setAes128EntitlementHandoffDelegate(new DefaultAes128EntitlementHandoffDelegate());

		nativeNotificationDelegate = new NativeNotificationDelegate(mainHandler, delegate);
	}

	/**
	 * The value is stored in every case but reaches native code only while open; otherwise
	 * openContext applies it when the context is created. The session delegate persists when this
	 * flag or the Widevine persistent-session option is set, so passing false with that option
	 * true still keeps persistent sessions.
	 */
	public void setForcePersistentSessions(boolean value) {
		stateLock.readLock().lock();
		try {
			Object[] logArgs = {value ? "Yes" : "No"};

			forcePersistentSessions = value;

			if (open) {
				nSetForcePersistentSessions(contextPointer,value);
				if (mediaDrmSessionDelegate!= null) {
					mediaDrmSessionDelegate.setUsePersistentSessions(value || (entitlementOptions != null && entitlementOptions.getWidevineUsePersistentSession()));
				}
			}
		} finally {
			stateLock.readLock().unlock();
		}
	}

	public void lock() {
		stateLock.readLock().lock();
	}

	public void unlock() {
		stateLock.readLock().unlock();
	}

	/**
	 * Null is accepted and clears the options. The native push happens only when a context exists;
	 * otherwise open pushes the stored options. acquireRights pushes them again before every
	 * acquisition.
	 */
	public void setEntitlementOptions(EntitlementOptions options) {
		stateLock.readLock().lock();
		try {
			if (options != null && LoggingConfig.isDebugEnabled()) {
				new StringBuilder("Setting entitlement options: ").append(options);
			}

			entitlementOptions = options;

			if (DrmCapability.hasNative(drmTechnologies) && mediaDrmSessionDelegate != null) {
				mediaDrmSessionDelegate.setEntitlementOptions(options);
				mediaDrmSessionDelegate.setUsePersistentSessions(forcePersistentSessions || (entitlementOptions != null && entitlementOptions.getWidevineUsePersistentSession()));
			}

			if (contextPointer != 0) {
				nSetEntitlementOptions(contextPointer, options);
			}

			if (entitlementManager!= null) {
				entitlementManager.setOptions(options);
			}
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		} finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * The type checks run in the order PlayReady, Widevine, AES-128, so a delegate implementing
	 * several of these interfaces is registered only under the first match. Any other type fails
	 * with NOT_IMPLEMENTED.
	 */
	public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
		Preconditions.checkArgument(delegate != null);

		stateLock.readLock().lock();
		try {
			Preconditions.checkState(nativeEntitlementDelegate != null);

			if (delegate instanceof PlayReadyEntitlementHandoffDelegate) {
				PlayReadyEntitlementHandoffDelegate widevineHandoffDelegate = (PlayReadyEntitlementHandoffDelegate) delegate;
				nativeEntitlementDelegate.setPlayReadyEntitlementHandoffDelegate(widevineHandoffDelegate);
			} else if (delegate instanceof WidevineEntitlementHandoffDelegate) {
				WidevineEntitlementHandoffDelegate widevineHandoffDelegate = (WidevineEntitlementHandoffDelegate) delegate;
				nativeEntitlementDelegate.setWidevineEntitlementHandoffDelegate(widevineHandoffDelegate);
			} else if (delegate instanceof AES128EntitlementHandoffDelegate) {
				AES128EntitlementHandoffDelegate widevineHandoffDelegate = (AES128EntitlementHandoffDelegate) delegate;
				nativeEntitlementDelegate.setAes128EntitlementHandoffDelegate(widevineHandoffDelegate);
			} else {
				throw new CustodianException("Unsupported entitlement handoff delegate: " + delegate.getClass(), CustodianError.NOT_IMPLEMENTED);
			}

			// The native delegate is registered once per context. Later calls only swap the
			// handler inside the already registered wrapper, and without a context open performs
			// the registration.
			if (this.contextPointer != 0 && !entitlementHandoffSet) {
				nativeEntitlementDelegate.reset();

				nSetEntitlementHandoffDelegate(this.contextPointer, nativeEntitlementDelegate);

				entitlementHandoffSet=true;
			}
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		} finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * The list must be non-empty. When the filter rejects every entry, INVALID_STATE is thrown and
	 * the previous set stays. The new set reaches native code only at the next open, and the
	 * returned list is a fresh copy of the accepted keys.
	 */
	public List<DRMTechnology> setDRMTechnologies(List<DRMTechnology> technologies) {
		Preconditions.checkArgument(technologies != null && technologies.size() > 0);

		Map<DRMTechnology, DrmCapability> registered = DrmCapability.filter(technologies, technologyFilter);

		if (registered.isEmpty()) {
			throw new CustodianException("No DRM technologies available after checking capabilities, can not continue", CustodianError.INVALID_STATE);
		}

		this.drmTechnologies = registered;

		return new ArrayList<DRMTechnology>(this.drmTechnologies.keySet());
	}

	/**
	 * Order matters here. The context must exist before delegates, options and technologies can be
	 * attached to its pointer, and open is set last, so any failure leaves the delegate closed and
	 * open can be tried again. A pointer already created by openContext is reused.
	 */
	public void open() {
		stateLock.readLock().lock();
		try {
			if (open) {
				throw new CustodianException("Already open, release first", CustodianError.INVALID_STATE);
			}

			// Fails with INVALID_STATE before any native work if setCustodianComponent was never
			// called or destroy has run.
			ensureEntitlementDelegate();

			// Log the system information
			SystemUtils.logDeviceInfo();

			try {
				openContext();

				boolean usesNative = DrmCapability.hasNative(drmTechnologies);

				if (!entitlementHandoffSet) {
					nativeEntitlementDelegate.reset();
					nSetEntitlementHandoffDelegate(this.contextPointer, nativeEntitlementDelegate);
				}

				if (entitlementOptions != null) {
					nSetEntitlementOptions(this.contextPointer, entitlementOptions);
				}

				if (nativeNotificationDelegate != null) {
					nSetNotificationDelegate(contextPointer,nativeNotificationDelegate);
				}

				// Set registered technologies
				if (drmTechnologies != null) {
					// Ordinals follow the iteration order of the map returned by
					// DrmCapability.filter, which is the order the native layer receives.
					int[] orderedTechnologies = new int[drmTechnologies.size()];

					int index=0;
					Iterator<DRMTechnology> iterator = this.drmTechnologies.keySet().iterator();

					while(iterator.hasNext()) {
						DRMTechnology drm = iterator.next();
						orderedTechnologies[index++] = drm.ordinal();
					}

					// Set the DRM technologies
					nSetDRMTechnologies(this.contextPointer, orderedTechnologies);
				}

				// A worker thread and a MediaDRM session delegate are created only when some
				// technology uses the platform implementation. close tears them down when the
				// session delegate exists.
				if (usesNative) {
					// Create our handler thread
					this.workerThread = new HandlerThread("Example/Custodian");
					// The thread must be started before getLooper is called below; getLooper then
					// waits until the thread's looper is ready.
					this.workerThread.start();

					this.entitlementManager = new EntitlementRequestHandler(nativeEntitlementDelegate, this.entitlementOptions);

					// Create media DRM session delegate, pass along the main handler and the worker looper
					this.mediaDrmSessionDelegate = new NativeMediaDRMSessionDelegate(this, mainHandler, workerThread.getLooper(), this.entitlementManager, drmTechnologies, this.entitlementOptions, context);
					// Same rule as setForcePersistentSessions: persistent when forced or when the
					// Widevine persistent-session option is set.
					this.mediaDrmSessionDelegate.setUsePersistentSessions(forcePersistentSessions || (this.entitlementOptions != null && this.entitlementOptions.getWidevineUsePersistentSession()));

					nSetMediaDRMSessionDelegate(this.contextPointer,this.mediaDrmSessionDelegate);
				}

				open = true;
			} catch (CustodianException e) {
				throw e;
			} catch (Exception e) {
				throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
			}
		} finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Guards against an empty registered set, which the constructor's filter can produce when
	 * nothing passes.
	 */
	private void ensureAtLeastOneDRM() {
		if (drmTechnologies.isEmpty()) {
			throw new CustodianException("No available DRM", CustodianError.INVALID_STATE);
		}
	}

	/**
	 * Idempotent: an existing pointer is returned to unchanged, so the callers that open contexts
	 * on demand do not create a second one. A zero pointer from native code means failure and
	 * becomes GENERAL_DRM_ERROR. A new context immediately receives the current force-persistent
	 * flag.
	 */
	protected void openContext() {
		if (this.contextPointer != 0) {
			return;
		}

		ensureAtLeastOneDRM();

		try {
			DrmCapability.hasNative(drmTechnologies);
			int[] ordinals = DrmCapability.toOrdinals(drmTechnologies.keySet());

			if (this.contextPointer == 0) {
				// Create context
				this.contextPointer = nOpenContext(libraryLoader.getNativeLibraryDirectory(null), ordinals);
				if (this.contextPointer == 0) {
					throw new CustodianException("Error opening context", CustodianError.GENERAL_DRM_ERROR);
				}
			}

			nSetForcePersistentSessions(this.contextPointer,forcePersistentSessions);
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Requires a completed open, not just a context pointer.
	 */
	public void start() {
		ensureOpen();
		nSignalStartPlayback(this.contextPointer);
	}

	/**
	 * Does nothing when not open. Queued async tasks are drained first, for up to 10 seconds, so
	 * they do not run against the released pointer. After that the pointer is zeroed and the
	 * handoff flag cleared, so the next open builds and registers everything again.
	 */
	public void close() {
		stateLock.readLock().lock();

		try {
			if (open) {
				try {
					shutdownExecutorService();

					nRelease(this.contextPointer);
					contextPointer = 0;
					entitlementHandoffSet = false;

					if (mediaDrmSessionDelegate != null) {
						// On API 18 and later quitSafely lets messages that are already due run
						// before the looper stops; quit on older versions drops pending messages.
						if (SystemUtils.sdkVersion >= 18) {
							quitSafelyV18(workerThread);
						} else {
							workerThread.quit();
						}
						mediaDrmSessionDelegate.release();
						mediaDrmSessionDelegate = null;
					}

					open = false;
				} catch (CustodianException e) {
					throw e;
				} catch (Exception e) {
					throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
				}
			}
		} finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Drops the delegates built by setCustodianComponent but leaves any native context alone.
	 * Until setCustodianComponent runs again, open and the rights operations fail
	 * ensureEntitlementDelegate.
	 */
	public void destroy() {
		stateLock.readLock().lock();
		try {
			entitlementHandoffSet=false;
			nativeEntitlementDelegate = null;
			nativeNotificationDelegate = null;
			custodianComponent = null;
		} finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Kept separate so the API 18 method quitSafely is referenced only from the branch guarded by
	 * the SDK version check.
	 */
	private void quitSafelyV18(HandlerThread thread) {
		workerThread.quitSafely();
	}

	/**
	 * A null callback unregisters from native code and stops the adapter; with no adapter
	 * installed it does nothing. The first non-null callback creates the adapter and registers it
	 * with both native code and LoggingConfig. Later ones only swap the target inside the existing
	 * adapter.
	 */
	public static void setLogCallback(LogCallback callback) {
		try {
			if (callback == null) {
				if (logCallbackAdapter != null) {
					// Disable callbacks
					nSetLogCallback(null);

					// Inform adapter
					logCallbackAdapter.stop();
					logCallbackAdapter = null;
				}
			} else {
				if (logCallbackAdapter == null) {
					logCallbackAdapter = new AsyncLogger(callback);

					nSetLogCallback(new NativeLogCallback(logCallbackAdapter));

					LoggingConfig.setCallback(logCallbackAdapter);
				} else {
					logCallbackAdapter.setCallback(callback);
				}
			}
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * The level reaches native code as its enum ordinal, so the native log levels must use the
	 * same order.
	 */
	public static void setLogLevel(LogLevel logLevel) {
		try {
			LoggingConfig.setLevel(logLevel);

			nSetLogLevel(logLevel.ordinal());
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Stops and forgets the process-wide log adapter; a later setLogCallback then builds and
	 * registers a new one.
	 */
	public static void releaseCustodian() {
		if (logCallbackAdapter != null) {
			logCallbackAdapter.stop();
			logCallbackAdapter = null;
		}
	}

	/**
	 * Runs once per process before any instance is used. Steps run in this order: cheap checks of
	 * the configuration, then loading the library, then native queries and nInitialize. Identity
	 * settings are saved only after native initialisation reports SUCCESS.
	 */
	public static void initializeCustodian(Custodian.Initialization config) {

		try {
			Context context = config.getContext();
			Map<PKIType,byte[]> pki = config.getPkiData();

			LoggingConfig.setLevel(config.getDefaultLogLevel());

			byte[] runtimeActivationData = config.getRuntimeActivationData();
			// The first four bytes must be the characters I, N, S and I. A null or shorter array
			// raises an exception that the outer catch reports as GENERAL_DRM_ERROR.
			if (runtimeActivationData[0]!='I' || runtimeActivationData[1]!='N' || runtimeActivationData[2]!='S' || runtimeActivationData[3]!='I') {
				throw new CustodianException("Provided runtime activation data is not valid", CustodianError.DATA_PARSING_ERROR);
			}

			// PLAYREADY_NATIVE is rejected with NOT_IMPLEMENTED. Every other enabled technology
			// must have enough PKI entries, otherwise INVALID_ARGUMENT is thrown.
			for(DRMTechnology technology : config.getEnabledDRMTechnologies()) {
				if (technology == DRMTechnology.PLAYREADY_NATIVE) {
					throw new CustodianException("PlayReady native/on-device DRM is not supported: " + technology, CustodianError.NOT_IMPLEMENTED);
				} else {
					if (!PkiValidator.hasSufficientPki(technology, config.getPkiData())) {
						new StringBuilder("Insufficient PKI information specified for ").append(technology);
						throw new CustodianException("Insufficient PKI information specified for " + technology, CustodianError.INVALID_ARGUMENT);
					}
				}
			}
			PkiValidator.validate(config.getEnabledDRMTechnologies(), config.getPkiData());

			// Must come before setLogLevel, nGetVersionInfo and the capability check, because each
			// of them can call native methods.
			loadLibrary(config.getContext());

			// Set the requested log level
			setLogLevel(config.getDefaultLogLevel());

			if (config.getLogCallback() != null) {
				setLogCallback(config.getLogCallback());
			}

			// Collect memory information
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);

			// Get native library version information
			NativeVersionInfo versionInfo = new NativeVersionInfo();
			nGetVersionInfo(versionInfo);

			// Initialize system information
			SystemUtils.initialize(memoryInfo, versionInfo);

			// Check compatibility of all enabled technologies
			DrmCapability.loadOrThrow(config.getEnabledDRMTechnologies(), new EnabledTechnologyFilter(config));

			// Resolve data directory
			String iscDirectory = libraryLoader.getDataDirectory(context);

			// Starts as the system library directory and is replaced when the loader can resolve
			// the app's native library directory; a failed lookup keeps this value.
			String insideLibPath = "/system/lib/";
			try {
				insideLibPath = libraryLoader.getNativeLibraryDirectory(context);
			} catch(Exception e) {
				// Keep the system library directory
			}

			// Read identity settings
			IdentitySettings settings = DeviceIndividualization.loadSettings(context, iscDirectory);
			String deviceId = DeviceIndividualization.getDeviceId(settings);

			// PKI
			int[] pkiTypes = null;
			byte[][] pkiValues = null;

			// Turns the PKI map into two parallel arrays, so entry i of pkiTypes describes entry i
			// of pkiValues. For two entries both arrays have length 2 and follow the map's
			// iteration order. An empty map leaves both arrays null.
			if (!pki.isEmpty()) {
				Object[] logArgs = {pki.size()};
				pkiTypes = new int[pki.size()];
				pkiValues = new byte[pki.size()][];

				int index = 0;
				Iterator<HashMap.Entry<PKIType,byte[]>> iterator = pki.entrySet().iterator();
				while(iterator.hasNext()) {
					HashMap.Entry<PKIType,byte[]> pair = iterator.next();

					pkiTypes[index] = pair.getKey().ordinal();
					pkiValues[index] = pair.getValue();
					index++;
				}
			}

			Object[] logArgs = {config.getEnabledDRMTechnologies().size(), config.getEnabledDRMTechnologies()};
			// Ordinals keep the list order; for a list of WIDEVINE then PLAYREADY the array is
			// their two ordinals in that order.
			int[] technologies = new int[config.getEnabledDRMTechnologies().size()];
			for(int index=0;index<technologies.length;index++) {
				technologies[index] = config.getEnabledDRMTechnologies().get(index).ordinal();
			}

			// The native int result is mapped to CustodianError, and anything other than SUCCESS
			// aborts before the settings are saved.
			CustodianError result = SystemUtils.errorFromCode(nInitialize(iscDirectory,
					insideLibPath,
					deviceId,
					technologies,
					runtimeActivationData,
					pkiTypes,
					pkiValues,
					Build.VERSION.RELEASE,
					BuildInfo.version,
					context.getPackageName(),config.isEnableWidevinePrivacyMode()));

			if (result != CustodianError.SUCCESS) {
				throw new CustodianException("Error while initializing Custodian: " + result, result);
			}

			// Save settings
			DeviceIndividualization.saveSettings(context, settings);
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	public final Future<UpdateRevocationDataAsyncCallback.UpdateRevocationDataAsyncResult> updateRevocationData(final DRMTechnology technology, final UpdateRevocationDataAsyncCallback callback) {

		return null;
	}

	/**
	 * Blocking call that must not run on the main thread. The entitlement delegate is checked
	 * before the open state, so a destroyed delegate reports that first.
	 */
	public void deleteRights() {
		Preconditions.checkNotMainThread();

		ensureEntitlementDelegate();
		ensureOpen();
		try {
			CustodianError error = SystemUtils.errorFromCode(nDeleteRights(this.contextPointer));

			if (error != CustodianError.SUCCESS) {
				throw new CustodianException("Error while deleting rights: " + error, error);
			}
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	private void ensureOpen() {
		if (!open) {
			throw new CustodianException("Not open, can not perform operation", CustodianError.INVALID_STATE);
		}
	}

	/**
	 * Requires open. The native status index selects from RightsStatus.values(), so the native
	 * codes must match the enum order.
	 */
	public ContentInfo getContentInfo() {
		ensureOpen();
		try {
			NativeContentInfo nativeContentInfo = nGetContentInfo(this.contextPointer);

			ContentInfo contentInfo = new ContentInfo();
			if (nativeContentInfo != null) {
				contentInfo.mLicenseAcquisitionURL = nativeContentInfo._licenseAcquisitionURL;
				contentInfo.mRightsStatus = RightsStatus.values()[nativeContentInfo._rightsStatus];
			}
			// Native times are seconds since the epoch and are scaled to milliseconds for Date;
			// 1,000,000 s becomes Date(1,000,000,000). Zero or negative values leave the date
			// unset.
			if (nativeContentInfo._rightsStartTime > 0) {
				contentInfo.mRightsStartTime = new Date(nativeContentInfo._rightsStartTime * 1000L);
			}
			if (nativeContentInfo._rightsEndTime > 0) {
				contentInfo.mRightsEndTime = new Date(nativeContentInfo._rightsEndTime * 1000L);
			}
			contentInfo.mExpirationInterval = nativeContentInfo._expirationInterval;
			contentInfo.mRightsExpireAfterFirstUse = nativeContentInfo._rightsExpireAfterFirstUse;

			return contentInfo;
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * The check on nativeEntitlementDelegate stands in for setCustodianComponent having run,
	 * because it creates both native delegates together. The Java delegate is also kept here for
	 * onDrmKeysLoaded.
	 */
	public void setNotificationDelegate(NotificationDelegate delegate) {
		try {
			Preconditions.checkState(nativeEntitlementDelegate != null);

			nativeNotificationDelegate.setNotificationDelegate(delegate);

			this.notificationDelegate = delegate;
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Needs only a context pointer, not a completed open, and returns the pointer that native code
	 * reports for that context.
	 */
	public long getCustodianContextPointer() {
		if (contextPointer != 0) {
			long pointer = nGetCustodianContextPointer(contextPointer);

			Object[] logArgs = {pointer, pointer};
			return pointer;
		} else {
			throw new CustodianException("No context to use", CustodianError.INVALID_STATE);
		}
	}

	/**
	 * Joins the registered technologies into one comma-separated value under the key DRM_TYPE, in
	 * the map's iteration order. For example WIDEVINE followed by HLS_AES_128_CBC gives
	 * "WIDEVINE_SW,AES_128". Technologies without a mapping use their enum name.
	 */
	public HashMap setupDRMTypes() {
		HashMap<String,String> map = new HashMap<String,String>();
		StringBuilder buffer = new StringBuilder();

		Iterator<DRMTechnology> it = drmTechnologies.keySet().iterator();

		while(it.hasNext()) {
			DRMTechnology tech = it.next();
			String type = null;

			switch (tech) {
				case WIDEVINE:
					type = "WIDEVINE_SW";
					break;
				case PLAYREADY:
					type = "PLAYREADY_SW";
					break;
				case HLS_AES_128_CBC:
					type = "AES_128";
					break;
				default:
					type = tech.name();
					break;
			}

			buffer.append(type);

			if (it.hasNext()) {
				buffer.append(",");
			}
		}

		map.put("DRM_TYPE", buffer.toString());

		return map;
	}

	/**
	 * Unlike close, this stops queued and native async work but keeps the context and the open
	 * state. Nothing happens when not open.
	 */
	public void shutdown() {
		if (open) {
			shutdownExecutorService();

			// Stop the entitlement delegate
			nativeEntitlementDelegate.shutdown();

			nStopAsyncTasks(this.contextPointer);
		}
	}

	/**
	 * Waits up to 10 seconds for queued tasks and then clears the field, so the next submit
	 * creates a fresh executor. If the wait is interrupted, the method returns early with the
	 * field still set and the counter unchanged.
	 */
	private void shutdownExecutorService() {
		// Shutdown pending asynchronous requests if needed
		try {
			if (executor != null) {
				Object[] logArgs = {pendingAsyncCount.get(), executor.isShutdown()};

				System.currentTimeMillis();
				executor.shutdown();
				new StringBuilder("Executor service shutdown, will await termination: ").append(executor.isShutdown());
				boolean terminated = executor.awaitTermination(10, TimeUnit.SECONDS);
				new StringBuilder("Executor service status: ").append(terminated ? "terminated" : "timeout");
				executor = null;
			}

			pendingAsyncCount.set(0);
		} catch (InterruptedException e) {
			// Interrupted while waiting for termination
		}
	}

	/**
	 * Open state and delegate are checked on the caller's thread, so those errors are thrown
	 * directly rather than reported in the result. The queued task runs the blocking deleteRights
	 * and records SUCCESS or the exception's error. It posts that result to the callback on the
	 * main thread and returns the same object through the Future.
	 */
	public Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(final DeleteRightsAsyncCallback callback) {
		stateLock.readLock().lock();
		try {
			ensureOpen();
			ensureEntitlementDelegate();

			try {
				return submit(new Callable<DeleteRightsAsyncCallback.DeleteRightsAsyncResult>() {
					@Override
					public DeleteRightsAsyncCallback.DeleteRightsAsyncResult call()  {
						return performDeleteRights();
					}

					private DeleteRightsAsyncCallback.DeleteRightsAsyncResult performDeleteRights() {
						final DeleteRightsAsyncCallback.DeleteRightsAsyncResult result = new DeleteRightsAsyncCallback.DeleteRightsAsyncResult();
						result.mCustodianError = CustodianError.GENERAL_DRM_ERROR;
						result.mCustodianComponent = custodianComponent;

						CustodianError error = CustodianError.SUCCESS;

						try {
							// Runs on the executor thread, which satisfies the not-main-thread
							// check inside deleteRights.
							deleteRights();
						} catch(CustodianException e) {
							new StringBuilder("Error occurred during rights deletion: ").append(e.getMessage());
							error = e.getCustodianError();
						}

						result.mCustodianError = error;

						if (callback != null) {
							// Post result to the main thread
							mainHandler.post(new Runnable() {
								public void run() {
									try {
										// Exceptions thrown by app code in the callback are caught
										// here so they cannot escape the main-thread runnable.
										callback.onDeleteRightsResult(result);
									} catch (Throwable t) {
										new StringBuilder("Error occurred during rights deletion callback: ").append(t.getMessage());
									}
								}
							});
						}
						return result;
					}
				});
			} catch(RejectedExecutionException e) {
				// Reported when the executor refuses the task, for example after it was shut down.
				throw new CustodianException("Could not schedule async task",CustodianError.INVALID_STATE);
			}
		} finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * The counter goes up before submission and down in a finally when the wrapped task ends.
	 * hasPendingAsyncOperation is therefore true while a task is queued or running, including one
	 * that throws.
	 */
	protected <T> Future<T> submit(final Callable<T> callable) {
		ThreadPoolExecutor executor = getExecutorService(true);
		pendingAsyncCount.incrementAndGet();

		return executor.submit(new Callable<T>() {
			@Override
			public T call() throws Exception {
				try {
					return callable.call();
				} finally {
					pendingAsyncCount.decrementAndGet();
				}
			}
		});
	}

	/**
	 * A pool with one thread, so async rights tasks run one at a time in submission order. Passing
	 * false returns the current executor, or null if there is none.
	 */
	protected ThreadPoolExecutor getExecutorService(boolean createNew) {
		if (createNew && executor == null) {
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
		}
		return executor;
	}

	/**
	 * Works like deleteRightsAsync, except that any exception raised while scheduling, not only a
	 * rejection, becomes INVALID_STATE.
	 */
	public Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(final AcquireRightsAsyncCallback callback) {
		stateLock.readLock().lock();
		try {
			ensureOpen();
			ensureEntitlementDelegate();

			try {
				return submit(new Callable<AcquireRightsAsyncCallback.AcquireRightsAsyncResult>() {
					@Override
					public AcquireRightsAsyncCallback.AcquireRightsAsyncResult call()  {
						return performAcquireRights();
					}

					private AcquireRightsAsyncCallback.AcquireRightsAsyncResult performAcquireRights() {
						final AcquireRightsAsyncCallback.AcquireRightsAsyncResult result = new AcquireRightsAsyncCallback.AcquireRightsAsyncResult();
						result.mCustodianError = CustodianError.GENERAL_DRM_ERROR;
						result.mCustodianComponent = custodianComponent;

						CustodianError error = CustodianError.SUCCESS;

						try {
							acquireRights();
						} catch(CustodianException e) {
							new StringBuilder("Error occurred during license acquisition: ").append(e.getMessage());
							error = e.getCustodianError();
						}

						result.mCustodianError = error;

						if (callback != null) {
							// Post result to the main thread
							mainHandler.post(new Runnable() {
								public void run() {
									try {
										callback.onAcquireRightsResult(result);
									} catch (Throwable t) {
										new StringBuilder("Error occurred during rights acquisition callback: ").append(t.getMessage());
									}
								}
							});
						}
						return result;
					}
				});
			} catch(Exception e) {
				throw new CustodianException("Could not schedule async task", CustodianError.INVALID_STATE);
			}
		} finally {
			stateLock.readLock().unlock();
		}
	}

	private void ensureEntitlementDelegate() {
		if (nativeEntitlementDelegate == null) {
			throw new CustodianException("No entitlement handoff delegate set, can not proceed",CustodianError.INVALID_STATE);
		}
	}

	/**
	 * Blocking and main-thread-forbidden like deleteRights. The stored options are pushed again
	 * first, so the native acquisition uses the latest values even if they were set before the
	 * context existed.
	 */
	final void acquireRights() {
		Preconditions.checkNotMainThread();

		ensureEntitlementDelegate();
		ensureOpen();

		try {
			if (this.entitlementOptions != null) {
				nSetEntitlementOptions(contextPointer,entitlementOptions);
			}

			CustodianError result = SystemUtils.errorFromCode(nAcquireRights(this.contextPointer));

			if (result != CustodianError.SUCCESS) {
				throw new CustodianException("Error while acquiring rights", result);
			}
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	private int getDeviceStatus(long contextPointer) {
		NativeDeviceResult result = new NativeDeviceResult();
		CustodianError error = SystemUtils.errorFromCode(nGetDeviceStatus(this.contextPointer,result));

		CustodianError code = CustodianError.SUCCESS;
		return 0;
	}

	/**
	 * Static native call that needs no context pointer.
	 */
	public String getUniqueDeviceID() {
		return nGetUniqueDeviceID();
	}

	/**
	 * Opens a context only for the check, and calls close in finally only if the delegate was not
	 * open before, so an open session is kept and the context created here stays.
	 */
	public DeviceIntegrityCheckResult performDeviceIntegrityCheckInternal(Context context) {
		DeviceIntegrityCheckResult result = new DeviceIntegrityCheckResult();
		boolean wasOpen = open;

		openContext();

		try {
			Dasland dasland = new Dasland(context);
			SecureDeviceResult rdResult = dasland.inspectDevice();

			result.mPropertyCheckFailed = rdResult.propertyCheckFailed;
			result.mFileSystemCheckFailed = rdResult.fileSystemCheckFailed;
			result.mExecutableCheckFailed = rdResult.executableCheckFailed;
			result.mDirectoryPermissionCheckFailed = rdResult.directoryPermissionCheckFailed;
			result.mPackagesAndApksCheckFailed = rdResult.packagesAndApksCheckFailed;
			result.mMemoryCheckFailed = rdResult.memoryCheckFailed;

			// Statuses other than SECURE and INSECURE leave mSafetyNetCheckStatus at its default.
			if (rdResult.safetyNetStatus == CompatibilityStatus.SECURE) {
				result.mSafetyNetCheckStatus = DeviceIntegrityCheckResult.SafetyNetCheckResult.SECURE;
			} else {
				if (rdResult.safetyNetStatus == CompatibilityStatus.INSECURE) {
					result.mSafetyNetCheckStatus = DeviceIntegrityCheckResult.SafetyNetCheckResult.INSECURE;
				}
			}
			// The detailed report is fetched only when the combined result is not secure.
			result.mRootCheckReport = result.isSecureDevice() ? null : dasland.getReport();
		} catch(Exception e) {
			// Any failure of the device inspection is reported as GENERAL_DRM_ERROR.
			throw new CustodianException("Unexpected error: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR);
		} finally {
			if (!wasOpen) {
				close();
			}
		}

		return result;
	}

	/**
	 * A null view is ignored. A context is created on demand, so this can run before open.
	 */
	public void configureView(SurfaceView view) {
		if (view != null) {
			stateLock.readLock().lock();
			try {
				openContext();

				try {
					nConfigureView(this.contextPointer, view);
				} catch(NoSuchMethodError e) {
					// Native layer without nConfigureView, skip
				} catch (Exception e) {
					throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
				}
			} finally {
				stateLock.readLock().unlock();
			}
		}
	}

	/**
	 * Creates a context on demand like configureView and returns the native layer's return code
	 * unchanged.
	 */
	public VOOSMPType.VO_OSMP_RETURN_CODE setView(CustodianPlayerImpl surface, View view) {
		stateLock.readLock().lock();
		try {
			openContext();

			return nSetView(this.contextPointer,surface,view);
		} catch (CustodianException e) {
			throw e;
		} catch (Exception e) {
			throw new CustodianException("Unhandled exception: "+e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		} finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * The field is read once into a local, so a concurrent setNotificationDelegate cannot change
	 * it between the null check and the call. Dispatch failures are swallowed so they do not
	 * propagate into the session code that reports loaded keys.
	 */
	public void onDrmKeysLoaded() {
		NotificationDelegate delegate = notificationDelegate;

		if (delegate != null) {
			try {
				delegate.dispatch(CustodianError.SUCCESS);
			} catch (Exception e) {
				new StringBuilder("Error occurred while dispatching notification: ").append(e.getMessage());
			}
		}
	}

	public void onDrmSessionManagerError(Exception e) {
		new StringBuilder("Error received in MediaDRM session: ").append(e.getMessage());
	}

	/**
	 * Counts tasks from submit that are queued or running; shutdownExecutorService resets it to
	 * zero.
	 */
	public boolean hasPendingAsyncOperation() {
		return pendingAsyncCount.get() != 0;
	}

	/**
	 * Tries the listed library names with the first loader flag set to true. If that throws, the
	 * plain library is loaded with the flag set to false, and a failure there propagates to the
	 * caller.
	 */
	protected static final void loadLibrary(Context context) {
		try {
			libraryLoader.loadAnyLibrary(context, true, "libcustodian-player-android-ultra-ma-mf.so",
					"libcustodian-player-android-ultra-ma.so", "libcustodian-player-android-ultra-ca-mf.so",
					"libcustodian-player-android-ultra-ca.so", "libcustodian-player-android-metafortress.so",
					"libcustodian-player-android-debug.so");
		} catch (Exception e) {
			// Fall back to the default library
			libraryLoader.loadAnyLibrary(context, false, "libcustodian-player-android.so");
		}
	}


	// Native methods

	// Static methods
	private static native String nGetUniqueDeviceID();

	/**
	 * pkiTypes and pkiValues are parallel arrays and are both null when no PKI was configured.
	 */
	private static native int nInitialize(String isPath, String ispPath, String deviceId, int[] technologies, byte[] activationData, int[] pkiTypes, byte[][] pkiValues, String sdkVersion, String sdkVersionName, String packageName, boolean enableWidevinePrivacyMode);

	private static native void nGetVersionInfo(NativeVersionInfo info);

	protected static native long nGetRadExpirationDate();

	/**
	 * Static and package-visible so EnabledTechnologyFilter can query software support without a
	 * context.
	 */
	static native boolean nIsDRMTechnologyEnabled(int drmTech);


	private native int nAcquireRights(long contextPointer);

	private native int nDeleteRights(long contextPointer);

	private native NativeContentInfo nGetContentInfo(long contextPointer);

	private native int nGetDeviceStatus(long contextPointer, NativeDeviceResult deviceResult);

	private native long nGetCustodianContextPointer(long contextPointer);

	private native void nConfigureView(long contextPointer, SurfaceView view);

	private native VOOSMPType.VO_OSMP_RETURN_CODE nSetView(long contextPointer, CustodianPlayerImpl osmpPlayer, View view);

	private native long nOpenContext(String databaseDirectory, int[] technologies);

	private native void nSetNotificationDelegate(long context, NativeNotificationDelegate delegate);

	private native void nSetDRMTechnologies(long context, int[] technologies);

	private native void nStopAsyncTasks(long context);

	private native void nSetForcePersistentSessions(long context, boolean value);

	protected native void nSetEntitlementHandoffDelegate(long context, NativeEntitlementHandoffDelegate widevineEntitlementHandler);

	private native void nSetMediaDRMSessionDelegate(long contextPointer, NativeMediaDRMSessionDelegate ref);

	private static native void nSignalStartPlayback(long custodianContextPointer);

	private native void nSetEntitlementOptions(long context, EntitlementOptions options);

	private native NativeCustodianKey[] nRetrieveCustodianKeys(long context);

	private native void nRelease(long context);

	private static native void nSetLogCallback(NativeLogCallback logCallback);

	private native static void nSetLogLevel(int logLevel);

	/**
	 * Forwards SurfaceHolder callbacks to native code, tagging each with the pointer fixed at
	 * construction.
	 */
	public static class NativeSurfaceCallback implements SurfaceHolder.Callback {
		private long pointer = 0;

		public NativeSurfaceCallback(long pointer) {
			this.pointer=pointer;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceCreated(pointer,holder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			surfaceChanged(pointer,holder,format,width,height);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			surfaceDestroyed(pointer,holder);
		}

		public native void surfaceCreated(long pointer, SurfaceHolder holder);
		public native void surfaceChanged(long pointer, SurfaceHolder holder, int format, int width, int height);
		public native void surfaceDestroyed(long pointer, SurfaceHolder holder);
	}
}
