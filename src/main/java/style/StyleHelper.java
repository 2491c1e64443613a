package style;

import java.util.ArrayList;

// Names of the texture drawables (pattern1..pattern10) offered for a text's fill and background.
public class StyleHelper {

    public static ArrayList getInstance() {
        ArrayList textures = new ArrayList();
        for (int i = 1; i <= 10; i++) {
            textures.add("pattern" + i);
        }
        return textures;
    }
}
