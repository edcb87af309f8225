package com.zxy.studentapp.business.media.controller;

import com.veldetra.utils.BasePlugin;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;
import com.zxy.studentapp.business.media.impl.BusinessControllerImpl;

/**
 * 只从相册选视频: opens the video picker at once.
 */
public class OnlyVideoBusiness extends BusinessControllerImpl {

    public OnlyVideoBusiness(BasePlugin cordovaPlugin, MediaController mediaController, DispatcherDetailBean detailBean) {
        super(cordovaPlugin, mediaController, detailBean);
    }

    @Override
    public void display() {
        mediaController.handleDispatch(TYPE_CHOOSE_VIDEO);
    }
}
