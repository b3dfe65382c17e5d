package com.lanratix.brirora.model.iap;

// The WeChat Pay order waiting for its result in WXPayEntryActivity.
public final class IapSession {
    public final CreateOrderHandler controller;

    public IapSession(CreateOrderHandler controller) {
        this.controller = controller;
    }
}
