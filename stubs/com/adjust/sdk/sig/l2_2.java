/*
 * Stand-in for an attribution SDK state that keeps a number.
 */
package com.adjust.sdk.sig;

public class l2_2 {

    public int value;
}
