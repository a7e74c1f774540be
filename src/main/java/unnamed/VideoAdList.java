/*
 * Gson model of a reply whose "UserVideo" key lists the video ad entries.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VideoAdList {
    @SerializedName("UserVideo")
    private List<VideoAdModel> items;

    public List<VideoAdModel> getItems() {
        return items;
    }
}
