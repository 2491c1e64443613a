// Stand-in for EpMedia's VideoHandle.OnEditorListener (com.github.yangjie10930:EpMedia, not served by the Maven
// registry here), under the name the app uses. Told the progress (0..1) of an ffmpeg run, then its result.
package editor;

public interface EditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
