package com.zxy.studentapp.business.media.controller;

import com.veldetra.utils.BasePlugin;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;
import com.zxy.studentapp.business.media.impl.BusinessControllerImpl;

/**
 * 只拍照: opens the camera at once.
 */
public class OnlyCameraBusiness extends BusinessControllerImpl {

    public OnlyCameraBusiness(BasePlugin cordovaPlugin, MediaController mediaController, DispatcherDetailBean detailBean) {
        super(cordovaPlugin, mediaController, detailBean);
    }

    @Override
    public void display() {
        mediaController.handleDispatch(TYPE_TAKE_PHOTO);
    }
}
