/*
 * Single-method contract that returns a text description of versions.
 */
package app.version;

public interface VersionInfo {
    String describe();
}
