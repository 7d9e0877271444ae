/*
 * Collects a new email address or phone number on the game layout and submits it through a
 * validate-then-request path. initViewObject reads the mode flag before init binds the views and
 * sets only the hint and logo. Then listener attaches the continue, keyboard-action and row-tap
 * handlers. onUpdate calls isValidate, which stores the trimmed text in mPhoneNumber, and only on
 * success logs the event, opens a progress dialog and starts VegaIDChangeEmail or
 * VegaIDChangeMobile with the identity card held by NativeVegaID. Focus handling casts the host to
 * VegaIDActivityHome.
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
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ga.GaUtil;

/**
 * Game variant of the update screen, without the title and message texts. The "send email or
 * phone number" argument switches it between email and phone input.
 */
public class VegaIDFragmentUpdatePhoneNumberForGame extends NativeFragmentBaseCheckNetwork {

	private EditText mEtPhoneNumber;
	private TextView mBtnContinue;
	private ImageView mLogoEditText, mBtnClearPhoneNumber;
	private RelativeLayout mRPhone;
	/**
	 * Set only in isValidate and read right after by onUpdate; in email mode it holds the address.
	 */
	private String mPhoneNumber;
	private boolean isEmail = false;

	@Override
	protected int getLayoutId() {
		return R.layout.update_phone_number_fragment_for_game;
	}

	@Override
	protected void initViewObject() {
		mAct.mBtnBackNavigationBar.setVisibility(View.VISIBLE);
		mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// Has to precede init(), whose hint and logo choice depends on it; Bundle.getBoolean
		// returns false when the key is missing, selecting phone mode.
		isEmail = getArguments().getBoolean("send email or phone number");
		init();
		listener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Swaps the focus list registered in listener() for the field and continue button on every
		// resume, then refocuses the field.
		ArrayList<View> arrView = new ArrayList<View>();
		arrView.add(mEtPhoneNumber);
		arrView.add(mBtnContinue);

		((VegaIDActivityHome) getActivity()).clearArrViewIdFocus();
		((VegaIDActivityHome) getActivity()).setViewIdFocus(arrView);
		mEtPhoneNumber.requestFocus();
	}

	/**
	 * The initial focus list holds the row and the button; both the button and the keyboard action
	 * route to onUpdate, while the row only refocuses the field and opens the keyboard.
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
		mEtPhoneNumber = (EditText) mRoot.findViewById(R.id.et_phone_number);
		mBtnClearPhoneNumber = (ImageView) mRoot
				.findViewById(R.id.clear_phone_number);
		mBtnContinue = (TextView) mRoot.findViewById(R.id.btn_update_phone_continue);
		
		mAct.setVisibility(mEtPhoneNumber, mBtnClearPhoneNumber);

		ScrollView scrollView = (ScrollView) mRoot.findViewById(R.id.scrollview);
		
		// Letting the scroll view take focus on touch moves focus off the field when the user taps
		// outside it; returning false leaves scrolling and child touches working.
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

		// Deferred to the view's message queue so focus and the soft keyboard are requested after
		// layout.
		mEtPhoneNumber.post(new Runnable() {
			@Override
			public void run() {
				mEtPhoneNumber.requestFocusFromTouch();
				InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				lManager.showSoftInput(mEtPhoneNumber, 0);
			}
		});

		// Only the hint and logo change with the mode here; the screen title comes from
		// titleActionBar.
		if(isEmail){
			mEtPhoneNumber.setHint(getString(R.string.input_email_hint));
			mLogoEditText.setImageResource(R.drawable.email_logo);
		}else{
			mEtPhoneNumber.setHint(getString(R.string.input_phone));
			mLogoEditText.setImageResource(R.drawable.ic_phone_edittext);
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
			// Evaluated as Done, or Search, or (non-null event and key-down and Enter); the
			// listener returns true for every action, so the default handling never runs.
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
	 * The request type follows the text's format via VegaUtil.isEmail, not the isEmail flag; email
	 * requests are sent with resend true and the flag "update email", mobile ones with resend
	 * false.
	 */
	private void onUpdate() {
		if (isValidate()) {
			GaUtil.getInstant(mAct).sendEvent("UPDATE_PHONE", "START", "");
			// The dialog stays open after this method returns; this class has no dismiss call.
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

	/**
	 * Empty is checked before format, so "   " trims to "" and gets the empty toast rather than
	 * the format one; every failure posts a refocus-and-keyboard Runnable 300 ms later and returns
	 * false, and success returns true with mPhoneNumber ready for onUpdate.
	 */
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
		// Depends on isEmail, which stays false until initViewObject runs, so calls before that
		// get the phone title.
		if(isEmail)
			return getString(R.string.update_email);
		else
			return getString(R.string.update_phone_number);
	}

}
