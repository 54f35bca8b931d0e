/*
 * Paints a toolbar-style border: a column of small shaded grip dots along the left edge and, when
 * border lines are on, a highlight line across the top and a fading shadow along the bottom. The
 * insets make room for this. The left inset is always 8 pixels, and top and bottom insets of 4 and
 * 3 are added only when lines are shown. Colors come from the look-and-feel's controlDkShadow at
 * varying alpha and from the component background made brighter.
 */
package com.ralvotra.orgchart.ide.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class ToolbarBorder extends AbstractBorder {

    private boolean showBorderLines = true;

    public ToolbarBorder() {
    }

    public ToolbarBorder(boolean showBorderLines) {
        this.showBorderLines = showBorderLines;
    }

    public boolean isShowBorderLines() {
        return showBorderLines;
    }

    public void setShowBorderLines(boolean showBorderLines) {
        this.showBorderLines = showBorderLines;
    }

    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /**
     * Top and bottom are set only when lines are shown; otherwise they and right keep whatever the
     * passed Insets held, which is why the one-argument form starts from all zeros.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        if (isShowBorderLines()) {
            insets.top = 4;
            insets.bottom = 3;
        }
        insets.left = 8;
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Color oldColor = g.getColor();
        Color dkShadow = UIManager.getColor("controlDkShadow");
        Color hilite = c.getBackground().brighter();
        int y0 = 5;
        int x0 = 3;
        // Each grip takes 4 pixels, starting 5 below the top with 8 pixels of height held back;
        // for h = 30, (30 - 8) / 4 = 5 grips at y 5, 9, 13, 17 and 21.
        int size = (h - 8) / 4;
        for (int i = 0; i < size; i++) {
            // Each grip is a 2x2 block whose alpha rises from 75 to 200, with highlight pixels to
            // its right and below it so it looks raised.
            g.setColor(createOpacity(dkShadow, 75));
            g.drawLine(x0, y0, x0, y0);
            g.setColor(createOpacity(dkShadow, 150));
            g.drawLine(x0 + 1, y0, x0 + 1, y0);
            g.setColor(createOpacity(dkShadow, 100));
            g.drawLine(x0, y0 + 1, x0, y0 + 1);
            g.setColor(createOpacity(dkShadow, 200));
            g.drawLine(x0 + 1, y0 + 1, x0 + 1, y0 + 1);

            g.setColor(hilite);
            g.drawLine(x0 + 2, y0 + 1, x0 + 2, y0 + 1);
            g.drawLine(x0 + 2, y0 + 2, x0 + 2, y0 + 2);
            g.drawLine(x0, y0 + 2, x0, y0 + 2);

            y0 += 4;
        }

        if (isShowBorderLines()) {
            g.setColor(hilite);
            g.drawLine(0, 0, w, 0);

            // Rows h down to h - 3 get alpha 150, 100, 50, then 5: after the third row the value
            // reaches 0 and is reset to 5, so the last row stays faintly visible.
            int opacity = 150;
            for (int i = 0; i < 4; i++) {
                g.setColor(createOpacity(dkShadow, opacity));
                g.drawLine(0, h - i, w, h - i);
                opacity -= 50;
                if (opacity <= 0) opacity = 5;
            }
        }
        g.setColor(oldColor);
    }

    /**
     * Keeps the RGB of color and swaps in the given alpha, which must lie in 0-255 or the Color
     * constructor throws IllegalArgumentException.
     */
    private Color createOpacity(Color color, int opacity) {
        return new Color(color.getRed(), color.getGreen(),
                color.getBlue(), opacity);
    }

}
