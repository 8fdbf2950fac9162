/*
 * Stand-in for the lifecycle library's process owner: started count a, resumed count b, whether
 * pause (c) and stop (d) were sent, and its registry f.
 */
package androidx.lifecycle;

public final class c0_2 {

    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final v_2 f = new v_2();
}
