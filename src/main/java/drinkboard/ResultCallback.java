/*
 * One-method callback that receives a keypad value as a double.
 */
package drinkboard;

// 数字键盘按“完成”时得到的数值
public interface ResultCallback {
    void onResult(double value);
}
