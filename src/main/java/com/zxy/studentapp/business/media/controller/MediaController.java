/*
 * Bridges Cordova media calls to native business controllers. Each entry point parses the JSON
 * arguments into a DispatcherDetailBean and checks runtime permissions. It then creates a business
 * controller and shows its UI. When a permission is missing, the arguments are parked in fields
 * and the call is replayed from onRequestPermissionResult. onActivityResult hands successful
 * results to the current controller, and sendMsgToJs answers on the latest stored callback.
 */
package com.zxy.studentapp.business.media.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.veldetra.utils.BasePlugin;
import com.zhixueyun.commonlib.utils.LightCache;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;
import com.zxy.studentapp.business.media.impl.BusinessControllerImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes Cordova media calls to one BusinessControllerImpl chosen from the parsed args. Each new
 * call, but an initUi that the throttle drops, replaces the previous controller and callback.
 */
public class MediaController {



    /**
     * Set once in the constructor and then fed by initUi; volatile, so a call from another thread
     * sees the emitter written during construction.
     */
    private volatile ObservableEmitter<CordovaArgs> taskEmitter;

    public BasePlugin cordovaPlugin;
    private CordovaInterface cordovaInterface;

    /**
     * Parked arguments and callbacks for calls waiting on a permission prompt; they are replayed
     * when the matching request code is granted, and a newer parked call overwrites an older one.
     */
    private CordovaArgs mUiConsumerArgs = null;
    private CordovaArgs mOpenShortArgs =  null;
    private CallbackContext mOpenShortCallbackContext = null;
    private CallbackContext mUiConsumerCallbackContext = null;
    /**
     * Set by parseDetail from the last argument entry and read right after it in uiConsumer; it
     * keeps its previous value when args is empty.
     */
    private int mOnlyPhotoType;

    /**
     * Replaced by every request that reaches a business; onActivityResult and handleDispatch act
     * on whichever one is current.
     */
    private BusinessControllerImpl businessController;
    /**
     * Shared reply channel for all requests: the latest request to set it receives every later
     * sendMsgToJs message.
     */
    private CallbackContext callback;
    /**
     * Request codes passed to the permission prompt and matched in onRequestPermissionResult to
     * choose which call to resume.
     */
    public static final int REQUEST_CODE_UI_CONSUMER = 1212;
    public static final int REQUEST_CODE_OPEN_SHORT = 1213;

    public static final int REQUEST_CODE_TAKE_VIDEO = 1214;


