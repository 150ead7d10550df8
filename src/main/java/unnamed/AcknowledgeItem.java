package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One credit on the acknowledgements screen: an open-source project the app uses and its address.
 */
public class AcknowledgeItem {
    public String title;
    public String url;

    public AcknowledgeItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public static List<AcknowledgeItem> createItems() {
        List<AcknowledgeItem> items = new ArrayList<>();
        items.add(new AcknowledgeItem("Glide", "https://github.com/bumptech/glide"));
        items.add(new AcknowledgeItem("EventBus", "https://github.com/greenrobot/EventBus"));
        items.add(new AcknowledgeItem("Gson", "https://github.com/google/gson"));
        items.add(new AcknowledgeItem("Butter Knife", "https://github.com/JakeWharton/butterknife"));
        items.add(new AcknowledgeItem("BaseRecyclerViewAdapterHelper", "https://github.com/CymChad/BaseRecyclerViewAdapterHelper"));
        items.add(new AcknowledgeItem("AdapterDelegates", "https://github.com/sockeqwe/AdapterDelegates"));
        items.add(new AcknowledgeItem("Lottie", "https://github.com/airbnb/lottie-android"));
        items.add(new AcknowledgeItem("RoundedImageView", "https://github.com/vinc3m1/RoundedImageView"));
        items.add(new AcknowledgeItem("EasyPermissions", "https://github.com/googlesamples/easypermissions"));
        items.add(new AcknowledgeItem("GPUImage for Android", "https://github.com/cats-oss/android-gpuimage"));
        return items;
    }
}
