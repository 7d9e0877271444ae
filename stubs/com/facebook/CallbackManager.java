/*
 * Stand-in for the Facebook SDK's CallbackManager: routes an activity result to the callback that
 * a dialog registered for its request code.
 */
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public class CallbackManager {
    /** What a dialog does with the result returned under its request code. */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final SparseArray<Callback> mCallbacks = new SparseArray<Callback>();

    public void registerCallback(int requestCode, Callback callback) {
        mCallbacks.put(requestCode, callback);
    }

    /** Returns false for a request code that nobody registered. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
