// Stand-in for EpMedia's VideoHandle.EpVideo (com.github.yangjie10930:EpMedia, not served by the Maven registry
// here), under the name the app uses: the input video and the pictures to draw on it.
package editor;

import java.util.ArrayList;
import java.util.List;

public class VideoSource {
    final String path;
    final List<OverlayImage> overlays = new ArrayList<>();

    public VideoSource(String path) {
        this.path = path;
    }

    public VideoSource addOverlay(OverlayImage overlay) {
        overlays.add(overlay);
        return this;
    }
}
