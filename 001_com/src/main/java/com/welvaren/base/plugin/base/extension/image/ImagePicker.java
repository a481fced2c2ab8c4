/*
 * Runs the camera, gallery pick, system crop, image upload and image download flows for a host
 * Activity, and reports each outcome to an SsjjHaiWaiListener: code 0 for success, 1 for failure
 * and 2 for a user cancel. The pick, camera and crop methods check their inputs, ask for a
 * permission, then start a system activity with one of three request codes. The host must pass its
 * results to onActivityResult, which matches the code and reports the stored path or Uri. All
 * flows share one singleton, so activity, listener, the two paths and the two Uris belong to
 * whichever flow started last, and a second flow started before the first returns overwrites what
 * the first will report. The upload methods decode a file into a Bitmap, scaled or full size, and
 * hand it to uploadBitmap, which posts it and replies through the listener field.
 */
package com.welvaren.base.plugin.base.extension.image;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.extension.permission.PermissionRequester;
import com.welvaren.base.plugin.base.init.data.AppInfo;
import com.welvaren.base.plugin.base.init.language.StringResources;
import com.welvaren.base.plugin.base.init.net.ApiUrls;
import com.welvaren.base.plugin.base.utils.ThreadPools;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.api.JsonRequest;
import com.welvaren.utils.api.report.ErrorReporter;
import com.welvaren.utils.common.exception.file.FileOperationException;
import com.welvaren.utils.common.permission.PermissionType;
import com.welvaren.utils.common.storage.TempFileCleaner;
import com.welvaren.utils.common.storage.media.FileOutputHelper;
import com.welvaren.utils.common.storage.media.FileOutputResult;
import com.welvaren.utils.common.storage.media.FileTypeUtils;
import com.welvaren.utils.common.storage.media.type.FileTypeDefaults;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.client.exception.HttpError;
import com.welvaren.utils.http.client.message.HttpRequest;
import com.welvaren.utils.http.client.message.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One shared object obtained through getInstance; its fields carry state from the moment a flow
 * starts until onActivityResult handles the matching result.
 */
public class ImagePicker {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ImagePicker instance = null;
    /**
     * Chooses, when a crop result arrives, between uploading the cropped file through uploadImage
     * and reporting its path; getInstance sets it back to false on each call.
     */
    private static boolean busy = false;

    // 拍照，相冊，裁剪 REQUEST_CODE定义
    private static final int REQ_CODE_CAMERA = 439910000;       // 拍照
    /**
     * onActivityResult acts only on these three codes and ignores any other request code, so
     * results the host Activity started for its own purposes pass through untouched.
     */
    private static final int REQ_CODE_LOCAL_IMG = 439910001;    // 相冊圖片
    private static final int REQ_CODE_CROPIMG = 439910002;      // 裁剪圖片

    /**
     * Replaced by each public flow method; onActivityResult, notifyCancel and uploadBitmap all
     * read this field, so a later call redirects the callbacks of any flow still in progress.
     */
    private SsjjHaiWaiListener listener;
    /**
     * Set by setActivity or by the pick and crop methods; the upload methods need it to be set
     * already and fail with "Activity is null" when it is not.
     */
    private Activity activity = null;

    // 儲存拍照圖片的路徑及裁切後圖片的路徑
    private String cameraPath = "";
    /**
     * Both start as the caller's path and are then replaced by the path FileOutputHelper returns,
     * which is the value that onActivityResult reports.
     */
    private String cropPath = "";

    // 用來儲存影像的Uri
    private Uri captureUri;
    /**
     * Kept for the result step: on success they go into a media scanner broadcast, and on cancel
     * the placeholder file behind them is deleted.
     */
    private Uri cropUri;

    /**
     * Lowercased device brand mapped to a gallery package name fragment; cropImage uses it to send
     * the crop intent straight to that app when the app can handle it.
     */
    private static final Map<String, String> GALLERY_PACKAGES = new HashMap<>();

    static {
        GALLERY_PACKAGES.put("xiaomi", "com.miui.gallery");
        GALLERY_PACKAGES.put("poco", "com.miui.gallery");
        GALLERY_PACKAGES.put("redmi", "com.miui.gallery");
        GALLERY_PACKAGES.put("samsung", "com.sec.android.gallery3d");
        GALLERY_PACKAGES.put("huawei", "com.huawei.photos");
        GALLERY_PACKAGES.put("honor", "com.huawei.photos");
        GALLERY_PACKAGES.put("oppo", "com.coloros.gallery3d");
        GALLERY_PACKAGES.put("realme", "com.coloros.gallery3d");
        GALLERY_PACKAGES.put("vivo", "com.vivo.gallery");
        GALLERY_PACKAGES.put("tecno", "com.transsion.gallery");
    }

