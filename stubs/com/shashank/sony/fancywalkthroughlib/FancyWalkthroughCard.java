// Stand-in for the FancyWalkthrough library, which no registry here serves: one intro card.
package com.shashank.sony.fancywalkthroughlib;

import android.widget.LinearLayout;

public class FancyWalkthroughCard {
    final String title, description;
    final int iconRes;
    int backgroundColor, titleColor, descriptionColor;
    LinearLayout.LayoutParams iconParams;
    boolean displaySkip;

    public FancyWalkthroughCard(String title, String description, int iconRes) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public void setTitleColor(int color) { titleColor = color; }

    public void setDescriptionColor(int color) { descriptionColor = color; }

    public void setIconLayoutParams(int width, int height, int marginTop, int marginLeft, int marginRight, int marginBottom) {
        iconParams = new LinearLayout.LayoutParams(width, height);
        iconParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    public void setDisplaySkip(boolean displaySkip) { this.displaySkip = displaySkip; }
}
