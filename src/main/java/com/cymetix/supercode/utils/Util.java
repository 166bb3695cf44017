package com.cymetix.supercode.utils;

/** Checks of phone numbers and e-mail addresses. */
public class Util {

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[34578][0-9]{9}");
    }

    public static boolean isNameAdressFormat(String email) {
        return email != null && email.matches("[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+");
    }
}
