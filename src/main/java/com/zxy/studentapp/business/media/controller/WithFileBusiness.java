package com.zxy.studentapp.business.media.controller;

import com.veldetra.utils.BasePlugin;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;
import com.zxy.studentapp.business.media.impl.BusinessControllerImpl;

/**
 * 本地文件上传: opens the file picker at once.
 */
public class WithFileBusiness extends BusinessControllerImpl {

    public WithFileBusiness(BasePlugin cordovaPlugin, MediaController mediaController, DispatcherDetailBean detailBean) {
        super(cordovaPlugin, mediaController, detailBean);
    }

    @Override
    public void display() {
        mediaController.handleDispatch(TYPE_CHOOSE_FILE);
    }
}
