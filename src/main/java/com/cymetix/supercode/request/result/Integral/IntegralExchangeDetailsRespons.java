/*
 * Declares an empty public class with no fields, methods or superclass other than Object.
 */
package com.cymetix.supercode.request.result.Integral;

public class IntegralExchangeDetailsRespons {
}
