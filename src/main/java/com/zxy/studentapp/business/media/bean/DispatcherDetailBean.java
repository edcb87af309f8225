/*
 * Carries the options of one media request as a plain mutable bean. MediaController.parseDetail
 * fills it from the Cordova argument entries, and later entries overwrite earlier ones.
 * uiConsumer, openShortVideo and chooseVideoCover then read its flags to pick the business
 * controller. Unset fields keep Java defaults: null strings, false flags and zero numbers.
 */
package com.zxy.studentapp.business.media.bean;

public class DispatcherDetailBean {

    private String takePicOption;
    private String recordVideoOption;
    /**
     * Set for every argument entry whatever its type, so the last entry decides it; screenSwitch
     * and useCloudFile behave the same way.
     */
    private String companyId;
    /**
     * Read with optInt, so a photo entry without imgSizeLimit leaves it at 0.
     */
    private int imgSizeLimit;
    private boolean allowsEditing;
    private boolean isLongVideo;
    /**
     * Taken from the num key of a photo entry; 0 when the key is absent.
     */
    private int picNum;
    /**
     * chooseVideoCover rejects the request when this is empty or names no existing file.
     */
    private String localIndexPath;
    private boolean screenSwitch;
    /**
     * When uploadVideo is non-empty, true selects OnlyVideoBusiness and false selects
     * PictureAndVideoBusiness.
     */
    private boolean onlyAlbumVideo;
    private boolean useCloudFile;
    private boolean videoNeedProgress;
    private boolean keepRecordVideo;
    /**
     * Consulted only when withFile is false and uploadVideo is empty; true then selects
     * OnlyCameraBusiness.
     */
    private boolean byCamera;
    private boolean frontPictureCamera;
    /**
     * Becomes true only through a file entry, and then outranks every other flag in uiConsumer
     * except an onlyPhotoType of 1 or 2.
     */
    private boolean withFile = false;
    private String videoUrl;
    private String picUrl;
    private String fileUrl;
    /**
     * Photo and video entries read this with a default of -1, so -1 means the key was missing; it
     * stays 0 only if no photo or video entry was parsed or the key held 0.
     */
    private int pathJoin;
    private boolean needVideo;

    /**
     * Written by both video and file entries from keyurl, so whichever of them comes last sets it.
     */
    private String keyfileUrl;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isUseCloudFile() {
        return useCloudFile;
    }

    public void setUseCloudFile(boolean useCloudFile) {
        this.useCloudFile = useCloudFile;
    }

    public String getTakePicOption() {
        return takePicOption;
    }

    public void setTakePicOption(String takePicOption) {
        this.takePicOption = takePicOption;
    }

    public String getRecordVideoOption() {
        return recordVideoOption;
    }

    public void setRecordVideoOption(String recordVideoOption) {
        this.recordVideoOption = recordVideoOption;
    }

    public String getKeyfileUrl() {
        return keyfileUrl;
    }

    public void setKeyfileUrl(String keyfileUrl) {
        this.keyfileUrl = keyfileUrl;
    }

    public void setPathJoin(int pathJoin) {
        this.pathJoin = pathJoin;
    }

    public int getPathJoin() {
        return this.pathJoin;
    }

    public boolean isAllowsEditing() {
        return allowsEditing;
    }

    public void setAllowsEditing(boolean allowsEditing) {
        this.allowsEditing = allowsEditing;
    }

    public void setImgSizeLimit(int imgSizeLimit) {
        this.imgSizeLimit = imgSizeLimit;
    }

    public int getImgSizeLimit() {
        return imgSizeLimit;
    }

    public String getLocalIndexPath() {
        return localIndexPath;
    }

    public void setLocalIndexPath(String localIndexPath) {
        this.localIndexPath = localIndexPath;
    }

    public boolean isKeepRecordVideo() {
        return keepRecordVideo;
    }

    public void setKeepRecordVideo(boolean keepRecordVideo) {
        this.keepRecordVideo = keepRecordVideo;
    }

    public boolean isVideoNeedProgress() {
        return videoNeedProgress;
    }

    public void setVideoNeedProgress(boolean videoNeedProgress) {
        this.videoNeedProgress = videoNeedProgress;
    }

    public boolean isOnlyAlbumVideo() {
        return onlyAlbumVideo;
    }

    public void setOnlyAlbumVideo(boolean onlyAlbumVideo) {
        this.onlyAlbumVideo = onlyAlbumVideo;
    }

    public boolean isFrontPictureCamera() {
        return frontPictureCamera;
    }

    public void setFrontPictureCamera(boolean frontPictureCamera) {
        this.frontPictureCamera = frontPictureCamera;
    }
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isScreenSwitch() {
        return screenSwitch;
    }

    public void setScreenSwitch(boolean screenSwitch) {
        this.screenSwitch = screenSwitch;
    }

    /**
     * True when a video entry has a non-zero num; openShortVideo sets it true regardless of the
     * arguments.
     */
    private boolean withShortVideo;

    public boolean isWithShortVideo() {
        return withShortVideo;
    }

    public void setWithShortVideo(boolean withShortVideo) {
        this.withShortVideo = withShortVideo;
    }

    /**
     * Filled from the same url key as videoUrl; a non-empty value is what routes uiConsumer to a
     * video business.
     */
    private String uploadVideo;

    public String getUploadVideo() {
        return uploadVideo;
    }

    public void setUploadVideo(String uploadVideo) {
        this.uploadVideo = uploadVideo;
    }

    public boolean isByCamera() {
        return byCamera;
    }

    public void setByCamera(boolean byCamera) {
        this.byCamera = byCamera;
    }

    public boolean isWithFile() {
        return withFile;
    }

    public void setWithFile(boolean withFile) {
        this.withFile = withFile;
    }

    public boolean isLongVideo() {
        return isLongVideo;
    }

    public void setLongVideo(boolean longVideo) {
        isLongVideo = longVideo;
    }

    /**
     * Set from the same num test as withShortVideo, so the two agree after parsing unless
     * openShortVideo later forces withShortVideo.
     */
    public boolean isNeedVideo() {
        return needVideo;
    }

    public void setNeedVideo(boolean needVideo) {
        this.needVideo = needVideo;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }
}
