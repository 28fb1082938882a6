package top.oply.opuslib;

/**
 * Stand-in for OpusLib's player, which decodes Opus natively and plays it to the audio device;
 * no registry serves it. It plays nothing: the length and position of the file being played, in
 * seconds, are the public fields duration and position, 0 until set, as a playing file would.
 */
public class c {
    private static final c instance = new c();

    public long duration;
    public long position;
    b sender;

    public static c a() {
        return instance;
    }

    public void a(b sender) {
        this.sender = sender;
    }

    public long f() {
        return duration;
    }

    public long g() {
        return position;
    }
}
