/*
 * Number keypad for entering a drink amount that also accepts additions and subtractions. Key
 * input changes resultString through append or setResultString, and every change reaches
 * listener.onTextChanged. updateState, run by setResultValue and calculate, swaps the done key's
 * icon for "=" when the text holds an operator after its first character. calculate replaces the
 * expression with its value; getResultValue evaluates it without changing the text. setResultValue
 * loads a starting value and marks the board initial until a key changes it.
 */
package com.lanratix.brirora.inputeditor.activity.drinkinputactivity.drinkboradview;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import drinkboard.ResultCallback;
import labelimage.LabelImageView;

// 记录饮水量的数字键盘：可以输入加减算式，“完成”时给出结果
public final class WTDrinkBoardView extends RoundedRelativeLayout {

    public enum WTBoardType {
        WTBoardType0,
        WTBoardType1,
        WTBoardType2,
        WTBoardType3,
        WTBoardType4,
        WTBoardType5,
        WTBoardType6,
        WTBoardType7,
        WTBoardType8,
        WTBoardType9,
        WTBoardType00,
        WTBoardTypeDot,
        WTBoardTypeDelete,
        WTBoardTypePlus,
        WTBoardTypeMinus,
        WTBoardTypeDoneOrEqual
    }

    // 键盘上的按键，四行四列
    public static final WTBoardType[] boardTypes = {
            WTBoardType.WTBoardType7, WTBoardType.WTBoardType8, WTBoardType.WTBoardType9, WTBoardType.WTBoardTypeDelete,
            WTBoardType.WTBoardType4, WTBoardType.WTBoardType5, WTBoardType.WTBoardType6, WTBoardType.WTBoardTypeMinus,
            WTBoardType.WTBoardType1, WTBoardType.WTBoardType2, WTBoardType.WTBoardType3, WTBoardType.WTBoardTypePlus,
            WTBoardType.WTBoardTypeDot, WTBoardType.WTBoardType0, WTBoardType.WTBoardType00, WTBoardType.WTBoardTypeDoneOrEqual
    };

    public interface BoardListener extends ResultCallback {
        // 输入的文字变了
        void onTextChanged(String text);
    }

    public LabelImageView[] keyViews;
    public WTEnumUtils.WTUnit unit;
    public String decimalSeparator = ".";
    public String resultString = "0";
    public boolean hasInput;
    // 算式里有运算符时“完成”键变成“=”
    public boolean equalMode;
    // 显示的是传进来的初始值，还没有按过键
    public boolean initial = true;
    public BoardListener listener;

    public WTDrinkBoardView(Context context) {
        super(context);
    }

    /**
     * The dot key shows the current decimalSeparator; other keys get their text from digitFor.
     */
    public String getLabelText(WTBoardType type) {
        if (WTBoardType.WTBoardTypeDot == type) {
            return decimalSeparator;
        }
        return digitFor(type);
    }

    /**
     * Only the done key's icon varies, following equalMode.
     */
    public int getIconRes(WTBoardType type) {
        switch (type) {
            case WTBoardTypeDelete:
                return R.drawable.board_btn_delete;
            case WTBoardTypePlus:
                return R.drawable.board_btn_plus;
            case WTBoardTypeMinus:
                return R.drawable.board_btn_minus;
            default:
                return equalMode ? R.drawable.board_btn_equal : R.drawable.board_btn_done;
        }
    }

    /**
     * The digit keys depend on enum order: WTBoardType0..WTBoardType9 have ordinals 0..9, so the
     * ordinal is the digit. Reordering the enum would change the labels.
     */
    public String digitFor(WTBoardType type) {
        if (WTBoardType.WTBoardType00 == type) {
            return "00";
        }
        return String.valueOf(type.ordinal());
    }

    public void setUnit(WTEnumUtils.WTUnit unit) {
        this.unit = unit;
    }

    public boolean isInitial() {
        return initial;
    }

    /**
     * Clears initial and notifies the listener; equalMode is recomputed only by updateState.
     */
    public void setResultString(String text) {
        resultString = text;
        initial = false;
        notifyText();
    }

    public void append(String text) {
        // A null text is treated as empty before appending.
        resultString = (null == resultString ? "" : resultString) + text;
        initial = false;
        notifyText();
    }

    // 初始值，例如编辑已有记录时的量
    public void setResultValue(float value) {
        // Whole values drop their decimals, so 250.0 becomes "250". The board counts as untouched
        // again.
        resultString = formatNumber(value);
        initial = true;
        hasInput = false;
        updateState();
    }

    public double getResultValue() {
        return evaluate(resultString);
    }

    public boolean endsWithOperator() {
        return null != resultString && (resultString.endsWith("+") || resultString.endsWith("-"));
    }

    // 最后一个数是“0”时，再按 0 或 00 不再添加
    public String normalizeZeros(String zeros) {
        // A limit of -1 keeps trailing empty parts. So "250+" gives an empty last number and a
        // single "0" is returned, "250+0" returns "" to avoid a second zero, and "25" keeps the
        // zeros asked for.
        String[] numbers = resultString.split("[+-]", -1);
        String last = numbers[numbers.length - 1];
        if (last.equals("0")) {
            return "";
        }
        if (last.isEmpty()) {
            return "0";
        }
        return zeros;
    }

    // 算出算式的值并显示
    public void calculate() {
        resultString = formatNumber((float) evaluate(resultString));
        updateState();
    }

    public void updateState() {
        // The first character is skipped so a leading sign is not taken as an operator: "-5" gives
        // false and "5-2" gives true.
        boolean hasOperator = null != resultString && resultString.length() > 1
                && (resultString.substring(1).contains("+") || resultString.substring(1).contains("-"));
        equalMode = hasOperator;
        if (null != keyViews) {
            for (int i = 0; i < keyViews.length; i++) {
                if (WTBoardType.WTBoardTypeDoneOrEqual == boardTypes[i] && null != keyViews[i]) {
                    keyViews[i].setImageResource(getIconRes(boardTypes[i]));
                }
            }
        }
        notifyText();
    }

    public final void notifyText() {
        if (null != listener) {
            listener.onTextChanged(resultString);
        }
    }

    public final String formatNumber(float value) {
        String text;
        // Whole values print without a fraction. Others are rounded to two places, e.g. 1.256 →
        // 125.6 → 126 → 1.26. Then "." becomes decimalSeparator.
        if (value == (long) value) {
            text = String.valueOf((long) value);
        } else {
            text = String.valueOf(Math.round(value * 100.0f) / 100.0f);
        }
        return text.replace(".", decimalSeparator);
    }

    // 只有加减的算式，从左到右计算；空的部分按 0 算
    public final double evaluate(String expression) {
        // A null or empty expression counts as 0.
        if (null == expression || expression.isEmpty()) {
            return 0.0d;
        }
        // The local separator is turned back into "." so Double.parseDouble can read each number.
        String text = expression.replace(decimalSeparator, ".");
        double result = 0.0d;
        int sign = 1;
        StringBuilder number = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            // A virtual '+' after the last character flushes the final number. Empty parts and a
            // lone "." are skipped, so "250+" gives 250 and "5-2+1" gives 4.
            char c = i < text.length() ? text.charAt(i) : '+';
            if (c == '+' || c == '-') {
                if (number.length() > 0 && !number.toString().equals(".")) {
                    result += sign * Double.parseDouble(number.toString());
                }
                number.setLength(0);
                sign = c == '+' ? 1 : -1;
            } else {
                number.append(c);
            }
        }
        return result;
    }
}
