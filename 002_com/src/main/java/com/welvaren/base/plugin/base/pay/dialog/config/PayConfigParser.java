/*
 * Turns the server's recharge-config JSON into the shared PayDataManager state. parse clears the
 * stored areas. For each known region key in the response it builds and registers a region
 * handler, then fills it with product items parsed from that key's channel array. It then reads
 * the flags for official pay, third-party visibility, the third-party guide, platform coin value
 * and currency name. Channels become ProductItems, recursing into sub-payments; leaf items get a
 * charge type and pay channel from their payway id, and every item gets a logo file name chosen
 * from its display name.
 */
package com.welvaren.base.plugin.base.pay.dialog.config;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.channel.ChargeType;
import com.welvaren.base.plugin.base.channel.PayChannel;
import com.welvaren.base.plugin.base.region.CurrencyRegion;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.region.country.ArabGulfRegion;
import com.welvaren.base.plugin.base.region.country.BrazilRegion;
import com.welvaren.base.plugin.base.region.country.FranceRegion;
import com.welvaren.base.plugin.base.region.country.GermanyRegion;
import com.welvaren.base.plugin.base.region.country.GlobalRegion;
import com.welvaren.base.plugin.base.region.country.IndiaRegion;
import com.welvaren.base.plugin.base.region.country.IndonesiaRegion;
import com.welvaren.base.plugin.base.region.country.JapanRegion;
import com.welvaren.base.plugin.base.region.country.MalaysiaRegion;
import com.welvaren.base.plugin.base.region.country.MyanmarRegion;
import com.welvaren.base.plugin.base.region.country.PhilippinesRegion;
import com.welvaren.base.plugin.base.region.country.RussiaRegion;
import com.welvaren.base.plugin.base.region.country.SingaporeRegion;
import com.welvaren.base.plugin.base.region.country.TaiwanHongKongRegion;
import com.welvaren.base.plugin.base.region.country.ThailandRegion;
import com.welvaren.base.plugin.base.region.country.TurkeyRegion;
import com.welvaren.base.plugin.base.region.country.UkRegion;
import com.welvaren.base.plugin.base.region.country.UsRegion;
import com.welvaren.base.plugin.base.region.country.VietnamRegion;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayConfigParser {
    /**
     * Region keys are looked up in this order, so areas reach PayDataManager in this order
     * whatever the JSON key order is; a response key not listed here is ignored.
     */
    private static final List<String> REGIONS = new ArrayList<>();

    static {
        REGIONS.add("Global");
        REGIONS.add("US");
        REGIONS.add("GB");
        REGIONS.add("DE");
        REGIONS.add("FR");
        REGIONS.add("JP");
        REGIONS.add("RU");
        REGIONS.add("BR");
        REGIONS.add("ID");
        REGIONS.add("MY");
        REGIONS.add("MM");
        REGIONS.add("PH");
        REGIONS.add("SG");
        REGIONS.add("TH");
        REGIONS.add("TR");
        REGIONS.add("VN");
        REGIONS.add("TW");
        REGIONS.add("Arab Gulf");
        REGIONS.add("IN");
    }


    /**
     * 解析充值配置
     */
    public static void parse(Context context, JSONObject response) {
        try {
            // Clearing first means the emptiness check on show_3rd_party_pay below sees only areas
            // from this response; a response with no region keys leaves none.
            PayDataManager.getInstance().clearAreas();

            for (String region : REGIONS) {
                if (response.has(region)) {
                    // getJSONArray throws if the value is not an array; the catch at the end then
                    // skips every later region and all the flags, while areas already added stay.
                    parseChannels(createRegionHandler(region), response.getJSONArray(region));
                }
            }

            // The setting changes only when the key is present, so an absent key keeps the
            // previous value. Only a case-insensitive "no" turns official pay off: "NO" gives
            // false, while "yes", "0" or even "false" give true.
            if (response.has("official_payment_opened")) {
                if (!"no".equalsIgnoreCase(Ut.getJsonString(response, "official_payment_opened", "yes"))) {
                    PayDataManager.getInstance().setCanPay(true);
                } else {
                    PayDataManager.getInstance().setCanPay(false);
                }
                Ut.logBaseI("PayConfigParser", "后台显示官方充值:" + PayDataManager.getInstance().isCanPay());
            }

            // Must run after the region loop because it tests the areas just parsed.
            // Boolean.parseBoolean accepts only a case-insensitive "true", so "TRUE" gives true
            // and "1" or "yes" give false; with no areas the flag is forced to false whatever the
            // value.
            if (response.has("show_3rd_party_pay")) {//根据此字段表明用户是否可见第三方充值
                if (!PayDataManager.getInstance().getAreas().isEmpty()) {
                    PayDataManager.getInstance().setFetched(Boolean.parseBoolean(response.getString("show_3rd_party_pay")));
                    Ut.logBaseI("PayConfigParser", "后台显示第三方充值:" + PayDataManager.getInstance().isFetched());
                } else {
                    PayDataManager.getInstance().setFetched(false);
                    Ut.logBaseE("PayConfigParser", "服务端下发地区为空");
                }
            }

            // Any value other than a case-insensitive "false" is stored as the area name as it
            // stands, e.g. "TH" is kept, while "False" clears it to an empty string.
            if (response.has("open_third_pay_guide")) {
                String value = response.getString("open_third_pay_guide");
                if (!"false".equalsIgnoreCase(value)) {
                    PayDataManager.getInstance().setAreaName(value);
                } else {
                    PayDataManager.getInstance().setAreaName("");
                }
                Ut.logBaseI("第三方引导：" + value);
            }

            // The platform coin value is stored as the raw string through setRatio, without
            // parsing.
            if (response.has("plat_money")) {
                PayDataManager.getInstance().setRatio(response.getString("plat_money"));
                Ut.logBaseI("用户当前平台币数:" + PayDataManager.getInstance().getRatio());
            }

            // The in-game currency name is stored as the currency suffix.
            if (response.has("in_app_product_name")) {
                PayDataManager.getInstance().setCurrencySuffix(response.getString("in_app_product_name"));
                Ut.logBaseI("游戏货币名称为:" + PayDataManager.getInstance().getCurrencySuffix());
            }
        } catch (Exception e) {
            // One catch covers the whole method, so the first exception stops every step after it
            // without undoing those before.
            Ut.logBaseException(e);
        }
    }

    /**
     * 根据地区名称创建对应的 CurrencyRegion
     */
    private static CurrencyRegion createRegionHandler(String areaName) {
        // Maps a region key to its handler class, labels the handler with the key and registers it
        // with PayDataManager before returning. A region whose channel array is empty or only
        // partly parses therefore still appears as an area.
        CurrencyRegion handler;
        switch (areaName) {
            case "US":
                handler = new UsRegion();
                break;
            case "GB":
                handler = new UkRegion();
                break;
            case "DE":
                handler = new GermanyRegion();
                break;
            case "FR":
                handler = new FranceRegion();
                break;
            case "JP":
                handler = new JapanRegion();
                break;
            case "RU":
                handler = new RussiaRegion();
                break;
            case "BR":
                handler = new BrazilRegion();
                break;
            case "ID":
                handler = new IndonesiaRegion();
                break;
            case "MY":
                handler = new MalaysiaRegion();
                break;
            case "MM":
                handler = new MyanmarRegion();
                break;
            case "PH":
                handler = new PhilippinesRegion();
                break;
            case "SG":
                handler = new SingaporeRegion();
                break;
            case "TH":
                handler = new ThailandRegion();
                break;
            case "TR":
                handler = new TurkeyRegion();
                break;
            case "VN":
                handler = new VietnamRegion();
                break;
            case "TW":
                handler = new TaiwanHongKongRegion();
                break;
            case "Arab Gulf":
                handler = new ArabGulfRegion();
                break;
            case "IN":
                handler = new IndiaRegion();
                break;
            // Only keys from REGIONS reach this method, so this branch serves "Global" here; any
            // other label would also fall back to GlobalRegion.
            case "Global":
            default:
                handler = new GlobalRegion();//如果没有特殊处理则走默认的逻辑计算地区
                break;
        }
        handler.setLabel(areaName);
        PayDataManager.getInstance().addArea(handler);
        return handler;
    }

    /**
     * Parses the channel objects in array order into one list and hands it to the region. If
     * reading element i throws, items 0 to i-1 are kept, the rest are dropped, and the region
     * still receives the partial list.
     */
    private static void parseChannels(CurrencyRegion CurrencyRegion, JSONArray channels) {
        List<ProductItem> items = new ArrayList<>();
        try {
            for (int i = 0; i < channels.length(); i++) {
                items.add(parseChannel(channels.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CurrencyRegion.setProducts(items);
    }

    /**
     * 解析充值渠道
     */
    private static ProductItem parseChannel(JSONObject channelDTO) {
        // Missing fields fall back to defaults: payway id 0, sort -1 and empty strings. An empty
        // object therefore yields an item with id 0, which assignChannelType leaves untyped.
        ProductItem item = new ProductItem();
        try {
            // payway_id becomes the product id that assignChannelType switches on.
            item.setProductId(Ut.getJsonInt(channelDTO, "payway_id", 0));//支付方式ID
            item.setTitle(Ut.getJsonString(channelDTO, "name", ""));//支付方式名称
            item.setIconUrl(Ut.getJsonString(channelDTO, "channel_id", ""));//这里保存的是channel_id
            item.setDescription(Ut.getJsonString(channelDTO, "icon", ""));//渠道Icon
            item.setPriceLabel(Ut.getJsonString(channelDTO, "max_money", ""));//当前渠道最大金额
            item.setExtraInfo(Ut.getJsonString(channelDTO, "min_money", ""));//当前渠道最小金额
            item.setTag(Ut.getJsonString(channelDTO, "rebate", ""));//返利信息，没有返利则为空
            item.setSortOrder(Ut.getJsonInt(channelDTO, "sort", -1));//排序顺序，默认-1

            // Sub-payments are parsed by this same method, so they may nest to any depth and each
            // child gets its own charge type and logo.
            if (channelDTO.has("sub_payment")) {//含有子渠道
                List<ProductItem> jptList = new ArrayList<>();
                JSONArray subList = channelDTO.getJSONArray("sub_payment");
                for (int j = 0; j < subList.length(); j++) {
                    ProductItem subItem = parseChannel(subList.getJSONObject(j));
                    // Runs after the parent's own fields are set, so getIconUrl already holds the
                    // parent's channel_id; each child copies it into its priceText and keeps a
                    // link back to the parent.
                    subItem.setMainItem(item);
                    subItem.setPriceText(item.getIconUrl());
                    jptList.add(subItem);
                }
                // Stored only after the whole loop succeeds; if reading a child throws, the
                // swallowed exception means setSubItems is never reached for this item.
                item.setSubItems(jptList);
            }
        } catch (Exception ignored) {
        }

        // An empty sub_payment array counts as no children, so that item is typed from its own id
        // like any leaf.
        if (item.getSubItems() == null || item.getSubItems().isEmpty()) {//无子渠道时才进行配置类型
            assignChannelType(item);
        } else {
            item.setChargeType(ChargeType.NONE);//含子渠道的主渠道不设置类型
        }

        // Runs for every item, parents and sub-items alike, after any children are done.
        item.setSubtitle(getLogoFileName(item.getTitle()));//按渠道名称对应渠道logo
        return item;
    }

    /**
     * 赋值渠道类型
     */
    private static void assignChannelType(ProductItem item) {
        ChargeType chargeType;
        PayChannel payChannel;
        // Each known payway id picks a charge type and pay channel together, e.g. 10103 gives
        // POINT_CARD2 over GMOL and 10602 gives POINT_CARD2 over UPAY. An unknown id, including
        // the default 0, returns without touching either field.
        switch (item.getProductId()) {
            case 10101:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.GMOL;
                break;
            case 10102:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.EASY2PAY;
                break;
            case 10103:
                chargeType = ChargeType.POINT_CARD2;
                payChannel = PayChannel.GMOL;
                break;
            case 10104:
                chargeType = ChargeType.POINT_CARD2;
                payChannel = PayChannel.EASY2PAY;
                break;
            // PayPal
            case 10201:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.PAYPAL;
                break;
            // MyCard
            case 10301:
                chargeType = ChargeType.POINT_CARD;
                payChannel = PayChannel.MYCARD_INGAME;
                break;
            case 10302:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.MYCARD_BILLING;
                break;
            case 10303:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.MYCARD_KOUDIAN;
                break;
            // Codapay
            case 10401:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.CODAPAY;
                break;
            // Pagsmile
            case 10501:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.PAGSMILE;
                break;
            // Upay
            case 10601:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.UPAY;
                break;
            case 10602:
                chargeType = ChargeType.POINT_CARD2;
                payChannel = PayChannel.UPAY;
                break;
            // Travellet
            case 10701:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.TRAVELLET;
                break;
            // PlatMoney
            case 10801:
                chargeType = ChargeType.PLATFORM_COIN;
                payChannel = PayChannel.PLATMONEY;
                break;
            // Xsolla
            case 11001:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.XSOLLA;
                break;
            // Airwallex
            case 11701:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.AIRWALLEX;
                break;
            // payerMax
            case 11801:
                chargeType = ChargeType.NORMAL;
                payChannel = PayChannel.PAYERMAX;
                break;
            default:
                return;
        }
        // Both fields are set together here, so this method gives an item both or neither.
        item.setChargeType(chargeType);
        item.setPayChannel(payChannel);
    }

    /**
     * 按渠道名称配置logo
     */
    private static String getLogoFileName(String subName) {
        String fileName;
        // Exact, case-sensitive match on the channel name: "PayPal" gets pay_logo_paypal.png but
        // "Paypal" falls through to pay_logo_default_channel.png. A null name would make the
        // string switch throw.
        switch (subName) {
            case "Coin":
                fileName = "pay_logo_coin.png";
                break;
            // CodaPay
            case "Bank transfer":
                fileName = "pay_logo_codapay_banktransfer.png";
                break;
            case "Convenience store":
                fileName = "pay_logo_codapay_conveniencestore.png";
                break;
            case "DANA":
                fileName = "pay_logo_codapay_dana.png";
                break;
            case "Doku Wallet":
                fileName = "pay_logo_codapay_dokuwallet.png";
                break;
            case "Gcash":
                fileName = "pay_logo_codapay_gcash.png";
                break;
            case "Go-pay":
                fileName = "pay_logo_codapay_gopay.png";
                break;
            case "Grabpay":
                fileName = "pay_logo_codapay_grabpay.png";
                break;
            case "LinkAja":
                fileName = "pay_logo_codapay_linkaja.png";
                break;
            case "OVO":
                fileName = "pay_logo_codapay_ovo.png";
                break;
            case "True Money Agent":
                fileName = "pay_logo_codapay_truemoneyagent.png";
                break;
            case "Wavemoney":
                fileName = "pay_logo_codapay_wavemoney.png";
                break;
            // MyCard
            case "Mycard":
                fileName = "pay_logo_mycard.png";
                break;
            // PagSmile
            case "Boleto":
                fileName = "pay_logo_pagsmile_boleto.png";
                break;
            case "Cartão virtual Caixa":
                fileName = "pay_logo_pagsmile_caixa.png";
                break;
            case "Depósito bancário":
                fileName = "pay_logo_pagsmile_depositexpress.png";
                break;
            case "Pagamento na lotérica":
                fileName = "pay_logo_pagsmile_pagamentonaloterica.png";
                break;
            case "Pagamento por Cartão":
                fileName = "pay_logo_pagsmile_pagamentoporcartao.png";
                break;
            // PayPal
            case "PayPal":
                fileName = "pay_logo_paypal.png";
                break;
            // Razer
            case "Ininal":
                fileName = "pay_logo_razer_ininal.png";
                break;
            case "LINE Pay":
                fileName = "pay_logo_razer_linepay.png";
                break;
            // Razer 电子银行
            case "BAY":
                fileName = "pay_logo_razer_banking_bay.png";
                break;
            case "BBL":
                fileName = "pay_logo_razer_banking_bbl.png";
                break;
            case "KBANK":
                fileName = "pay_logo_razer_banking_kbank.png";
                break;
            case "KTB":
                fileName = "pay_logo_razer_banking_ktb.png";
                break;
            case "SCB":
                fileName = "pay_logo_razer_banking_scb.png";
                break;
            // Razer 网银
            case "Ak Bank":
                fileName = "pay_logo_razer_onlinebanking_akbank.png";
                break;
            case "AlternatifBank":
                fileName = "pay_logo_razer_onlinebanking_alternatifbank.png";
                break;
            case "Deniz Bank":
                fileName = "pay_logo_razer_onlinebanking_deniz.png";
                break;
            case "Garanti":
                fileName = "pay_logo_razer_onlinebanking_garanti.png";
                break;
            case "ISBanksi":
                fileName = "pay_logo_razer_onlinebanking_isbanksi.png";
                break;
            case "KuveyBank":
                fileName = "pay_logo_razer_onlinebanking_kuveybank.png";
                break;
            case "PTT":
                fileName = "pay_logo_razer_onlinebanking_ptt.png";
                break;
            case "SekerBank":
                fileName = "pay_logo_razer_onlinebanking_sekerbank.png";
                break;
            case "TEB":
                fileName = "pay_logo_razer_onlinebanking_teb.png";
                break;
            case "TurkiyeFinans":
                fileName = "pay_logo_razer_onlinebanking_turkiyefinans.png";
                break;
            case "VakrfBank":
                fileName = "pay_logo_razer_onlinebanking_vakrfbank.png";
                break;
            case "YapiCredi":
                fileName = "pay_logo_razer_onlinebanking_yapicredi.png";
                break;
            case "Ziraat Bankari":
                fileName = "pay_logo_razer_onlinebanking_ziraatbankasi.png";
                break;
            // Razer
            case "Razer gold":
                fileName = "pay_logo_razer_gold.png";
                break;
            case "Razer gold pin":
                fileName = "pay_logo_razer_goldpin.png";
                break;
            case "MPAY Wallet":
                fileName = "pay_logo_razer_mpaywallet.png";
                break;
            case "One-2-Call Cash Card":
                fileName = "pay_logo_razer_one2callcashcard.png";
                break;
            case "True Money Cash Card":
                fileName = "pay_logo_razer_truemoneycashcard.png";
                break;
            case "True Money Wallet":
                fileName = "pay_logo_razer_truemoneywallet.png";
                break;
            // Upay
            case "Anpay":
                fileName = "pay_logo_upay_anpay.png";
                break;
            case "banking":
                fileName = "pay_logo_upay_banking.png";
                break;
            case "FPT":
                fileName = "pay_logo_upay_fpt.png";
                break;
            case "mobifone":
                fileName = "pay_logo_upay_mobifone.png";
                break;
            case "MOMO":
                fileName = "pay_logo_upay_momo.png";
                break;
            case "VNP":
                fileName = "pay_logo_upay_vnp.png";
                break;
            case "VTT":
                fileName = "pay_logo_upay_vtt.png";
                break;
            // Xsolla
            case "Xsolla":
                fileName = "pay_logo_xsolla.png";
                break;
            case "Tinkoff bank":
                fileName = "pay_logo_xsolla_tinkoff_bank.png";
                break;
            case "Bank card":
                fileName = "pay_logo_xsolla_bank_card.png";
                break;
            case "QIWI":
                fileName = "pay_logo_xsolla_qiwi.png";
                break;
            default:
                fileName = "pay_logo_default_channel.png";
                break;
        }
        return fileName;
    }
}
