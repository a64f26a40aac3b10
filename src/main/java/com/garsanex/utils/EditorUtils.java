/*
 * Commits an editor's pending changes in the background through apply(), and does nothing for a
 * null editor.
 */
package com.garsanex.utils;

import android.content.SharedPreferences;

/**
 * SharedPreferences.Editor 的提交：异步 apply
 */
public class EditorUtils {

    public static void fastCommit(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
