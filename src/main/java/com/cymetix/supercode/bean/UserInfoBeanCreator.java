/*
 * Serves as UserInfoBean.CREATOR: it rebuilds a bean by passing the Parcel to the protected
 * constructor and sizes typed arrays for the framework.
 */
package com.cymetix.supercode.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoBeanCreator implements Parcelable.Creator<UserInfoBean>{
    @Override
    public UserInfoBean createFromParcel(Parcel source) {
        UserInfoBean bean = new UserInfoBean(source);
        return bean;
    }

    @Override
    public UserInfoBean[] newArray(int size) {
        return new UserInfoBean[size];
    }
}
