// Part of the stand-in for the platform's server.
package stubs.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.Accounts.Account;
import stubs.server.StandInServer.Reply;

import static stubs.server.StandInServer.failure;
import static stubs.server.StandInServer.param;
import static stubs.server.StandInServer.quote;
import static stubs.server.StandInServer.result;

/**
 * The pay calls: the channel config of the logged-in user, currency exchange, the game-currency
 * rate, and the orders of each channel. Every order is kept in orders and stays unpaid: a channel
 * answers with its pay page on this server (or the order id / pay_url its reader takes), and a
 * MyCard card is refused. Platform coins are spent from the account's balance
 * (Accounts.Account.coins), which is 0 unless a test sets it.
 */
public class PayEndpoints {

    /** One pay channel as the config lists it (payway_id picks the SDK's channel class). */
    public static class Channel {
        final int paywayId;
        final String name;
        final String channelId;
        final String minMoney;
        final String maxMoney;
        final String rebate;
        final List<Channel> subs;

        public Channel(int paywayId, String name, String channelId, String minMoney, String maxMoney, String rebate, Channel... subs) {
            this.paywayId = paywayId;
            this.name = name;
            this.channelId = channelId;
            this.minMoney = minMoney;
            this.maxMoney = maxMoney;
            this.rebate = rebate;
            this.subs = Arrays.asList(subs);
        }
    }

    /** One order made through a channel. */
    public static class Order {
        public final String id;
        public final String channel;
        public final String suid;
        public final Map<String, String> params;
        public volatile String status = "unpaid";

        Order(String id, String channel, String suid, Map<String, String> params) {
            this.id = id;
            this.channel = channel;
            this.suid = suid;
            this.params = params;
        }
    }

    private final StandInServer server;
    private final AtomicLong nextOrder = new AtomicLong(1);

    /** Region key (as PayConfigParser reads them) -> its channels, in this order. */
    public final Map<String, List<Channel>> regions = new LinkedHashMap<>();
    public volatile String officialPaymentOpened = "yes";
    public volatile String show3rdPartyPay = "true";
    public volatile String openThirdPayGuide = "false";
    public volatile String inAppProductName = "Gold";
    /** Units of each currency to one US dollar; a currency not listed counts as 1. */
    public final Map<String, Double> perDollar = new LinkedHashMap<>();
    /** Game currency per US dollar (pay/amount_to_gold). */
    public volatile double goldPerDollar = 100;
    /** Orders by id, in the order made. */
    public final Map<String, Order> orders = new LinkedHashMap<>();

    PayEndpoints(StandInServer server) {
        this.server = server;
        regions.put("Global", new ArrayList<>(Arrays.asList(
                new Channel(10201, "PayPal", "paypal", "0", "0", ""),
                new Channel(11001, "Xsolla", "xsolla_card", "1", "500", ""),
                new Channel(11801, "PayerMax", "payermax_card", "1", "500", ""),
                new Channel(10100, "Gmol", "gmol", "0", "0", "",
                        new Channel(10101, "Gmol Wallet", "gmol_wallet", "1", "300", "5%"),
                        new Channel(10103, "Gmol Card", "gmol_card", "1", "300", "")),
                new Channel(10601, "Upay", "upay", "1", "200", ""),
                new Channel(10801, "Platform coins", "plat_money", "0", "0", ""))));
        regions.put("US", new ArrayList<>(Arrays.asList(
                new Channel(10401, "Codapay", "codapay_card", "1", "500", ""),
                new Channel(10102, "Easy2Pay", "e2p", "1", "100", ""),
                new Channel(10501, "Pagsmile", "pagsmile_card", "1", "500", ""),
                new Channel(10701, "Travellet", "travellet", "1", "500", ""),
                new Channel(11701, "Airwallex", "airwallex", "1", "500", ""))));
        regions.put("TW", new ArrayList<>(Arrays.asList(
                new Channel(10301, "MyCard card", "mycard_ingame", "0", "0", ""),
                new Channel(10302, "MyCard billing", "mycard_billing", "30", "10000", ""),
                new Channel(10303, "MyCard points", "mycard_koudian", "30", "10000", ""))));
        perDollar.put("USD", 1.0);
        perDollar.put("TWD", 32.0);
        perDollar.put("HKD", 7.8);
        perDollar.put("JPY", 150.0);
        perDollar.put("KRW", 1350.0);
        perDollar.put("EUR", 0.92);
        perDollar.put("GBP", 0.79);
        perDollar.put("RUB", 90.0);
        perDollar.put("BRL", 5.0);
        perDollar.put("IDR", 15500.0);
        perDollar.put("VND", 24500.0);
        perDollar.put("THB", 35.0);
    }

