/*
 * Holds one game entry from the server list. fromJson reads each key, using "" as the default
 * except is_horizontal, which defaults to "3". Only id, link and orientation have getters; the
 * other fields are stored as given. buildGameUrl joins the stored link with chapter, mode and
 * language query parameters.
 */
package com.welvaren.base.plugin.base.extension.hf;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.utils.Ut;

import org.json.JSONObject;

/**
 * 每个海外游戏的信息类
 */
public class HFGameInfo {

    private String id;
    private String name;
    /**
     * 游戏的链接
     */
    private String link;
    private String levelRange;
    private String isOpen; //是否开启
    private String mode;
    private String specLang; //特殊语言设置
    private String isHorizontal; //屏幕方向: 1 横屏，2 竖屏，3 都支持

    public String getId() {
        return this.id;
    }

    public String getLink() {
        return link;
    }

    public String getHorizontal() {
        return isHorizontal;
    }

    /**
     * Returns "" when link is empty, and launchGame treats that as an unknown game. A link with no
     * "?" gets one: "g/play" becomes "g/play?chapter=2&mode=1&spec_lang=…". A link that already
     * has a query gets "&" first: "g/play?a=1" becomes "g/play?a=1&chapter=…". A link ending in
     * "?" or "&" gets no separator. spec_lang comes from the SDK's current language at call time,
     * not from the stored specLang.
     */
    public String buildGameUrl(String chapter, String mode) {
        String levelUrl = "";
        if (!Ut.isStringEmpty(this.link)) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.link);
            // 如果原来link已经有参数了，就直接追加参数
            if (this.link.contains("?")) {
                if (!this.link.endsWith("&") && !this.link.endsWith("?")) {
                    builder.append("&");
                }
            } else {
                builder.append("?");
            }
            builder.append("chapter=").append(chapter)
                   .append("&mode=").append(mode)
                   .append("&spec_lang=").append(LanguageBase.transSdkLanguageToInternational(LanguageBase.getCurrentLanguage()));

            levelUrl = builder.toString();
        }
        return levelUrl;
    }

    public HFGameInfo(String id, String name, String link, String levelRange, String isOpen, String mode, String specLang, String isHorizontal) {
        this.id = id;
        this.name = name;
        this.link = link;
        this.levelRange = levelRange;
        this.isOpen = isOpen;
        this.mode = mode;
        this.specLang = specLang;
        this.isHorizontal = isHorizontal;
    }

    public static HFGameInfo fromJson(JSONObject json) {
        String id = Ut.getJsonString(json, "hg_id", "");
        String name = Ut.getJsonString(json, "hg_name", "");
        String link = Ut.getJsonString(json, "hg_link", "");
        String levelRange = Ut.getJsonString(json, "level_range", "");
        String isOpen = Ut.getJsonString(json, "is_open", "");
        String mode = Ut.getJsonString(json, "mode", "");
        String specLang = Ut.getJsonString(json, "spec_lang", "");
        // Defaulting to "3" means an entry with no orientation lets HFGameActivity rotate freely.
        String isHorizontal = Ut.getJsonString(json, "is_horizontal", "3");

        return new HFGameInfo(id, name, link, levelRange, isOpen, mode, specLang, isHorizontal);
    }
}
