/*
 * Lets the signed-in user submit a new email address or phone number, with the mode set by the
 * boolean fragment argument "send email or phone number". initViewObject reads that flag first.
 * Then init binds the views and picks the title, hint, logo and helper texts, and listener wires
 * the continue button, the keyboard action and the input row. Both submit paths go through
 * onUpdate. It runs isValidate on the trimmed text and, if that passes, logs an analytics event,
 * shows a progress dialog and hands the value to VegaIDChangeEmail or VegaIDChangeMobile, together
 * with the account's identity card from the NativeVegaID singleton. The host activity must be a
 * VegaIDActivityHome, since focus lists are set through a cast to it.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDChangeEmail;
import vn.com.mimenix.clipvn.api.VegaIDChangeMobile;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ga.GaUtil;

public class VegaIDFragmentUpdatePhoneNumber extends NativeFragmentBaseCheckNetwork {

	private EditText mEtPhoneNumber;
	private TextView mBtnContinue, mTvTitle, mTvTitle1, mTvMessage, mTvMessage1, mTvMessage2;
	private ImageView mLogoEditText, mBtnClearPhoneNumber;
	private RelativeLayout mRPhone;
	/**
	 * Trimmed field text captured by the last isValidate call and read straight after by onUpdate;
	 * in email mode it holds the email address.
	 */
	private String mPhoneNumber;
	/**
	 * Chosen once from the arguments; Bundle.getBoolean gives false for a missing key, so phone
	 * mode is the default.
	 */
	private boolean isEmail = false;

	@Override
	protected int getLayoutId() {
		return R.layout.update_phone_number_fragment;
	}

	@Override
	protected void initViewObject() {
		mAct.mBtnBackNavigationBar.setVisibility(View.VISIBLE);
		mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// Must run before init(), which branches on isEmail for the title, hint, logo and message
		// visibility.
		isEmail = getArguments().getBoolean("send email or phone number");
		init();
		listener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume replaces the activity's focus list with the edit text and continue button,
		// overriding the row-and-button list that listener() registered during setup, and then
		// puts focus back on the field.
		ArrayList<View> arrView = new ArrayList<View>();
		arrView.add(mEtPhoneNumber);
		arrView.add(mBtnContinue);

		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrView);
		mEtPhoneNumber.requestFocus();
	}

	/**
	 * Registers the row and the button as the activity's focus views, then attaches the three
	 * handlers; the keyboard action and the button both end in onUpdate, while the row only
	 * refocuses the field.
	 */
	private void listener() {
		ArrayList<View> arrView = new ArrayList<View>();
		arrView.add(mRPhone);
		arrView.add(mBtnContinue);

		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrView);

		mEtPhoneNumber.setOnEditorActionListener(mOnEnterListener);
		mBtnContinue.setOnClickListener(mOnContinueListener);
		mRPhone.setOnClickListener(mOnFocus);
	}

	private void init() {
		mRPhone = (RelativeLayout) mRoot.findViewById(R.id.relative_phone);
		mLogoEditText = (ImageView) mRoot.findViewById(R.id.username_logo);
		mTvTitle = (TextView) mRoot.findViewById(R.id.update_title);
		mTvTitle1 = (TextView) mRoot.findViewById(R.id.update_title1);
		mTvMessage = (TextView) mRoot.findViewById(R.id.update_message);
		mTvMessage1 = (TextView) mRoot.findViewById(R.id.update_message1);
		mTvMessage2 = (TextView) mRoot.findViewById(R.id.update_message2);
		mEtPhoneNumber = (EditText) mRoot.findViewById(R.id.et_phone_number);
		mBtnClearPhoneNumber = (ImageView) mRoot
				.findViewById(R.id.clear_phone_number);
		mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_update_phone_continue);
		
		mAct.setVisibility(mEtPhoneNumber, mBtnClearPhoneNumber);

		// Hides the second title and the three messages for the ZENID service type and shows them
		// otherwise; the isEmail block further down sets the same four views again, so its choice
		// is the one that holds after init.
		if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
			mTvMessage.setVisibility(View.GONE);
			mTvMessage1.setVisibility(View.GONE);
			mTvMessage2.setVisibility(View.GONE);
			mTvTitle1.setVisibility(View.GONE);
		} else {
			mTvMessage.setVisibility(View.VISIBLE);
			mTvMessage1.setVisibility(View.VISIBLE);
			mTvMessage2.setVisibility(View.VISIBLE);
			mTvTitle1.setVisibility(View.VISIBLE);
		}

		ScrollView scrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
		
		// With focus taken before descendants and allowed in touch mode, a touch anywhere on the
		// scroll view pulls focus to it and off the field; the listener returns false so the
		// scroll view still handles the touch and scrolls.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

		// Posted so the focus request and showSoftInput run after the view is attached and laid
		// out, once the field can actually hold focus for the keyboard.
		mEtPhoneNumber.post(new Runnable() {
			@Override
			public void run() {
				mEtPhoneNumber.requestFocusFromTouch();
				InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(mEtPhoneNumber, 0);
			}
		});

		if(isEmail){
			mTvTitle.setText(getString(R.string.update_email));
			mEtPhoneNumber.setHint(getString(R.string.input_email_hint));
			mLogoEditText.setImageResource(R.drawable.email_logo);

			mTvTitle1.setVisibility(View.GONE);
			mTvMessage.setVisibility(View.GONE);
			mTvMessage1.setVisibility(View.GONE);
			mTvMessage2.setVisibility(View.GONE);
		}else{
			mTvTitle.setText(getString(R.string.update_phone_number));
			mEtPhoneNumber.setHint(getString(R.string.input_phone));
			mLogoEditText.setImageResource(R.drawable.ic_phone_edittext);

			mTvTitle1.setVisibility(View.VISIBLE);
			mTvMessage.setVisibility(View.VISIBLE);
			mTvMessage1.setVisibility(View.VISIBLE);
			mTvMessage2.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener mOnFocus = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mEtPhoneNumber.requestFocus();
			mAct.showKeyBoard(mEtPhoneNumber);

		}
	};

	private TextView.OnEditorActionListener mOnEnterListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// && binds tighter than ||, so this fires on the Done or Search action, or on a
			// non-null Enter key-down event; returning true consumes every editor action, so the
			// default handling never runs.
			if (actionId == EditorInfo.IME_ACTION_DONE
					|| actionId == EditorInfo.IME_ACTION_SEARCH
					|| 
					event != null && event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				onUpdate();
			}
			return true;
		}
	};

	private View.OnClickListener mOnContinueListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onUpdate();
		}
	};

	/**
	 * Chooses the request by what the text looks like, through VegaUtil.isEmail, rather than by
	 * isEmail; the email request sets resend true and the flag "update email", the mobile request
	 * sets resend false.
	 */
	private void onUpdate() {
		if (isValidate()) {
			// The same UPDATE_PHONE event is sent in email mode too.
			GaUtil.getInstant(mAct).sendEvent("UPDATE_PHONE", "START", "");
			// Nothing in this class dismisses the dialog.
			mAct.showProgressDialog(getString(R.string.loading_please), null);
			if(VegaUtil.isEmail(mPhoneNumber)){
				VegaIDChangeEmail doChangeEmail = new VegaIDChangeEmail(mAct);
				doChangeEmail.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
				doChangeEmail.setResendStatus(true);
				doChangeEmail.setFlag("update email");
				doChangeEmail.setNewMail(mPhoneNumber);
				doChangeEmail.doChangeMail();
			}else{
				VegaIDChangeMobile doChangeMobile = new VegaIDChangeMobile(mAct);
				doChangeMobile.setCard(NativeVegaID.getInstance().mAccount.mIdentity_Card);
				doChangeMobile.setResendStatus(false);
				doChangeMobile.setMobile(mPhoneNumber);
				doChangeMobile.doChangePhone();
			}
		}
	}

	private boolean isValidate() {
		mPhoneNumber = mEtPhoneNumber.getText().toString().trim();

		if(isEmail){
			if (mPhoneNumber.isEmpty()) {
				mEtPhoneNumber.postDelayed(new Runnable() {
					@Override
					public void run() {
						mEtPhoneNumber.requestFocusFromTouch();
						InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						lManager.showSoftInput(mEtPhoneNumber, 0);
					}
				}, 300);
				mAct.showToast(getString(R.string.email_empty));
				return false;
			}else{
				if(!VegaUtil.isEmail(mPhoneNumber)){
					mEtPhoneNumber.postDelayed(new Runnable() {
						@Override
						public void run() {
							mEtPhoneNumber.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(mEtPhoneNumber, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.error_mail_format));
					return false;
				}
			}
		}else{
			if (mPhoneNumber.isEmpty()) {
				mEtPhoneNumber.postDelayed(new Runnable() {
					@Override
					public void run() {
						mEtPhoneNumber.requestFocusFromTouch();
						InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						lManager.showSoftInput(mEtPhoneNumber, 0);
					}
				}, 300);
				mAct.showToast(getString(R.string.phone_empty));
				return false;
			}else{
				if (!VegaUtil.isPhone(mPhoneNumber)) {
					mEtPhoneNumber.postDelayed(new Runnable() {
						@Override
						public void run() {
							mEtPhoneNumber.requestFocusFromTouch();
							InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							lManager.showSoftInput(mEtPhoneNumber, 0);
						}
					}, 300);
					mAct.showToast(getString(R.string.error_phone_format));
					return false;
				}
			}
		}

		return true;
	}

	@Override
	protected String titleActionBar() {
		// Reads isEmail, so it returns the email title only once initViewObject has set the flag.
		if(isEmail)
			return getString(R.string.update_email);
		else
			return getString(R.string.update_phone_number);
	}

}
