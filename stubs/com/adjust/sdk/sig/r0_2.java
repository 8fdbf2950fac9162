/*
 * Stand-in for an attribution SDK callback that maps a value.
 */
package com.adjust.sdk.sig;

public interface r0_2 {

    Object a(Object value);
}
