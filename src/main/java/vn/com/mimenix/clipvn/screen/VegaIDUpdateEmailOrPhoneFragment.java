/*
 * Lets a signed-in account enter a new phone number or email and send it as a change request.
 * Setup reads the current account and verify type from the NativeVegaID singleton to pick the
 * logo, hint and prefilled text; if no account is held, it sends the user back to a login screen
 * instead. Pressing the continue button, or Done/Enter in the field, runs isValidate, which trims
 * the input into mEmailOrPhone and checks it against the verify type. Only after that passes does
 * the click handler start a mobile or email change using the account's identity card.
 */
package vn.com.mimenix.clipvn.screen;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;
import vn.com.mimenix.clipvn.util.VegaUtil;

public class VegaIDUpdateEmailOrPhoneFragment extends NativeFragmentBaseCheckNetwork {
    private EditText mEtEmailOrPhone;
    private ImageView mBtnClearText;
    private ImageView mImgLogo;
    private TextView mBtnContinue;
    private RelativeLayout mREmailOrPhone;
    /**
     * Trimmed input written by isValidate and read right after by the click handler, so it only
     * holds the current text once isValidate has run in the same click.
     */
    private String mEmailOrPhone;
    /**
     * Verify type copied in initView only when an account exists; otherwise it stays null and
     * titleActionBar shows the email title.
     */
    private SDKHelper.VegaIDVerifyType type;

    @Override
    protected int getLayoutId() {
        return R.layout.vegaid_update_email_or_phone_fragment;
    }

    @Override
    protected void initViewObject() {
        // initView must run first because listener attaches handlers to the views that initView
        // looks up.
        initView();
        listener();
    }

    private void listener() {
        mEtEmailOrPhone.setOnEditorActionListener(mOnEnterListener);
        mBtnContinue.setOnClickListener(mOnUpdateListener);
    }

