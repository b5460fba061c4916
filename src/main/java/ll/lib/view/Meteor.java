/*
 * Models one falling sprite. create stores the area size in static fields, then the constructor
 * places the meteor just above the top, near the right edge. Each draw call first moves it 20
 * pixels left and 20 down, then paints its bitmap at the new spot.
 */
package ll.lib.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Meteor {

    private static int width, height;
    private final Random random;
    private final Paint paint;
    private final Bitmap meteor;
    private int x, y;

    private Meteor(Random random, Paint paint, Bitmap meteor) {
        this.random = random;
        this.paint = paint;
        this.meteor = meteor;

        // Start somewhere around the right edge, just above the top
        double x = width / 2 * Math.random();
        // Random sign: for width 1000, x in [0,500) may be negated, so the start column lands
        // anywhere between 500 and 1500.
        x = !random.nextBoolean() ? x * -1 : x;
        this.x = (int) (width - x);
        this.y = 0 - meteor.getHeight();
    }

    public static Meteor create(int width, int height, Paint paint, Bitmap meteor) {
        final Random random = new Random();
        Meteor.width = width;
        Meteor.height = height;
        return new Meteor(random, paint, meteor);
    }

    public void draw(Canvas canvas) {
        move();
        canvas.drawBitmap(meteor, x, y, paint);
    }

    private void move() {
        x -= 20;
        y += 20;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
