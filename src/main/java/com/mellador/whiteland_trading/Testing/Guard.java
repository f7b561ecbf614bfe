/*
 * Test guard whose getHealth always reports its hit points, which start at a fixed 100.
 */
package com.mellador.whiteland_trading.Testing;

import com.mellador.whiteland_trading.model.BattlePerson;

import java.io.Serializable;

public class Guard implements BattlePerson, Serializable {

    int hit_points = 100;
    boolean isPlayer;

    @Override
    public int getHealth() {
        return hit_points;
    }
}
