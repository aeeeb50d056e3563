package net.dalnonia.utils;

import java.awt.Color;

public class ColorsReservoir {

    /**
     * One color per community: hues spread evenly around the color wheel, so n = 4 gives red,
     * chartreuse, cyan and violet tones.
     */
    public static Color[] getColorArrayForASize(int n) {
        Color[] colors = new Color[n];
        for (int i = 0; i < n; i++) {
            // The float cast makes i / n fractional; integer division would give every hue 0. An n
            // of 0 returns an empty array.
            colors[i] = Color.getHSBColor((float) i / n, 0.7f, 0.9f);
        }
        return colors;
    }

}
