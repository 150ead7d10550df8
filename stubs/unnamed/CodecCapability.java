// Stand-in for the device's video encoder capability query (MediaCodec): answers 1080, the
// largest output height the app offers, without asking the device.
package unnamed;

public class CodecCapability {
    public static int getMaxEncodeSize() {
        return 1080;
    }
}
