package com.fenvovel.media;

/**
 * Platform backend that creates players and recorders and controls the audio
 * route.
 */
public abstract class MediaBackend {
    /**
     * The singleton instance of MediaBackend.
     */
    public static MediaBackend instance;

    /**
     * Number of installed backends.
     */
    private static int installCount;

    /**
     * Install the singleton instance of media backend; only the first call
     * takes effect.
     * 
     * @param backend
     *        the media backend to install
     */
    public static synchronized void install(MediaBackend backend) {
        // installCount makes only the first call take effect. Passing null still counts as that
        // install, so instance then stays null.
        if (installCount <= 0) {
            instance = backend;
            // Later installs are ignored silently rather than replacing the installed backend or
            // reporting an error.
            installCount++;
        }
    }

    /**
     * Create a player for the given path.
     * 
     * @param path media path
     * @param type media type
     * @return the player
     */
    public abstract MediaPlayer createPlayer(String path, String type);

    /**
     * Create a player for the given buffer.
     * 
     * @param buffer media data
     * @param type media type
     * @return the player
     */
    public abstract MediaPlayer createPlayer(byte[] buffer, String type);

    /**
     * Create a recorder for the given format.
     * 
     * @param format audio format
     * @return the recorder
     */
    public abstract MediaRecorderBase createRecorder(String format);

    /**
     * Set the audio route.
     * 
     * @param route audio route
     */
    public abstract void setAudioRoute(int route);

    /**
     * @return whether bluetooth is on
     */
    public abstract boolean isBluetoothOn();

    /**
     * @return whether the earpiece is on
     */
    public abstract boolean isEarpieceOn();

    /**
     * @return the audio route
     */
    public abstract int getAudioRoute();

    /** How many players are playing now. */
    public abstract int getPlayingCount();
}
