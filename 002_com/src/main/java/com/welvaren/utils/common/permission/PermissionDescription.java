package com.welvaren.utils.common.permission;

import android.Manifest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限 -> 展示给用户的名称与用途
 */
public class PermissionDescription {

    private static final Map<String, PermissionDescription> TABLE = new HashMap<>();

    static {
        put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", "读取相册与游戏资源");
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", "保存图片与游戏资源");
        put(Manifest.permission.CAMERA, "相机", "拍摄照片");
        put(Manifest.permission.RECORD_AUDIO, "麦克风", "语音聊天");
        put(Manifest.permission.ACCESS_FINE_LOCATION, "位置", "获取所在位置");
        put(Manifest.permission.ACCESS_COARSE_LOCATION, "位置", "获取大致位置");
        put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, "后台位置", "在后台时获取位置");
        put(Manifest.permission.READ_PHONE_STATE, "电话", "识别设备");
        put(Manifest.permission.POST_NOTIFICATIONS, "通知", "发送游戏通知");
        put(Manifest.permission.READ_MEDIA_IMAGES, "照片", "读取相册图片");
    }

    public String name;
    public String desc;

    PermissionDescription(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    private static void put(String permission, String name, String desc) {
        TABLE.put(permission, new PermissionDescription(name, desc));
    }

    // 表中没有时返回 null
    public static PermissionDescription of(String permission) {
        return permission == null ? null : TABLE.get(permission);
    }

    // 与输入一一对应, 没有描述的位置为 null
    public static List<PermissionDescription> ofAll(Collection<String> permissions) {
        List<PermissionDescription> list = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                list.add(of(permission));
            }
        }
        return list;
    }
}