    private void initView() {
        // Both early returns skip the view lookups below, leaving the view fields null.
        if (!isAdded()) {
            return;
        }
        if (mAct == null) {
            return;
        }
        if (mAct.getSupportActionBar() != null) {
            mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        if (mAct.mBtnBackNavigationBar != null) {
            mAct.mBtnBackNavigationBar.setVisibility(View.VISIBLE);
        }
        mBtnClearText = (ImageView) mRoot.findViewById(R.id.clear_phone_number);
        mImgLogo = (ImageView) mRoot.findViewById(R.id.update_logo);
        mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_complete);
        mEtEmailOrPhone = (EditText) mRoot.findViewById(R.id.et_phone_number);
        mREmailOrPhone = (RelativeLayout) mRoot.findViewById(R.id.relative_phone);

        ((VegaIDActivityHome) getActivity()).setVisibility(mEtEmailOrPhone, mBtnClearText);

        // The account decides the path: with one, the field is set up for the verify type; without
        // one, the user is routed to a login screen.
        if (NativeVegaID.getInstance().mAccount != null) {
            String email = NativeVegaID.getInstance().mAccount.mEmail;
            String phone = NativeVegaID.getInstance().mAccount.mMobile;
            type = NativeVegaID.getInstance().mVerifyType;
            if (type == SDKHelper.VegaIDVerifyType.PHONE) {
                mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
                mEtEmailOrPhone.setHint(getString(R.string.input_phone_hint));
                // Only non-empty stored values are prefilled, so an empty phone leaves just the
                // hint showing.
                if (!phone.isEmpty()) {
                    mEtEmailOrPhone.setText(phone);
                }
            } else if (type == SDKHelper.VegaIDVerifyType.EMAIL) {
                mImgLogo.setImageResource(R.drawable.email_logo);
                mEtEmailOrPhone.setHint(R.string.input_email_hint);
                if (!email.isEmpty()) {
                    mEtEmailOrPhone.setText(email);
                }
            } else if (type == SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE) {
                mImgLogo.setImageResource(R.drawable.email_logo);
                mEtEmailOrPhone.setHint(R.string.input_phone_or_email_hint);
                // Phone takes priority over email here. For example, an empty phone and a stored
                // email shows the email with the email logo; with neither, only the hint and the
                // email logo remain.
                if (!phone.isEmpty()) {
                    mEtEmailOrPhone.setText(phone);
                    mImgLogo.setImageResource(R.drawable.ic_phone_edittext);
                } else if (!email.isEmpty()) {
                    mEtEmailOrPhone.setText(email);
                    mImgLogo.setImageResource(R.drawable.email_logo);
                } else {
                    mImgLogo.setImageResource(R.drawable.email_logo);
                }
            }
        } else {
            // The login screen variant depends on which service the singleton is set to.
            if (NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC) {
                mAct.backHomeScreenContent(new VegaIDFragmentLoginNhac(), null);
            } else {
                mAct.backHomeScreenContent(new VegaIDFragmentLogin(), null);
            }
        }
        // Focus and the keyboard are requested 300 ms later through a runnable posted on the input
        // row, not straight away.
        mREmailOrPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtEmailOrPhone.requestFocus();
                mAct.showKeyBoard(mEtEmailOrPhone);
            }
        }, 300);
    }

    /**
     * <b>Description:<b>The update button in the main screen.
     */
    private View.OnClickListener mOnUpdateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isValidate also fills mEmailOrPhone, so it must run before the format checks below
            // read that field.
            if (isValidate()) {
                // The phone check comes first, so input that passes both isPhone and isEmail is
                // sent as a mobile change. If the verify type matches none of the three known
                // values, isValidate passes any text and a string that fits neither format
                // triggers no request.
                if (VegaUtil.isPhone(mEmailOrPhone)) {
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    VegaIDChangeMobile doChange = new VegaIDChangeMobile(mAct);
                    doChange.setMobile(mEmailOrPhone);
                    // The change request is configured through setters before doChangePhone is
                    // called; the identity card comes from the current account.
                    doChange.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                    doChange.setFlag();
                    doChange.setResendStatus(false);
                    doChange.doChangePhone();
                } else if (VegaUtil.isEmail(mEmailOrPhone)) {
                    mAct.showProgressDialog(getString(R.string.loading_please), null);
                    // Same order as the phone branch: the card, flag, new mail and resend status
                    // are all set before doChangeMail.
                    VegaIDChangeEmail doChange = new VegaIDChangeEmail(mAct);
                    doChange.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
                    doChange.setFlag();
                    doChange.setNewMail(mEmailOrPhone);
                    doChange.setResendStatus(false);
                    doChange.doChangeMail();
                }
            }
        }
    };

    /**
     * <b>Description:<b>Event enter in the keyboard
     */
    private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on the keyboard's Done action or a hardware Enter key-down; the event is
            // null-checked because an editor action can arrive with no key event.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Goes through the button so validation and submission run from a single place.
                mBtnContinue.performClick();
            }
            // Returns true for every action, which consumes other editor actions and the Enter
            // key-up as well.
            return true;
        }
    };

    /**
     * <b>Description:<b>Check input.
     */
    private boolean isValidate() {
        mEmailOrPhone = mEtEmailOrPhone.getText().toString().trim();
        // Reads the verify type fresh from the singleton instead of the cached field, so it
        // follows any change made since setup.
        SDKHelper.VegaIDVerifyType type = NativeVegaID.getInstance().mVerifyType;
        if (type == SDKHelper.VegaIDVerifyType.PHONE) {
            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.phone_empty));
                // Every failed check below does the same thing: show a toast, refocus the field
                // and reopen the keyboard after 300 ms, then return false.
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            } else if (!VegaUtil.isPhone(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.error_phone_format));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            }
        } else if (type == SDKHelper.VegaIDVerifyType.EMAIL) {
            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_empty));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            } else if (!VegaUtil.isEmail(mEmailOrPhone)) {
                mAct.showToast(getString(R.string.error_mail_format));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;

            }
        } else if (type == SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE) {
            if (mEmailOrPhone.isEmpty()) {
                mAct.showToast(getString(R.string.email_phone_empty));
                mREmailOrPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEtEmailOrPhone.requestFocus();
                        mAct.showKeyBoard(mEtEmailOrPhone);
                    }
                }, 300);
                return false;
            } else {
                // For EMAIL_OR_PHONE the input passes if it fits either format; it fails only when
                // it matches neither.
                if (!VegaUtil.isPhone(mEmailOrPhone) && !VegaUtil.isEmail(mEmailOrPhone)) {
                    mAct.showToast(getString(R.string.mail_phone_format_error));
                    mREmailOrPhone.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEtEmailOrPhone.requestFocus();
                            mAct.showKeyBoard(mEtEmailOrPhone);
                        }
                    }, 300);
                    return false;
                }
            }
        }
        // Reached when the input passed the checks for its type, or when the type is none of the
        // three, such as null, in which case even empty input passes.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the activity the views used for focus navigation on this screen, after clearing
        // the views registered by the previous screen.
        ArrayList<View> arrId = new ArrayList<>();
        arrId.add(mREmailOrPhone);
        arrId.add(mBtnContinue);
        ((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome) getActivity()).setViewIdFocus(arrId);
        // This guard covers the case where initView returned early, so focus and the keyboard are
        // skipped.
        if (mEtEmailOrPhone == null || mAct == null) {
            return;
        }
        mEtEmailOrPhone.requestFocus();
        mAct.showKeyBoard(mEtEmailOrPhone);
    }

    @Override
    protected String titleActionBar() {
        // Only PHONE gets the phone title. EMAIL, EMAIL_OR_PHONE and a null type all get the email
        // title.
        return type == SDKHelper.VegaIDVerifyType.PHONE ? getString(R.string.update_phone_number) : getString(R.string.update_email);
    }
}
