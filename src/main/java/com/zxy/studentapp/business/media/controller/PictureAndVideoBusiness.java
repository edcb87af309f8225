package com.zxy.studentapp.business.media.controller;

import com.veldetra.utils.BasePlugin;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.bean.DispatcherDetailBean;

import java.util.List;

/**
 * 图片和视频: the photo items, plus the video ones when the video entry asks for video.
 */
public class PictureAndVideoBusiness extends PicturenBusiness {

    public PictureAndVideoBusiness(BasePlugin cordovaPlugin, MediaController mediaController, DispatcherDetailBean detailBean) {
        super(cordovaPlugin, mediaController, detailBean);
    }

    @Override
    protected List<int[]> choices() {
        List<int[]> choices = super.choices();
        if (detailBean.isNeedVideo()) {
            choices.add(new int[]{R.string.record_video, TYPE_RECORD_VIDEO});
            choices.add(new int[]{R.string.choose_video, TYPE_CHOOSE_VIDEO});
        }
        return choices;
    }
}
