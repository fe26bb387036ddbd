package unnamed;

/**
 * Something the audio player can play: a recording's length and file path.
 */
public interface AudioSource {

    long getDuration();

    String getPath();

    /**
     * Whether other is the same recording as this one.
     */
    boolean isSameAs(AudioSource other);
}
