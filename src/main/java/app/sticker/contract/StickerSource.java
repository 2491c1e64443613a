package app.sticker.contract;

import qc.x_2;

public interface StickerSource {
    void reset();
    x_2 getState();
}
