/*
 * Gives apps one entry point for OTA work on wearable devices: listing connected devices, checking
 * for a new version, upgrading, and reading or listening to upgrade status. Each request wraps the
 * app callback in a binder stub, then submits a Callable through TaskHelper; the Callable checks
 * the arguments and calls the shared OtaServiceProxy, which hands the stub to the remote service.
 * The three wrapper stubs defined here pass on every result they receive as a success. A
 * WearEngineException thrown by the checks or the proxy is sent straight to the app callback as a
 * failed CallResult. The connection listener is registered and removed both with WearEngineManager
 * and, as serviceConnectCallback, with the remote service.
 */
package com.huawei.wearengine.ota;

import concurrent.TaskHelper;

import android.util.Log;

import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.WearEngineManager;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.common.ExtendJsonHelper;
import com.huawei.wearengine.connect.ServiceConnectCallback;
import com.huawei.wearengine.device.Device;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tasks.Task;

public class OtaClient {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built client to
     * other threads.
     */
    private static volatile OtaClient instance;
    /**
     * Set once in the constructor from the first getInstance call; read by
     * ServiceDisconnectCallback when the remote side reports a disconnect.
     */
    private volatile ServiceConnectionListener connectionListener;
    private volatile ServiceConnectCallback serviceConnectCallback;
    private OtaServiceProxy serviceProxy;

    /**
     * Binder stub handed to the service as the connect callback; it forwards disconnects to
     * connectionListener and does nothing when that listener is null.
     */
    public class ServiceDisconnectCallback extends ServiceConnectCallback.Stub {
        public ServiceDisconnectCallback() {
        }

        @Override
        public void onServiceDisconnect() {
            if (OtaClient.this.connectionListener != null) {
                OtaClient.this.connectionListener.onServiceDisconnect();
            }
        }
    }

    /**
     * Every list the service delivers is reported as a success; failures never come through here
     * but from the catch in getConnectedDevices, which passes an empty list.
     */
    public class DeviceListCallbackWrapper extends DeviceListBinderCallback.Stub {
        public final DeviceListCallback deviceListCallback;

        public DeviceListCallbackWrapper(DeviceListCallback deviceListCallback) {
            this.deviceListCallback = deviceListCallback;
        }

        @Override // com.huawei.wearengine.ota.DeviceListBinderCallback
        public void onDeviceListObtain(List<Device> list) {
            this.deviceListCallback.onDeviceListObtain(CallResult.createSuccessCall(), list);
        }
    }

    /**
     * Turns the service's check result into a success CallResult, passed on with the device and
     * the returned string.
     */
    public class CheckCallbackWrapper extends CheckBinderCallback.Stub {
        public final CheckCallback checkCallback;

        public CheckCallbackWrapper(CheckCallback checkCallback) {
            this.checkCallback = checkCallback;
        }

        @Override // com.huawei.wearengine.ota.CheckBinderCallback
        public void onCheckComplete(Device device, String str) {
            this.checkCallback.onCheckComplete(device, CallResult.createSuccessCall(), str);
        }
    }

    /**
     * Same pattern for upgrades: each status string the service sends is paired with a success
     * CallResult.
     */
    public class UpgradeCallbackWrapper extends UpgradeBinderCallBack.Stub {
        public final UpgradeCallback callback;

        public UpgradeCallbackWrapper(UpgradeCallback upgradeCallback) {
            this.callback = upgradeCallback;
        }

        @Override // com.huawei.wearengine.ota.UpgradeBinderCallBack
        public void onUpgradeStatus(Device device, String str) {
            this.callback.onUpgradeStatus(device, CallResult.createSuccessCall(), str);
        }
    }

    private OtaClient(ServiceConnectionListener serviceConnectionListener) {
        this.serviceConnectCallback = new ServiceDisconnectCallback();
        Log.d("OtaClient", "new OtaClient");
        this.serviceProxy = OtaServiceProxy.getInstance();
        this.connectionListener = serviceConnectionListener;
    }

    /**
     * Only the first call builds the client, so the listener passed on later calls is ignored and
     * the first one stays in use.
     */
    public static OtaClient getInstance(ServiceConnectionListener serviceConnectionListener) {
        Log.d("OtaClient", "getInstance");
        if (instance == null) {
            synchronized (OtaClient.class) {
                if (instance == null) {
                    instance = new OtaClient(serviceConnectionListener);
                }
            }
        }
        return instance;
    }

