/*
 * Generic reply envelope holding an int result code, an error string and a payload of type T.
 */
package com.cymetix.supercodeprovider.retrofit.response;

import java.io.Serializable;

public class RespondResult<T> implements Serializable{
    public int              result;
    public String           error;
    public T                data;

    /**
     * Prints one field per line; data is printed through its own toString, so a null payload
     * prints as "null".
     */
    @Override
    public String toString() {
        return "RespondResult:" + "\n"
                +"  result='" + result +'\''+ "\n"
                +"  error='" + error +'\''+ "\n"
                +"  data=" + data;
    }
}
