/*
 * Plays looping background music through a MediaPlayer and two short effects through a SoundPool,
 * with both loaded from QuestionsActivity.questionsActivity. Effect index 0 plays R.raw.wrong and
 * index 1 plays R.raw.right. Their loaded ids are kept in iSoundIds, and the stream ids from the
 * latest play are kept in iSoundPlaying for pause and stop. stopMusic releases and nulls the
 * background player, and playMusic creates it again when needed. Effects play only while
 * GameScreen.gameScr is in the stage content state and the saved sound setting is on.
 */
package sound;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import game.view.GameScreen;
import game.view.struct.DrawConstant;

import question.act.GameView;
import question.act.QuestionsActivity;
import question.act.R;

public class SoundGame {
    /**
     * Sets the SoundPool stream limit and the size of each per-effect array, so it must equal
     * iSoundResIds.length.
     */
    public static final int MAX_SOUND_COUNT = 2;
    public static final int[] iSoundResIds = new int[]{R.raw.wrong, R.raw.right};
    public MediaPlayer mMediaPlayer = new MediaPlayer();
    public MediaPlayer mMediaPlayerSound = new MediaPlayer();
    public int mSoundTag = 1001;
    private SoundPool soundPool = new SoundPool(MAX_SOUND_COUNT, AudioManager.STREAM_MUSIC, 100);
    private int[] iSoundIds = new int[MAX_SOUND_COUNT];
    private int[] iSoundPlaying = new int[MAX_SOUND_COUNT];

    public SoundGame() {
        for (int i = 0; i < MAX_SOUND_COUNT; ++i) {
            // load returns a sound id, and it is that id, not the resource id, which play needs
            // later.
            this.iSoundIds[i] = this.soundPool.load(QuestionsActivity.questionsActivity, iSoundResIds[i], 0);
        }
        // The field's initial player is released and replaced by one created from the music
        // resource, so the first playMusic finds a non-null player.
        this.mMediaPlayer.release();
        this.mMediaPlayer = MediaPlayer.create(QuestionsActivity.questionsActivity, R.raw.bgmusic_sc);
    }

    public void pauseMusic() {
        try {
            if (this.mMediaPlayer != null) {
                System.out.println("pauseMusic:::");
                this.mMediaPlayer.pause();
            }
        }
        catch (IllegalStateException illegalStateException) {
            System.out.println("pauseMusic:::" + illegalStateException);
        }
    }

    public void pauseSound() {
        this.mMediaPlayerSound.pause();
    }

    public void pauseSound(int idx) {
        try {
            System.out.println("pauseSound");
            // Pauses the stream started by the latest playSound for idx. idx must be 0 or 1; any
            // other value throws ArrayIndexOutOfBoundsException, which the catch prints.
            this.soundPool.pause(this.iSoundPlaying[idx]);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("pauseSound()==" + exception);
        }
    }

    public void playMusic() {
        System.out.println("playMusic()");
        // Recreates the player after stopMusic has released and nulled it, and looping is set on
        // every call so a recreated player also loops.
        if (this.mMediaPlayer == null) {
            this.mMediaPlayer = MediaPlayer.create(QuestionsActivity.questionsActivity, R.raw.bgmusic_sc);
        }
        this.mMediaPlayer.setLooping(true);
        this.mMediaPlayer.start();
    }

    public void playSound(int idx, boolean bIsLoop) {
        if (GameScreen.gameScr.mainSta == DrawConstant.STA_STAGE_CONTENT) {
            try {
                System.out.println("playSound():::" + GameView.loadData.getSound());
                if (GameView.loadData.getSound()) {
                    System.out.println("p000000000d");
                    Log.d("JT", "StartWav(" + idx + ", " + bIsLoop + ")");
                    // A loop value of -1 repeats the effect until it is stopped, and 0 plays it
                    // once. The returned stream id overwrites the previous one for idx, so pause
                    // and stop act only on the latest play.
                    this.iSoundPlaying[idx] = this.soundPool.play(this.iSoundIds[idx], 1.0f, 1.0f, 1, bIsLoop ? -1 : 0, 1.0f);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                System.out.println("playSound()==" + exception);
            }
        }
    }

    public void stopMusic() {
        try {
            System.out.println("stopMusic()::" + this.mMediaPlayer);
            if (this.mMediaPlayer != null) {
                System.out.println("stopMusic");
                this.mMediaPlayer.stop();
                this.mMediaPlayer.reset();
                this.mMediaPlayer.release();
                // Nulling the field after release lets playMusic and pauseMusic detect that the
                // player is gone.
                this.mMediaPlayer = null;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("stopMusic()==" + exception);
        }
    }

    public void stopSound(int idx) {
        try {
            System.out.println("stopSound");
            // Like pauseSound, this targets only the latest stream for idx and prints any
            // exception, including one from a bad index.
            this.soundPool.stop(this.iSoundPlaying[idx]);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("pauseSound()==" + exception);
        }
    }
}
