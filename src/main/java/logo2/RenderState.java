/*
 * Named stages of a render, including cancellation and window detachment.
 */
package logo2;

public enum RenderState {
    INITIALIZED,
    ISRUNNING,
    CANCELLED,
    COMPLETE,
    DETACHEDFROMWINDOW
}
