/*
 * Stand-in for an attribution SDK signer: a(signer, value) records the value it is given.
 */
package com.adjust.sdk.sig;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    public final List<Object> values = new ArrayList<>();

    public static Object a(final d_2 signer, final Object value) {
        signer.values.add(value);
        return value;
    }
}
