/*
 * Runs the SDK's image flows: choosing a picture from the gallery, taking a photo, cropping with
 * the system crop activity, uploading to UrlConfig.sUploadImgUrl, downloading from a URL and
 * loading a local file as Base64. The gallery, camera and crop flows request a permission and
 * start another activity. They store the activity, listener, output paths and URIs in this shared
 * singleton. onActivityResult later reads that state and reports to whichever listener was set
 * last, so only one such flow should be pending at a time. Listeners get 0 for success, 1 for
 * failure and 2 for a user cancel. Download and Base64 loading run on ThreadPoolManager threads
 * and call back there.
 */
package com.welvaren.base.plugin.base.extension.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.BitmapUtils;
import com.welvaren.base.plugin.base.utils.PermissionUtils;
import com.welvaren.base.plugin.base.utils.ThreadPoolManager;
import com.welvaren.net.SsjjHaiWaiCode;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.file.FileUtils;
import com.welvaren.utils.common.net.NetUtils;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImagePicker {
    /**
     * Three distinct request codes let onActivityResult tell camera, gallery and crop results
     * apart; results with any other code fall to the default branches and are ignored.
     */
    final private static int REQUEST_IMAGE_CAMERA = 439910000;      //拍照请求码
    final private static int REQUEST_IMAGE_LOCAL = 439910001;       //相册选择请求码
    final private static int REQUEST_IMAGE_CROP = 439910002;        //调用系统裁剪请求码

    /**
     * URI the camera writes to, set by pickImageFromCamera. onActivityResult broadcasts it for a
     * media scan on success and passes it to deletion on cancel. cropUri below plays the same role
     * for cropImage.
     */
    Uri cameraUri;
    Uri cropUri;

    /**
     * This flag is static and every getInstance() call clears it. When set, a crop result is
     * uploaded instead of reported; nothing sets it at present.
     */
    private static boolean needRetry = false;

    /**
     * Output paths remembered across the external activity, since onActivityResult reports these
     * strings rather than anything read from the result intent.
     */
    String cameraOutputPath = "";
    String cropOutputPath = "";

    /**
     * Last activity passed to any start method or to setActivity. uploadImage needs it, and
     * onActivityResult uses it for broadcasts and URI lookups.
     */
    Activity activity = null;
    /**
     * Overwritten by every start method and by uploadImage, so a second call made before a result
     * arrives sends the first flow's result to the second listener.
     */
    SsjjHaiWaiListener listener;

    private static ImagePicker instance = null;

    /**
     * Lazy creation with a double-checked lock on the class. Every call also clears needRetry,
     * whatever the caller then does with the instance.
     */
    public static ImagePicker getInstance() {
        needRetry = false;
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
     * Lets uploadImage run without an earlier pick, camera or crop call having stored an activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 从本地相册选取图片， activity为选取图片的Activity
     */
    public void pickImageFromLocal(final Activity activity, final SsjjHaiWaiListener listener) {

        // Without an activity nothing can be started: code 1 with a translated message, and the
        // stored state is left untouched.
        if (activity == null) {
            if (listener != null) {
                listener.onCallback(
                        1,
                        LanguageUtils.translate("參數錯誤"),
                        new SsjjHaiWaiParams()
                );
            }
            return;
        }

        // Stored before the permission request because the result arrives later through
        // onActivityResult, which reads these fields.
        this.activity = activity;
        this.listener = listener;
        PermissionUtils.requestStoragePermissions(this.activity, LanguageUtils.translate("打開相冊功能需要授予SD卡讀寫許可權"),
                new SsjjHaiWaiListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
                        // A nonzero permission code ends the flow with code 1, and no activity is
                        // started.
                        if (code != 0) {
                            if (listener != null) {
                                listener.onCallback(1, "permission deny", new SsjjHaiWaiParams());
                            }
                            return;
                        }
                        Intent intent = new Intent();

                        // Below API 19 the generic content picker is used; from 19 on the document
                        // picker, limited to openable items. Both filter to image MIME types.
                        if (Build.VERSION.SDK_INT < 19) {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                        }

                        // The pick result comes back as REQUEST_IMAGE_LOCAL, where the URI is
                        // turned into a path.
                        ImagePicker.this.activity.startActivityForResult(intent, REQUEST_IMAGE_LOCAL);
                    }
                });
    }

    /**
     * 拍照并保存到指定路径， activity为拍照的Activity
     *
     * @param outPutPath  拍照输出路径
     */
    public void pickImageFromCamera(Activity activity, String outPutPath, SsjjHaiWaiParams localParams, SsjjHaiWaiListener listener) {
        // checkOutputPath rejects a null or blank path and external storage that is not mounted;
        // either gives code 1 before any state changes.
        if (activity == null || checkOutputPath(outPutPath) == false) {
            if (listener != null) {
                listener.onCallback(
                        1,
                        LanguageUtils.translate("參數錯誤"),
                        new SsjjHaiWaiParams()
                );
            }
            return;
        }

        this.activity = activity;
        this.listener = listener;
        cameraOutputPath = outPutPath;



        PermissionUtils.requestMediaPermissions(this.activity, new PermissionUtils.OnPermissionRequestListener() {
            @Override
            public void onPermissionReady() {
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");

                // Three ways to build the output URI. API 24+ with scoped storage inserts a
                // MediaStore row. API 24+ without scoped storage, and API 19 to 23, use this app's
                // FileProvider. Below API 19 a plain file URI is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (Ut.isOpenScopeStorage(ImagePicker.this.activity)) {
                        ContentResolver contentResolver = ImagePicker.this.activity.getContentResolver();
                        ContentValues values = new ContentValues();
                        // The row's display name, MIME type and relative folder under DCIM are all
                        // derived from cameraOutputPath; the camera then writes through the URI
                        // the insert returns.
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, FileUtils.getNameFromPath(cameraOutputPath));
                        values.put(MediaStore.Images.Media.MIME_TYPE, NetUtils.getMimeType(cameraOutputPath));
                        values.put(MediaStore.Images.Media.DESCRIPTION, "ssjj sdk generate image file");
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, FileUtils.getRelativePathFromAbsolutePath(cameraOutputPath, Environment.DIRECTORY_DCIM));
                        cameraUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);
                    } else {
                        String packageName = ImagePicker.this.activity.getPackageName();
                        // The authority is the package name plus a fixed suffix, e.g.
                        // com.example.app gives com.example.app.ssjj_fileprovider. It must match a
                        // FileProvider declared for the app, or getUriForFile fails.
                        String authority = packageName + ".ssjj_fileprovider";
                        File outputImgFile = new File(cameraOutputPath);
                        // Any old file is removed and an empty one is created, with its parent
                        // directories, so the URI refers to a fresh file. An IOException is only
                        // printed, and the URI is still built.
                        if (outputImgFile.exists()) {
                            outputImgFile.delete();
                        }
                        try {
                            File outDir = outputImgFile.getParentFile();
                            if (!outDir.exists()) {
                                outDir.mkdirs();
                            }
                            outputImgFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The grant flags let the camera app write through the content URI.
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        cameraUri = FileProvider.getUriForFile(ImagePicker.this.activity, authority, outputImgFile);
                        if (null != cameraUri) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        }
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String packageName = ImagePicker.this.activity.getPackageName();
                        String authority = packageName + ".ssjj_fileprovider";
                        // On API 19 to 23 the parent directory is created, but the file itself is
                        // only deleted, not pre-created.
                        File outputImgFile = new File(cameraOutputPath);
                        try {
                            File outDir = outputImgFile.getParentFile();
                            if (!outDir.exists()) {
                                outDir.mkdirs();
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }

                        if (outputImgFile.exists()) {
                            outputImgFile.delete();
                        }


                        cameraUri = FileProvider.getUriForFile(ImagePicker.this.activity, authority, outputImgFile);
                    } else {
                        cameraUri = Uri.parse("file://" + cameraOutputPath);
                    }
                    if (cameraUri != null) {

                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    }
                }

                // The result arrives as REQUEST_IMAGE_CAMERA in onActivityResult.
                ImagePicker.this.activity.startActivityForResult(cameraIntent, REQUEST_IMAGE_CAMERA);
            }
        });
    }

    /**
     * 裁剪图片 ， activity为裁剪的Activity
     *
     * @param inputImgPath 待裁剪图片输入路径
     */
    public void cropImage(Activity activity, String inputImgPath, String cropOutputImgPath, final SsjjHaiWaiParams cropParams, SsjjHaiWaiListener listener) {
        // checkPaths needs both paths non-blank and mounted external storage; a failure gives code
        // 1 before any state is stored.
        if (activity == null || checkPaths(inputImgPath, cropOutputImgPath) == false) {
            if (listener != null) {
                listener.onCallback(
                        1,
                        LanguageUtils.translate("參數錯誤"),
                        new SsjjHaiWaiParams()
                );
            }
            return;
        }

        this.listener = listener;
        this.activity = activity;

        cropOutputPath = cropOutputImgPath;

        // Under scoped storage the output path is normalised by Ut.convertUnifiedRootPath and
        // refused when Ut.isPrivatePath returns true: code 1 plus a toast, before any permission
        // prompt.
        if (Ut.isOpenScopeStorage(this.activity)) {
            String relativePath = Ut.convertUnifiedRootPath(this.activity, cropOutputPath);
            if (Ut.isPrivatePath(this.activity, relativePath)){
                if (listener != null) {
                    listener.onCallback(
                            1,
                            LanguageUtils.translate("參數錯誤"),
                            new SsjjHaiWaiParams()
                    );
                }
                Ut.toastMsg(this.activity, "output crop image path can not use private path!");
                return;
            }
        }


        PermissionUtils.requestStoragePermissions(this.activity, LanguageUtils.translate("打開相冊功能需要授予SD卡讀寫許可權"),
                new PermissionUtils.OnPermissionRequestListener() {
                    @Override
                    public void onPermissionReady() {
                        Intent cropIntent = null;
                        // The output URI is prepared the same way as in pickImageFromCamera: a
                        // MediaStore row under DCIM with scoped storage, otherwise a recreated
                        // empty file exposed through the app's FileProvider.
                        File cropOutputImgFile = new File(cropOutputPath);
                        String packageName = ImagePicker.this.activity.getPackageName();
                        String authority = packageName + ".ssjj_fileprovider";

                        if (Ut.isOpenScopeStorage(ImagePicker.this.activity)) {
                            ContentResolver contentResolver = ImagePicker.this.activity.getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DESCRIPTION, "ssjj sdk generate image file");
                            values.put(MediaStore.Images.Media.MIME_TYPE, NetUtils.getMimeType(cropOutputPath));
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, FileUtils.getNameFromPath(cropOutputPath));
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, FileUtils.getRelativePathFromAbsolutePath(cropOutputPath, Environment.DIRECTORY_DCIM));
                            cropUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            if (cropOutputImgFile.exists()) {
                                cropOutputImgFile.delete();
                            }
                            try {
                                File outDir = cropOutputImgFile.getParentFile();
                                if (!outDir.exists()) {
                                    outDir.mkdirs();
                                }
                                cropOutputImgFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            cropUri = FileProvider.getUriForFile(ImagePicker.this.activity, authority, cropOutputImgFile);
                        }

                        File inputImgFile = new File(inputImgPath);
                        String input = inputImgPath.toLowerCase();
                        cropIntent = new Intent("com.android.camera.action.CROP");
                        // On API 24+, content URIs go to the crop app as they are, and file paths
                        // go through this app's FileProvider. Read and write grants are added
                        // either way; the persistable grant is added only for the app's own
                        // provider URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri readUri = null;
                            boolean isUseOwnFileProvider = false;
                            if (input.startsWith("content://")) {
                                readUri = Uri.parse(inputImgPath);
                                isUseOwnFileProvider = false;
                            } else {
                                readUri = FileProvider.getUriForFile(ImagePicker.this.activity, authority, inputImgFile);
                                isUseOwnFileProvider = true;
                            }
                            cropIntent.setDataAndType(readUri, "image/*");
                            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (true == isUseOwnFileProvider) {
                                cropIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                            }
                            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            // Below API 24 a content URI is parsed as one only from API 19 on;
                            // otherwise the input is treated as a file path.
                            int osVer = Build.VERSION.SDK_INT;
                            Uri readUri;
                            if (osVer >= Build.VERSION_CODES.KITKAT && input.startsWith("content://")) {
                                readUri = Uri.parse(inputImgPath);
                            } else {
                                readUri = Uri.fromFile(inputImgFile);
                            }
                            cropIntent.setDataAndType(readUri, "image/*");
                        }

                        // Crop parameters go in after the data is set; invalid ones are skipped
                        // with a toast rather than failing the crop.
                        applyCropParams(cropIntent, cropParams);

                        cropIntent.putExtra("noFaceDetection", true);//去除人脸识别
                        // No image data is asked for in the result: cropUri is passed as the
                        // output target, and on success onActivityResult reports cropOutputPath.
                        cropIntent.putExtra("return-data", false);
                        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                        //以jpg格式输出
                        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        ImagePicker.this.activity.startActivityForResult(cropIntent, REQUEST_IMAGE_CROP);
                    }
                });
    }

    /**
     * Decodes the image at imagePath, shrunk to imgWidth*imgHeight of params (200x200 by default,
     * each side below 10 becomes 200) unless isCompress is false, and uploads it as PNG. Uses the
     * activity stored by an earlier call or by setActivity, and fails with code 1 without one.
     * On success: 0 with the raw response, {hw_param_imageId, hw_param_imageUrl, imageId, url}.
     */
    public void uploadImage(final String imagePath,
                            final String useType,
                            final SsjjHaiWaiParams params,
                            final boolean isCompress,
                            SsjjHaiWaiListener listener) {

        // Set before the activity check, so even the "Activity is null" failure goes to this
        // listener, and so will any pending pick, camera or crop result.
        this.listener = listener;
        if (activity == null) {
            if (this.listener != null) {
                this.listener.onCallback(
                        1,
                        "Activity is null",
                        new SsjjHaiWaiParams()
                );
            }
            return;
        }

        PermissionUtils.requestStoragePermissions(activity, LanguageUtils.translate("上傳圖片功能需要授予SD卡讀寫許可權"), new PermissionUtils.OnPermissionRequestListener() {
            @Override
            public void onPermissionReady() {
                Bitmap bitmap;
                if (isCompress) {
                    int imgWidth = 200;
                    int imgHeight = 200;
                    // Both keys must be present. A parse failure keeps the width already parsed.
                    if (params != null && params.get("imgWidth") != null && params.get("imgHeight") != null) {
                        try {
                            // Each side below 10 falls back to 200: imgWidth "5" gives 200, "300"
                            // gives 300. A non-numeric value throws and lands in the catch.
                            imgWidth = Integer.parseInt(params.get("imgWidth")) >= 10 ? Integer.parseInt(params.get("imgWidth")) : 200;
                            imgHeight = Integer.parseInt(params.get("imgHeight")) >= 10 ? Integer.parseInt(params.get("imgHeight")) : 200;
                        } catch (Exception e) {
                            e.printStackTrace();
                            imgHeight = 200;
                        }
                    }
                    // Scaled to exactly these sides, ignoring the aspect ratio; without
                    // compression the file is decoded at full size.
                    bitmap = loadScaledBitmap(imagePath, imgWidth, imgHeight);
                } else {
                    bitmap = loadBitmap(imagePath);
                }
                // A null or empty useType is sent as "1".
                uploadBitmap(bitmap, Ut.isStringEmpty(useType) ? "1" : useType, "");
            }
        });
    }

    /**
     * Multipart POST of the PNG under input_upload_file with the upload fields. A null bitmap
     * (unreadable file) is reported as code 1.
     */
    private void uploadBitmap(Bitmap bitmap, String useType, String areaId) {
        // Captured now, so the HTTP callback reports to this upload's listener even if a later
        // call replaces the field.
        final SsjjHaiWaiListener uploadListener = listener;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect; the bytes become the
            // multipart file part.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();

            // The game, server and role ids and the user's access token are read at call time, so
            // they reflect whatever AppInfo and SdkManager hold when the upload starts.
            Request.RequestBuilder builder = new Request.RequestBuilder()
                    .setUrl(UrlConfig.sUploadImgUrl)
                    .setMethod(Request.HttpMethod.POST)
                    .addParam("client_id", AppInfo.getInstance().getGameId())
                    .addParam("use_type", useType)
                    .addParam("file_key", "input_upload_file")   // 上传文件的key
                    .addParam("name", "1") //固定参数 fixed para
                    .addParam("oauth_token", SdkManager.getInstance().getUserInfo().accessToken)
                    .addParam("public", "yes") //固定参数 fixed para
                    .addParam("server_id", AppInfo.getInstance().getServerId())
                    .addParam("role_id", AppInfo.getInstance().getRoleId());
            // An empty area id is never sent.
            if (!Ut.isStringEmpty(areaId)) {
                builder.addParam("area_id", areaId);
            }
            // The part name matches the file_key field value, input_upload_file.
            builder.addPart("input_upload_file", UrlConfig.sUploadImgUrl, bytes, new HttpCallback() {
                @Override
                public void onSuccess(Response response) {
                    // A null response gives an empty body; parsing it throws, so the listener gets
                    // code 1 with an empty message.
                    String body = response == null ? "" : response.getBody();
                    try {
                        JSONObject root = new JSONObject(body);
                        // Only a top-level code of 0 counts as success, and a missing code reads
                        // as -1. Example: {"code":0,"result":{"user_img_id":"7","url":"p"}} yields
                        // imageId "7" and url "p".
                        if (root.optInt("code", -1) == 0) {
                            JSONObject result = root.optJSONObject("result");
                            String imageId = Ut.getJsonString(result, "user_img_id", "");
                            String url = Ut.getJsonString(result, "url", "");
                            SsjjHaiWaiParams rst = new SsjjHaiWaiParams();
                            // Each value goes under both names, so callers can read either.
                            rst.add("hw_param_imageId", imageId);
                            rst.add("hw_param_imageUrl", url);
                            rst.add("imageId", imageId);
                            rst.add("url", url);
                            Ut.logBaseI("ssjjImg", "url = " + url);
                            if (uploadListener != null) {
                                uploadListener.onCallback(0, body, rst);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        Ut.logBaseI("ssjjImg", "upload response: " + e);
                    }
                    // Any nonzero code or parse error ends here with code 1 and the raw body as
                    // the message.
                    if (uploadListener != null) {
                        uploadListener.onCallback(1, body, new SsjjHaiWaiParams());
                    }
                }

                @Override
                public void onFailure(ErrorCodeException e) {
                    if (uploadListener != null) {
                        // A null exception is reported with an empty message.
                        uploadListener.onCallback(1, e == null ? "" : e.getMessage(), new SsjjHaiWaiParams());
                    }
                }
            });
            // Builds and sends the request; its outcome arrives in the callback above.
            HttpHelper.createDefault().downloadFiles(builder.build());
        } catch (Exception e) {
            if (uploadListener != null) {
                uploadListener.onCallback(1, "无法找到图片", new SsjjHaiWaiParams());
            }
        }
    }

    /**
     * 网络下载图片. Runs on a pool thread: 0 with the bitmap as object imageData (null when the
     * data cannot be decoded), 1 when the download fails.
     */
    public void downloadImage(Activity act, final String imageUrl, final SsjjHaiWaiListener listener) {
        // The download runs on a ThreadPoolManager thread, and the listener is called on that
        // thread, not on the UI thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    connection.setConnectTimeout(6000); //超时设置
                    connection.setDoInput(true);
                    connection.setUseCaches(false); //设置不使用缓存
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    params.addObj("imageData", bitmap);
                    if (listener != null) {
                        listener.onCallback(0, "successful", params);
                    }
                } catch (Exception e) {
                    // URL, connection and read failures all arrive here, and params is still empty
                    // then.
                    if (listener != null) {
                        listener.onCallback(1, LanguageUtils.translate("失败"), params);
                    }
                }
            }
        });
    }

    // 异步加载图片
    public void loadImageAsync(final Activity activity, final String path, final SsjjHaiWaiListener listener) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The class lock makes loads run one at a time across pool threads; getInstance
                // takes the same lock while creating the instance.
                synchronized (ImagePicker.class) {

                    SsjjHaiWaiParams params = new SsjjHaiWaiParams();

                    // listener is called without a null check here, so callers must pass one. Each
                    // failing step uses its own translated message.
                    if (Ut.isStringEmpty(path)) {
                        listener.onCallback(1, LanguageUtils.translate("加載圖片失敗"), params);
                        return;
                    }

                    if (!FileUtils.isFileExist(path)) {
                        listener.onCallback(1, LanguageUtils.translate("加載圖片不存在"), params);
                        return;
                    }

                    // 根据Path读取资源图片
                    File imgFile = new File(path);
                    // A file that exists but has zero length is rejected before decoding.
                    if (imgFile.length() == 0) {
                        listener.onCallback(1, LanguageUtils.translate("加載圖片大小為0"), params);
                        return;
                    }

                    Bitmap bitmap = BitmapUtils.getImageRotateBitmap(imgFile);
                    if (bitmap == null) {
                        listener.onCallback(1,
                                LanguageUtils.translate("加載圖片失敗"), params);
                        return;
                    }

                    // On success the image is returned as a Base64 string under
                    // PARAM_LOADIMG_DATA, not as a Bitmap.
                    String bmpBase64 = BitmapUtils.bitmapToBase64(bitmap);
                    params.add(SsjjHaiWaiCode.LoadImageAsync.PARAM_LOADIMG_DATA, bmpBase64);
                    listener.onCallback(0, LanguageUtils.translate("圖片加載成功"), params);

                }
            }
        });
    }

    /**
     * 接收activity回传的数据，设置需要显示的头像
     *
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // params exists only for RESULT_OK; the failure branch further down passes null to the
        // listener.
        SsjjHaiWaiParams params = null;

        if (resultCode == Activity.RESULT_OK) {
            params = new SsjjHaiWaiParams();
            switch (requestCode) {
                //拍照
                case REQUEST_IMAGE_CAMERA:


                    params.clear();
                    // The stored path is reported, not the URI; with scoped storage the image was
                    // written through the MediaStore URI.
                    params.add("hw_param_camera_outputPath", cameraOutputPath);

                    if (listener != null) {
                        listener.onCallback(
                                0,
                                "拍照成功",
                                params
                        );
                    }

                    // The media-scan broadcast is sent after the listener callback, using the
                    // stored activity.
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri);
                    activity.sendBroadcast(intentBc);
                    break;

                //相册选取
                case REQUEST_IMAGE_LOCAL:
                    // Stays empty when the result has no intent or no URI; the listener still gets
                    // code 0 with that empty path.
                    String loacalImgPath = "";
                    if (data != null) {
                        Uri sourceUri = data.getData();
                        if (sourceUri != null) {
                            loacalImgPath = getFilePathFromUri(activity, sourceUri);
                        }
                    }


                    params.clear();
                    params.add("hw_param_local_outputPath", loacalImgPath);

                    if (listener != null) {
                        listener.onCallback(
                                0,
                                "选择图片成功",
                                params
                        );
                    }

                    break;

                //裁剪
                case REQUEST_IMAGE_CROP:
                    // With retry set, the finished crop is uploaded instead of reporting the crop
                    // path. The listener gets no crop success callback.
                    if (needRetry) {
                        // A null useType becomes "1" and null params keeps the 200 by 200 default,
                        // so the crop is scaled to 200x200 and uploaded. The upload result reaches
                        // the listener instead.
                        uploadImage(cropOutputPath , null, null,true, listener);
                        break;
                    }

                    params.clear();
                    params.add("hw_param_crop_outputPath", cropOutputPath);
                    if (listener != null) {
                        listener.onCallback(
                                0,
                                "裁剪成功",
                                params
                        );
                    }

                    // The same media-scan broadcast as for the camera, here for cropUri.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cropUri);
                    activity.sendBroadcast(intent);
                    break;


                default:
                    break;
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            // A cancel reports code 2. Camera and crop also pass the output URI prepared before
            // launch to FileUtils.deleteUri; the gallery flow prepared none.
            switch (requestCode) {
                //拍照
                case REQUEST_IMAGE_CAMERA:
                    notifyCancel();
                    FileUtils.deleteUri(activity, cameraUri);
                    break;

                //相册选取
                case REQUEST_IMAGE_LOCAL:
                    notifyCancel();
                    break;

                //裁剪
                case REQUEST_IMAGE_CROP:
                    notifyCancel();
                    FileUtils.deleteUri(activity, cropUri);
                    break;

                default:
                    break;
            }
        } else {
            // Any other result code is a failure: code 1 with a method-specific message and null
            // params, so listeners must accept null params.
            switch (requestCode) {
                //拍照
                case REQUEST_IMAGE_CAMERA:
                    if (listener != null) {
                        listener.onCallback(
                                1,
                                "pickImageFromCamera failed",
                                null
                        );
                    }

                    break;

                //相册选取
                case REQUEST_IMAGE_LOCAL:
                    if (listener != null) {
                        listener.onCallback(
                                1,
                                "pickImageFromLocal failed",
                                null
                        );
                    }
                    break;

                //裁剪
                case REQUEST_IMAGE_CROP:
                    if (listener != null) {
                        listener.onCallback(
                                1,
                                "pickImageFromCrop failed",
                                null
                        );
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Turns a gallery URI into a path. The MediaStore DATA column is read first. The URI's own
     * path component is returned instead when the cursor is null or empty, the column is missing,
     * or the path names no existing file.
     */
    private String getFilePathFromUri(Activity activity, Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        String[] proj = { MediaStore.Images.Media.DATA };
        String ImagePath = "";
        Cursor cursor = resolver.query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    ImagePath = cursor.getString(column_index);
                }
            }
            cursor.close();
        }
        File file = null;
        try {
            file = new File(ImagePath);
            if (!file.exists()) {
                ImagePath = uri.getPath();
            }
        } catch (Exception e) {
            ImagePath = uri.getPath();
        }
        return ImagePath;
    }

    /**
     * Code 2 with empty params marks a user cancel, apart from failure (1) and success (0).
     */
    private void notifyCancel() {

        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        if (listener != null) {
            listener.onCallback(
                    2,
                    "user cancel",
                    params);
        }
    }

    /**
     * 判断是否有sd卡
     */
    private boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 将本地图片文件转化为Bitmap
     *
     * @param imgPath 图片路径
     * @return 读取失败时为null
     */
    private Bitmap loadBitmap(String imgPath) {
        Bitmap bitmap = null;

        // try-with-resources closes the stream; a missing file or undecodable data yields null.
        try (FileInputStream is = new FileInputStream(imgPath)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 读取本地图片并缩放到指定宽高
     *
     * @return 新的bitmap，失败时为null
     */
    private Bitmap loadScaledBitmap(String imgPath, int targetWidth,
                                    int targetHeight) {
        Bitmap bitmap = null;
        try (FileInputStream is = new FileInputStream(imgPath)) {
            Bitmap originalBitmap = BitmapFactory.decodeStream(is);
            // Scales to the exact target size without keeping the aspect ratio, e.g. 400x300
            // becomes 200x200, and without filtering. Undecodable data makes decodeStream return
            // null and the scaling throw, so null is returned.
            bitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 检测输出路径的合法性
    private boolean checkOutputPath(String outputPath) {
        String logTag = "ssjjImg";
        // Blank means null or only whitespace after trim; the failure is logged, and the caller
        // reports code 1.
        if (outputPath == null || outputPath.trim().length() == 0) {
            Ut.logBaseE(logTag, "输出路径不可为空");
            return false;
        }

        if (!isSdCardMounted()) {
            Ut.logBaseE(logTag, "沒有SD卡");
            return false;
        }

        return true;
    }

    // 检测输入路径和输出路径的合法性
    private boolean checkPaths(String inputImgPath, String cropOutputImgPath) {
        String logTag = "ssjjImg";
        if (inputImgPath == null || inputImgPath.trim().length() == 0) {
            Ut.logBaseE(logTag, "输入路径不可为空");
            return false;
        }

        if (cropOutputImgPath == null || cropOutputImgPath.trim().length() == 0) {
            Ut.logBaseE(logTag, "输出路径不可为空");
            return false;
        }

        if (!isSdCardMounted()) {
            Ut.logBaseE(logTag, "沒有SD卡");
            return false;
        }

        return true;
    }

    /**
     * 根据传入的params填充裁剪参数
     */
    private void applyCropParams(Intent i, SsjjHaiWaiParams params) {
        // Adds crop extras from params: aspectX/aspectY from hw_param_crop_aspectW/H, and
        // outputX/outputY from hw_param_crop_outputW/H. Each pair is used only when both of its
        // keys are present. The pairs are handled separately, so a bad aspect pair does not stop
        // the output size. Errors only raise a toast on the stored activity.
        String logTag = "ssjjImg";
        if (params == null) {
            return;
        }
        String aspectXStr = "";
        String aspectYStr = "";
        String outputXStr = "";
        String outputYStr = "";

        if (params.get("hw_param_crop_aspectW") != null &&
                params.get("hw_param_crop_aspectH") != null) {


            try {
                aspectXStr = params.get("hw_param_crop_aspectW");
                aspectYStr = params.get("hw_param_crop_aspectH");

                // Values are parsed as doubles and truncated: "1.5" gives 1, and "0.9" gives 0,
                // which the next check rejects with a toast.
                int ratioX = Double.valueOf(aspectXStr).intValue();
                int ratioY = Double.valueOf(aspectYStr).intValue();

                if (ratioX <= 0 || ratioY <= 0) {
                    Ut.showLogToast(activity, "裁剪比例参数需大于0");
                } else {
                    i.putExtra("aspectX", ratioX);
                    i.putExtra("aspectY", ratioY);
                    Ut.logBaseI(logTag, "aspectX = " + ratioX);
                    Ut.logBaseI(logTag, "aspectY = " + ratioY);
                }
            } catch (Exception ex) {
                Ut.showLogToast(activity, "裁剪比例参数解析错误，请检查是否参数符合要求");
            }

        }

        if (params.get("hw_param_crop_outputW") != null &&
                params.get("hw_param_crop_outputH") != null) {


            try {
                outputXStr = params.get("hw_param_crop_outputW");
                outputYStr = params.get("hw_param_crop_outputH");

                // The same truncation applies here: "720.7" gives 720.
                int outX = Double.valueOf(outputXStr).intValue();
                int outY = Double.valueOf(outputYStr).intValue();

                if (outX <= 0 || outY <= 0) {
                    Ut.showLogToast(activity, "图片尺寸参数需大于0");

                } else {
                    i.putExtra("outputX", outX);
                    i.putExtra("outputY", outY);
                    Ut.logBaseI(logTag, "outputX = " + outX);
                    Ut.logBaseI(logTag, "outputY = " + outY);
                }
            } catch (Exception ex) {
                Ut.showLogToast(activity, "图片尺寸参数解析错误，请检查是否参数符合要求");
            }

        }
    }
}
