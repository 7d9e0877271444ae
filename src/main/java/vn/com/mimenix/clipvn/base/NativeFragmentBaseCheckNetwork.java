package vn.com.mimenix.clipvn.base;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;

/**
 * Base of the VegaID screens: inflates getLayoutId(), shows the screen's title and logo, and warns
 * when there is no network.
 */
public abstract class NativeFragmentBaseCheckNetwork extends Fragment {
    protected VegaIDActivityHome mAct;
    protected View mRoot;
    /** The request the screen has in flight. */
    protected String mCheckRequestCurrent;

    protected abstract int getLayoutId();

    protected abstract void initViewObject();

    protected abstract String titleActionBar();

    /** Names the request the screen has in flight; requests carry it as their tag. */
    protected String setTagAddRequestUtil() {
        return getClass().getSimpleName();
    }

    public String getRequestTag() {
        return setTagAddRequestUtil();
    }

    /** The logo shown in the top bar, or 0 for none. */
    public int getLogoScreen() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAct = (VegaIDActivityHome) getActivity();
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initViewObject();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAct.getSupportActionBar() != null) {
            mAct.getSupportActionBar().setTitle(titleActionBar());
        }
        ImageView logo = (ImageView) mAct.findViewById(R.id.logo_screen);
        logo.setImageResource(getLogoScreen());
        logo.setVisibility(getLogoScreen() == 0 ? View.GONE : View.VISIBLE);
        NetworkInfo network = ((ConnectivityManager) mAct.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            mAct.showToast(getString(R.string.no_network));
        }
    }
}
