package com.cymetix.supercode.net.response;

import java.io.Serializable;

/**
 * 验证码结果：只看返回码，成功与否由Result/Error给出
 */
public class CodeCheckingResponse implements Serializable {

}
