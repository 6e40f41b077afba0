/*
 * Stand-in for com.jaychang.sa.utils.StringUtils (social sign-in library), which is not
 * available to this build. Only isEmpty, as SocialLoginSignUpDialog calls it.
 */
package com.jaychang.sa.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
