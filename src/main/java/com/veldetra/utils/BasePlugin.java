/*
 * Routes every Cordova action to a method of the same name on the object that getSubController
 * returns. The method is found by reflection and run on one background worker per plugin. A target
 * method takes either (CordovaArgs) or (CordovaArgs, CallbackContext), and the single-argument
 * form wins when both exist. Results reach JavaScript through kept callbacks, either the context
 * of the most recent action or one passed in explicitly.
 */
package com.veldetra.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePlugin extends CordovaPlugin {
    private static final String TAG = "BasePlugin";
    /**
     * One worker thread, so a plugin's actions run one at a time in arrival order, off the thread
     * that called execute.
     */
    private ExecutorService threadPool =
            Executors.newFixedThreadPool(1);
    public CallbackContext currentCallbackContext;
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext)
            throws JSONException {
        // A changeToOtherSection call leaves the stored context pointing at the previous action,
        // so sendMessageToJS keeps answering that earlier caller.
        if (!action.equals("changeToOtherSection")) {
            currentCallbackContext = callbackContext;
        }
        threadPool.execute(() -> {
            try {
                invokeWhichMethod(action, args, callbackContext);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        });
        // Always true, so Cordova never reports an unknown action; a name with no matching method
        // simply gets no reply.
        return true;
    }

    private void invokeWhichMethod(String actionName, CordovaArgs args, CallbackContext callbackContext) {
        if (getMethodCode(actionName, new Class[]{CordovaArgs.class}) == 0) {
            invokeMethod(actionName,new Class[]{CordovaArgs.class},new Object[]{args});
        } else if (getMethodCode(actionName, new Class[]{CordovaArgs.class, CallbackContext.class}) == 0) {
            invokeMethod(actionName,new Class[]{CordovaArgs.class,CallbackContext.class},new Object[]{args, callbackContext});
        }
    }

    private int getMethodCode(String methodName, Class[] params) {
        try {
            Class cls = getSubController().getClass();
            // getDeclaredMethod sees only methods declared on the controller's own class, while
            // invokeMethod uses getMethod, which sees only public ones, so a target must be both.
            cls.getDeclaredMethod(methodName, params);
            return 0;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return 1;
        }
    }

    private void invokeMethod(String methodName, Class[] paramTypes, Object[] paramValues) {
        try {
            Class cls = getSubController().getClass();
            Method method = cls.getMethod(methodName, paramTypes);
            // Exceptions from the target arrive wrapped in InvocationTargetException and are only
            // printed, so JavaScript gets no error result.
            method.invoke(getSubController(), paramValues);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void sendMessageToJSBySelfCallback(String message, CallbackContext mCurrentCallbackContext) {
        if (mCurrentCallbackContext != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
            // Keeping the callback lets the same JS callback receive further results later.
            pluginResult.setKeepCallback(true);
            mCurrentCallbackContext.sendPluginResult(pluginResult);
        }
    }

    public void sendMessageToJS(String message) {
        if (currentCallbackContext != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
            pluginResult.setKeepCallback(true);
            currentCallbackContext.sendPluginResult(pluginResult);
        }
    }

    public void sendMessageToJS(JSONObject message) {
        if (currentCallbackContext != null) {
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
            pluginResult.setKeepCallback(true);
            currentCallbackContext.sendPluginResult(pluginResult);
        }
    }

    protected abstract Object getSubController();

}
