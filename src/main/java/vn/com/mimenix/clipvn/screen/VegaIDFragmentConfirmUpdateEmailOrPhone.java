/*
 * Drives the screen that confirms a change of the account's email or phone number with one-time
 * codes. initViewObject reads the fragment arguments and then calls init, which finds the views
 * and shows or hides the old-code and identity-card rows from the shared NativeVegaID account. It
 * then calls listener, which wires the handlers to those views, so init must run first. On the
 * complete button or the keyboard action, isValidate checks the input and onConfirm sends a
 * confirm request. The resend button instead asks again for a code for the same new address.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.api.VegaIDConfirmChangePhone;
import vn.com.mimenix.clipvn.api.VegaIDConfirmEmail;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * The network-checking base class asks setTagAddRequestUtil for a request tag. This class answers
 * with the mCheckRequestCurrent value that onConfirm sets just before each confirm request.
 */
public class VegaIDFragmentConfirmUpdateEmailOrPhone extends NativeFragmentBaseCheckNetwork{
	private EditText mEtCMT, mEtOtp, mEtOldOtp;
	private TextView mBtnComplete, mTvTitle, mTvTitle1, mTvMailPhone, mBtnResendOtp, tvLogo;
	private ImageView mBtnClearTextCMT, mBtnClearTextOtp, mImgOtpLogo, mBtnClearOldOtp;
	private RelativeLayout mShowIdentityCard, mRNewOtp, mROldOtp;
	/**
	 * isValidate fills mOtp, mCmt and mOldOtp with the trimmed field text, and onConfirm then
	 * passes them on. They hold nothing useful before the first validation.
	 */
	private String mMessage, mOtp, mCmt, mEmailOrPhone, mOldOtp;
	/**
	 * Taken from the arguments, this flag picks the layout, logo, title and resend path. onConfirm
	 * instead picks its request by testing the address itself with VegaUtil.isEmail.
	 */
	private boolean isEmail;
	
	@Override
	protected String setTagAddRequestUtil() {
		// Returns "authorize/verifyotp" after an email confirm and "verifymobile" after a phone
		// confirm. Before any confirm it returns whatever the field already held.
		return mCheckRequestCurrent;
	}
	@Override
	public int getLogoScreen() {
		// Picks the email logo when isEmail is set and the phone-number logo otherwise.
		return isEmail ? R.drawable.logo_update_email : R.drawable.logo_update_phone_number;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.confirm_update_info;
	}

