/*
 * Plays a sound file without waiting, through a Java Sound Clip, and closes the clip once playback
 * stops.
 */
package dz.aggoun.prayer.houres;

import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

public class PlayerSound {

	/**
	 * Plays a WAV file once. The clip plays on its own line, so the caller goes on at once; where
	 * there is no sound device the error is printed.
	 */
	public void playSound(String path) {
		try {
			Clip clip = AudioSystem.getClip();
			// The listener is added before start, so the STOP event that ends playback is not
			// missed. Closing the clip frees its line.
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP)
					clip.close();
			});
			clip.open(AudioSystem.getAudioInputStream(new File(path)));
			clip.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
