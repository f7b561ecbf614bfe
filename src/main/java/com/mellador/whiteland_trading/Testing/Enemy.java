/*
 * Test enemy whose getHealth draws a new Random on each call, returning 1 with probability 0.4 and
 * 0 otherwise.
 */
package com.mellador.whiteland_trading.Testing;

import com.mellador.whiteland_trading.model.BattlePerson;

import java.io.Serializable;
import java.util.Random;

public class Enemy implements BattlePerson, Serializable {
    /**
     * Fixed once at construction from a single getHealth draw.
     */
    int hit_points = getHealth();

    @Override
    public int getHealth() {
        Random rand = new Random();
        double damage = rand.nextDouble();
        if(damage < .40){
            return 1;
        }else{
            return 0;
        }
    }
}
