package tasks;

import com.lanratix.brirora.common.model.iap.WTIAPManager;

// Delayed action; `kind` selects the body (1: query the product details again after a failed query).
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DeferredAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((WTIAPManager) this.target).queryProductDetails(this.flag);
                break;
            default:
                break;
        }
    }
}
