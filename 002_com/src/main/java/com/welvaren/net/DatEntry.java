package com.welvaren.net;

/**
 * 插件分发信息，由 Helper.parseWebJSONS 生成。
 */
public class DatEntry {

    private String name;
    private String datZipFileName;
    private String datDownLoadUrl;
    private String datSign;
    private String signature;
    private boolean updateRightNow;
    private String datPackageName;

    public DatEntry(String name, String datZipFileName, String datDownLoadUrl, String datSign,
                    String signature, boolean updateRightNow) {
        this.name = name;
        this.datZipFileName = datZipFileName;
        this.datDownLoadUrl = datDownLoadUrl;
        this.datSign = datSign;
        this.signature = signature;
        this.updateRightNow = updateRightNow;
    }

    public String getName() {
        return name;
    }

    public String getDatZipFileName() {
        return datZipFileName;
    }

    public String getDatDownLoadUrl() {
        return datDownLoadUrl;
    }

    /** 插件 zip 的 md5 */
    public String getDatSign() {
        return datSign;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isUpdateRightNow() {
        return updateRightNow;
    }

    public String getDatPackageName() {
        return datPackageName;
    }

    public void setDatPackageName(String datPackageName) {
        this.datPackageName = datPackageName;
    }
}
