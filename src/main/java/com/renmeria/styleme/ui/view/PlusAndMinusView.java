package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Quantity stepper: a minus button, the number and a plus button. The buttons, and typing while
 * the field is writeable, change the number and report it to the callback; setResult only shows a
 * number and reports nothing. The number never goes below the default minimum.
 */
public class PlusAndMinusView extends LinearLayout implements View.OnClickListener {

    public interface OnNumberChangeCallback {
        void onNumberChanged(PlusAndMinusView view, int number);
    }

    /**
     * The same callback under the name the cart uses.
     */
    public interface NumberChangeCallback extends OnNumberChangeCallback {
    }

    private final Button minusButton;
    private final Button plusButton;
    private final EditText numberText;
    private OnNumberChangeCallback callback;
    private int minimum;
    private int result;
    private boolean settingText;

    public PlusAndMinusView(Context context) {
        this(context, null);
    }

    public PlusAndMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());

        minusButton = new Button(context);
        minusButton.setText("-");
        minusButton.setOnClickListener(this);
        addView(minusButton, new LayoutParams(size, size));

        numberText = new EditText(context);
        numberText.setGravity(Gravity.CENTER);
        numberText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberText.setSingleLine();
        numberText.setMinWidth(size);
        addView(numberText, new LayoutParams(LayoutParams.WRAP_CONTENT, size));

        plusButton = new Button(context);
        plusButton.setText("+");
        plusButton.setOnClickListener(this);
        addView(plusButton, new LayoutParams(size, size));

        numberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText || s.length() == 0) {
                    return;
                }
                try {
                    changeTo(Integer.parseInt(s.toString()));
                } catch (NumberFormatException e) {
                    showResult();
                }
            }
        });
        setResult(minimum);
    }

    @Override
    public void onClick(View v) {
        if (v == plusButton) {
            changeTo(result + 1);
        } else if (v == minusButton) {
            changeTo(result - 1);
        }
    }

    private void changeTo(int number) {
        int value = Math.max(minimum, number);
        boolean changed = value != result;
        setResult(value);
        if (changed && callback != null) {
            callback.onNumberChanged(this, value);
        }
    }

    private void showResult() {
        settingText = true;
        numberText.setText(String.valueOf(result));
        numberText.setSelection(numberText.getText().length());
        settingText = false;
    }

    public void setNumberChangeCallback(OnNumberChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows number, raised to the minimum, without calling the callback.
     */
    public void setResult(int number) {
        result = Math.max(minimum, number);
        showResult();
    }

    public int getResult() {
        return result;
    }

    /**
     * The smallest number the stepper shows; the current number is raised to it.
     */
    public void setDefaultMinu(int minimum) {
        this.minimum = minimum;
        setResult(result);
    }

    /**
     * With false the number can't be typed, only stepped.
     */
    public void setWriteable(boolean writeable) {
        numberText.setFocusable(writeable);
        numberText.setFocusableInTouchMode(writeable);
        numberText.setCursorVisible(writeable);
    }
}
