/*
 * Volley listener that passes the raw response string to one of two handlers, chosen by kind.
 */
package responses;

import com.android.volley.Response;
import com.lanratix.brirora.model.iap.CreateOrderHandler;
import com.lanratix.brirora.model.iap.PurchaseCheckHandler;

// Server answer of an own-server request; `kind` selects the handler (12: purchase check, else: order creation).
public final class ResponseHandler implements Response.Listener<String> {
    /**
     * target is cast only when the response arrives, so its type must match kind: a
     * PurchaseCheckHandler for 12, and a CreateOrderHandler for any other kind. Otherwise
     * onResponse throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    /**
     * Kind 0 falls to the default branch, so this constructor is for order creation.
     */
    public ResponseHandler(Object target) {
        this(target, 0);
    }

    public ResponseHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        switch (this.kind) {
            case 12:
                ((PurchaseCheckHandler) this.target).handleResponse(response);
                break;
            default:
                ((CreateOrderHandler) this.target).handleResponse(response);
                break;
        }
    }
}
