// Stand-in for the QQ SDK's log settings read by the app's logger f: the level mask written to file, names, sizes and periods.
package com.tencent.open.a;

public class c {
    public static int b = 60;
    public static String c = "OpenSDK.Client.File.Tracer";
    public static String d = "Tencent/msflogs/com/tencent/mobileqq/";
    public static String e = ".log";
    public static long f = 8388608L;
    public static int g = 262144;
    public static int h = 1024;
    public static int i = 10000;
    public static int m = 24;
    public static long n = 604800000L;
}
