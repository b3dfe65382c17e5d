/*
 * Acts as the process-wide gateway to the remote OtaManager service, binding lazily and dropping
 * the binding when it dies or is released. Every operation first runs syncCheckConnStatus, which
 * binds under mLock if mOtaManager is null, then reads mOtaManager once into a local, checks OTA
 * feature support and forwards the call. IllegalStateException is converted through
 * WearEngineException.convertIllegalStateException, and RemoteException through
 * StringUtils.createException with code 12. ProxyDeathRecipient resets mOtaManager to null when
 * the remote binder dies, and so does clearBinderProxy. After a reset, the next call binds again.
 */
package com.huawei.wearengine.ota;

import util.StringUtils;

import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.wearengine.BinderProxy;
import com.huawei.wearengine.OtaManager;
import com.huawei.wearengine.ReleaseCallback;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.WearEngineManager;
import com.huawei.wearengine.common.ExtendJsonHelper;
import com.huawei.wearengine.connect.ServiceConnectCallback;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.utils.FeatureUtils;

import java.lang.ref.WeakReference;

public class OtaServiceProxy implements OtaManager, BinderProxy {
    private static final String HEALTH_VERSION_IS_LOW = "syncCheckConnStatusm health version is low";
    private static final int OTA_TYPE = 8;
    private static final String TAG = "OtaServiceProxy";
    private static volatile OtaServiceProxy sInstance;
    /**
     * Guards binding and clearing of mOtaManager so syncCheckConnStatus, binderDied and
     * clearBinderProxy never interleave.
     */
    private final Object mLock = new Object();
    /**
     * One recipient instance is used for both linkToDeath and unlinkToDeath, so unlinking must
     * pass this same object.
     */
    private IBinder.DeathRecipient mDeathRecipient = new ProxyDeathRecipient();
    /**
     * Volatile because operation methods read it outside mLock; null means not bound, and the next
     * call will bind.
     */
    private volatile OtaManager mOtaManager = null;

    /**
     * Runs when the remote service process dies: under mLock it unlinks itself and clears
     * mOtaManager, so the next operation rebinds through syncCheckConnStatus.
     */
    public class ProxyDeathRecipient implements IBinder.DeathRecipient {
        public ProxyDeathRecipient() {
        }

        @Override
        public void binderDied() {
            synchronized (OtaServiceProxy.this.mLock) {
                OtaManager otaManager = OtaServiceProxy.this.mOtaManager;
                if (otaManager != null) {
                    otaManager.asBinder().unlinkToDeath(OtaServiceProxy.this.mDeathRecipient, 0);
                    OtaServiceProxy.this.mOtaManager = null;
                }
            }
        }
    }

    private OtaServiceProxy() {
        registerReleaseConnectionCallback();
    }

    public static OtaServiceProxy getInstance() {
        if (sInstance == null) {
            synchronized (OtaServiceProxy.class) {
                if (sInstance == null) {
                    sInstance = new OtaServiceProxy();
                }
            }
        }
        return sInstance;
    }

    private void registerReleaseConnectionCallback() {
        // Registering hands WearEngineManager only a WeakReference to this proxy, wrapped in a
        // ReleaseCallback.
        WearEngineManager.getInstance().registerReleaseCallback(new ReleaseCallback(new WeakReference(this)));
    }

