/*
 * Stepper control with a text field between a decrease button and an increase button. Each button
 * click changes amount by one, refreshes the button states and the text, clears the field's focus
 * and then tells the listener the new amount. min and max only enable or disable the buttons:
 * setAmount, setMin and setMax store values as given and then refresh the buttons.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branolia.android.R;

public class AmountView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_AMOUNT = 1;

    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    private int amount = DEFAULT_AMOUNT;
    private int min = 1;
    private int max = Integer.MAX_VALUE;
    private static final String TAG = AmountView.class.getSimpleName();

    private OnAmountChangeListener listener;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        // Shows the starting amount of 1 before any setter runs.
        etAmount.setText(String.valueOf(amount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                amount--;
                updateButtons();
                break;
            case R.id.btnIncrease:
                amount++;
                updateButtons();
                break;
        }
        etAmount.clearFocus();
        if (listener != null) {
            // The listener gets the amount after the buttons and the text have been refreshed.
            listener.onAmountChanged(this, amount);
        }
    }

    public void setMin(int min) {
        this.min = min;
        updateButtons();
    }

    public void setMax(int max) {
        this.max = max;
        updateButtons();
    }

    public void setAmount(int amount) {
        this.amount = amount;
        updateButtons();
    }

    private void updateButtons() {
        // Example: with min 1, an amount of 1 disables decrease and an amount of 2 enables it; an
        // amount below min also disables it.
        if (min >= amount) {
            btnDecrease.setEnabled(false);
        } else {
            btnDecrease.setEnabled(true);
        }
        // Same rule at the top: with max 5, an amount of 5 disables increase. The default
        // Integer.MAX_VALUE leaves increase enabled for any smaller amount.
        if (max <= amount) {
            btnIncrease.setEnabled(false);
        } else {
            btnIncrease.setEnabled(true);
        }
        etAmount.setText(String.valueOf(amount));
    }

    public int getAmount() {
        return amount;
    }

    public interface OnAmountChangeListener {

        void onAmountChanged(View view, int amount);
    }
}
