/*
 * Plays three short sound effects, for a correct answer, a wrong answer and a high score, through
 * a SoundPool. The constructor builds the pool with game usage and sonification attributes on API
 * 21 and above, or with the legacy constructor for five streams on the music stream below that,
 * then loads the three raw resources and keeps their sample IDs. getInstance lazily creates one
 * shared player. The pool itself is a static field, so each constructor call replaces the pool
 * used by every instance. Each play uses full left and right volume, priority 0, no loop and
 * normal rate.
 */
package com.bririlix.app.englishconversation.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.bririlix.app.englishconversation.R;

public class SoundEffectPlayer {
    private static SoundEffectPlayer instance;

    private int correctSoundId;
    private int wrongSoundId;
    private int highScoreSoundId;

    private static SoundPool soundPool;

    public SoundEffectPlayer(Context context) {
        if (Build.VERSION.SDK_INT >= 21)
            initSoundPoolApi21();
        else
            initSoundPoolLegacy();
        correctSoundId = soundPool.load(context, R.raw.correct_1, 1);
        wrongSoundId = soundPool.load(context, R.raw.wrong_3, 1);
        highScoreSoundId = soundPool.load(context, R.raw.highscore, 1);
    }

    public static SoundEffectPlayer getInstance(Context context) {
        if (instance == null)
            instance = new SoundEffectPlayer(context);
        return instance;
    }

    public void playCorrect() {
        soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
    }

    public void playWrong() {
        soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
    }

    public void playHighScore() {
        soundPool.play(highScoreSoundId, 1, 1, 0, 0, 1);
    }

    @TargetApi(21)
    protected void initSoundPoolApi21(){
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
    }

    protected void initSoundPoolLegacy(){
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }
}
