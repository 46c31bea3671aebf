/*
 * Shared static strings and one mutable flag; pgMsg is the progress dialog's text.
 */
package com.ixvoto.videostatus.Utils;

public class Constant {
    public static String pgMsg = "Please wait ...";

    public static String pref = "IxvoToVideoStatus";
    public static String isFirstTime = "isFirstTime";
    public static String isLogin = "isUserLogin";

    public static boolean isFirstTimeVisitForFeedback = false;
}
