// Stand-in for EpMedia's VideoHandle.EpDraw (com.github.yangjie10930:EpMedia, not served by the Maven registry
// here), under the name the app uses: a picture to draw on a video at (x, y), scaled to width x height.
package editor;

public class OverlayImage {
    final String path;
    final int x;
    final int y;
    final int width;
    final int height;
    final boolean animation;

    public OverlayImage(String path, int x, int y, int width, int height, boolean animation) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animation = animation;
    }
}
