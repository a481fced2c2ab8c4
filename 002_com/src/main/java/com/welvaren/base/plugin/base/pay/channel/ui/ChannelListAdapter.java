/*
 * Shows payment products as rows built by PayChannelItem. setChannels copies the given products
 * into the adapter's own list, dropping some when trade info is present, and refreshes the list.
 * getView reuses row holders through the view tag and fills each row's title, badge, check icon,
 * subtitle, selection and logo from a ProductItem. When a listener is set, three click handlers
 * per row report the whole product list, the position, the id of the clicked part and the row's
 * selection.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.channel.ChargeType;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.base.plugin.base.util.image.ImageLoader;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter binds data object {@link ProductItem} to {@link PayChannelItem}
 *
 */
public class ChannelListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        /**
         * item is the adapter's complete product list, not one product; position indexes into it
         * and viewId tells which part of the row was clicked.
         */
        void onItemClick(List<ProductItem> item, int position, int viewId, boolean shouldPin);
    }


    private Context context;
    final List<ProductItem> channels = new ArrayList<>();
    /**
     * Optional; when set, setChannels filters against it and platform-coin subtitles read its
     * money field.
     */
    private WelvarenTradeInfo tradeInfo;
    OnItemClickListener listener;
    
    private ImageLoader imageLoader;

    public ChannelListAdapter(Context context) {
        this.context = context;

        imageLoader = new ImageLoader();
    }
    public ChannelListAdapter(Context context,WelvarenTradeInfo tradeInfo) {
         this(context);
         this.tradeInfo=tradeInfo;
    }
    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public ProductItem getItemAt(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        PayChannelItem itemHolder;
        
        // A new row stores its holder in the view tag so a recycled convertView can get it back
        // without building views again.
        if (convertView == null) {
            itemHolder = new PayChannelItem(context);
            convertView = itemHolder.getRootLayout();
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (PayChannelItem) convertView.getTag();
        }
        
        if (postion < channels.size()) {
            ProductItem item = getItemAt(postion);
            itemHolder.setTitle(item.getTitle());

            if (item.getSubItem() == null) {
                itemHolder.setBadge(item.getTag());
            } else {
                itemHolder.setBadge(item.getSubItem().getTag());

            }

            itemHolder.setCheckIcon(
                            item.isPinned() && item.isHidden()
            );
            
            //To handle the subtitle.
            String subtitle="";
            // For a charged product with no sub item, two numeric strings choose the template:
            // extraInfo zero and priceLabel above zero fills one template with priceLabel, the
            // reverse fills another with extraInfo, and both above zero fill a two-value template.
            // If neither case matches, only platform-coin products get a subtitle and others stay
            // empty.
            if(item.getChargeType()!=ChargeType.NONE){
                if(item.getSubItem()==null){
                    if (Double.parseDouble(item.getExtraInfo())==0&& Double.parseDouble(item.getPriceLabel())>0){
                        subtitle=String.format(LanguageUtils.translate("\u9650\u984d \u5c0f\u65bc\u7b49\u65bc%s"),item.getPriceLabel());
                    }else if (Double.parseDouble(item.getExtraInfo())>0&& Double.parseDouble(item.getPriceLabel())==0){
                        subtitle=String.format(LanguageUtils.translate("\u9650\u984d \u5927\u65bc\u7b49\u65bc%s"),item.getExtraInfo());
                    }else if (Double.parseDouble(item.getExtraInfo())>0&& Double.parseDouble(item.getPriceLabel())>0){
                        // For "ar" the two values swap: with extraInfo "10" and priceLabel "500"
                        // the template gets 500 then 10, otherwise 10 then 500.
                        if("ar".equals(LanguageBase.getCurrentLanguage())){
                            subtitle=String.format(LanguageUtils.translate("\u9650\u989d %s-%s"),item.getPriceLabel(),item.getExtraInfo());
                        }else {
                            subtitle=String.format(LanguageUtils.translate("\u9650\u989d %s-%s"),item.getExtraInfo(),item.getPriceLabel());
                        }
                    }else {
                        if(item.getChargeType()==ChargeType.PLATFORM_COIN) {
                            // Money is scaled by 100 and truncated, so money "1.5" gives 150 and
                            // "0.999" gives 99.
                            int coinnum = (int) (Double.parseDouble(tradeInfo.money)*100);
                            subtitle = String.format(LanguageUtils.translate("\u9918\u984d: %s; \u672c\u6b21\u652f\u4ed8\u9700\u6d88\u8017%scoin"), PayDataManager.getInstance().getRatio(), coinnum);
                        }
                    }
                }
            }else{
                if(item.getSubItem()!=null){
                    subtitle=item.getSubItem().getTitle()+" 【"+LanguageUtils.translate("點擊更改")+"】";
                }else {
                    subtitle=LanguageUtils.translate("點擊以選擇充值管道");
                }
            }
            itemHolder.setSubtitle(subtitle);

            // Selection mirrors the pinned flag; the click handlers read it back from the holder
            // and pass it as shouldPin.
            itemHolder.setSelected(item.isPinned());

            // A non-empty description is the logo address: show a placeholder and load it
            if (!Ut.isStringEmpty(item.getDescription())){
                itemHolder.setLogo("ic_icon_loading.png");
                if (imageLoader != null){
                    imageLoader.display(context, itemHolder.getLogoImage(), item.getDescription(), ResourceUtils.loadDrawable("pay_logo_default_channel.png"));
                }
            } else {
                itemHolder.setLogo(item.getSubtitle());
            }
            
        }
        
        // Handlers are rebuilt on every bind so a recycled row reports its current position.
        if(listener != null) {

            itemHolder.leftContainer.setOnClickListener(new IconClickListener(this,postion, itemHolder));
            itemHolder.rightContainer.setOnClickListener(new TitleClickListener(this,postion, itemHolder));
            itemHolder.rootLayout.setOnClickListener(new RowClickListener(this,postion, itemHolder));

        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
    
    /**
     * Clearing first makes each call replace the list rather than append, and the caller's list is
     * only read. With trade info set, a product with id 10801 is left out whenever
     * PlatMoneyChecker.isPlatMoney returns true for that trade.
     */
    public void setChannels(List<ProductItem> channels) {
        this.channels.clear();
        if(tradeInfo != null) {
            for (ProductItem item : channels) {
                if(!(item.getProductId() == 10801 && PlatMoneyChecker.isPlatMoney(tradeInfo))){
                    this.channels.add(item);
                }
            }
        }else {
            this.channels.addAll(channels);
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

}
