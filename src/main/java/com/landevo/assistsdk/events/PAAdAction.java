/*
 * Lists ad playback actions, each with the lowercase text it prints as, and maps that text back to
 * a constant.
 */
package com.landevo.assistsdk.events;

public enum PAAdAction {
    Change("change"),
    Start("start"),
    End("end"),
    Play("play"),
    Pause("pause"),
    Progress("progress"),
    Error("error");

    private final String text;

    PAAdAction(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Linear scan by exact, case-sensitive text; unknown or null text gives null.
     */
    public static PAAdAction fromString(String text) {
        for (PAAdAction action: PAAdAction.values()) {
            if (action.text.equals(text)) {
                return action;
            }
        }
        return null;
    }
}
