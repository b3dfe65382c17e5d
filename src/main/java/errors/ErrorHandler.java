/*
 * Volley error listener that casts the stored target according to kind and calls its handleError:
 * kind 12 expects a CreateOrderHandler and kind 10 a PurchaseCheckHandler. Other kinds ignore the
 * error, and the VolleyError is never passed on.
 */
package errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanratix.brirora.model.iap.CreateOrderHandler;
import com.lanratix.brirora.model.iap.PurchaseCheckHandler;

// Failed own-server request; `kind` selects the handler (12: order creation, 10: purchase check).
public final class ErrorHandler implements Response.ErrorListener {
    public final Object target;
    public final int kind;

    public ErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 12:
                ((CreateOrderHandler) this.target).handleError();
                break;
            case 10:
                ((PurchaseCheckHandler) this.target).handleError();
                break;
            default:
                break;
        }
    }
}
