/*
 * Shows a URL in the shared WebView over the current Activity, together with a close button, and
 * removes both on close. OpenUrl moves to the UI thread and calls LoadURL. LoadURL clears all
 * cookies, configures and loads the WebView, attaches it if it is not already attached, and
 * replaces any earlier close button with a new one. The close button and the back key both call
 * CloseCallBack, which blanks the page and detaches both views while keeping the WebView for
 * reuse.
 */
package com.altetix.lzlib;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altetix.device.Device;

public class OpenUrl {
    static Button m_btnClose = null;

    public static void OpenUrl(final String Url) {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadURL(Url);

            }
        });
    }

    static void LoadURL(String Url) {
        // Cookies are wiped on every open, so each page starts without cookies.
        CookieSyncManager.createInstance(ActivityHelper.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // Shared with ActivityHelper, which creates it lazily and destroys it in onDestroy.
        WebView webView=ActivityHelper.getWebView();
        // A failure in any setting is printed and ignored, so the page still loads.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl(Url);
        // Added only when detached; after CloseCallBack removes it, the next open adds it back.
        if (webView.getParent() == null) {
            ActivityHelper.getActivity().addContentView(webView, params);
        }

        // Removes the previous button, so repeated opens do not stack close buttons.
        if (m_btnClose != null) {
            if (m_btnClose.getParent() != null) {
                ((ViewGroup) m_btnClose.getParent()).removeView(m_btnClose);
            }
        }
        m_btnClose = new Button(ActivityHelper.getActivity());
        m_btnClose.setText("X");
        m_btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseCallBack();
            }
        });
        // square close button sized by the device height
        int deviceHeight=Device.getHeight();
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                deviceHeight, deviceHeight);
        ActivityHelper.getActivity().addContentView(m_btnClose,params2);

        // Loading the URL in the same view and returning true keeps link navigation inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of the back key closes the page; the key-up and other keys
                // return false as unhandled.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    CloseCallBack();
                    return true;
                }
                return false;
            }
        });
    }

    public static void CloseCallBack() {
        WebView webView=ActivityHelper.getWebView();
        // Replaces the displayed page with a blank one before the view is detached.
        webView.loadUrl("about:blank");
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        if (m_btnClose != null) {
            if (m_btnClose.getParent() != null) {
                ((ViewGroup) m_btnClose.getParent()).removeView(m_btnClose);
            }
        }
    }
}
