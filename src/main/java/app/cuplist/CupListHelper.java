package app.cuplist;

// 杯子列表拖动排序的回调
public final class CupListHelper {

    public interface Listener {
        // 把 from 位置的项移到 to 位置
        void onValueChanged(int from, int to);

        // 拖动结束
        void onReset();
    }

    private CupListHelper() {
    }
}