    /**
     * 作為單例模式處理.
     */
    public static ImagePicker getInstance() {
        // Runs on every call, even after the instance exists, so any busy flag set earlier is
        // cleared whenever a caller fetches the singleton.
        busy = false;
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from creating two
        // instances.
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    /**
     * Needed before uploadImage or uploadCompressedImage when no pick or crop call has set the
     * activity yet.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 從相冊中選圖片.
     *
     * @param act      當前Activity
     * @param listener 回調接口
     */
    public void pickImageFromLocal(Activity act, final SsjjHaiWaiListener listener) {

        // With no Activity there is nothing to start the picker from, so the flow ends at once
        // with code 1.
        if (act == null) {
            if (listener != null) {
                listener.onCallback(1, StringResources.getString("參數錯誤"), new SsjjHaiWaiParams());
            }
            return;
        }

        // Stored before the permission request because the async callback and onActivityResult
        // read the fields rather than the arguments.
        activity = act;
        ImagePicker.this.listener = listener;

        // 申請STORAGE權限
        PermissionRequester.requestPermissions(act, StringResources.getString("打開相冊功能需要授予SD卡讀寫許可權"), new PermissionType[]{PermissionType.IMAGE}, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
                // A grant opens the picker. Any other result is reported to the listener as a
                // denial.
                if (i == 0) {
                    Intent intent = null;
                    // Below API 19 a generic content picker filtered to image types is used; from
                    // API 19 on, the pick goes straight to the external images collection in
                    // MediaStore.
                    if (Build.VERSION.SDK_INT < 19) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    // The chosen item comes back through onActivityResult under
                    // REQ_CODE_LOCAL_IMG, where its Uri is turned into a file path.
                    activity.startActivityForResult(intent, REQ_CODE_LOCAL_IMG);
                } else {
                    if (listener != null) {
                        listener.onCallback(1, "permission deny", new SsjjHaiWaiParams());
                    }
                }
            }
        });
    }

    /**
     * 打開系統相機進行拍照.
     * 拍照後將圖片儲存在本地指定的路徑裡.
     *
     * @param cameraPath   指定拍照後儲存的圖片路徑.
     * @param customParams 自定義影像參數.
     * @param listener     回調接口
     */
    public void pickImageFromCamera(final Activity act, final String cameraPath, final SsjjHaiWaiParams customParams, final SsjjHaiWaiListener listener) {

        // A null Activity, or an output path that fails checkOutputPath because it is blank or
        // storage is not mounted, ends the call with code 1 before any permission is requested.
        if (act == null || !checkOutputPath(cameraPath)) {
            if (listener != null) {
                listener.onCallback(1, StringResources.getString("參數錯誤"), new SsjjHaiWaiParams());
            }
            return;
        }

        activity = act;
        ImagePicker.this.listener = listener;
        // Saved now and replaced inside the permission callback by the path of the file that is
        // actually created.
        ImagePicker.this.cameraPath = cameraPath;

        PermissionRequester.requestCameraPermission(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
                // Only code 0 from the camera permission request goes on to capture; any other
                // code is reported as "permission deny".
                if (i == 0) {
                    String fileType;
                    // The file type comes from hw_param_camera_fileType when
                    // FileTypeUtils.parseFileType gives a non-empty result; a null params object
                    // or an empty parse result falls back to FileTypeDefaults.getDefault().
                    if (customParams == null) {
                        fileType = FileTypeDefaults.getDefault();
                    } else {
                        String func = customParams.get("hw_param_camera_fileType");
                        if (Ut.isStringEmpty(FileTypeUtils.parseFileType(func))) {
                            fileType = FileTypeDefaults.getDefault();
                        } else {
                            fileType = FileTypeUtils.parseFileType(func);
                        }
                    }
                    // Cleared first so that a Uri left by an earlier capture can never be handed
                    // to the camera if file creation fails this time.
                    captureUri = null;
                    try {
                        // Creates the target file in advance; the result gives both the Uri the
                        // camera writes to and the final path that is reported on success.
                        FileOutputResult result = FileOutputHelper.create(activity, ImagePicker.this.cameraPath, fileType).createFile();
                        captureUri = result.getUri();
                        ImagePicker.this.cameraPath = result.getPath();
                    } catch (FileOperationException e) {
                        Ut.logBaseException("ssjjImg", e);
                    }

                    // Without a Uri the camera has nowhere to write, so the flow stops with code 1
                    // and a logged error.
                    if (captureUri == null) {
                        Ut.logBaseE("获得Uri为空");
                        if (listener != null) {
                            listener.onCallback(1, "Uri is NULL", new SsjjHaiWaiParams());
                        }
                        return;
                    }

                    // Perform call for system camera.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Grants the camera app read and write access to the Uri so it can write the
                    // photo into the file created in advance.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                    // Starting the activity can throw, for example when no app handles
                    // ACTION_IMAGE_CAPTURE; that case is reported as "internal error" instead of
                    // being thrown to the caller.
                    try {
                        activity.startActivityForResult(intent, REQ_CODE_CAMERA);
                    } catch (Throwable e) {
                        Ut.logBaseException(e);
                        if (listener != null) {
                            listener.onCallback(1, "internal error", new SsjjHaiWaiParams());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onCallback(1, "permission deny", new SsjjHaiWaiParams());
                    }
                }
            }
        });
    }

    /**
     * 圖片裁切方式(注意這裡裁切後輸出的圖片為 JPG 無法呈現透明背影，假設App需要透明背影圖片仍需從外部傳入圖片或自行呼叫手機系統裁切.)
     *
     * @param act            當前Activity.
     * @param inputImgPath   輸入圖片路徑.
     * @param outputImgPath  指定裁切後儲存的圖片路徑.
     * @param customImageHwp 自定義影像參數.
     * @param listener       操作回調.
     */
    public void cropImage(final Activity act, final String inputImgPath, final String outputImgPath, final SsjjHaiWaiParams customImageHwp, SsjjHaiWaiListener listener) {

        // Both paths must be non-blank and storage mounted; otherwise code 1 is returned and no
        // permission is requested.
        if (act == null || !checkInputAndOutputPaths(inputImgPath, outputImgPath)) {
            if (listener != null) {
                listener.onCallback(1, StringResources.getString("參數錯誤"), new SsjjHaiWaiParams());
            }
            return;
        }

        ImagePicker.this.listener = listener;
        activity = act;
        // Saved now and replaced after FileOutputHelper creates the output file inside the
        // permission callback.
        cropPath = outputImgPath;

        // Check scoped storage compatibility
        if (Ut.isOpenScopeStorage(activity)) {
            // Under scoped storage the output path is first converted to a unified root form, and
            // a path inside app-private storage is refused with code 1 plus a toast.
            String unifiedRootPath = Ut.convertUnifiedRootPath(activity, outputImgPath);
            if (Ut.isPrivatePath(activity, unifiedRootPath)) {
                if (listener != null) {
                    listener.onCallback(1, StringResources.getString("參數錯誤"), new SsjjHaiWaiParams());
                }
                Ut.toastMsg(activity, "output crop image path can not use private path!");
                return;
            }
        }

        PermissionRequester.requestPermissions(activity, StringResources.getString("打開相冊功能需要授予SD卡讀寫許可權"), new PermissionType[]{PermissionType.IMAGE}, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int i, String s, SsjjHaiWaiParams ssjjHaiWaiParams) {
                if (i == 0) {
                    // The Uri of the input file is the data the crop activity reads from.
                    Uri uri = Ut.getFileUri(activity, new File(inputImgPath));

                    Intent intent = new Intent();
                    intent.setAction("com.android.camera.action.CROP");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, "image/*");
                    // These extras ask the crop activity to scale the image and to scale it up
                    // when needed; applyCropParams then adds the aspect ratio and output size when
                    // they are given.
                    intent.putExtra("crop", "true");
                    intent.putExtra("scale", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    applyCropParams(intent, customImageHwp);
                    intent.putExtra("noFaceDetection", true);
                    // The crop activity is asked not to return bitmap data in the result, so the
                    // cropped image is read only from the EXTRA_OUTPUT file set below.
                    intent.putExtra("return-data", false);
                    // Lowercased so the lookup does not depend on how the build reports its brand;
                    // a brand of "AbC" is looked up as "abc".
                    String brand = Build.BRAND.toLowerCase();
                    String packageName = GALLERY_PACKAGES.get(brand);

                    // On brands missing from the map the intent stays implicit and the system
                    // chooses the crop activity.
                    if (!Ut.isStringEmpty(packageName)) {
                        try {
                            List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
                            // Only activities that accept the full intent are considered; the
                            // first one whose package name contains the mapped fragment is chosen
                            // and the loop stops.
                            while (iterator.hasNext()) {
                                ResolveInfo info = iterator.next();
                                String pkg = info.activityInfo.packageName;
                                if (pkg.contains(packageName)) {
                                    String activityName = info.activityInfo.name;
                                    // The grant is given by hand because, once the intent targets
                                    // one component, that package needs its own read and write
                                    // access to the input Uri.
                                    activity.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intent.setComponent(new ComponentName(pkg, activityName));
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // Same rule as the camera flow, using hw_param_crop_fileType: a parsed type
                    // when one is given, the default type otherwise.
                    String fileType;
                    if (customImageHwp == null) {
                        fileType = FileTypeDefaults.getDefault();
                    } else {
                        String func = customImageHwp.get("hw_param_crop_fileType");
                        if (Ut.isStringEmpty(FileTypeUtils.parseFileType(func))) {
                            fileType = FileTypeDefaults.getDefault();
                        } else {
                            fileType = FileTypeUtils.parseFileType(func);
                        }
                    }
                    // Cleared so that a failed file creation is seen below as a null Uri rather
                    // than as the Uri of an earlier crop.
                    cropUri = null;
                    try {
                        FileOutputResult result = FileOutputHelper.create(activity, cropPath, fileType).createFile();
                        cropPath = result.getPath();
                        // The crop target is a file-scheme Uri built from the returned path, not
                        // the Uri from FileOutputResult that the camera flow uses.
                        cropUri = Uri.fromFile(new File(cropPath));
                        Ut.logBaseI("ssjjImg", "Crop Uri：" + cropUri);
                    } catch (FileOperationException e) {
                        Ut.logBaseException("ssjjImg", e);
                    }

                    // Without an output Uri the crop is not started and the caller gets "the
                    // picture path is error".
                    if (cropUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                        // The output format is fixed to JPEG whatever file type was chosen, which
                        // is why the method's doc warns that transparency is lost.
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                        // Starting the crop can throw when no activity handles the intent; both
                        // that case and a missing activity are reported as "internal error".
                        if (activity != null) {
                            try {
                                activity.startActivityForResult(intent, REQ_CODE_CROPIMG);
                            } catch (Throwable e) {
                                Ut.logBaseException(e);
                                if (listener != null) {
                                    listener.onCallback(1, "internal error", new SsjjHaiWaiParams());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onCallback(1, "internal error", new SsjjHaiWaiParams());
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onCallback(1, "the picture path is error", new SsjjHaiWaiParams());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onCallback(1, "permission deny", new SsjjHaiWaiParams());
                    }
                }
            }
        });
    }

    /**
     * Decodes the image at inputPath, scaled to a thumbnail unless hw_param_imageIsCompress is
     * Boolean false, and uploads it with the type and area read from customParam.
     */
    public void uploadCompressedImage(final String inputPath, final SsjjHaiWaiParams customParam, final SsjjHaiWaiListener listener) {

        // Set before the activity check because uploadBitmap, which runs later, reports through
        // this field and not through the argument.
        ImagePicker.this.listener = listener;

        // 对传入的Activity 进行检查.
        if (activity == null) {
            if (listener != null) {
                listener.onCallback(1, "Activity is null", new SsjjHaiWaiParams());
            }
            return;
        }

        // The decode and upload run only if the image permission is granted; a denial goes to the
        // listener field with null params.
        PermissionRequester.requestPermissions(activity, StringResources.getString("上傳圖片功能需要授予SD卡讀寫許可權"),
                new PermissionType[]{PermissionType.IMAGE},
                new SsjjHaiWaiListener() {
                    @Override
                    public void onCallback(int code, String message, SsjjHaiWaiParams params) {
                        if (code == 0) {
                            Bitmap bitmap = null;
                            boolean isCompress = true;      // bool值，是否對圖片進行壓縮. true: 壓縮為縮略圖， false：上傳原圖。默認壓縮.
                            String imageType = "1";     // 圖片類型.
                            String areaId = "";     // 圖片存儲的區域ID
                            String customSize = "";      // 自定義圖片大小. 格式為"int*int".
                            int width = 0;
                            int height = 0;

                            // 取出參數
                            Object compressValue = customParam.getObj("hw_param_imageIsCompress");
                            if (compressValue instanceof Boolean) {
                                isCompress = (boolean) compressValue;
                            }

                            // Either value may be empty; uploadBitmap replaces an empty type with
                            // "1" and sends area_id only when it is non-empty.
                            imageType = customParam.get("hw_param_imageType");

                            areaId = customParam.get("hw_param_areaId");

                            // Size rules: no custom size gives 200x200; "300*400" gives 300x400; a
                            // side below 10 becomes 200, so "5*400" gives 200x400; text with a
                            // single side, such as "300*", gives 200x200.
                            if (isCompress) {
                                customSize = customParam.get("hw_param_imageCustomSize");
                                if (Ut.isStringEmpty(customSize)) {
                                    width = 200;
                                    height = 200;
                                } else {
                                    if (customSize.contains("*")) {
                                        width = 200;
                                        try {
                                            // The asterisk is escaped because split takes a
                                            // regular expression, in which a bare * is a
                                            // quantifier.
                                            String[] whStr = customSize.split("\\*");
                                            if (whStr.length == 2) {
                                                width = Integer.parseInt(whStr[0]) >= 10 ? Integer.parseInt(whStr[0]) : 200;
                                                height = Integer.parseInt(whStr[1]) >= 10 ? Integer.parseInt(whStr[1]) : 200;
                                            } else {
                                                width = 200;
                                                height = 200;
                                            }
                                        } catch (Exception e) {
                                            Ut.logBaseException("ssjjImg", e);
                                            height = 200;
                                        }
                                    } else {
                                        width = 200;
                                        height = 200;
                                        Ut.toastMsg(activity, "customSize format is error");
                                    }
                                }
                            }

                            // Compressed uploads are stretched to exactly width by height;
                            // otherwise the file is decoded at full size.
                            if (isCompress) {
                                bitmap = decodeScaledFile(inputPath, width, height);
                            } else {
                                bitmap = decodeFile(inputPath);
                            }

                            if (bitmap != null) {
                                Ut.logBaseI("ssjjImg", "width = " + bitmap.getWidth() + ", height = " + bitmap.getHeight());
                            }
                            // A null bitmap is still passed on; uploadBitmap fails when it
                            // compresses it and reports "无法找到图片" with code 1.
                            uploadBitmap(bitmap, imageType, areaId);
                        } else {
                            // Denial goes through the field with null params, unlike the earlier
                            // checks, which pass an empty params object.
                            if (ImagePicker.this.listener != null) {
                                ImagePicker.this.listener.onCallback(1, "permission deny", null);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads the image file at imageUrl, scaled when isCompress is true, with useType as the
     * upload type; the size comes from the imgWidth and imgHeight keys.
     */
    public void uploadImage(final String imageUrl, final String useType, final SsjjHaiWaiParams ssjjHaiWaiParams, final boolean isCompress, SsjjHaiWaiListener listener) {

        ImagePicker.this.listener = listener;

        if (activity == null) {
            if (listener != null) {
                listener.onCallback(1, "Activity is null", new SsjjHaiWaiParams());
            }
            return;
        }

        PermissionRequester.requestPermissions(activity, StringResources.getString("上傳圖片功能需要授予SD卡讀寫許可權"),
                new PermissionType[]{PermissionType.IMAGE},
                new SsjjHaiWaiListener() {
                    @Override
                    public void onCallback(int code, String message, SsjjHaiWaiParams params) {
                        if (code == 0) {
                            int imgWidth = 0;
                            int imgHeight = 0;
                            Bitmap bitmap = null;
                            SsjjHaiWaiParams ssjjHaiWaiParams2 = new SsjjHaiWaiParams();
                            // Size rules: both keys present and each at least 10 gives those
                            // values; "imgWidth"="5" with "imgHeight"="300" gives 200x300; a
                            // missing key or null params gives 200x200; a parse failure of the
                            // height alone keeps the parsed width and sets height to 200.
                            if (isCompress) {
                                if (ssjjHaiWaiParams != null) {
                                    imgWidth = 200;
                                    try {
                                        if (ssjjHaiWaiParams.get("imgWidth") != null && ssjjHaiWaiParams.get("imgHeight") != null) {
                                            imgWidth = Integer.parseInt(ssjjHaiWaiParams.get("imgWidth")) >= 10 ? Integer.parseInt(ssjjHaiWaiParams.get("imgWidth")) : 200;
                                            imgHeight = Integer.parseInt(ssjjHaiWaiParams.get("imgHeight")) >= 10 ? Integer.parseInt(ssjjHaiWaiParams.get("imgHeight")) : 200;
                                        } else {
                                            imgWidth = 200;
                                            imgHeight = 200;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        imgHeight = 200;
                                    }
                                } else {
                                    imgWidth = 200;
                                    imgHeight = 200;
                                }
                                bitmap = decodeScaledFile(imageUrl, imgWidth, imgHeight);
                            } else {
                                bitmap = decodeFile(imageUrl);
                            }

                            if (bitmap != null) {
                                Ut.logBaseI("ssjjImg", "width = " + bitmap.getWidth() + ", height = " + bitmap.getHeight());
                            }
                            // An empty useType becomes "1", and no area id is sent from this flow.
                            String type = Ut.isStringEmpty(useType) ? "1" : useType;
                            uploadBitmap(bitmap, type, "");
                        } else {
                            if (ImagePicker.this.listener != null) {
                                ImagePicker.this.listener.onCallback(1, "permission deny", null);
                            }
                        }
                    }
                });
    }


    /**
     * 网络下载图片.
     */
    public void downloadImage(Activity act, final String imageUrl, final SsjjHaiWaiListener listener) {
        // The request runs on a pool thread, so the listener is called on that worker thread, not
        // on the UI thread.
        ThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
                Bitmap bitmap = null;
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Only the connect phase has a 6000 ms limit; no read timeout is set.
                    connection.setConnectTimeout(6000); //超时设置
                    connection.setDoInput(true);
                    connection.setUseCaches(false); //设置不使用缓存
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    // The decoded Bitmap, or null when BitmapFactory cannot decode the stream, is
                    // returned to the caller under the imageData key.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    ssjjHaiWaiParams.addObj("imageData", bitmap);
                    if (listener != null) {
                        listener.onCallback(0, "successful", ssjjHaiWaiParams);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, StringResources.getString("失败"), ssjjHaiWaiParams);
                    }
                }
            }
        });
    }

    /**
     * Receives results forwarded by the host Activity: RESULT_OK reports the path for the matching
     * flow, RESULT_CANCELED reports code 2 and removes placeholder files, and any other result
     * code reports code 1 with null params.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // 取得各種參數
            SsjjHaiWaiParams rstParams = new SsjjHaiWaiParams();
            String outputPath = "";

            switch (requestCode) {
                case REQ_CODE_CAMERA:
                    rstParams.clear();
                    // The reported path is the one FileOutputHelper returned when the camera flow
                    // started, not necessarily the path the caller passed.
                    rstParams.add("hw_param_camera_outputPath", cameraPath);

                    if (listener != null) {
                        listener.onCallback(0, "拍照成功", rstParams);
                    }

                    // The media scanner broadcast makes the new photo visible to gallery apps.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, captureUri));

                    break;

                case REQ_CODE_LOCAL_IMG:
                    // With no data or no Uri, outputPath stays "" and the result is still reported
                    // as a success with an empty path.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            outputPath = getPathFromUri(activity, uri);
                        }
                    }
                    rstParams.clear();
                    rstParams.add("hw_param_local_outputPath", outputPath);

                    if (listener != null) {
                        listener.onCallback(0, "选择图片成功", rstParams);
                    }

                    break;

                case REQ_CODE_CROPIMG:

                    // When busy is set the cropped file is uploaded as a 200x200 thumbnail with
                    // default type "1", and the listener hears about the upload instead of the
                    // crop.
                    if (busy) {
                        uploadImage(cropPath, null, null, true, listener);
                    } else {
                        rstParams.clear();
                        rstParams.add("hw_param_crop_outputPath", cropPath);

                        if (listener != null) {
                            listener.onCallback(0, "裁剪成功", rstParams);
                        }

                        // Only a crop that is reported, not uploaded, is announced to the media
                        // scanner.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cropUri));
                    }

                    break;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQ_CODE_CAMERA:
                    // Code 2 tells the caller the user backed out, as opposed to a failure.
                    notifyCancel();
                    //如果调用系统相机没有拍照, 就删除缓存中的占位文件
                    TempFileCleaner.delete(activity, captureUri);
                    break;

                case REQ_CODE_LOCAL_IMG:
                    notifyCancel();
                    break;

                case REQ_CODE_CROPIMG:
                    notifyCancel();
                    // The crop output file was created before the crop started, so a cancelled
                    // crop would otherwise leave an empty file at cropPath.
                    TempFileCleaner.delete(activity, cropUri);
                    break;
                default:
                    break;
            }

        } else {
            // 其他失敗
            switch (requestCode) {
                // These callbacks pass null params, unlike the success and cancel paths, so
                // listeners must not assume a params object.
                case REQ_CODE_CAMERA:
                    if (listener != null) {
                        listener.onCallback(1, "pickImageFromCamera failed", null);
                    }
                    break;

                case REQ_CODE_LOCAL_IMG:
                    if (listener != null) {
                        listener.onCallback(1, "pickImageFromLocal failed", null);
                    }
                    break;

                case REQ_CODE_CROPIMG:
                    if (listener != null) {
                        listener.onCallback(1, "pickImageFromCrop failed", null);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 上传图片
     *
     * @param bitmap
     * @param useType     上传图片类型
     * @param areaId      区域ID
     */
    private void uploadBitmap(Bitmap bitmap, String useType, String areaId) {
        // Any exception in this block, including a null bitmap or a null user info, ends in the
        // catch with code 1; network and parse errors come later through the HttpCallback.
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is encoded as PNG, a lossless format, so the quality value 100 does not
            // affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            final byte[] bytes = baos.toByteArray();

            if (Ut.isStringEmpty(useType)) {
                useType = "1";
            }

            // The image bytes go in the multipart field input_upload_file, and file_key names that
            // same field to the server.
            HttpRequest request = new HttpRequest.HttpRequestBuilder()
                    .url(ApiUrls.sUploadImgUrl)
                    .method(HttpRequest.HttpMethod.POST)
                    .param("client_id", AppInfo.getInstance().getClientId())
                    .param("use_type", useType)
                    .encrypt(false)
                    .param("file_key", "input_upload_file")   // 上传文件的key
                    .param("name", "1") //固定参数 fixed para
                    .param("oauth_token", SdkManager.getInstance().getUserInfo().oauthToken)
                    .param("public", "yes") //固定参数 fixed para
                    .param("server_id", AppInfo.getInstance().getServerId())
                    .param("role_id", AppInfo.getInstance().getRoleId())
                    .file("input_upload_file", ApiUrls.sUploadImgUrl, bytes, new HttpCallback() {

                        @Override
                        public void onSuccess(HttpResponse response) {
                            // The body is handed to JsonRequest.parse, which calls onSuccess,
                            // onFailed or onException depending on what it finds.
                            final String responseStr = response.getBody();

                            JsonRequest.parse(responseStr, new JsonRequest.JsonCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {

                                    SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
                                    // The id and url are each stored twice, under a prefixed key
                                    // and a bare key, and a missing field is stored as "".
                                    String imageId = Ut.getJsonString(jsonObject, "user_img_id", "");
                                    String url = Ut.getJsonString(jsonObject, "url", "");
                                    ssjjHaiWaiParams.add("hw_param_imageId", imageId);
                                    ssjjHaiWaiParams.add("hw_param_imageUrl", url);
                                    ssjjHaiWaiParams.add("imageId", imageId);
                                    ssjjHaiWaiParams.add("url", url);

                                    Ut.logBaseI("ssjjImg", "url = " + url);

                                    if (listener != null) {
                                        // On success the raw response body is passed as the
                                        // message string.
                                        listener.onCallback(0, responseStr, ssjjHaiWaiParams);
                                    }
                                }

                                @Override
                                public void onFailed(String responseStr, JSONObject jsonObject) {
                                    if (listener != null) {
                                        listener.onCallback(1, responseStr, new SsjjHaiWaiParams());
                                    }
                                    // Each failure path both tells the listener and sends an error
                                    // report with its own code.
                                    ErrorReporter.getInstance().report(1060_05, responseStr);
                                }

                                @Override
                                public void onException(Exception e) {
                                    if (listener != null) {
                                        listener.onCallback(1, e.getMessage(), new SsjjHaiWaiParams());
                                    }
                                    ErrorReporter.getInstance().report(1060_05, e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onFailure(HttpError error) {

                            if (listener != null) {
                                listener.onCallback(1, error.getMessage(), new SsjjHaiWaiParams());
                            }
                            // Transport failures use a different report code from parse failures,
                            // so the two can be told apart in reports.
                            ErrorReporter.getInstance().report(2060_06, error.getMessage());
                        }
                    })
                    .build();

            // area_id is added to the built request only when present, so requests without an area
            // carry no empty area_id field.
            if (!Ut.isStringEmpty(areaId)) {
                request.getParams().add("area_id", areaId);
            }

            HttpHelper.getInstance().execute(request);
        } catch (Exception e) {
            // This message is used for every failure inside the try, not only a missing image.
            if (listener != null) {
                listener.onCallback(1, "无法找到图片", new SsjjHaiWaiParams());
            }
        }

    }

    /**
     * 從URI中取得實際路徑.
     *
     * @param act 當前Activity.
     * @param uri 圖片Uri
     */
    private String getPathFromUri(Activity act, Uri uri) {
        // Resolves a content Uri to a file path through the MediaStore DATA column and falls back
        // to the Uri's own path.
        String path = "";
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = act.getContentResolver();
        // The query may return null or no rows; path then stays "" or takes whatever the DATA
        // column holds.
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndex gives -1 when the provider lacks the DATA column; the
                    // resulting exception is caught and path stays "".
                    path = cursor.getString(cursor.getColumnIndex(projection[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // A null path, "" or a path to a missing file all fall back to uri.getPath(), which for a
        // content Uri is its path segment rather than a file on disk.
        if (path == null || !new File(path).exists()) {
            return uri.getPath();
        }

        return path;
    }

    /**
     * 使用者取消上傳圖片時進行回調操作.
     */
    private void notifyCancel() {
        // Code 2 with an empty params object is the cancel signal shared by all three flows.
        SsjjHaiWaiParams rst = new SsjjHaiWaiParams();
        if (listener != null) {
            listener.onCallback(2, "user cancel", rst);
        }
    }

    /**
     * 檢查是否有SDcard
     *
     * @return hasSDCard
     */
    private boolean isSdCardMounted() {
        // Only a fully mounted state counts; read-only media or unmounted storage makes the path
        // checks fail.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * Decodes the whole file at full size; an unreadable or missing file, or data that cannot be
     * decoded, gives null.
     */
    private Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        try (FileInputStream input_file_stream = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(input_file_stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 讀取圖片並縮放到指定寬高.
     *
     * @param path
     * @param width  目標寬度
     * @param height 目標高度
     */
    private Bitmap decodeScaledFile(String path, int width, int height) {
        Bitmap bitmap = null;
        try (FileInputStream input_file_stream = new FileInputStream(path)) {
            Bitmap scaledBitmap = BitmapFactory.decodeStream(input_file_stream);
            // Scaling ignores the aspect ratio: a 4000x3000 photo with 200x200 becomes a 200x200
            // square, and false turns off bilinear filtering.
            bitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 检查输出路径
     *
     * @param outputImgPath
     * @return boolean
     */
    private boolean checkOutputPath(String outputImgPath) {
        // outputImgPath為必傳參數, 否則無法進行處理
        if (outputImgPath == null || outputImgPath.trim().length() == 0) {
            // An all-space path trims to length 0 and is refused just like null or "".
            Ut.logBaseE("ssjjImg", "输出路径不可为空");
            return false;
        }

        //檢查SD卡
        if (!isSdCardMounted()) {
            Ut.logBaseE("ssjjImg", "沒有SD卡");
            return false;
        }

        // Passing here means only that the path is non-blank and storage is mounted; the file
        // itself is created later by FileOutputHelper.
        return true;
    }

    /**
     * 检查输入及输出路径
     *
     * @param inputImgPath
     * @param outputImgPath
     * @return boolean
     */
    private boolean checkInputAndOutputPaths(String inputImgPath, String outputImgPath) {
        // inputImgPath為必傳參數, 否則無法進行處理
        if (inputImgPath == null || inputImgPath.trim().length() == 0) {
            Ut.logBaseE("ssjjImg", "输入路径不可为空");
            return false;
        }

        // outputImgPath為必傳參數, 否則無法進行處理
        if (outputImgPath == null || outputImgPath.trim().length() == 0) {
            Ut.logBaseE("ssjjImg", "输出路径不可为空");
            return false;
        }

        // 檢查SD卡
        if (!isSdCardMounted()) {
            Ut.logBaseE("ssjjImg", "沒有SD卡");
            return false;
        }

        return true;
    }

    /**
     * Adds aspectX/aspectY and outputX/outputY extras to the crop intent only when both keys of a
     * pair are present, parse and are positive; otherwise the extras are left out and a log toast
     * is shown.
     */
    private void applyCropParams(Intent intent, SsjjHaiWaiParams customImageHwp) {
        if (customImageHwp != null) {
            if (customImageHwp.get("hw_param_crop_aspectW") != null && customImageHwp.get("hw_param_crop_aspectH") != null) {
                try {
                    // Values go through Double then intValue, so "16.9" becomes 16 and "4" becomes
                    // 4, while "abc" throws and is caught below.
                    int aspectX = Double.valueOf(customImageHwp.get("hw_param_crop_aspectW")).intValue();
                    int aspectY = Double.valueOf(customImageHwp.get("hw_param_crop_aspectH")).intValue();
                    // A zero or negative side drops the whole pair, so the crop activity uses its
                    // own default ratio.
                    if (aspectX > 0 && aspectY > 0) {
                        intent.putExtra("aspectX", aspectX);
                        intent.putExtra("aspectY", aspectY);
                        Ut.logBaseI("ssjjImg", "aspectX = " + aspectX);
                        Ut.logBaseI("ssjjImg", "aspectY = " + aspectY);
                    } else {
                        Ut.showLogToast(activity, "裁剪比例参数需大于0");
                    }
                } catch (Exception e) {
                    Ut.showLogToast(activity, "裁剪比例参数解析错误，请检查是否参数符合要求");
                }
            }

            if (customImageHwp.get("hw_param_crop_outputW") != null && customImageHwp.get("hw_param_crop_outputH") != null) {
                try {
                    int outputX = Double.valueOf(customImageHwp.get("hw_param_crop_outputW")).intValue();
                    int outputY = Double.valueOf(customImageHwp.get("hw_param_crop_outputH")).intValue();
                    // "0.5" truncates to 0 and is refused here like any other value below 1.
                    if (outputX > 0 && outputY > 0) {
                        intent.putExtra("outputX", outputX);
                        intent.putExtra("outputY", outputY);
                        Ut.logBaseI("ssjjImg", "outputX = " + outputX);
                        Ut.logBaseI("ssjjImg", "outputY = " + outputY);
                    } else {
                        Ut.showLogToast(activity, "图片尺寸参数需大于0");
                    }
                } catch (Exception e) {
                    Ut.showLogToast(activity, "图片尺寸参数解析错误，请检查是否参数符合要求");
                }
            }
        }
    }
}
