/*
 * Rebuilds UserInfoBean.CustomFunctionEntity objects from a Parcel through the entity's protected
 * constructor and allocates typed arrays; it is the object behind the entity's CREATOR field.
 */
package com.cymetix.supercode.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomFunctionEntityCreator implements Parcelable.Creator<UserInfoBean.CustomFunctionEntity>{

    @Override
    public UserInfoBean.CustomFunctionEntity createFromParcel(Parcel source) {
        return new UserInfoBean.CustomFunctionEntity(source);
    }

    @Override
    public UserInfoBean.CustomFunctionEntity[] newArray(int size) {
        return new UserInfoBean.CustomFunctionEntity[size];
    }
}
