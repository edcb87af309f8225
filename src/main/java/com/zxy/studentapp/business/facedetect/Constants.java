/*
 * Holds mutable static settings for face detection: a license file name and id, a request code and
 * result-intent values.
 */
package com.zxy.studentapp.business.facedetect;

public class Constants {


    public static String licenseFileName = "idl-license.face-android";  // 证书文件名
    public static String licenseID = "YOUR_FACE_LICENSE_ID"; // 授权id
    public static int LIVE_REQUEST = 1; // 返回码
    public static String RESULT_INTENT = "result"; // 接收的参数
    public static int RESULT_OK = 3;
}
