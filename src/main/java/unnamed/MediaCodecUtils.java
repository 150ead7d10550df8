/*
 * A single static check that walks the device's regular codec list.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Questions to the device's media codecs.
 */
public class MediaCodecUtils {

    /**
     * True when a codec for mimeType can handle width x height: a decoder when decoder is true,
     * else an encoder.
     */
    public static boolean isSizeSupported(String mimeType, boolean decoder, int width, int height) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            // Skips codecs of the other direction: with decoder true, encoders are skipped, and
            // with it false, decoders are.
            if (info.isEncoder() == decoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // The first codec that matches the type and supports the size gives true; if none
                // does, the result is false.
                if (type.equalsIgnoreCase(mimeType)
                        && info.getCapabilitiesForType(type).getVideoCapabilities().isSizeSupported(width, height)) {
                    return true;
                }
            }
        }
        return false;
    }
}
