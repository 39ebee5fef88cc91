/*
 * A libGDX Vector2 with the same two constructors; the static instanceCount is set to zero and not
 * read here.
 */
package com.talbevan.scrollclicker.balance;

import com.badlogic.gdx.math.Vector2;

public class Position2 extends Vector2
{
    private static int instanceCount;
    
    public Position2() {
    }
    
    public Position2(final float x, final float y) {
        super(x, y);
    }
    
    static {
        Position2.instanceCount = 0;
    }
}