	@Override
	protected void initViewObject() {
		mAct.mBtnBackNavigationBar.setVisibility(View.VISIBLE);
		mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// These keys must match the ones the caller used to build the Bundle. A missing boolean
		// reads as false, which gives the phone layout.
		mMessage = getArguments().getString("message");
		isEmail = getArguments().getBoolean("send email or phone number");
		mEmailOrPhone = getArguments().getString("confirm update email or phone");
		init();
		listener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the same focus list that listener builds, so the activity gets this screen's
		// focus order back on every resume. Focus then goes to the old-code field.
		ArrayList<View> arrView =new ArrayList<View>();
		arrView.add(mRNewOtp);
		arrView.add(mROldOtp);
		arrView.add(mShowIdentityCard);
		arrView.add(mBtnComplete);
		arrView.add(mBtnResendOtp);
		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrView);
		mEtOldOtp.requestFocus();
	}
	
	private void listener() {
		ArrayList<View> arrView =new ArrayList<View>();
		arrView.add(mRNewOtp);
		arrView.add(mROldOtp);
		arrView.add(mShowIdentityCard);
		arrView.add(mBtnComplete);
		arrView.add(mBtnResendOtp);
		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrView);
		mBtnComplete.setOnClickListener(mOnContinueListener);
		// The Enter handler goes on the last field in use. That is the new-code field when the
		// stored identity card is the literal "-6969696969" or empty, and the card field
		// otherwise.
		if (NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969") 
				|| NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")) {
			mEtOtp.setOnEditorActionListener(mOnEnterListener);
		} else {
			mEtCMT.setOnEditorActionListener(mOnEnterListener);
		}
		mBtnResendOtp.setOnClickListener(mOnResendOtpListener);
		// Tapping a whole row focuses the row's field and opens the keyboard through onFocus.
		mRNewOtp.setOnClickListener(onFocus(mEtOtp));
		mROldOtp.setOnClickListener(onFocus(mEtOldOtp));
		mShowIdentityCard.setOnClickListener(onFocus(mEtCMT));
	}

	private void init() {
		tvLogo = (TextView)mRoot.findViewById(R.id.logo_register);
		// The logo text is hidden only for the ZENID service type.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			tvLogo.setVisibility(View.GONE);
		}
		mRNewOtp = (RelativeLayout)mRoot.findViewById(R.id.relative_new_otp);
		mROldOtp = (RelativeLayout)mRoot.findViewById(R.id.relative_old_otp);
		mBtnClearOldOtp = (ImageView) mRoot.findViewById(R.id.clear_otp_old);
		mEtOldOtp = (EditText) mRoot.findViewById(R.id.et_otp_old);
		mImgOtpLogo = (ImageView) mRoot.findViewById(R.id.otp_logo);
		mShowIdentityCard = (RelativeLayout)mRoot.findViewById(R.id.identity_card);
		mTvTitle1 = (TextView) mRoot.findViewById(R.id.confirm_update_title1);
		mTvMailPhone = (TextView) mRoot.findViewById(R.id.mail_phone);
		mBtnResendOtp = (TextView) mRoot.findViewById(R.id.btn_resendotp);
		mBtnComplete = (TextView) mRoot.findViewById(R.id.btn_confirm_complete);
		mEtCMT = (EditText) mRoot.findViewById(R.id.et_cmt);
		mEtOtp = (EditText) mRoot.findViewById(R.id.et_otp);
		mBtnClearTextCMT = (ImageView) mRoot.findViewById(R.id.clear_cmt);
		mBtnClearTextOtp = (ImageView) mRoot.findViewById(R.id.clear_phone_number);
		mAct.setVisibility(mEtOtp, mBtnClearTextOtp);
		mAct.setVisibility(mEtCMT, mBtnClearTextCMT);
		mAct.setVisibility(mEtOldOtp, mBtnClearOldOtp);	
		if (isEmail) {
			mTvTitle1.setText(getString(R.string.confirm_update_email_title));
			// A nonzero email verify status shows the old-code row and builds the label as "new -
			// current", for example "a@x - b@y", with each address passed through Utils.showEmail.
			// A zero status hides that row and shows only the new address.
			if (NativeVegaID.getInstance().mAccount.mVerify_Email_Status != 0) {
				mROldOtp.setVisibility(View.VISIBLE);
				mEtOtp.setHint(getString(R.string.new_otp_email_code));
				mEtOldOtp.setHint(getString(R.string.old_otp_email_code));
				mTvMailPhone.setText(Utils.showEmail(mEmailOrPhone)+" - "+Utils.showEmail(NativeVegaID.getInstance().mAccount.mEmail));
			} else {
				mROldOtp.setVisibility(View.GONE);
				mEtOtp.setHint(getString(R.string.input_otp));
				mTvMailPhone.setText(Utils.showEmail(mEmailOrPhone));
			}
			// The identity-card row is shown only when a card is on record. listener and
			// isValidate use the same two-literal test.
			if (NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969") 
					|| NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")) {
				mShowIdentityCard.setVisibility(View.GONE);
			} else {
				mShowIdentityCard.setVisibility(View.VISIBLE);
			}
			// Posted with a 300 ms delay, so it runs later on the UI thread. It focuses the
			// old-code field and then asks the InputMethodManager to show the soft keyboard for
			// it.
			mEtOldOtp.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtOldOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtOldOtp, 0);
				}
			}, 300);
		} else {
			// Same rule as the email branch. A nonzero mobile verify status shows the old-code
			// row, and the label pairs the new and current numbers, each masked by
			// Utils.showPhoneNumber with argument 2.
			if (NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status != 0) {
				mROldOtp.setVisibility(View.VISIBLE);
				mTvMailPhone.setText(Utils.showPhoneNumber(mEmailOrPhone,2)+" - "+ Utils.showPhoneNumber(NativeVegaID.getInstance().mAccount.mMobile, 2));
			} else {
				mROldOtp.setVisibility(View.GONE);
				mTvMailPhone.setText(Utils.showPhoneNumber(mEmailOrPhone,2));
			}
			if (NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969") 
					|| NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")) {
				mShowIdentityCard.setVisibility(View.GONE);
			} else {
				mShowIdentityCard.setVisibility(View.VISIBLE);
			}
			// The phone branch sets the new and old code hints whatever the verify status is. The
			// email branch sets input_otp instead when the status is zero.
			mEtOtp.setHint(getString(R.string.new_otp_code));
			mEtOldOtp.setHint(getString(R.string.old_otp_code));
			mTvTitle1.setText(getString(R.string.confirm_update_phone_title1));
			mEtOldOtp.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtOldOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtOldOtp, 0);
				}
			}, 300);
		}
	}
	
	/**
	 * Each call makes a new listener tied to the given field, so one helper serves all three rows.
	 */
	private View.OnClickListener onFocus(final EditText et) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et.requestFocus();
				mAct.showKeyBoard(et);
			}
		};
	}
	/**
	 * @description this method for handle even click button
	 */
	private View.OnClickListener mOnContinueListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onConfirm();
		}
	};

	private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Confirms on the IME search or done action, or on an Enter key-down from a hardware
			// key. It returns true for every action, so the editor event is always marked as
			// handled.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId== EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				onConfirm();
			}
			return true;
		}
	};
	
	private void onConfirm() {
		if (isValidate()) {
			// The progress dialog opens before the request is built. Its closing is left to the
			// request classes or the activity.
			mAct.showProgressDialog(getString(R.string.loading_please), null);
			if (VegaUtil.isEmail(mEmailOrPhone)) {
				// The tag is set before the request starts, so setTagAddRequestUtil reports the
				// request now in flight.
				mCheckRequestCurrent = "authorize/verifyotp";
				VegaIDConfirmEmail doConfirmEmail = new VegaIDConfirmEmail(mAct);
				doConfirmEmail.setNewEmail(mEmailOrPhone);
				doConfirmEmail.setNewCode(mOtp);				
				doConfirmEmail.setVerifyAction(false);
				doConfirmEmail.setOldCode(mOldOtp);
				doConfirmEmail.setIdentityCard(mCmt);
				doConfirmEmail.doConfirm();
			} else {
				mCheckRequestCurrent = "verifymobile";
				VegaIDConfirmChangePhone doChangePhone = new VegaIDConfirmChangePhone(mAct);
				doChangePhone.setNewMobile(mEmailOrPhone);
				// Only the phone confirm request receives this fragment through setTag.
				doChangePhone.setTag(this);
				doChangePhone.setCodeNew(mOtp);
				doChangePhone.setVerifyAction(false);
				doChangePhone.setCodeOld(mOldOtp);
				doChangePhone.setIdentityCard(mCmt);
				doChangePhone.doConfirmChangePhone();
			}
		}
	}

	/**
	 * Checks run in a fixed order: old code, then new code, then identity card. The old code is
	 * checked only when the matching verify status is nonzero, and the card only when one is on
	 * record. The first failure shows a toast, schedules a refocus of the faulty field and returns
	 * false.
	 */
	private boolean isValidate() {
		mOtp = mEtOtp.getText().toString().trim();
		mCmt = mEtCMT.getText().toString().trim();
		mOldOtp = mEtOldOtp.getText().toString().trim();
		if (VegaUtil.isEmail(mEmailOrPhone)) {
			if (NativeVegaID.getInstance().mAccount.mVerify_Email_Status != 0) {
				if (mOldOtp.isEmpty()) {
					mEtOldOtp.postDelayed(new Runnable() {

						@Override
						public void run() {
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.old_otp_email_empty));
					return false;
				}
				// Lengths 4 to 10 pass, counted after trimming. For example, "123" fails, "1234"
				// passes and an 11-character code fails.
				if (mOldOtp.length() < 4 || mOldOtp.length() > 10) {	
					mEtOldOtp.postDelayed(new Runnable() {

						@Override
						public void run() {
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.otp_length_4_10));
					return false;
				}
			}
		} else {
			if (NativeVegaID.getInstance().mAccount.mVerify_Mobile_Status != 0) {
				if (mOldOtp.isEmpty()) {
					mEtOldOtp.postDelayed(new Runnable() {

						@Override
						public void run() {
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.old_otp_phone_empty));
					return false;
				}
				if (mOldOtp.length() < 4 || mOldOtp.length() > 10) {
					mEtOldOtp.postDelayed(new Runnable() {

						@Override
						public void run() {
							mEtOldOtp.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(mEtOldOtp, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.otp_length_4_10));
					return false;
				}
			}
		}
		// The new code is required in both flows. Its empty-field message depends on whether the
		// address tests as an email.
		if (mOtp.isEmpty()) {
			mEtOtp.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtOtp, 0);
				}
			}, 300);
			if (VegaUtil.isEmail(mEmailOrPhone)) {
				mAct.showToast(getString(R.string.new_otp_email_empty));
			} else {
				mAct.showToast(getString(R.string.new_otp_phone_empty));
			}
			return false; 
		}
		if (mOtp.length() < 4 || mOtp.length() > 10) {
			mEtOtp.postDelayed(new Runnable() {

				@Override
				public void run() {
					mEtOtp.requestFocusFromTouch();
					InputMethodManager lManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.showSoftInput(mEtOtp, 0);
				}
			}, 300);
			mAct.showToast(getString(R.string.otp_length_4_10));
			return false;
		}
		// The identity check runs only when the stored card is neither "-6969696969" nor empty.
		// This matches the rule that shows the card row in init.
		if (!NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("-6969696969") && !NativeVegaID.getInstance().mAccount.mIdentity_Card.equals("")) {
			if (mCmt.isEmpty()) {
				mEtCMT.postDelayed(new Runnable() {

					@Override
					public void run() {
						mEtCMT.requestFocusFromTouch();
						InputMethodManager lManager = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						lManager.showSoftInput(mEtCMT, 0);
					}
				}, 300);
				mAct.showToast(getString(R.string.cmt_empty));
				return false;
			}
			// The trimmed input must equal the stored card exactly, case included. The stored
			// value is compared as it is, without trimming.
			if (!mCmt.equals(NativeVegaID.getInstance().mAccount.mIdentity_Card)) {
				// Here the toast comes before the delayed refocus, and the keyboard opens through
				// mAct.showKeyBoard rather than the InputMethodManager.
				mAct.showToast(getString(R.string.identity_card_not_true));
				mEtCMT.postDelayed(new Runnable() {

					@Override
					public void run() {
						mEtCMT.requestFocus();
						mAct.showKeyBoard(mEtCMT);
					}
				}, 300);
				return false;		
			}
		}
		return true;
	}

	/**
	 * @description this method for handle even click button
	 */
	private View.OnClickListener mOnResendOtpListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The email resend sends the stored card, a resend status of true, the new address and
			// the flag "resend otp email", with no progress dialog. The phone resend shows the
			// dialog first and sends a resend status of false with the new number.
			if (isEmail) {
				VegaIDChangeEmail doChangeEmail = new VegaIDChangeEmail(mAct);
				doChangeEmail.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
				doChangeEmail.setResendStatus(true);
				doChangeEmail.setNewMail(mEmailOrPhone);
				doChangeEmail.setFlag("resend otp email");
				doChangeEmail.doChangeMail();
			} else {
				mAct.showProgressDialog(getString(R.string.loading_please), null);
				VegaIDChangeMobile doChangeMobile = new VegaIDChangeMobile(mAct);
				doChangeMobile.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
				doChangeMobile.setResendStatus(false);
				doChangeMobile.setMobile(mEmailOrPhone);
				doChangeMobile.doChangePhone();
			}
		}
	};
		
	@Override
	protected String titleActionBar() {
		// The action bar title follows the same isEmail flag as the logo.
		return isEmail ? getString(R.string.update_email) : getString(R.string.update_phone_number);
	}
}
