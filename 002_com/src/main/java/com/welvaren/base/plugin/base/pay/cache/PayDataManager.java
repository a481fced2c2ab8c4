/*
 * Keeps the payment regions, the selected region and the rate and payment flags for the payment
 * screen as one shared instance. Regions must be added with addArea before restoreCache runs.
 * restoreCache selects region 0 unless the trade uses platform money, then restoreSelection
 * reselects the region and channel that saveCache stored in the "welvarenPayInfo" preferences.
 * getChannels hands out a filtered, sorted deep copy of the selected region's products.
 * fetchRatesIfNeeded posts amounts to the rate URL, and RateFetchCallback writes the result back
 * into gameCurrencyRate.
 */
package com.welvaren.base.plugin.base.pay.cache;

import android.content.Context;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.region.CurrencyRegion;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.base.plugin.base.util.SerialCopyUtil;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayDataManager {

    private static PayDataManager instance;
    /**
     * Positions passed to selectArea index into this list in insertion order; it is returned by
     * getAreas itself, so callers share it.
     */
    private final List<CurrencyRegion> areas = new ArrayList<>();
    public static String areaName = "";    //地区名
    private boolean canPay = true;
    private boolean fetched = false;
    /**
     * Package-private so RateFetchCallback can read it when logging; it stays null until
     * selectArea gets an in-range position.
     */
    CurrencyRegion selectedArea;
    private String ratio;
    String currencySuffix;     //游戏货币单位
    /**
     * Written by RateFetchCallback: set to the parsed rate on success, or to "" on a failed or
     * rejected request.
     */
    String gameCurrencyRate;        //游戏货币汇率

    private PayDataManager() {
    }

    /**
     * Lazy creation with a second null check inside the class lock, so threads that race on the
     * first call still get one instance.
     */
    public static PayDataManager getInstance() {
        if (instance == null) {
            synchronized (PayDataManager.class) {
                if (instance == null) {
                    instance = new PayDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Selects region 0 as the default first, so restoreSelection has a region to compare against
     * when the cached name matches nothing.
     */
    public void restoreCache(Context context, WelvarenTradeInfo info) {
        int areaPosition = 0;
        if (!areas.isEmpty()) {
            if (!PlatMoneyChecker.isPlatMoney(info)) {
                selectArea(areaPosition);
            }
        }
        this.restoreSelection(context, info);
    }

    /**
     * Every region is disabled first, so at most one is enabled. An out-of-range position such as
     * -1 leaves all regions disabled, but selectedArea keeps its earlier value.
     */
    public void selectArea(int position) {
        for (CurrencyRegion region : areas) {
            region.setEnabled(false);
        }

        if (position >= 0 && position < areas.size()) {
            selectedArea = areas.get(position);
            selectedArea.setEnabled(true);
        }
    }

    public CurrencyRegion getSelectedArea() {
        return selectedArea;
    }

    /**
     * The deep copy lets the filter change pinned, hidden and recommended flags without touching
     * the stored products. A null selection or any exception, such as a non-numeric bound in the
     * filter, gives an empty list. The sort uses ProductItem's own ordering.
     */
    public  synchronized List<ProductItem> getChannels(String money) {
        List<ProductItem> items;
        if (selectedArea != null) {
            try {
                items = SerialCopyUtil.deepCopy(selectedArea.getProducts());
                applyAmountFilter(items, money);
                Collections.sort(items);
                return items;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        items = new ArrayList<>();
        return items;
    }

    // getExtraInfo() is the lower amount bound and getPriceLabel() the upper one; 0 means no bound
    private void applyAmountFilter(List<ProductItem> items, String money) {
        for (ProductItem item : items) {
            item.setPinned(true);
            if (Double.parseDouble(item.getExtraInfo()) == 0 && Double.parseDouble(item.getPriceLabel()) > 0) {
                if (!Ut.isStringEmpty(money)) {
                    if (Double.parseDouble(money) > Double.parseDouble(item.getPriceLabel())) {
                        item.setPinned(false);
                    }
                }
            } else if (Double.parseDouble(item.getExtraInfo()) > 0 && Double.parseDouble(item.getPriceLabel()) == 0) {
                if (!Ut.isStringEmpty(money)) {
                    if (Double.parseDouble(money) < Double.parseDouble(item.getExtraInfo())) {
                        item.setPinned(false);
                    }
                }
            } else if (Double.parseDouble(item.getExtraInfo()) > 0 && Double.parseDouble(item.getPriceLabel()) > 0) {
                if (!Ut.isStringEmpty(money)) {
                    if (Double.parseDouble(money) < Double.parseDouble(item.getExtraInfo())
                            || Double.parseDouble(money) > Double.parseDouble(item.getPriceLabel())) {
                        item.setPinned(false);
                    }
                }
            }
            // Sub-channels are filtered with the same money. If the preselected sub-channel is now
            // unpinned, the parent loses its hidden, recommended and default sub-channel marks, so
            // nothing unusable is preselected.
            if(item.getSubItems()!=null&&!item.getSubItems().isEmpty()) {
                applyAmountFilter(item.getSubItems(), money);
                if(item.getSubItem()!=null&&!item.getSubItem().isPinned()){
                    Ut.logBaseI("PayDataManager", "渠道" + item.getTitle() + "的子渠道" + item.getSubItem().getTitle() + "不可用，不默认勾选该渠道");
                    item.setHidden(false);
                    item.setRecommended(false);
                    item.setSubItem(null);
                }
            }
        }
    }

    public void addArea(CurrencyRegion area) {
        areas.add(area);
    }

    public void clearAreas() {
        areas.clear();
    }

    public List<CurrencyRegion> getAreas() {
        return areas;
    }

    public void restoreSelection(Context context, WelvarenTradeInfo info) {
        // Reads the newer welvarenPayInfo key first, then falls back to the older paycountry
        // preference.
        String lastSucceedArea = Ut.getStringParam(context, "welvarenPayInfo", "cacheAreaName", "");
        if(Ut.isStringEmpty(lastSucceedArea)) {
            Ut.logBaseI("PayDataManager", "新版界面没有缓存地区，尝试获取旧版界面缓存地区");
            lastSucceedArea = Ut.getStringParam(context, "paycountry", "paycountry", "");
        }
        if (Ut.isStringEmpty(lastSucceedArea)) {
            Ut.logBaseI("PayDataManager", "缓存地区为空，无需读取缓存");
        } else if (!areas.isEmpty()) {
            if (!PlatMoneyChecker.isPlatMoney(info)) {
                for (int i = 0; i < areas.size(); i++) {
                    if (lastSucceedArea.equals(areas.get(i).getCountryName())) {
                        this.selectArea(i);
                        Ut.logBaseI("PayDataManager", "获取上次支付成功的地区：" + lastSucceedArea);
                        break;
                    }
                }
            }

            // Needs selectedArea to be non-null here. A miss leaves the default region from
            // restoreCache in place and marks no channel.
            if (!lastSucceedArea.equals(this.selectedArea.getCountryName())) {
                Ut.logBaseI("PayDataManager", "匹配不到上次支付成功的地区：" + lastSucceedArea);
            } else {
                String cacheChannelLevel1Name = Ut.getStringParam(context, "welvarenPayInfo", "cacheChannelLevel1Name", "");
                String cacheChannelLevel2Name = Ut.getStringParam(context, "welvarenPayInfo", "cacheChannelLevel2Name", "");
                Ut.logBaseI("PayDataManager", "开始匹配一级渠道：" + cacheChannelLevel1Name);
                if (!Ut.isStringEmpty(cacheChannelLevel2Name)) {
                    Ut.logBaseI("PayDataManager", "开始匹配二级渠道：" + cacheChannelLevel2Name);
                }

                // Works on the stored products, not a copy, so these marks carry into every later
                // getChannels copy.
                List<ProductItem> channels = this.selectedArea.getProducts();
                for (ProductItem item : channels) {
                    // Only the matched channel can end up recommended. A non-matching channel is
                    // set to hidden false, while the matched one is set to hidden true.
                    item.setRecommended(false);
                    if (cacheChannelLevel1Name.equals(item.getTitle())) {
                        if (item.getSubItems() != null) {
                            for (ProductItem subItem : item.getSubItems()) {
                                if (cacheChannelLevel2Name.equals(subItem.getTitle())) {
                                    subItem.setHidden(true);
                                    item.setSubItem(subItem);
                                } else {
                                    subItem.setHidden(false);
                                }
                            }
                            // When no sub-channel title equals the cached level-2 name, including
                            // the case where that name is "", the parent is left unmarked and not
                            // recommended.
                            if (item.getSubItem() == null) {
                                item.setHidden(false);
                                Ut.logBaseI("PayDataManager", "匹配二级渠道失败：" + cacheChannelLevel2Name);
                            } else {
                                item.setHidden(true);
                                item.setRecommended(true);
                                Ut.logBaseI("PayDataManager", "匹配成功，一级渠道：" + cacheChannelLevel1Name + "，二级渠道：" + cacheChannelLevel2Name);
                            }
                        } else {
                            item.setHidden(true);
                            item.setRecommended(true);
                        }
                    } else {
                        item.setHidden(false);
                    }
                }
            }
        }
    }

    // ---- 汇率请求 ----

    public void fetchRatesIfNeeded(String amountList, String currency) {
        // Platform money needs no exchange rate, so no request is sent.
        if (!"PLAT_MONEY".equals(currency)) {
            requestExchangeRates(amountList, currency);
        }
    }

    /**
     * The callback is given amountList as its lookup key, so the rate is read from the response
     * field named by the amount list string.
     */
    private void requestExchangeRates(String amountList, String currency) {
        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .setUrl(UrlConfig.sAmountToGoldUrl)
                .addParam("oauth_token", SdkManager.getInstance().getUserInfo().accessToken)
                .addParam("amount_list", amountList)
                .addParam("currency_code", currency)
                .build();
        // Headers are applied after build, on the finished request object.
        AppInfo.getInstance().applyHeaders(request, "");
        HttpHelper.createDefault().enqueue(request, new RateFetchCallback(this, amountList));
    }

    public boolean isCanPay() {
        return canPay;
    }

    public boolean isFetched() {
        return fetched;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    public void setAreaName(String area) {
        areaName = area;
    }

    public String getAreaName() {
        return areaName;
    }

    // ---- 缓存与汇率 ----

    public int getRatio() {
        // Needs setRatio to have been called with a numeric string first. The fraction is
        // truncated: "7.8" gives 7.
        double cnyRate = Double.parseDouble(ratio);
        return (int) cnyRate;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getCurrencySuffix() {
        return currencySuffix;
    }

    public void setCurrencySuffix(String suffix) {
        this.currencySuffix = suffix;
    }

    public String getGameCurrencyRate() {
        return gameCurrencyRate;
    }

    public String toCents(WelvarenTradeInfo info) {
        // Truncates toward zero after scaling: money "12.5" gives 1250.0, which becomes "1250".
        double cents = Double.parseDouble(info.money) * 100;
        return String.valueOf((int) cents);
    }

    /**
     * Writes the keys that restoreSelection reads, and needs a selected area.
     */
    public void saveCache(Context context, ProductItem selected) {
        Ut.logBaseI("PayDataManager", "支付成功，开始缓存信息...");
        Ut.setStringParam(context, "welvarenPayInfo", "cacheAreaName", selectedArea.getCountryName());
        Ut.logBaseI("PayDataManager", "缓存地区：" + selectedArea.getCountryName());

        // A product with no main item is itself a top-level channel. The level-2 key is set to ""
        // so an older sub-channel name is not restored with it.
        if (selected.getMainItem() == null) {
            Ut.setStringParam(context, "welvarenPayInfo", "cacheChannelLevel1Name", selected.getTitle());
            Ut.logBaseI("PayDataManager", "缓存一级渠道：" + selected.getTitle());
            Ut.setStringParam(context, "welvarenPayInfo", "cacheChannelLevel2Name", "");
        } else {
            Ut.setStringParam(context, "welvarenPayInfo", "cacheChannelLevel1Name", selected.getMainItem().getTitle());
            Ut.logBaseI("PayDataManager", "缓存一级渠道：" + selected.getMainItem().getTitle());
            Ut.setStringParam(context, "welvarenPayInfo", "cacheChannelLevel2Name", selected.getTitle());
            Ut.logBaseI("PayDataManager", "缓存二级渠道：" + selected.getTitle());
        }
    }
}
