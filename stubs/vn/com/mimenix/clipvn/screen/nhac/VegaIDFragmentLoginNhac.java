/*
 * Stand-in for the VegaID SDK's sign-in screen of the NHAC service; it signs in as the plain one.
 */
package vn.com.mimenix.clipvn.screen.nhac;

import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;

public class VegaIDFragmentLoginNhac extends VegaIDFragmentLogin {
}
