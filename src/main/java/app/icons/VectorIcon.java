package app.icons;

import java.io.Serializable;

// A shape icon: its name, where it comes from ("Local" or "Server") and its SVG path data in a 400 x 400 box
public class VectorIcon implements Serializable {
    public String preview;
    public String type;
    public String path;

    public VectorIcon(String preview, String type, String path){
        this.preview = preview;
        this.type = type;
        this.path = path;
    }
}
