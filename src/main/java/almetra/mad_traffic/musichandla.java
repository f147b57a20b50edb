/*
 * Holds a MediaPlayer with no data source set, and playbg() has an empty body.
 */
package almetra.mad_traffic;

import android.media.MediaPlayer;

public class musichandla {
    MediaPlayer backaudio = new MediaPlayer();
    public void playbg(){
    }
}
