/*
 * Lists video playback actions with the text each prints as, and looks up a constant from that
 * text.
 */
package com.landevo.assistsdk.events;

public enum PAVideoAction {
    Start("start"),
    End("end"),
    Pause("pause"),
    Play("play"),
    Progress("progress"),
    VolumeChange("volume_change"),
    FullScreen("full_screen"),
    Change("change"),
    Error("error"),
    /**
     * Its text does not follow the constant name: fromString needs "quality_changed", not
     * "quality_change".
     */
    QualityChange("quality_changed"),
    LoadedMetadata("loaded_metadata"),
    Unknown("");

    private final String text;

    PAVideoAction(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Exact, case-sensitive match on the text, not the constant name; no match or null input
     * returns null rather than Unknown.
     */
    public static PAVideoAction fromString(String text) {
        for (PAVideoAction action: PAVideoAction.values()) {
            if (action.text.equals(text)) {
                return action;
            }
        }
        return null;
    }
}
