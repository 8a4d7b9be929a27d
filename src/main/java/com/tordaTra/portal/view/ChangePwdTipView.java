/* Popup that shows one tip of the change-password screen. */
package com.tordaTra.portal.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.BasePopupView;

public class ChangePwdTipView extends BasePopupView {
    private final TextView tipText;

    /**
     * Builds a single white tip box with black text, centred in the popup; ChangePwdFragmentTest
     * reads the tip through child 0.
     */
    public ChangePwdTipView(Context context) {
        super(context);
        tipText = new TextView(context);
        tipText.setBackgroundColor(Color.WHITE);
        tipText.setTextColor(Color.BLACK);
        // The padding is 48 raw pixels on each side, not dp.
        tipText.setPadding(48, 48, 48, 48);
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Replaces the text in place, so the same popup can show each failed rule in turn.
     */
    public void setTip(String tip) {
        tipText.setText(tip);
    }
}
