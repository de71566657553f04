// Stand-in for the StepView library, which no registry serves: a row of the step titles with the
// current step marked. Its State keeps the obfuscated names the app calls.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StepView extends LinearLayout {
    private final State state = new State();
    private int currentStep;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public State getState() {
        return state;
    }

    public void a(int step, boolean animate) {
        currentStep = step;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean done = i <= step;
            title.setTextColor(done ? state.selectedColor : state.nextColor);
            title.setTypeface(null, i == step ? Typeface.BOLD : Typeface.NORMAL);
            title.setBackgroundColor(i == step ? state.currentColor & 0x33FFFFFF : 0);
        }
    }

    public class State {
        int selectedColor, currentColor, nextColor, stepsNumber, duration, padding;
        List<String> steps = new ArrayList<>();

        public State e(int color) { selectedColor = color; return this; }

        public State c(int color) { currentColor = color; return this; }

        public State d(int color) { nextColor = color; return this; }

        public State b(int padding) { this.padding = padding; return this; }

        public State a(List<String> steps) { this.steps = steps; return this; }

        public State f(int stepsNumber) { this.stepsNumber = stepsNumber; return this; }

        public State a(int duration) { this.duration = duration; return this; }

        public void a() {
            removeAllViews();
            for (int i = 0; i < stepsNumber && i < steps.size(); i++) {
                TextView title = new TextView(getContext());
                title.setText((i + 1) + ". " + steps.get(i));
                title.setGravity(Gravity.CENTER);
                title.setPadding(padding * 8, padding * 8, padding * 8, padding * 8);
                addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            StepView.this.a(currentStep, false);
        }
    }
}
