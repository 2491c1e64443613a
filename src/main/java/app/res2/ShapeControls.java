package app.res2;

/**
 *
 * Defines member functions for shape controls
 *
 */

public interface ShapeControls
{
    //
    // Set the border opacity(0-255)
    //
    void setBorderOpacity(int nOpacity);
}
