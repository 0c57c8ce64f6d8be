/*
 * Supplies the built-in fallback for the personal-items setting. It parses an embedded JSON
 * document into a PersonItems with Gson. The document lists five MineItem entries, each with a
 * key, display name, icon, a one-entry tracker list and a urls object holding boe, ppe and release
 * variants. MineItem.getUrl later picks one of those variants by mode.
 */
package app.config.bundled;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultMineItemsProvider implements IDefaultValueProvider<PersonItems> {
    public DefaultMineItemsProvider() {
    }

    /**
     * Parses the embedded JSON on every call, so each call returns a freshly built PersonItems and
     * no instance is shared between callers.
     */
    public PersonItems create() {
        // The JSON keys match the SerializedName annotations on PersonItems, MineItem, TrackItem
        // and UrlItem. A key renamed on one side without the other leaves the field null, or for
        // TrackItem at its constructor default, with no parse error. The leading and trailing
        // whitespace around the object is ignored by the parser.
        PersonItems personItems = new Gson().fromJson(" \n{\"list\":[{\"urls\":{\"ppe\":\"https://statics.example/obj/fe-us/app/feoffline/newpay/index.html?enter_from=mine_tab&use_forest=1&pico_enableInterceptor=1\",\"release\":\"https://statics.example/obj/fe-us/app/feoffline/payment/index.html?enter_from=mine_tab&use_forest=1&pico_enableInterceptor=1\",\"boe\":\"https://boe-cdn.example/obj/gecko-internal-sg/app/hybrid/lynx/payment/test.html?enter_from=mine_tab&use_forest=1&pico_enableInterceptor=1\"},\"tracker\":[{\"value\":\"pay\",\"key\":\"type\"}],\"icon\":\"https://images.example/tos-maliva-i-znz7ytaxe3-us/159d7e5f20958eb8ebb7ef9c09516328.png~tplv-znz7ytaxe3-app.png\",\"display_name\":\"Payment Methods\",\"key\":\"payment_manage\"},{\"urls\":{\"ppe\":\"pico318091://lynxview_page?surl=https%3A%2F%2Ftos-test.example%2Fobj%2Fgecko-internal-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fmy-coupon%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\"release\":\"pico318091://lynxview_page?surl=https%3A%2F%2Fsourcecdn-a.example%2Fobj%2Fgurd-source-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fmy-coupon%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\"boe\":\"pico318091://lynxview_page?surl=https%3A%2F%2Fboe-cdn.example%2Fobj%2Fgecko-internal-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fmy-coupon%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\"},\"tracker\":[{\"value\":\"coupon\",\"key\":\"type\"}],\"icon\":\"https://images.example/tos-maliva-i-znz7ytaxe3-us/%E4%BC%98%E6%83%A0%E5%88%B8.png~tplv-znz7ytaxe3-app.png\",\"display_name\":\"Coupons\",\"key\":\"coupon\"},{\"urls\":{\"ppe\":\"pico318091://lynxview_page?surl=https%3A%2F%2Ftos-test.example%2Fobj%2Fgecko-internal-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fexchange%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\"release\":\"pico318091://lynxview_page?surl=https%3A%2F%2Fsourcecdn-b.example%2Fobj%2Fgurd-source-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fexchange%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\"boe\":\"pico318091://lynxview_page?surl=https%3A%2F%2Fboe-cdn.example%2Fobj%2Fgecko-internal-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fexchange%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\"},\"tracker\":[{\"value\":\"exchange\",\"key\":\"type\"}],\"icon\":\"https://images.example/tos-maliva-i-znz7ytaxe3-us/%E5%85%91%E6%8D%A2.png~tplv-znz7ytaxe3-app.png\",\"display_name\":\"Code Redemption\",\"key\":\"exchange\"},{\"urls\":{\"ppe\":\"pico318091://lynxview_page?surl=https%3A%2F%2Ftos-test.example%2Fobj%2Fgecko-internal-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fsubscribe-list%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\"release\":\"pico318091://lynxview_page?surl=https%3A%2F%2Fsourcecdn-a.example%2Fobj%2Fgurd-source-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fsubscribe-list%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\",\"boe\":\"pico318091://lynxview_page?surl=https%3A%2F%2Fboe-cdn.example%2Fobj%2Fgecko-internal-sg%2Fapp%2Fhybrid%2Flynx%2Fstore%2Fpages%2Fsubscribe-list%2Ftemplate.js&hide_nav_bar=1&trans_status_bar=1&use_forest=1\"},\"tracker\":[{\"value\":\"subscription\",\"key\":\"type\"}],\"icon\":\"https://images.example/tos-maliva-i-znz7ytaxe3-us/cfe103763b0ad41d2c7ba04b7ac49be2.png~tplv-znz7ytaxe3-app.png\",\"display_name\":\"Subscriptions\",\"key\":\"order_list\"},{\"urls\":{\"ppe\":\"https://h5-global.example/link-chat\",\"release\":\"https://h5-global.example/link-chat\",\"boe\":\"https://h5-boe.example/link-chat\"},\"tracker\":[{\"value\":\"customer_service\",\"key\":\"type\"}],\"icon\":\"https://images.example/tos-maliva-i-znz7ytaxe3-us/75069782af5178ca5daf3adbd85f3ef2.png~tplv-znz7ytaxe3-app.png\",\"display_name\":\"Support\",\"key\":\"customer_service\"}]}\n ", PersonItems.class);
        // Throws NullPointerException if Gson returns null, which it does for empty or
        // whitespace-only input. The returned value is therefore never null.
        Intrinsics.checkNotNullExpressionValue(personItems, "Gson().fromJson(defaultV\u2026 PersonItems::class.java)");
        return personItems;
    }
}
