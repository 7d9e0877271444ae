package vn.com.mimenix.clipvn.object;

/**
 * A VegaID account. An account without an identity card holds "" or "-6969696969"; a verify
 * status of 0 means not verified.
 */
public class VegaIDAccountObject {
    public String mId = "";
    public String mAccess_Token = "";
    public String mFullName = "";
    public String mAvatar = "";
    public String mEmail = "";
    public String mMobile = "";
    public String mIdentity_Card = "";
    public int mVerify_Email_Status = 0;
    public int mVerify_Mobile_Status = 0;
}
