package com.welvaren.third.google.core.pay.core.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验商店返回的购买数据签名：用应用的 Base64 公钥（X.509）对原始 JSON 做 SHA1withRSA 验签
 */
public class SignatureVerifier {

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        return verify(base64PublicKey, signedData, signature);
    }

    /**
     * 公钥、数据或签名为空，或公钥/签名无法解析时，均视为校验失败
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
