/*
 * Formats an EditText by inserting a space after every groupSize non-space characters, and keeps
 * the cursor where the user expects it. beforeTextChanged records the old length, character count,
 * spaces and cursor. onTextChanged decides whether formatting is needed and how far to shift the
 * cursor. afterTextChanged rebuilds the text, writes it back and notifies subclasses through
 * onTextFormatted.
 */
package com.branolia.android.widget;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.branolia.android.util.SimpleTextWatcher;

/**
 * 每隔固定个数的字符插入一个空格
 *
 */

public abstract class SpacingTextWatcher extends SimpleTextWatcher {
    private int groupSize = 4;

    private int beforeLength; // 输入前的文本长度
    private int afterLength; // 输入后的文本长度
    private int beforeDigitCount; // 输入前的非空格字符个数
    private int afterDigitCount; // 输入后的非空格字符个数
    private int pastedLength; // 拷贝过来的长度
    private StringBuffer changedData = new StringBuffer();

    private int cursorPos = 0; // 光标下标位置
    private int selectionBefore = 0; // 输入之前选中的光标位置
    private int beforeSpaceCount = 0; // 输入文本之前的空格个数
    private boolean pasted, cursorNeedsAdjust;// 是否复制的内容和是否需要纠正光标
    private int cursorAdjust; // 纠正光标的大小
    private final EditText editText;

    /**
     * Also guards against re-entry. setText inside afterTextChanged fires the callbacks again
     * while this flag is true; the nested onTextChanged clears it, so the nested afterTextChanged
     * then does nothing.
     */
    private boolean formatting = false; //是否正在格式化中。。。

    public SpacingTextWatcher(@NonNull EditText editText) {
        this.editText = editText;
    }

    /**
     * 每组自定义了就自定义的字符的个数，默认是4个
     */
    public SpacingTextWatcher(@NonNull EditText editText, int interval) {
        this.editText = editText;
        this.groupSize = interval;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //获取原始文本的长度
        beforeLength = s.length();
        //获取原始纯数字(不包含空格)的长度
        beforeDigitCount = s.toString().replaceAll(" ", "").length();
        //文本选中结束位置
        selectionBefore = editText.getSelectionEnd();
        if (changedData.length() > 0) {
            changedData.delete(0, changedData.length());
        }
        beforeSpaceCount = 0;
        //原始文本中的空格
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                beforeSpaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入后的长度
        afterLength = s.length();
        //输入后的纯数字个数
        afterDigitCount = s.toString().replaceAll(" ", "").length();

        //粘贴的字符串的长度达到了每组字符的个数，pasted = true;
        if (groupSize >= 2 && count >= groupSize) {
            // A single change that adds at least groupSize characters is handled as a paste; with
            // groupSize below 2 no change ever is.
            pasted = true;
            pastedLength = count;
        } else {
            pasted = false;
            pastedLength = 0;
        }

        if (formatting) { //正在格式中
            formatting = false;
        } else if (afterLength <= (groupSize - 1)) { //字符长度小于每组字符个数
            formatting = false;
        } else if ((beforeLength == afterLength) && (beforeDigitCount == afterDigitCount)) {//前后长度和字符个数都没变
            formatting = false;
        } else {
            formatting = true;
            //<start, start + before>部分被<start, start + count>替换
            if (before == 1 && count == 0) {
                // A single-character delete leaves the cursor to the space-slot rule in
                // afterTextChanged.
                cursorNeedsAdjust = false;
            }else{
                //beforeLength - beforeSpaceCount - before + count 替换后的文本字符个数
                //afterDigitCount 间隔替换的文本字符串
                cursorNeedsAdjust = (beforeLength - beforeSpaceCount - before + count) == afterDigitCount ? false : true;
            }

            //光标需要的指定的位置
            if (cursorNeedsAdjust) {
                // This is the gap between the expected character count and the actual one.
                // Example: in 1234 5678, replacing the three characters 4, space and 5 by one x
                // gives 9 - 1 - 3 + 1 = 6 expected against 7 actual, so the cursor moves 1
                // further.
                cursorAdjust = afterDigitCount - (beforeLength - beforeSpaceCount - before + count);
            }else{
                cursorAdjust = 0;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            //光标的尾部点
            cursorPos = editText.getSelectionEnd();
            changedData.append(s.toString().replace(" ", ""));
            int spaceCount = 0;
            int index = 0;
            //构成空格的拼装
            for (index = 0; index < changedData.length(); index++) {
                // With groupSize 4 the slots are 4, 9 and 14, because each earlier space shifts
                // the next slot by one. The loop bound grows with each insert and no space is
                // added at the end, so 12345678 becomes 1234 5678.
                if (index == (groupSize * (spaceCount + 1) + spaceCount)) {
                    changedData.insert(index, ' ');
                    spaceCount++;
                }
            }
            if (pasted) {
                // Pasting 8 characters with groupSize 4 moves the cursor 2 places to cover the new
                // spaces.
                cursorPos += ((pastedLength) / groupSize);
                pasted = false;
            } else if (cursorNeedsAdjust) {
                cursorPos += cursorAdjust;
            } else {
                // A cursor that lands on a space slot moves past it when typing forward and before
                // it when deleting backwards. For example, typing the fifth character after 1234
                // moves the cursor from 5 to 6.
                if ((cursorPos % (groupSize + 1)) == 0) {
                    if(selectionBefore <= cursorPos){
                        cursorPos++;
                    }else{
                        cursorPos--;
                    }
                }
            }
            String modifiedStr = changedData.toString();
            //数据改变导致的指针适配
            if(cursorPos > modifiedStr.length()){
                cursorPos = modifiedStr.length();
            }else if(cursorPos < 0){
                cursorPos = 0;
            }
            editText.setText(modifiedStr);
            Selection.setSelection(editText.getText(), cursorPos);
            formatting = false;
            // Runs only after the rewritten text and the cursor are in place.
            onTextFormatted();
        }
    }

    /**
     * 格式化的监听器
     */
    public abstract void onTextFormatted();
}
