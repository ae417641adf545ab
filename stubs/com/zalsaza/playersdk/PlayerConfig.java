// Stand-in for the player engine's options.
package com.zalsaza.playersdk;

public class PlayerConfig {

    public static class Options {
        public int contentType;
    }
}
