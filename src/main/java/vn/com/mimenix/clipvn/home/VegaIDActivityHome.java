package vn.com.mimenix.clipvn.home;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;

/**
 * Hosts the VegaID screens in one container. The opening intent names the first screen
 * (EXTRA_SCREEN, a fragment class name) and its arguments (EXTRA_ARGUMENTS).
 */
public class VegaIDActivityHome extends Activity {
    public static final String EXTRA_SCREEN = "screen";
    public static final String EXTRA_ARGUMENTS = "arguments";

    public View mBtnBackNavigationBar;
    private final ArrayList<View> mArrViewIdFocus = new ArrayList<View>();
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vegaid_activity_home);
        mBtnBackNavigationBar = findViewById(R.id.btn_back);
        mBtnBackNavigationBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // one screen back, or close at the first
                if (!getFragmentManager().popBackStackImmediate()) {
                    finish();
                }
            }
        });
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, Fragment.instantiate(this,
                    getIntent().getStringExtra(EXTRA_SCREEN), getIntent().getBundleExtra(EXTRA_ARGUMENTS))).commit();
        }
    }

    /** appcompat is not on this build, so this is the framework action bar. */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /**
     * Shows the screen in place of the current one. The current one can be gone back to, unless
     * it hands over while it is still being created.
     */
    public void backHomeScreenContent(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        Fragment current = getFragmentManager().findFragmentById(R.id.container);
        FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(R.id.container, fragment);
        if (current != null && current.isResumed()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void clearArrViewIdFocus() {
        for (View view : mArrViewIdFocus) {
            view.setNextFocusDownId(View.NO_ID);
        }
        mArrViewIdFocus.clear();
    }

    /** The views take focus in turn, in the order given. */
    public void setViewIdFocus(ArrayList<View> views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (!mArrViewIdFocus.isEmpty()) {
                mArrViewIdFocus.get(mArrViewIdFocus.size() - 1).setNextFocusDownId(view.getId());
            }
            mArrViewIdFocus.add(view);
        }
    }

    /** The clear button shows only while the field has text, and empties it when tapped. */
    public void setVisibility(final EditText editText, final ImageView clear) {
        clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    public void showKeyBoard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showProgressDialog(String message, DialogInterface.OnCancelListener onCancel) {
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(onCancel != null);
        mProgressDialog.setOnCancelListener(onCancel);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
