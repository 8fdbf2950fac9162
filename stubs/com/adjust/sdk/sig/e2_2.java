/*
 * Stand-in for an attribution SDK helper: a(state, value) stores the value in the state.
 */
package com.adjust.sdk.sig;

public abstract class e2_2 {

    public static Object a(final l2_2 state, final int value) {
        state.value = value;
        return state;
    }
}
