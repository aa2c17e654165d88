/*
 * Builds the four supplementary-detail page URLs for one product, which differ only in pageType 1
 * to 4. Each also sets isPadding=true, and UrlBuilder appends its default parameters after these.
 */
package com.branolia.android.h5.url;

import android.support.v4.util.Pair;

public class ProductExtUrls extends UrlBuilder {
    private static final String PID_KEY = "pid";
    private static final String PAGE_TYPE_KEY = "pageType";
    private static final String IS_PADDING_KEY = "isPadding";
    private static final String GET_DETAIL_EXT_BY_TYPE = "getDetailExtByType";
    /**
     * Fixed at construction; every URL built by this instance carries it as pid.
     */
    private long productId;

    public ProductExtUrls(long productId) {
        this.productId = productId;
    }

    /**
     * 项目补充详情，pageType 为 1
     *
     * @return
     */
    public String getDetailExtUrlType1() {
        // Example: productId 42 gives the base address plus
        // getDetailExtByType.html?pid=42&pageType=1&isPadding=true&native_view=true&systemType=24,
        // with caller parameters first in the order listed.
        String url = buildUrl(
                GET_DETAIL_EXT_BY_TYPE,
                new Pair<>(PID_KEY, String.valueOf(productId)),
                new Pair<>(PAGE_TYPE_KEY, String.valueOf(1)),
                new Pair<>(IS_PADDING_KEY, String.valueOf(true))
        );
        return url;
    }

    /**
     * 项目补充详情，pageType 为 2
     *
     * @return
     */
    public String getDetailExtUrlType2() {
        // Same as type 1 except pageType=2.
        String url = buildUrl(
                GET_DETAIL_EXT_BY_TYPE,
                new Pair<>(PID_KEY, String.valueOf(productId)),
                new Pair<>(PAGE_TYPE_KEY, String.valueOf(2)),
                new Pair<>(IS_PADDING_KEY, String.valueOf(true))
        );
        return url;
    }

    /**
     * 项目补充详情，pageType 为 3
     *
     * @return
     */
    public String getDetailExtUrlType3() {
        // Same as type 1 except pageType=3.
        String url = buildUrl(
                GET_DETAIL_EXT_BY_TYPE,
                new Pair<>(PID_KEY, String.valueOf(productId)),
                new Pair<>(PAGE_TYPE_KEY, String.valueOf(3)),
                new Pair<>(IS_PADDING_KEY, String.valueOf(true))
        );
        return url;
    }

    /**
     * 项目补充详情，pageType 为 4
     *
     * @return
     */
    public String getDetailExtUrlType4() {
        // Same as type 1 except pageType=4.
        String url = buildUrl(
                GET_DETAIL_EXT_BY_TYPE,
                new Pair<>(PID_KEY, String.valueOf(productId)),
                new Pair<>(PAGE_TYPE_KEY, String.valueOf(4)),
                new Pair<>(IS_PADDING_KEY, String.valueOf(true))
        );
        return url;
    }


}
