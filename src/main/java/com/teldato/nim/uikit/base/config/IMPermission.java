package com.teldato.nim.uikit.base.config;

/**
 * Rights of the logged-in user inside the chat, set by the host app from the school's
 * permission list. Allowed until the app says otherwise (an unlisted right counts as allowed).
 */
public class IMPermission {

    /**
     * Starts true, so the right holds until the host app calls setArchivePermission(false).
     */
    private static boolean archivePermission = true;

    /** Whether the user may send or open growth archives. */
    public static boolean hasArchivePermission() {
        return archivePermission;
    }

    public static void setArchivePermission(boolean permission) {
        archivePermission = permission;
    }
}
