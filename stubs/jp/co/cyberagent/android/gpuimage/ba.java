// Stand-in for GPUImage's (scrambled) check whether its GL renderer needs picture widths that are a
// multiple of 8; no GL renderer runs here, so it never does.
package jp.co.cyberagent.android.gpuimage;

public class ba {
    public static boolean a() {
        return false;
    }
}