    /**
     * throttleFirst lets one value through and then drops values for 2000 ms, so initUi calls at 0
     * s, 1.5 s and 2.5 s run the first and third and drop the second.
     */
    public MediaController(BasePlugin cordovaPlugin, CordovaInterface cordovaInterface) {
        this.cordovaPlugin = cordovaPlugin;
        this.cordovaInterface = cordovaInterface;

        // 2 秒内只处理第一次 initUi 请求
        Observable.create(new ObservableOnSubscribe<CordovaArgs>() {
            @Override
            public void subscribe(ObservableEmitter<CordovaArgs> e) throws Exception {
                // Assigned at once: the trampoline runs the subscription inside this constructor.
                taskEmitter = e;
            }
        }).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.trampoline()).subscribe(new Consumer<CordovaArgs>() {
            @Override
            public void accept(CordovaArgs args) throws Exception {
                // Only a request that passes the throttle takes over the callback.
                callback = mUiConsumerCallbackContext;
                // Runs on the thread that called initUi, since throttleFirst forwards a passing
                // value on the emitting thread.
                uiConsumer(args);
            }
        });
    }

    public void initUi(CordovaArgs args, CallbackContext callbackContext) {
        // Stored before emitting so that accept can read it; a dropped call still overwrites this
        // field, though callback keeps the earlier value.
        mUiConsumerCallbackContext = callbackContext;
        taskEmitter.onNext(args);
    }

    private void uiConsumer(CordovaArgs args) {
        // Without both storage and camera permission, a prompt is requested under
        // REQUEST_CODE_UI_CONSUMER and the args are parked; no reply is sent meanwhile.
        if (!PhoneUtils.checkPermissions(cordovaPlugin.cordova.getActivity(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        }, REQUEST_CODE_UI_CONSUMER, new PhoneUtils.RequestPermissions() {
            @Override
            public Object doExecute(Activity activity, String[] permissions,
                                    int requestCode) {
                cordovaInterface.requestPermissions(cordovaPlugin, requestCode, permissions);
                return null;
            }
        })) {
            mUiConsumerArgs = args;
            return;
        }
        // Must run before the onlyPhotoType test below, since parseDetail is what sets
        // mOnlyPhotoType.
        DispatcherDetailBean detailBean = parseDetail(args);
        // Photo-only types skip display and go straight to the photo-choosing dispatch.
        if (mOnlyPhotoType == 1 || mOnlyPhotoType == 2) {
            businessController = new PicturenBusiness(cordovaPlugin,this, detailBean);
            handleDispatch(BusinessControllerImpl.TYPE_CHOOSE_PHOTOS);
            return;
        }
        // Precedence is file upload, then video when uploadVideo is non-empty, then camera, then
        // plain picture picking; a photo entry with num 3 followed by a video entry with num 1 and
        // a url, and no onlyPhotoType, sets uploadVideo and, with onlyAlbumVideo false, selects
        // PictureAndVideoBusiness.
        if (detailBean.isWithFile()) {
            businessController = new WithFileBusiness(cordovaPlugin,this, detailBean);
        } else if (!TextUtils.isEmpty(detailBean.getUploadVideo())) {
            if (detailBean.isOnlyAlbumVideo()) {
                businessController = new OnlyVideoBusiness(cordovaPlugin,this, detailBean);
            } else {
                businessController = new PictureAndVideoBusiness(cordovaPlugin,this, detailBean);
            }
        } else if (detailBean.isByCamera()) {
            businessController = new OnlyCameraBusiness(cordovaPlugin,this, detailBean);
        } else {
            businessController = new PicturenBusiness(cordovaPlugin,this, detailBean);
        }
        businessController.display();
    }

    public void openShortVideo(CordovaArgs args, CallbackContext callbackContext) {
        // Set before the permission check, so even a parked call already owns the reply channel.
        this.callback = callbackContext;
        // Also needs RECORD_AUDIO; on denial the args and callback are parked under
        // REQUEST_CODE_OPEN_SHORT.
        if (!PhoneUtils.checkPermissions(cordovaPlugin.cordova.getActivity(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        }, REQUEST_CODE_OPEN_SHORT, new PhoneUtils.RequestPermissions() {
            @Override
            public Object doExecute(Activity activity, String[] permissions,
                                    int requestCode) {
                cordovaInterface.requestPermissions(cordovaPlugin, requestCode, permissions);
                return null;
            }
        })) {
            mOpenShortArgs = args;
            mOpenShortCallbackContext = callbackContext;
            return;
        }
        DispatcherDetailBean detailBean = parseDetail(args);
        // Forced true whatever the video entry's num said.
        detailBean.setWithShortVideo(true);
        businessController = new ShortVideoBusiness(cordovaPlugin, this, detailBean);
        businessController.display();
    }

    /**
     * 选择封面
     */
    public void chooseVideoCover(CordovaArgs args, CallbackContext callbackContext) {
        this.callback = callbackContext;

        // Nothing is parked here, and onRequestPermissionResult has no case for this call, so a
        // later grant does not resume it.
        if (!PhoneUtils.checkSDPermission(cordovaPlugin.cordova.getActivity())) {
            return;
        }
        DispatcherDetailBean detailBean = parseDetail(args);
        // Both path checks show a cached message when one exists and fall back to a string
        // resource otherwise.
        if (TextUtils.isEmpty(detailBean.getLocalIndexPath())) {
            String message = LightCache.getInstance(cordovaInterface.getActivity()).get("zxy.202778");
            ToastUtils.showInMainLooper(TextUtils.isEmpty(message) ? cordovaInterface.getActivity().getString(R.string.not_oright_local_path) : message, cordovaInterface.getActivity());
            return;
        }
        if (!new File(detailBean.getLocalIndexPath()).exists()) {
            String message = LightCache.getInstance(cordovaInterface.getActivity()).get("zxy.1067738");
            ToastUtils.showInMainLooper(TextUtils.isEmpty(message) ? cordovaInterface.getActivity().getString(R.string.not_local_path) : message, cordovaInterface.getActivity());
            return;
        }
        businessController = new ChooseVideoCoverBusiness(cordovaPlugin, this, detailBean);
        businessController.display();
    }

    /**
     * Walks every argument entry in order; shared keys are set from each entry, so the last one
     * wins, while type-specific keys come only from photo, video or file entries.
     */
    private DispatcherDetailBean parseDetail(CordovaArgs args) {
        DispatcherDetailBean detailBean = new DispatcherDetailBean();
        for (int i = 0; i < args.getLength(); i++) {
            JSONObject detail = args.optJSONObject(i);
            // A controller field rather than a bean field; it becomes 0 when the entry lacks the
            // key.
            mOnlyPhotoType = detail.optInt("onlyPhotoType");
            String type = detail.optString("type");
            detailBean.setScreenSwitch(detail.optBoolean("screenSwitch"));
            detailBean.setUseCloudFile(detail.optBoolean("useCloudFile"));//跳转云盘
            detailBean.setCompanyId(detail.optString("companyId"));
            if ("photo".equals(type)) {
                detailBean.setPicNum(detail.optInt("num"));
                detailBean.setByCamera(detail.optBoolean("byCamera"));//是否相机拍摄
                detailBean.setPicUrl(detail.optString("url"));
                detailBean.setLocalIndexPath(detail.optString("localIndexPath"));
                detailBean.setTakePicOption(detail.optString("recordVideoOption"));
                detailBean.setImgSizeLimit(detail.optInt("imgSizeLimit"));
                detailBean.setAllowsEditing(detail.optBoolean("allowsEditing"));
                // -1 marks a missing pathJoin, distinct from an explicit 0.
                detailBean.setPathJoin(detail.optInt("pathJoin", -1));
            } else if ("video".equals(type)) {
                // Any non-zero num, including a negative one, turns both video flags on.
                detailBean.setWithShortVideo(detail.optInt("num") != 0);
                detailBean.setNeedVideo(detail.optInt("num") != 0);
                detailBean.setVideoUrl(detail.optString("url"));
                detailBean.setUploadVideo(detail.optString("url"));
                detailBean.setLongVideo(detail.optBoolean("isLong"));
                detailBean.setOnlyAlbumVideo(detail.optBoolean("onlyAlbumVideo"));
                detailBean.setVideoNeedProgress(detail.optBoolean("videoNeedProgress"));
                detailBean.setKeepRecordVideo(detail.optBoolean("keepRecordVideo"));
                detailBean.setRecordVideoOption(detail.optString("recordVideoOption"));
                detailBean.setKeyfileUrl(detail.optString("keyurl"));
                detailBean.setPathJoin(detail.optInt("pathJoin", -1));
            } else if ("file".equals(type)) {
                // 本地文件上传
                detailBean.setWithFile(true);
                detailBean.setFileUrl(detail.optString("url"));
                detailBean.setKeyfileUrl(detail.optString("keyurl"));
            }
        }
        return detailBean;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, missing data and a missing controller are ignored; requestCode passes
        // through unchanged for the controller to interpret.
        if (resultCode == Activity.RESULT_OK && data != null && businessController != null) {
            businessController.upload(requestCode, data);
        }

    }

    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        // An empty grantResults array means the request was cancelled, so nothing is replayed.
        boolean hasPermissions = grantResults.length > 0;
        // Every entry must be granted; one denial blocks the replay.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                break;
            }
        }
        if (hasPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_UI_CONSUMER:
                    uiConsumer(mUiConsumerArgs);
                    break;
                case REQUEST_CODE_OPEN_SHORT:
                    // Passes the parked callback back in, so openShortVideo stores it as callback
                    // again before creating its controller.
                    openShortVideo(mOpenShortArgs, mOpenShortCallbackContext);
                    break;
                case REQUEST_CODE_TAKE_VIDEO:
                    // Re-enters handleDispatch, which checks audio permission again before
                    // dispatching to the current controller.
                    handleDispatch(BusinessControllerImpl.TYPE_RECORD_VIDEO);
                    break;
            }
        }
    }

    /**
     * 回调给js
     */
    public void sendMsgToJs(String paramsJson) {
        // callback is the one from the most recent initUi that passed the throttle, openShortVideo
        // or chooseVideoCover call.
        cordovaPlugin.sendMessageToJSBySelfCallback(paramsJson, callback);
    }

    /**
     * 业务分发，类型 34 需要先取得录音权限
     */
    public void handleDispatch(int type) {

        // Only the record-video type needs the audio check; when it fails, a prompt is requested
        // under REQUEST_CODE_TAKE_VIDEO and the dispatch waits for onRequestPermissionResult to
        // call back here.
        if (type == BusinessControllerImpl.TYPE_RECORD_VIDEO && !PhoneUtils.checkAudioPermission(cordovaInterface.getActivity(), REQUEST_CODE_TAKE_VIDEO, new PhoneUtils.RequestPermissions() {
            @Override
            public Object doExecute(Activity ctx, String[] permissions, int requestCode) {
                cordovaInterface.requestPermissions(cordovaPlugin, requestCode, permissions);
                return null;
            }
        })) {
            return;
        }
        // Goes to the controller current at this moment, which may have been replaced while a
        // permission prompt was open.
        businessController.dispatchBusiness(type);
    }
}
