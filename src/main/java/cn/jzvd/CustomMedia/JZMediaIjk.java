package cn.jzvd.CustomMedia;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine the video page asks for. The ijkplayer library is not available, so playback goes
 * through Android's MediaPlayer, as the player's own system engine does.
 */
public class JZMediaIjk extends JZMediaSystem {

    /**
     * The player view is handed on unchanged, so playback follows the MediaPlayer-based system
     * engine.
     */
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
