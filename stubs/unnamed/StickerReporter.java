// Stand-in for the analytics report of which sticker tab a used sticker came from: reports nothing.
package unnamed;

public class StickerReporter {

    public static void reportVideoSticker(String position) {
    }

    public static void reportImageSticker(String position) {
    }
}
