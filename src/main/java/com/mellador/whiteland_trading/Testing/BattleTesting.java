/*
 * Runs a Monte Carlo battle simulation from the console, with zero to seven guards and a million
 * battles per guard count. Each run builds a fresh Player with that many guards, starts a Battle
 * and calls attackTurn until the enemies are gone or nobody on the player's side is left. The
 * battle and player fields are shared with isPlayerAndGuardsDead, so they must be set before it is
 * called. Per guard count, it prints runtime, player and guard death counts and rates, the largest
 * and smallest enemy counts, and average health left.
 */
package com.mellador.whiteland_trading.Testing;

import com.mellador.whiteland_trading.model.Battle;
import com.mellador.whiteland_trading.model.Player;

public class BattleTesting {

    Player player;
    Battle battle;
    private int num_battles;
    private int sum_enemies_defeated;

    public static void main(String[] args) {
        new BattleTesting();
    }

    public BattleTesting(){
        // A double, so the rate and average divisions below are floating-point; for example,
        // 250000 player deaths prints 25.0%.
        double num_sims = 1000000;
        for (int numberOfGuards = 0; numberOfGuards <= 7; numberOfGuards++) {
            int max = -1;
            int min = 10000;
            long startTime = System.currentTimeMillis();
            double totalHealthRemaining = 0;
            double totalPlayerHealthRemaining = 0;
            int numGuardDeaths = 0;
            int numPlayerDeaths = 0;

            for(int i = 0; i < num_sims; i++){
                player = new Player();
                // Integer division gives extra capacity in steps: 0 to 2 guards add 0, 3 to 5 add
                // 10, and 6 or 7 add 20.
                player.capacity += 10 * (numberOfGuards / 3);
                for(int h =0 ; h< numberOfGuards; h++){
                    player.guardList.add(new com.mellador.whiteland_trading.model.Guard());
                }
                battle = new Battle(player);

                //Keep track of stats
                if(battle.num_enemies.size() > max)
                    max = battle.num_enemies.size();
                if(battle.num_enemies.size() < min)
                    min = battle.num_enemies.size();
                
                //Run through the battle until it ends.
                while(!battle.num_enemies.isEmpty()){
                    // Without this check the loop only ends when num_enemies is empty.
                    if(isPlayerAndGuardsDead()){
                        break;
                    }
                    battle.attackTurn();
                }
                // Track marginal guard deaths
                if(numberOfGuards > (battle.num_guards.size()-1)){
                    numGuardDeaths += numberOfGuards - (battle.num_guards.size()-1);
                }else{
                    // Only reached when no guard died, and it adds the health of entry 0; the
                    // average still divides by every simulation.
                    totalHealthRemaining += battle.num_guards.get(0).getHealth();
                }
                // Track player deaths
                if(player.health <= 0){
                    numPlayerDeaths++;
                }else{
                    totalPlayerHealthRemaining += player.health;
                }
            }

            //Sim is complete, get the stats.
            System.out.println(numberOfGuards+": Sim Runtime = " + (System.currentTimeMillis()-startTime));
            
            // Outuput player deaths and percent of player deaths
            System.out.println(numberOfGuards+": Num Player deaths = "+ numPlayerDeaths + " / " + ((numPlayerDeaths/num_sims)*100) + "%");
            
            // Output guard deaths and the percent (out of the total number divided)
            System.out.println(numberOfGuards+": Num Guard deaths = " + numGuardDeaths + " / " + ((numGuardDeaths/num_sims)*100) + "%");
            
            // Outuput Max and Min enemies encountered in these sims
            System.out.println(numberOfGuards+": Max and Min num_enemies = " + max + "/" + min);
            
            // Outuput ave total health remaining
            System.out.println(numberOfGuards+": Average health remaining after one battle = " + (totalHealthRemaining/num_sims));
        
            // Outuput ave player healht remaining
            System.out.println(numberOfGuards+": Average player health remaining after one battle = " + (totalPlayerHealthRemaining/num_sims));
        }
    }

    /**
     * True when num_guards is down to its single entry and the player's health is zero or below.
     */
    private boolean isPlayerAndGuardsDead(){
        if(battle.num_guards.size() == 1 && player.health <= 0){
            return true;
        }else{
            return false;
        }
    }
}
