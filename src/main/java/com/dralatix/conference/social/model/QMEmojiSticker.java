/*
 * Defines a fixed set of stickers, each pairing a text code with a drawable resource, and lets
 * callers test a text or map it back to its sticker.
 */
package com.dralatix.conference.social.model;

import com.dralatix.atmiaeu17.R;

import java.util.ArrayList;

public enum QMEmojiSticker {

    QM_STICKERS_WOW("QM_WOW_0002", R.drawable.qm_wow_0002),
    QM_STICKERS_YEAH("QM_YEAH_0002", R.drawable.qm_yeah_0002),
    QM_STICKERS_HMMM("QM_HMMM_0002", R.drawable.qm_hmmm_0002),
    QM_STICKERS_ZZZ("QM_ZZZ_0002", R.drawable.qm_zzz_0002);


    String text;
    int imageDrawable;

    QMEmojiSticker(String text, int imageDrawable) {
        this.text = text;
        this.imageDrawable = imageDrawable;
    }

    /**
     * Scans values() and compares with equals, so this returns true exactly when getEnum would
     * return non-null; a null text matches nothing and gives false.
     */
    public static boolean isTextASticker(String text) {
        boolean isTextSticker = false;
        for (QMEmojiSticker type : QMEmojiSticker.values()) {
            if (type.getText().equals(text)) {
                isTextSticker = true;
                break;
            }
        }
        return isTextSticker;
    }


    public static QMEmojiSticker getEnum(String text) {
        QMEmojiSticker emojiSticker = null;
        for (QMEmojiSticker type : QMEmojiSticker.values()) {
            if (type.getText().equals(text)) {
                emojiSticker = type;
                break;
            }
        }
        return emojiSticker;
    }

    /**
     * Builds a new mutable list of all constants in declaration order, so callers may change it
     * without affecting the enum.
     */
    public static ArrayList<QMEmojiSticker> toArray() {
        ArrayList<QMEmojiSticker> qmStickers = new ArrayList<>();
        for (QMEmojiSticker type : QMEmojiSticker.values()) {
            qmStickers.add(type);
        }
        return qmStickers;
    }

    public String getText() {
        return text;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }
}