    void register() {
        server.on("/pay/config", params -> {
            Account account = server.accounts.byToken(params.get("oauth_token"));
            StringBuilder sb = new StringBuilder("{");
            synchronized (regions) {
                for (Map.Entry<String, List<Channel>> region : regions.entrySet()) {
                    sb.append(quote(region.getKey())).append(':').append(channels(region.getValue())).append(',');
                }
            }
            sb.append("\"official_payment_opened\":").append(quote(officialPaymentOpened))
                    .append(",\"show_3rd_party_pay\":").append(quote(show3rdPartyPay))
                    .append(",\"open_third_pay_guide\":").append(quote(openThirdPayGuide))
                    .append(",\"plat_money\":").append(quote(account == null ? "0" : plain(account.coins)))
                    .append(",\"in_app_product_name\":").append(quote(inAppProductName)).append('}');
            return result(sb.toString());
        });

        server.on("/pay/currency_exchange", params -> {
            double rate = rate(param(params, "to_currency_code")) / rate(param(params, "from_currency_code"));
            return result(amounts(param(params, "amount_list"), rate, 2));
        });

        server.on("/pay/amount_to_gold", params -> {
            double rate = goldPerDollar / rate(param(params, "currency_code"));
            return "{\"code\":\"0\",\"content\":" + amounts(param(params, "amount_list"), rate, 0) + "}";
        });

        // Channels answering with the URL of their pay page.
        for (String channel : new String[]{"gmol", "e2p", "codapay", "paypal", "xsolla", "mycard/billing", "mycard/koudian"}) {
            server.on("/pay/" + channel, params -> {
                Order order = order(channel, params);
                return order == null ? failure(1, "please log in again") : result(quote(payPage(order)));
            });
        }
        server.on("/pay/payermax", params -> {
            Order order = order("payermax", params);
            return order == null ? failure(1, "please log in again") : result("{\"pay_url\":" + quote(payPage(order)) + "}");
        });
        // Upay: a POST answers with the order id, a GET (the web-view variant) is the pay page.
        server.handle("/pay/upay", call -> {
            Order order = order("upay", call.params);
            if ("GET".equals(call.method)) {
                return order == null ? Reply.html("Upay", "<p>Please log in again.</p>") : page(order);
            }
            return Reply.json(order == null ? failure(1, "please log in again") : result(quote(order.id)));
        });
        // Channels whose URL the web view opens with the order in the query.
        for (String channel : new String[]{"pagsmile", "travellet", "airwallex"}) {
            server.handle("/pay/" + channel, call -> {
                Order order = order(channel, call.params);
                return order == null ? Reply.html(channel, "<p>Please log in again.</p>") : page(order);
            });
        }
        server.handle("/pay/page", call -> {
            Order order = orders.get(param(call.params, "order_id"));
            return order == null ? Reply.html("Payment", "<p>No such order.</p>") : page(order);
        });

        server.handle("/pay/mycard/order", call -> {
            Order order = order("mycard/ingame", call.params);
            return order == null ? Reply.text("invalid_token") : Reply.json(result("{\"order_id\":" + quote(order.id) + "}"));
        });
        server.on("/pay/mycard/ingame", params -> {
            Order order = orders.get(param(params, "order_id"));
            if (order == null) {
                return failure(1, "no such order: " + param(params, "order_id"));
            }
            if (param(params, "card_id").isEmpty() || param(params, "card_pwd").isEmpty()) {
                return failure(1, "card number and password are required");
            }
            return failure(1, "card " + param(params, "card_id") + " was not accepted; order " + order.id + " is unpaid");
        });

        server.on("/pay/platform_coin", params -> {
            Account account = server.accounts.byToken(params.get("oauth_token"));
            if (account == null) {
                return failure(1, "please log in again");
            }
            double price;
            try {
                price = Double.parseDouble(param(params, "plat_money"));
            } catch (NumberFormatException e) {
                return failure(1, "plat_money is not a number");
            }
            synchronized (account) {
                if (account.coins < price) {
                    return failure(1, "not enough platform coins: " + plain(account.coins) + " < " + plain(price));
                }
                account.coins -= price;
            }
            Order order = order("platform_coin", params);
            order.status = "paid with platform coins";
            return result(quote("order " + order.id + " paid with " + plain(price) + " platform coins"));
        });
    }

