/*
 * Two lists from a batch add of trace records: error messages and successful results of type T.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;
import java.util.List;

public class RespondAddTraceRecordToBatchs<T> implements Serializable {
    public List<String> errorMsg;
    public List<T> success;
}
