// Stand-in for Jni.FFmpegCmd of EpMedia (com.github.yangjie10930:EpMedia, not served by the Maven registry here),
// which runs FFmpeg built into the app as a native library. Holds only the members the app calls: exec, onExecuted
// and exit. exec hands the same argument list on to Debian's ffmpeg program (argv[0] "ffmpeg" is looked up on the
// PATH), blocks until it ends, reports progress from the time= of ffmpeg's status lines (as a fraction of the
// duration given in microseconds, or of the input's "Duration:" when that is 0), then tells the listener the result
// through onExecuted, as the native library does. exit stops a running ffmpeg (cancel).
package Jni;

import editor.EditorListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern DURATION = Pattern.compile("Duration:\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private static EditorListener listener;
    private static Process process;

    public static void exec(String[] cmds, long duration, EditorListener listener) {
        FFmpegCmd.listener = listener;
        int ret;
        try {
            Process p = new ProcessBuilder(Arrays.asList(cmds)).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            synchronized (FFmpegCmd.class) {
                process = p;
            }
            p.getOutputStream().close();
            double total = duration / 1000000.0;
            Reader err = new InputStreamReader(p.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = DURATION.matcher(line);
                if (total <= 0 && m.find()) {
                    total = seconds(m);
                }
                m = TIME.matcher(line);
                if (total > 0 && m.find() && listener != null) {
                    listener.onProgress((float) Math.min(seconds(m) / total, 1.0));
                }
                line.setLength(0);
            }
            ret = p.waitFor();
        } catch (IOException e) {
            ret = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            ret = 1;
        } finally {
            synchronized (FFmpegCmd.class) {
                process = null;
            }
        }
        onExecuted(ret);
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    public static void onExecuted(int ret) {
        if (listener != null) {
            if (ret == 0) {
                listener.onProgress(1);
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }

    public static void exit() {
        synchronized (FFmpegCmd.class) {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
