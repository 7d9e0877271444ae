/*
 * Stand-in for the Cocos2d-x Lua bridge (the Lua VM is not here). What Lua would receive is logged
 * under the tag "LuaBridge"; a released function id is refused and logged as such.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "LuaBridge";
    private static final Set<Integer> sReleased = new HashSet<Integer>();

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (sReleased.contains(luaFunctionId)) {
            Log.e(TAG, "function " + luaFunctionId + " was released");
            return -1;
        }
        Log.i(TAG, "function " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        sReleased.add(luaFunctionId);
        Log.i(TAG, "function " + luaFunctionId + " released");
        return 0;
    }
}
