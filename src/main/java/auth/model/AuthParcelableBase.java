/*
 * Empty abstract subclass of AbstractSafeParcelable; it adds no members or behavior.
 */
package auth.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AuthParcelableBase extends AbstractSafeParcelable {
}