    // Binds the OTA service on first use and watches it for death.
    private void syncCheckConnStatus() throws RemoteException {
        // All binding happens under mLock, so concurrent first calls bind once; later calls with
        // mOtaManager set return at once.
        synchronized (this.mLock) {
            if (this.mOtaManager == null) {
                // Order matters: ensureConnected first, then the feature check, then the binder
                // lookup; an unsupported feature throws code 14 before any binder is fetched.
                WearEngineManager.getInstance().ensureConnected();
                if (!FeatureUtils.isSupported("is_support_ota")) {
                    ExtendJsonHelper.info(TAG, HEALTH_VERSION_IS_LOW);
                    throw new WearEngineException(14);
                }
                // If linkToDeath throws RemoteException the binder is already dead, mOtaManager
                // stays null and the caller reports code 12; the manager is stored only after the
                // link succeeds, so a stored manager always has its death recipient.
                IBinder binder = WearEngineManager.getInstance().getBinder(8);
                if (binder != null) {
                    OtaManager otaManagerAsInterface = OtaManager.Stub.asInterface(binder);
                    otaManagerAsInterface.asBinder().linkToDeath(this.mDeathRecipient, 0);
                    this.mOtaManager = otaManagerAsInterface;
                } else {
                    ExtendJsonHelper.warn(TAG, "syncCheckConnStatus binder is null.");
                    // With no binder, code 2 is thrown and nothing is cached, so the next call
                    // tries to bind again.
                    throw new WearEngineException(2);
                }
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void clearBinderProxy() {
        synchronized (this.mLock) {
            OtaManager otaManager = this.mOtaManager;
            if (otaManager != null) {
                otaManager.asBinder().unlinkToDeath(this.mDeathRecipient, 0);
                this.mOtaManager = null;
            }
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public void doUpgrade(Device device, String str, UpgradeBinderCallBack upgradeBinderCallBack) {
        try {
            syncCheckConnStatus();
            // The field is read once into a local because binderDied or clearBinderProxy may null
            // it after syncCheckConnStatus returns; a null here throws code 6 instead of a
            // NullPointerException.
            OtaManager otaManager = this.mOtaManager;
            if (otaManager == null) {
                throw new WearEngineException(6);
            }
            // Support is checked on every call, not only when binding, since syncCheckConnStatus
            // skips its own check once bound; an unsupported feature throws code 14.
            if (FeatureUtils.isSupported("is_support_ota")) {
                otaManager.doUpgrade(device, str, upgradeBinderCallBack);
            } else {
                ExtendJsonHelper.info(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            // A RemoteException from the bind or the remote call becomes an exception built by
            // StringUtils.createException with code 12 and a message naming the method.
            throw StringUtils.createException(12, TAG, "doUpgrade RemoteException");
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public void getConnectedDevices(DeviceListBinderCallback deviceListBinderCallback) {
        try {
            syncCheckConnStatus();
            OtaManager otaManager = this.mOtaManager;
            if (otaManager == null) {
                throw new WearEngineException(6);
            }
            if (FeatureUtils.isSupported("is_support_ota")) {
                otaManager.getConnectedDevices(deviceListBinderCallback);
            } else {
                ExtendJsonHelper.info(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw StringUtils.createException(12, TAG, "getConnectedDevices RemoteException");
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public void getDeviceNewVersion(Device device, CheckBinderCallback checkBinderCallback) {
        try {
            syncCheckConnStatus();
            OtaManager otaManager = this.mOtaManager;
            if (otaManager == null) {
                throw new WearEngineException(6);
            }
            if (FeatureUtils.isSupported("is_support_ota")) {
                otaManager.getDeviceNewVersion(device, checkBinderCallback);
            } else {
                ExtendJsonHelper.info(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw StringUtils.createException(12, TAG, "getDeviceNewVersion RemoteException");
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public void getUpgradeStatus(Device device, UpgradeStatusBinderCallBack upgradeStatusBinderCallBack) {
        try {
            syncCheckConnStatus();
            OtaManager otaManager = this.mOtaManager;
            if (otaManager == null) {
                throw new WearEngineException(6);
            }
            if (FeatureUtils.isSupported("is_support_ota")) {
                otaManager.getUpgradeStatus(device, upgradeStatusBinderCallBack);
            } else {
                ExtendJsonHelper.info(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw StringUtils.createException(12, TAG, "getUpgradeStatus RemoteException");
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public int registerOtaServiceConnectCallback(ServiceConnectCallback serviceConnectCallback) {
        try {
            syncCheckConnStatus();
            OtaManager otaManager = this.mOtaManager;
            if (otaManager != null) {
                return otaManager.registerOtaServiceConnectCallback(serviceConnectCallback);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw StringUtils.createException(12, TAG, "registerConnectCallback RemoteException");
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public void registerUpgradeListener(Device device, UpgradeStatusBinderCallBack upgradeStatusBinderCallBack) {
        try {
            syncCheckConnStatus();
            OtaManager otaManager = this.mOtaManager;
            if (otaManager == null) {
                throw new WearEngineException(6);
            }
            if (FeatureUtils.isSupported("is_support_ota")) {
                otaManager.registerUpgradeListener(device, upgradeStatusBinderCallBack);
            } else {
                ExtendJsonHelper.info(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw StringUtils.createException(12, TAG, "registerUpgradeListener RemoteException");
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public void unRegisterUpgradeListener(Device device) {
        try {
            syncCheckConnStatus();
            OtaManager otaManager = this.mOtaManager;
            if (otaManager == null) {
                throw new WearEngineException(6);
            }
            if (FeatureUtils.isSupported("is_support_ota")) {
                otaManager.unRegisterUpgradeListener(device);
            } else {
                ExtendJsonHelper.info(TAG, HEALTH_VERSION_IS_LOW);
                throw new WearEngineException(14);
            }
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw StringUtils.createException(12, TAG, "unRegisterUpgradeListener RemoteException");
        }
    }

    @Override // com.huawei.wearengine.OtaManager
    public int unregisterOtaServiceConnectCallback(ServiceConnectCallback serviceConnectCallback) {
        try {
            syncCheckConnStatus();
            OtaManager otaManager = this.mOtaManager;
            if (otaManager != null) {
                return otaManager.unregisterOtaServiceConnectCallback(serviceConnectCallback);
            }
            throw new WearEngineException(6);
        } catch (IllegalStateException e) {
            throw WearEngineException.convertIllegalStateException(e);
        } catch (RemoteException e) {
            throw StringUtils.createException(12, TAG, "unregisterConnectCallback RemoteException");
        }
    }
}
