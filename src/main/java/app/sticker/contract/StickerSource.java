/*
 * Declares a resettable source whose current state is exposed as a Kotlin StateFlow.
 */
package app.sticker.contract;

import kotlinx.coroutines.flow.StateFlow;

public interface StickerSource {
    void reset();
    StateFlow<?> getState();
}
