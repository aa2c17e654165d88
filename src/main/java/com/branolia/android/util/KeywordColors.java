/*
 * Maps a bank name to a color resource by keyword: the name is checked against a fixed list of
 * keywords, each tied to red, blue or green, and the first keyword the name contains decides the
 * color. Names that are empty or match nothing get red.
 */
package com.branolia.android.util;

import android.text.TextUtils;

import com.branolia.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeywordColors {

    /**
     * These hold color resource ids from R, not color values.
     */
    private static final int redColorRes = R.color.color_r2;
    private static final int greenColorRes = R.color.color_g3;
    private static final int blueColorRes = R.color.color_b3;

    /**
     * Pairs a keyword with the color resource id returned when a name contains it.
     */
    private static class KeywordColor {

        public String keyword;
        public int colorRes;

        public KeywordColor(String keyword, int colorRes) {
            this.keyword = keyword;
            this.colorRes = colorRes;
        }
    }

    /**
     * List order is the match priority, since colorFor returns on the first hit.
     */
    private static List<KeywordColor> keywordColors = new ArrayList<>();

    static {
        keywordColors.add(new KeywordColor("工商", redColorRes));
        keywordColors.add(new KeywordColor("广发", redColorRes));
        keywordColors.add(new KeywordColor("华夏", redColorRes));
        keywordColors.add(new KeywordColor("招商", redColorRes));
        keywordColors.add(new KeywordColor("中信", redColorRes));
        keywordColors.add(new KeywordColor("平安", redColorRes));
        // Because this keyword is checked before "农业", a name containing both, such as "中国农业银行",
        // gets red, not green.
        keywordColors.add(new KeywordColor("中国", redColorRes));
        keywordColors.add(new KeywordColor("南京",redColorRes));
        keywordColors.add(new KeywordColor("东亚", redColorRes));
        keywordColors.add(new KeywordColor("成都", redColorRes));
        keywordColors.add(new KeywordColor("北京", redColorRes));
        keywordColors.add(new KeywordColor("投资", redColorRes));

        keywordColors.add(new KeywordColor("浦发", blueColorRes));
        keywordColors.add(new KeywordColor("兴业", blueColorRes));
        keywordColors.add(new KeywordColor("建设", blueColorRes));
        keywordColors.add(new KeywordColor("民生", blueColorRes));
        keywordColors.add(new KeywordColor("交通", blueColorRes));
        keywordColors.add(new KeywordColor("上海", blueColorRes));
        keywordColors.add(new KeywordColor("渤海",blueColorRes));
        keywordColors.add(new KeywordColor("上海农商",blueColorRes));

        keywordColors.add(new KeywordColor("邮政", greenColorRes));
        keywordColors.add(new KeywordColor("农业", greenColorRes));
        keywordColors.add(new KeywordColor("光大", greenColorRes));
        keywordColors.add(new KeywordColor("宁波", greenColorRes));
    }

    public static int colorFor(String bankName) {
        if (!TextUtils.isEmpty(bankName)) {
            for (KeywordColor keywordColor: keywordColors) {
                // contains is a substring test, so a keyword can match anywhere in the name.
                if (bankName.contains(keywordColor.keyword)) {
                    return keywordColor.colorRes;
                }
            }
        }

        return redColorRes;
    }
}
