/*
 * Tints a 6 by 10 grid of background squares by what occupies each cell. During a frame, the add
 * methods and addDude sum the colours of mobs, the player and player shots into colorGrid for the
 * cell under each. render then eases each square toward the lightened average of its cell, or back
 * to white when the cell is empty, draws it and zeroes the sums. Colours must therefore be added
 * before render in a frame to show. initializeResources must run first to size and place the
 * squares.
 */
package com.galtevik.atomica.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;

public class Grid {
    public static final int numCols = 6;
    public static final int numRows = 10;
    /**
     * One cell's share of the full field width C.wp or height C.hp.
     */
    public static float squareWidth;
    public static float squareHeight;
    // per cell: summed r, g, b and the number of contributions
    public static final float[][][] colorGrid = new float[numCols][numRows][4];

    public static final MySprite[][] squares = new MySprite[numCols][numRows];


    public static void initializeResources() {
        Grid.squareWidth = C.wp / (float) numCols;
        Grid.squareHeight = C.hp / (float) numRows;

        MySprite s;
        for (int i = 0; i < numCols; i++) {
            for (int j = 0; j < numRows; j++) {
                colorGrid[i][j][0] = 0f;
                colorGrid[i][j][1] = 0f;
                colorGrid[i][j][2] = 0f;
                colorGrid[i][j][3] = 0f;
                s = MySprite.init(TRWrapper.whitePixel);
                s.setScale(Grid.squareWidth / s.getWidth(), Grid.squareHeight / s.getHeight());
                // Cell i is centred at (i + 0.5) cell widths from the left edge -C.cwp, so cell 0
                // sits half a cell inside that edge.
                s.setCenter(((float) i + 0.5f) * Grid.squareWidth - C.cwp, ((float) j + 0.5f) * Grid.squareHeight - C.chp);
                squares[i][j] = s;
            }
        }
    }

    public static void initialize() {
        Grid.clearGrid();
    }

    public static void clearGrid() {
        for (int i = 0; i < numCols; i++) {
            for (int j = 0; j < numRows; j++) {
                colorGrid[i][j][0] = 0f;
                colorGrid[i][j][1] = 0f;
                colorGrid[i][j][2] = 0f;
                colorGrid[i][j][3] = 0f;
            }
        }
    }


    public static void render() {
        // Each render closes a tenth of the gap to the target. The target is the cell average
        // lifted three quarters of the way to white.
        float rate = 0.1f;
        float bandaid = 0.75f;
        float d = 0.1f;
        float r, g, b;
        Color c;
        for (int i = 0; i < numCols; i++) {
            for (int j = 0; j < numRows; j++) {
                MySprite s = squares[i][j];
                c = s.getColor();
                if (colorGrid[i][j][3] == 0f) {
                    // fade back towards white
                    r = (1f - c.r) * d;
                    g = (1f - c.g) * d;
                    b = (1f - c.b) * d;
                } else {
                    // blend towards the averaged, lightened cell color
                    r = colorGrid[i][j][0] / colorGrid[i][j][3];
                    g = colorGrid[i][j][1] / colorGrid[i][j][3];
                    b = colorGrid[i][j][2] / colorGrid[i][j][3];
                    // Example: an average red of 0 gives a target of 0.75. A square at red 1 then
                    // moves by (0.75 - 1) * 0.1 = -0.025.
                    r = bandaid + (1f - bandaid) * r;
                    g = bandaid + (1f - bandaid) * g;
                    b = bandaid + (1f - bandaid) * b;
                    r = (r - c.r) * rate;
                    g = (g - c.g) * rate;
                    b = (b - c.b) * rate;
                }
                // Alpha is forced to 1, so the square is always fully opaque.
                s.setColor(c.r + r, c.g + g, c.b + b, 1f);
                s.draw(UtilStatics.spriteBatch);

                // Sums last a single render, so a cell left empty starts fading back to white on
                // the next frame.
                colorGrid[i][j][0] = 0f;
                colorGrid[i][j][1] = 0f;
                colorGrid[i][j][2] = 0f;
                colorGrid[i][j][3] = 0f;
            }
        }
    }

    public static void add(Mob mob) {
        // Floor rounds negative offsets down to negative indices, which the range check rejects. x
        // = -C.cwp gives column 0, while x = C.cwp gives 6 and is skipped.
        int i = MathUtils.floor((mob.x + C.cwp) / Grid.squareWidth);
        int j = MathUtils.floor((mob.y + C.chp) / Grid.squareHeight);
        if (i >= 0 && j >= 0 && i <= numCols - 1 && j <= numRows - 1) {
            addColor(i, j, mob.mobType.color);
        }
    }

    /**
     * Slot 3 counts contributions so render can average them. Alpha is ignored.
     */
    private static void addColor(int i, int j, Color color) {
        Grid.colorGrid[i][j][0] += color.r;
        Grid.colorGrid[i][j][1] += color.g;
        Grid.colorGrid[i][j][2] += color.b;
        Grid.colorGrid[i][j][3] += 1f;
    }

    public static void addDude() {
        int i = MathUtils.floor((Dude.x + C.cwp) / Grid.squareWidth);
        int j = MathUtils.floor((Dude.y + C.chp) / Grid.squareHeight);
        if (i >= 0 && j >= 0 && i <= numCols - 1 && j <= numRows - 1) {
            addColor(i, j, Dude.sprite.getColor());
        }
    }

    public static void add(DudeShot shot) {
        int i = MathUtils.floor((shot.x + C.cwp) / Grid.squareWidth);
        int j = MathUtils.floor((shot.y + C.chp) / Grid.squareHeight);
        if (i >= 0 && j >= 0 && i <= numCols - 1 && j <= numRows - 1) {
            addColor(i, j, shot.sprite.getColor());
        }
    }

}