    /** A new unpaid order of the user the oauth_token names, or null for an unknown token. */
    private Order order(String channel, Map<String, String> params) {
        Account account = server.accounts.byToken(params.get("oauth_token"));
        if (account == null) {
            return null;
        }
        Order order = new Order(String.format("SO%d%04d", System.currentTimeMillis() / 1000, nextOrder.getAndIncrement()), channel, account.suid,
                new LinkedHashMap<>(params));
        synchronized (orders) {
            orders.put(order.id, order);
        }
        return order;
    }

    private String payPage(Order order) {
        return server.url("pay/page?order_id=" + order.id);
    }

    private static Reply page(Order order) {
        StringBuilder sb = new StringBuilder("<p>Order ").append(order.id).append(" (").append(order.channel)
                .append("): ").append(order.status).append("</p><ul>");
        for (String key : new String[]{"product_id", "amount", "get_money", "payment_amount", "currency_code", "currencyCode",
                "payment_channel_id", "pay_type", "payment_method", "vendor", "callback_info", "server_id"}) {
            if (order.params.containsKey(key)) {
                sb.append("<li>").append(key).append(": ").append(StandInServer.escapeHtml(order.params.get(key))).append("</li>");
            }
        }
        return Reply.html("Payment", sb.append("</ul><a href=\"welvaren://finish_web_pay\">Back to the game</a>").toString());
    }

    private String channels(List<Channel> list) {
        StringBuilder sb = new StringBuilder("[");
        int sort = 0;
        for (Channel c : list) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("{\"payway_id\":").append(c.paywayId)
                    .append(",\"name\":").append(quote(c.name))
                    .append(",\"channel_id\":").append(quote(c.channelId))
                    .append(",\"icon\":").append(quote(server.url("images/pay_" + c.channelId + ".png")))
                    .append(",\"min_money\":").append(quote(c.minMoney))
                    .append(",\"max_money\":").append(quote(c.maxMoney))
                    .append(",\"rebate\":").append(quote(c.rebate))
                    .append(",\"sort\":").append(sort++);
            if (!c.subs.isEmpty()) {
                sb.append(",\"sub_payment\":").append(channels(c.subs));
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private double rate(String currency) {
        Double rate = perDollar.get(currency);
        return rate == null ? 1 : rate;
    }

    /** {"<amount>":"<amount x rate>"} for each comma-separated amount that is a number. */
    private static String amounts(String amountList, double rate, int scale) {
        StringBuilder sb = new StringBuilder("{");
        for (String amount : amountList.split(",")) {
            try {
                BigDecimal value = new BigDecimal(amount.trim()).multiply(BigDecimal.valueOf(rate)).setScale(scale, RoundingMode.HALF_UP);
                sb.append(sb.length() > 1 ? "," : "").append(quote(amount)).append(':').append(quote(value.toPlainString()));
            } catch (NumberFormatException e) {
                // not an amount
            }
        }
        return sb.append('}').toString();
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
