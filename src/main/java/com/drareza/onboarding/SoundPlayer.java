/*
 * Plays short audio cues, preferring locale-specific .m4a assets to the raw resource of the same
 * name. playWithListener searches the asset folders in order and falls back to MediaPlayer.create
 * with the raw resource id when no asset opens. The newest player is kept in a static field and
 * returned. Unless the caller supplies a completion listener, the player releases itself when
 * playback ends.
 */
package com.drareza.onboarding;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SoundPlayer {

    private static MediaPlayer currentPlayer;

    public static MediaPlayer play(int resourceID, Context context, boolean mute) {
        return playWithListener(resourceID, context, null, mute);
    }

    public static MediaPlayer playWithListener(int resourceID, Context context, final MediaPlayer.OnCompletionListener onCompletionListener, boolean mute) {
        AssetManager assets = context.getAssets();

        // R.raw.instruction_wink gives "instruction_wink"; with an es-MX locale the lookup tries
        // onboarding_resources/ES_MX/instruction_wink.m4a, then ES/, then the root folder.
        String fileName = context.getResources().getResourceEntryName(resourceID);
        AssetFileDescriptor afd = SoundPlayer.findLocalizedAsset(fileName, assets);

        try {
            if (afd != null) {
                currentPlayer = new MediaPlayer();
                currentPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                currentPlayer.prepare();
            }
            else {
                currentPlayer = MediaPlayer.create(context, resourceID);
            }

            // A caller-supplied listener replaces the self-release, so that caller must release
            // the player.
            currentPlayer.setOnCompletionListener(onCompletionListener == null ? SoundPlayer::release : onCompletionListener);
            // Muting plays at zero volume instead of skipping, so completion still fires after the
            // clip's length.
            currentPlayer.setVolume(mute ? 0 : 1, mute ? 0 : 1);
            currentPlayer.start();
        }
        catch (IOException e) {
        }
        // After an IOException from setDataSource or prepare, the player is returned without
        // having been started.
        return currentPlayer;
    }

    private static void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }

    // Looks for the asset in "LANGUAGE_COUNTRY", then "LANGUAGE", then the root folder.
    private static AssetFileDescriptor findLocalizedAsset(String fileName, AssetManager assets) {
        String country = Locale.getDefault().getCountry().toUpperCase();
        String language = Locale.getDefault().getLanguage().toUpperCase();

        String[] folders = {language + "_" + country, language, ""};

        return tryAssetCandidates(fileName, assets, Arrays.asList(folders), 0);
    }

    private static AssetFileDescriptor tryAssetCandidates(String fileName, AssetManager assets, List folders, int index) {
        // Stops after the three candidates and returns null, which sends playWithListener to the
        // raw resource.
        if (index >= folders.size())
            return null;

        String folder = (String) folders.get(index);

        AssetFileDescriptor fd = openAssetFd(fileName, assets, folder);

        return fd == null ? tryAssetCandidates(fileName, assets, folders, ++index) : fd;
    }

    private static AssetFileDescriptor openAssetFd(String fileName, AssetManager assets, String folder) {
        try {
            // openFd throws for compressed assets, which is handled like a missing file and moves
            // on to the next folder.
            String assetPath = folder.isEmpty() ? String.format("onboarding_resources/%s.m4a", fileName) : String.format("onboarding_resources/%s/%s.m4a", folder, fileName);
            return assets.openFd(assetPath);
        }
        catch (IOException e) {
            return null;
        }
    }

    /**
     * Plays the raw resource 500 ms later on a timer thread. The timer is cancelled after it runs,
     * and the player releases itself when playback completes.
     */
    public static void playAfterDelay(final int resourceId, final Context context) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                MediaPlayer player = MediaPlayer.create(context, resourceId);
                player.setOnCompletionListener(SoundPlayer::release);
                player.start();
            }
        }, 500);
    }

}