    public void doUpgrade(Device device, String str, UpgradeCallback upgradeCallback) {
        // The wrapper is built on the caller's thread, before the null checks run inside the
        // Callable.
        UpgradeCallbackWrapper binderCallback = new UpgradeCallbackWrapper(upgradeCallback);
        TaskHelper.submit(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    // A WearEngineException from these checks or from serviceProxy.doUpgrade lands
                    // in the catch below; other exception types are not caught here.
                    ExtendJsonHelper.checkNotNull(upgradeCallback, "upgradeCallback must not be null");
                    ExtendJsonHelper.checkNotNull(device, "device must not be null");
                    serviceProxy.doUpgrade(device, str, binderCallback);
                } catch (WearEngineException e) {
                    // The callback is checked again before it is called, and the failed result is
                    // sent with a null status string.
                    ExtendJsonHelper.checkNotNull(upgradeCallback, "upgradeCallback must not be null");
                    upgradeCallback.onUpgradeStatus(device, CallResult.createFailedCall(e), null);
                }
                return null;
            }
        });
    }

    public void getConnectedDevices(DeviceListCallback deviceListCallback) {
        DeviceListCallbackWrapper binderCallback = new DeviceListCallbackWrapper(deviceListCallback);
        TaskHelper.submit(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ExtendJsonHelper.checkNotNull(deviceListCallback, "deviceListCallback must not be null");
                    serviceProxy.getConnectedDevices(binderCallback);
                } catch (WearEngineException e) {
                    ExtendJsonHelper.checkNotNull(deviceListCallback, "deviceListCallback must not be null");
                    // A failure gives the callback an empty list, not null, together with the
                    // failed result.
                    deviceListCallback.onDeviceListObtain(CallResult.createFailedCall(e), Collections.emptyList());
                }
                return null;
            }
        });
    }

    public void getDeviceNewVersion(Device device, CheckCallback checkCallback) {
        CheckCallbackWrapper binderCallback = new CheckCallbackWrapper(checkCallback);
        TaskHelper.submit(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ExtendJsonHelper.checkNotNull(checkCallback, "checkCallback must not be null");
                    ExtendJsonHelper.checkNotNull(device, "device must not be null");
                    serviceProxy.getDeviceNewVersion(device, binderCallback);
                } catch (WearEngineException e) {
                    ExtendJsonHelper.checkNotNull(checkCallback, "checkCallback must not be null");
                    // On failure the check callback gets the device back with a null result
                    // string.
                    checkCallback.onCheckComplete(device, CallResult.createFailedCall(e), null);
                }
                return null;
            }
        });
    }

    public void getUpgradeStatus(Device device, UpgradeStatusCallBack upgradeStatusCallBack) {
        // Status updates reach upgradeStatusCallBack through UpgradeStatusCallBackAdapter, which
        // is also given this client.
        UpgradeStatusBinderCallBack binderCallback = new UpgradeStatusCallBackAdapter(this, upgradeStatusCallBack);
        TaskHelper.submit(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ExtendJsonHelper.checkNotNull(upgradeStatusCallBack, "upgradeStatusCallBack must not be null");
                    ExtendJsonHelper.checkNotNull(device, "device must not be null");
                    serviceProxy.getUpgradeStatus(device, binderCallback);
                } catch (WearEngineException e) {
                    ExtendJsonHelper.checkNotNull(upgradeStatusCallBack, "upgradeStatusCallBack must not be null");
                    upgradeStatusCallBack.onStatus(device, CallResult.createFailedCall(e), null);
                }
                return null;
            }
        });
    }

    public Task<Void> registerOtaServiceConnectionListener() {
        // The listener is registered with WearEngineManager on the caller's thread, before the
        // remote registration is submitted.
        WearEngineManager.getInstance().registerListener(this.connectionListener);
        return TaskHelper.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // A non-zero code from the service is thrown as a WearEngineException out of the
                // Callable submitted for the returned Task, not to the caller of this method.
                int result = serviceProxy.registerOtaServiceConnectCallback(serviceConnectCallback);
                if (result != 0) {
                    throw new WearEngineException(result);
                }
                return null;
            }
        });
    }

    public void registerUpgradeListener(Device device, OnRegisterResultCallback onRegisterResultCallback, UpgradeStatusCallBack upgradeStatusCallBack) {
        UpgradeStatusBinderCallBack binderCallback = new UpgradeStatusCallBackAdapter(this, upgradeStatusCallBack);
        Callable<Void> registerTask = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ExtendJsonHelper.checkNotNull(onRegisterResultCallback, "onRegisterResultCallback must not be null");
                    ExtendJsonHelper.checkNotNull(device, "device must not be null");
                    ExtendJsonHelper.checkNotNull(upgradeStatusCallBack, "upgradeStatusCallBack must not be null");
                    serviceProxy.registerUpgradeListener(device, binderCallback);
                    // Success is reported as soon as the proxy registration returns; later status
                    // changes go to upgradeStatusCallBack through the adapter.
                    onRegisterResultCallback.onRegisterResult(CallResult.createSuccessCall());
                } catch (WearEngineException e) {
                    ExtendJsonHelper.checkNotNull(onRegisterResultCallback, "onRegisterResultCallback must not be null");
                    onRegisterResultCallback.onRegisterResult(CallResult.createFailedCall(e));
                }
                return null;
            }
        };
        TaskHelper.submit(registerTask);
    }

    public void unRegisterUpgradeListener(Device device, OnUnRegisterResultCallback onUnRegisterResultCallback) {
        Callable<Void> unregisterTask = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ExtendJsonHelper.checkNotNull(onUnRegisterResultCallback, "onUnRegisterResultCallback must not be null");
                    ExtendJsonHelper.checkNotNull(device, "device must not be null");
                    serviceProxy.unRegisterUpgradeListener(device);
                    // Success here means only that the proxy call returned without throwing.
                    onUnRegisterResultCallback.onUnRegisterResult(CallResult.createSuccessCall());
                } catch (WearEngineException e) {
                    ExtendJsonHelper.checkNotNull(onUnRegisterResultCallback, "onUnRegisterResultCallback must not be null");
                    onUnRegisterResultCallback.onUnRegisterResult(CallResult.createFailedCall(e));
                }
                return null;
            }
        };
        TaskHelper.submit(unregisterTask);
    }

    public Task<Void> unregisterOtaServiceConnectionListener() {
        // Removes the listener from WearEngineManager first, even if the remote unregistration
        // that follows fails.
        WearEngineManager.getInstance().unregisterListener();
        return TaskHelper.submit(new Callable<Void>() {
            @Override
            public Void call() {
                // As in registration, a non-zero code becomes a WearEngineException thrown out of
                // the Callable.
                int result = serviceProxy.unregisterOtaServiceConnectCallback(serviceConnectCallback);
                if (result != 0) {
                    throw new WearEngineException(result);
                }
                return null;
            }
        });
    }
}
