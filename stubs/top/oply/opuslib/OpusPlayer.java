package top.oply.opuslib;

/**
 * Stand-in for OpusLib's player, which decodes Opus natively and plays it to the audio device;
 * no registry serves it. It plays nothing: the length and position of the file being played, in
 * seconds, are the public fields duration and position, 0 until set, as a playing file would.
 */
public class OpusPlayer {
    private static final OpusPlayer instance = new OpusPlayer();

    public long duration;
    public long position;
    OpusEvent sender;

    public static OpusPlayer getInstance() {
        return instance;
    }

    public void setEventSender(OpusEvent sender) {
        this.sender = sender;
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }
}
