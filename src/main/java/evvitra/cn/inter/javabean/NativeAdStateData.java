package evvitra.cn.inter.javabean;

/**
 * What a native ad's click started, for the host: state 8193 web page, 8194 deep link, 8195 download,
 * with two values that tell its progress.
 */
public class NativeAdStateData {
    private String tagid;
    private int state;
    private int first;
    private int second;

    public NativeAdStateData(String tagid, int state, int first, int second) {
        this.tagid = tagid;
        this.state = state;
        this.first = first;
        this.second = second;
    }

    public String getTagid() {
        return tagid;
    }

    public int getState() {
        return state;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
