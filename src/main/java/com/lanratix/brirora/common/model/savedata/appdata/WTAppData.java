/*
 * In-app purchase state held as a lazily loaded singleton. getInstance returns the cached object
 * if there is one; otherwise it reads the object from ObjectFileStore or creates a new one.
 * Billing results set three error flags, which hasIapError combines. Other fields hold the
 * discount time, usage count, ads permission, first yearly purchase time and prices by product id.
 */
package com.lanratix.brirora.common.model.savedata.appdata;

import com.android.billingclient.api.BillingResult;
import com.lanratix.brirora.common.model.utils.ObjectFileStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// 内购数据
public class WTAppData implements Serializable {

    private static final long serialVersionUID = 6833570014L;
    public static WTAppData instance;

    // 是否有错误
    private boolean iapFeatureNotSupported;
    private boolean iapDeveloperError;
    private boolean iapError;
    // 折扣日期
    public long currentDiscountTime;
    // 总共使用次数
    public long currentUses;
    // 是否是终身版
    private boolean lifetimePurchased;
    // 可否请求广告
    public boolean canRequestAds;
    // 第一次购买年版时间
    public long yearlyFirstPurchasedTime;
    // 商品价格
    public Map<String, String> productIDToPrices;

    // 获取内购数据
    public static WTAppData getInstance() {
        if (instance != null) {
            return instance;
        }

        // Both the loaded object and a new one get an empty price map when theirs is null, so
        // callers can read productIDToPrices without a null check.
        instance = (WTAppData) ObjectFileStore.readObject("water_tracker_app_data");
        if (instance != null) {
            if (instance.productIDToPrices == null) {
                instance.productIDToPrices = new HashMap<>();
            }
            return instance;
        } else {
            instance = new WTAppData();
            if (instance.productIDToPrices == null) {
                instance.productIDToPrices = new HashMap<>();
            }
            return instance;
        }
    }

    // 判断是否有错误
    public final boolean hasIapError() {
        return iapFeatureNotSupported || iapDeveloperError || iapError;
    }

    // 更新内购信息
    public final void updateIapState(BillingResult billingResult) {
        // Each call rewrites all three flags from one response code, so a later result with any
        // other code clears an earlier error.
        this.iapFeatureNotSupported = billingResult.getResponseCode() == -2;
        this.iapDeveloperError = billingResult.getResponseCode() == 5;
        this.iapError = billingResult.getResponseCode() == 6;
    }

}
