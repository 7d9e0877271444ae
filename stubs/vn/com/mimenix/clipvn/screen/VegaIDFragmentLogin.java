/*
 * Stand-in for the VegaID SDK's sign-in screen (the sign-in service is not here). A name signs in
 * as an account made from it: nothing verified, no identity card.
 */
package vn.com.mimenix.clipvn.screen;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

public class VegaIDFragmentLogin extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(getActivity());
        name.setHint(R.string.login_name_hint);
        Button login = new Button(getActivity());
        login.setText(R.string.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(name.getText().toString().trim());
            }
        });
        root.addView(name);
        root.addView(login);
        return root;
    }

    private void login(String name) {
        VegaIDActivityHome home = (VegaIDActivityHome) getActivity();
        if (name.isEmpty()) {
            home.showToast(getString(R.string.login_name_empty));
            return;
        }
        VegaIDAccountObject account = new VegaIDAccountObject();
        account.mId = String.valueOf(name.hashCode() & Integer.MAX_VALUE);
        account.mAccess_Token = UUID.nameUUIDFromBytes(("token/" + name).getBytes()).toString();
        account.mFullName = name;
        account.mAvatar = "avatar/" + name;
        SDKHelper.onLogin(account);
        home.finish();
    }
}
