/*
 * Mutable holder for a single claims map, which stays null until assigned.
 */
package auth.model;

import java.util.Map;

public final class ClaimsHolder {
   public Map<String, Object> claims;
}
