// Stand-in for the outside remote-settings library's listener. The code only hands one over, so
// it has no members; there is no server whose answer it could be told about.
package com.tfg.libs.remoteconfig;

public interface SettingsListener {
}
