/*
 * Names the OTT service in use; NativeVegaID starts from DEFAULT.
 */
package vn.com.mimenix.clipvn.object;

public enum ServiceOTT {
    DEFAULT, NHAC
}
