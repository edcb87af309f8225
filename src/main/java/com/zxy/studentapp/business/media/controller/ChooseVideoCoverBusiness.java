package com.zxy.studentapp.business.media.controller;

import android.media.MediaMetadataRetriever;

import com.veldetra.utils.BasePlugin;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;
import com.zxy.studentapp.business.media.impl.BusinessControllerImpl;

import io.reactivex.Observable;

/**
 * 选择视频封面: the local video's first frame as JPEG, posted to the photo entry's url.
 */
public class ChooseVideoCoverBusiness extends BusinessControllerImpl {

    public ChooseVideoCoverBusiness(BasePlugin cordovaPlugin, MediaController mediaController, DispatcherDetailBean detailBean) {
        super(cordovaPlugin, mediaController, detailBean);
    }

    @Override
    public void display() {
        post(detailBean.getPicUrl(), Observable.fromCallable(() -> {
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(detailBean.getLocalIndexPath());
                return saveJpeg("cover", retriever.getFrameAtTime(0));
            }
        }));
    }
}
