package com.zxy.studentapp.business.media.controller;

import com.veldetra.utils.BasePlugin;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;
import com.zxy.studentapp.business.media.impl.BusinessControllerImpl;

/**
 * 短视频: records a video at once.
 */
public class ShortVideoBusiness extends BusinessControllerImpl {

    public ShortVideoBusiness(BasePlugin cordovaPlugin, MediaController mediaController, DispatcherDetailBean detailBean) {
        super(cordovaPlugin, mediaController, detailBean);
    }

    @Override
    public void display() {
        mediaController.handleDispatch(TYPE_RECORD_VIDEO);
    }
}
