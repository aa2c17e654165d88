/*
 * Plain int constants whose values equal the numbers in their names: a small range from 0 to 11,
 * and multiples of one hundred from 100 to 3700. The names carry no meaning of their own, so a
 * code is matched by its numeric value alone.
 */
package com.zaldarix.protocol;

/**
 * 聊天协议中使用的状态码和事件码
 */
public class StatusCodes {
    /**
     * 1600 and 1700 sit before the 2000 to 3700 run, apart from the 100 to 1400 run declared at
     * the end of the class.
     */
    public static final int CODE_1600 = 1600;
    public static final int CODE_1700 = 1700;

    public static final int CODE_2000 = 2000;
    public static final int CODE_2100 = 2100;
    public static final int CODE_2200 = 2200;
    public static final int CODE_2300 = 2300;
    public static final int CODE_2400 = 2400;

    public static final int CODE_2500 = 2500;
    public static final int CODE_2600 = 2600;
    public static final int CODE_2700 = 2700;
    public static final int CODE_2800 = 2800;

    public static final int CODE_2900 = 2900;
    public static final int CODE_3000 = 3000;
    public static final int CODE_3100 = 3100;
    public static final int CODE_3200 = 3200;
    public static final int CODE_3300 = 3300;
    public static final int CODE_3400 = 3400;
    public static final int CODE_3500 = 3500;
    public static final int CODE_3600 = 3600;
    public static final int CODE_3700 = 3700;

    /**
     * The small codes 0 to 11 never equal any hundreds code, so one int can hold a code from
     * either range without a clash.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;

    public static final int CODE_8 = 8;

    public static final int CODE_9 = 9;

    public static final int CODE_10 = 10;

    public static final int CODE_11 = 11;
    /**
     * CODE_100 comes after CODE_600 in declaration order, so find a code by its value, not its
     * position.
     */
    public static final int CODE_200 = 200;
    public static final int CODE_300 = 300;
    public static final int CODE_400 = 400;
    public static final int CODE_500 = 500;
    public static final int CODE_600 = 600;
    public static final int CODE_100 = 100;

    public static final int CODE_700 = 700;

    public static final int CODE_800 = 800;
    public static final int CODE_900 = 900;
    public static final int CODE_1000 = 1000;
    public static final int CODE_1100 = 1100;
    public static final int CODE_1200 = 1200;
    public static final int CODE_1300 = 1300;
    public static final int CODE_1400 = 1400;
}
