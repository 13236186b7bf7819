/*
 * Modes a MakeView switches between through setMode, with a helper that returns a fresh copy of
 * the constants.
 */
package com.lantevik.plugin.inputassist.view;

public enum ViewMode {
    Play,
    Menu,
    Record;

    public static ViewMode[] cloneValues() {
        return values().clone();
    }
}
