/* Stand-in for the NetEase IM SDK (com.netease.nimlib), a cloud service that cannot be had here:
 * a team (group chat). No team is ever created here; the type is what the app's helpers take. */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getName();

    int getMemberCount();
}
