// Stand-in for the FancyWalkthrough library, which no registry here serves: shows the cards one at
// a time, with indicator dots, Skip, Next and a finish button, its views built in code.
package com.shashank.sony.fancywalkthroughlib;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public abstract class FancyWalkthroughActivity extends Activity {
    private List<FancyWalkthroughCard> pages;
    private String finishTitle;
    private Typeface font;
    private boolean navigation;
    private int colorBackground, activeColor, inactiveColor;

    public abstract void onFinishButtonPressed();

    public abstract void onFinishButtonPressedEnd();

    public abstract void onFinishShowDialog();

    public void setFinishButtonTitle(String title) { finishTitle = title; }

    public void setFont(Typeface typeface) { font = typeface; }

    public void showNavigationControls(boolean show) { navigation = show; }

    public void setColorBackground(int color) { colorBackground = color; }

    public void setActiveIndicatorColor(int color) { activeColor = color; }

    public void setInactiveIndicatorColor(int color) { inactiveColor = color; }

    public void setOnboardPages(List<FancyWalkthroughCard> pages) {
        this.pages = pages;
        show(0);
    }

    @Override
    public void onBackPressed() {
        onFinishShowDialog();
    }

    /**
     * Cards change only through Next here; the library shows them in a pager that can also be
     * swiped.
     */
    private void show(int index) {
        FancyWalkthroughCard card = pages.get(index);
        LinearLayout cardView = column(card.backgroundColor);
        ImageView icon = new ImageView(this);
        icon.setImageResource(card.iconRes);
        cardView.addView(icon, card.iconParams);
        cardView.addView(style(new TextView(this), card.title, card.titleColor, 24));
        cardView.addView(style(new TextView(this), card.description, card.descriptionColor, 16));
        LinearLayout dots = new LinearLayout(this);
        for (int i = 0; i < pages.size(); i++) {
            dots.addView(style(new TextView(this), "●", i == index ? activeColor : inactiveColor, 20));
        }
        cardView.addView(dots, -2, -2);

        LinearLayout buttons = new LinearLayout(this);
        if (card.displaySkip) {
            buttons.addView(button("Skip", v -> onFinishButtonPressed()));
        }
        if (index == pages.size() - 1) {
            buttons.addView(button(finishTitle, v -> onFinishButtonPressedEnd()));
        } else if (navigation) {
            buttons.addView(button("Next", v -> show(index + 1)));
        }
        LinearLayout root = column(colorBackground);
        root.addView(cardView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(buttons, -2, -2);
        setContentView(root);
    }

    private LinearLayout column(int color) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getResources().getColor(color));
        return layout;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = style(new Button(this), text, android.R.color.black, 14);
        button.setOnClickListener(listener);
        return button;
    }

    private <T extends TextView> T style(T view, String text, int color, int size) {
        view.setText(text);
        view.setTextColor(getResources().getColor(color));
        view.setTypeface(font);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
