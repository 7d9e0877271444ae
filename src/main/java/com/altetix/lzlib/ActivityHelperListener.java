/*
 * Lifecycle callbacks that ActivityHelper forwards from the host Activity to each registered
 * listener, in registration order.
 */
package com.altetix.lzlib;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityHelperListener {
    public void   onResume();
    public void   onPause();
    public void   onDestroy();
    public boolean onActivityResult(int requestCode, int resultCode, Intent data);
    public void   onSaveInstanceState(Bundle outState);
}
