/*
 * Holds a list of ErrorCode entries, read and written through a plain getter and setter.
 */
package com.cymetix.supercode.net.response;

import com.cymetix.supercode.request.result.model.ErrorCode;

import java.io.Serializable;
import java.util.List;

public class CodeBindResponse implements Serializable {

    private List<ErrorCode> ErrorList;


    public List<ErrorCode> getErrorList() {
        return ErrorList;
    }

    public void setErrorList(List<ErrorCode> ErrorList) {
        this.ErrorList = ErrorList;
    }


}
