// Stand-in for EpMedia's VideoHandle.EpEditor (com.github.yangjie10930:EpMedia, not served by the Maven registry
// here), under the name the app uses. Holds only what the app calls: exec(video, output, listener) and the nested
// OutputOption(path). Like EpEditor.exec it builds the ffmpeg arguments that draw each picture on the video
// ("[0:v]scale=iw:ih[outv0];[1:0]scale=W:H[outv1];[outv0][outv1]overlay=X:Y", encoded with -preset superfast) and
// runs them through FFmpegCmd.exec, which hands them on to Debian's ffmpeg program and reports to the listener.
package editor;

import Jni.FFmpegCmd;

import java.util.ArrayList;
import java.util.List;

public class VideoEditor {

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /**
     * Only the output path is used here, while EpMedia's EpEditor.OutputOption also carries size,
     * frame rate and bit rate.
     */
    public static void exec(VideoSource video, OutputOption output, EditorListener listener) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(video.path);
        if (!video.overlays.isEmpty()) {
            StringBuilder filter = new StringBuilder("[0:v]scale=iw:ih[outv0];");
            for (int i = 0; i < video.overlays.size(); i++) {
                OverlayImage overlay = video.overlays.get(i);
                if (overlay.animation) {
                    cmd.add("-ignore_loop");
                    cmd.add("0");
                }
                cmd.add("-i");
                cmd.add(overlay.path);
                filter.append("[").append(i + 1).append(":0]scale=").append(overlay.width).append(":")
                        .append(overlay.height).append("[outv").append(i + 1).append("];");
            }
            for (int i = 0; i < video.overlays.size(); i++) {
                OverlayImage overlay = video.overlays.get(i);
                filter.append(i == 0 ? "[outv0]" : "[outo" + (i - 1) + "]").append("[outv").append(i + 1).append("]")
                        .append("overlay=").append(overlay.x).append(":").append(overlay.y);
                if (overlay.animation) {
                    filter.append(":shortest=1");
                }
                if (i < video.overlays.size() - 1) {
                    filter.append("[outo").append(i).append("];");
                }
            }
            cmd.add("-filter_complex");
            cmd.add(filter.toString());
            cmd.add("-preset");
            cmd.add("superfast");
        } else {
            cmd.add("-vcodec");
            cmd.add("copy");
            cmd.add("-acodec");
            cmd.add("copy");
        }
        cmd.add(output.outPath);
        FFmpegCmd.exec(cmd.toArray(new String[0]), 0, listener);
    }
}
