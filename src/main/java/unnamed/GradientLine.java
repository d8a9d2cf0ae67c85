/*
 * Fills a rectangle one horizontal line per row, top to bottom, shading from startColor to
 * endColor across a band set by two ColorRamp positions. Rows above the band use startColor. The
 * color array and band offsets are cached by height, so repeated paints at the same height reuse
 * them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GradientLine extends Shape {

    private int startColor;

    private int endColor;
    
    private int strokeStyle;
    
    private ColorRamp startRamp;
    
    private ColorRamp endRamp;
    
    private int[] gradientColors;
    
    private int cachedLength;
    
    private int startOffset;
    
    private int endOffset;
    
    public GradientLine(int startColor, int endColor
            , int strokeStyle
            , int startPosition, int endPosition, boolean percent ) {
        this(startColor, endColor, strokeStyle, new ColorRamp(startPosition, percent),
                new ColorRamp(endPosition, percent));
    }
    
    public GradientLine(int startColor, int endColor
            , int strokeStyle
            , ColorRamp startRamp, ColorRamp endRamp) {
        
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeStyle = strokeStyle;
        
        // With a ramp missing, or both ramps giving the same position for 100, the ramps stay null
        // and paint shades the full height.
        if (startRamp == null || endRamp == null) {
            return;
        }
        if (startRamp.positionFor(100)  == endRamp.positionFor(100)) {
            return;
        }
        this.startRamp = startRamp;
        // An end that falls before the start, tested at 100, is replaced by a ramp at 100 percent.
        if (endRamp.positionFor(100) < startRamp.positionFor(100)) {
            endRamp = new ColorRamp(100, true);
        }
        this.endRamp = endRamp;
    }
    
    public void paint(int x, int y, int width, int height, Graphics g) {
        if (height <= 0) {
            return;
        }
        g.setStrokeStyle(this.strokeStyle);
        boolean recalculateScale = gradientColors == null || cachedLength != height;
        
        int startGradientScalePos = startOffset;
        int endGradientScalePos = endOffset;
        // Example: if the ramps give 50 and 150 for height 200, the array holds 100 colors. Rows
        // 0-49 draw in startColor, rows 50-149 take entries 0-99, and rows 150-199 keep the last
        // entry because setColor is not called again.
        if (recalculateScale) {
            int gradientScaleHeight = height;
            if (startRamp != null) {
                startOffset = startRamp.positionFor(height);
                endOffset = endRamp.positionFor(height);
                gradientScaleHeight = endOffset - startOffset;
                startGradientScalePos = startOffset;
                endGradientScalePos = endOffset;
            } else {
                endOffset = height;
                endGradientScalePos = height;
            }
            gradientColors = GradientPalette.createGradient(startColor, endColor, gradientScaleHeight);
            cachedLength = height;
        }

        g.setColor(startColor);
        for (int i = 0; i < height; i++) {
            if (i >= startGradientScalePos && i < endGradientScalePos) {
                g.setColor(gradientColors[i - startGradientScalePos]);
            }
            g.drawLine(x, y, x + width - 1, y);
            y++;
        }
        // Restores the solid stroke so later drawing on the same Graphics is unaffected.
        g.setStrokeStyle(Graphics.SOLID);
    }

    public GradientLine() {}
}
