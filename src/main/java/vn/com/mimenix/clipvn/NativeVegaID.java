package vn.com.mimenix.clipvn;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/**
 * The VegaID state shared by the screens: the signed-in account (null until sign-in) and the
 * service and verify settings.
 */
public class NativeVegaID {
    private static final NativeVegaID sInstance = new NativeVegaID();

    public VegaIDAccountObject mAccount = null;
    public SDKHelper.VegaIDServiceType mServiceType = SDKHelper.VegaIDServiceType.VEGAID;
    public SDKHelper.VegaIDVerifyType mVerifyType = SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE;
    public ServiceOTT mServiceOTT = ServiceOTT.DEFAULT;

    public static NativeVegaID getInstance() {
        return sInstance;
    }
}
