package com.zxy.studentapp.business.media.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.veldetra.utils.BasePlugin;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;
import com.zxy.studentapp.business.media.impl.BusinessControllerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册选图: a dialog whose items dispatch their type through the controller.
 */
public class PicturenBusiness extends BusinessControllerImpl {

    public PicturenBusiness(BasePlugin cordovaPlugin, MediaController mediaController, DispatcherDetailBean detailBean) {
        super(cordovaPlugin, mediaController, detailBean);
    }

    /**
     * Each item is {string resource, dispatch type}.
     */
    protected List<int[]> choices() {
        List<int[]> choices = new ArrayList<>();
        choices.add(new int[]{R.string.take_photo, TYPE_TAKE_PHOTO});
        choices.add(new int[]{R.string.choose_photos, TYPE_CHOOSE_PHOTOS});
        return choices;
    }

    @Override
    public void display() {
        Activity activity = cordovaPlugin.cordova.getActivity();
        List<int[]> choices = choices();
        String[] labels = new String[choices.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = activity.getString(choices.get(i)[0]);
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> mediaController.handleDispatch(choices.get(which)[1]))
                .show());
    }
}
