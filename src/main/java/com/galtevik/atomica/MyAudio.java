/*
 * Controls one looping background track, with musicOn tracking whether music should play across
 * pause and resume.
 */
package com.galtevik.atomica;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galtevik.atomica.mainmenu.Option;

public class MyAudio {
	public static boolean musicOn = false;
	public static Music music;
	public static Sound beep;
	
	public static void initializeResources() {
		musicOn = false;
		music = Gdx.audio.newMusic(Gdx.files.internal("audio/music/One Pace Apiece.mp3"));
		music.setLooping(true);
		// The starting state follows the music option's toggle button.
		musicOn = Option.music.toggleButton.state;
		if (musicOn) {
			turnOnMusic();
		}
	}
	
	public static void playSound() {
	}
	
	public static void dispose() {
		music.stop();
		music.dispose();
	}
	
	public static void turnOnMusic() {
		if (! music.isPlaying()) {
			music.play();
			musicOn = true;
		}
	}
	
	public static void pause() {
		if (music.isPlaying()) {
			music.pause();
		}
	}

	public static void resume() {
		// pause leaves musicOn untouched, so music paused by the lifecycle restarts here;
		// turnOffMusic clears it, so stopped music stays off.
		if (musicOn) {
			music.play();
		}
	}
	
	public static void turnOffMusic() {
		if (music.isPlaying()) {
			music.stop();
			musicOn = false;
		}
	}
	
	public static void manage() {
	}
}
