/*
 * Holds the whole game state in static fields, so every screen shares one player, stat tracker,
 * location list and battle. initialize must run first, because it sets the context that saving and
 * erasing read. Each state object is serialized to its own ".data" file in the app's external
 * files directory. On load, an object replaces the current one only if it was read back as
 * non-null. getTotalCash turns this state into a single net-worth figure.
 */
package com.mellador.whiteland_trading;

import android.app.Application;
import android.content.Context;

import com.mellador.trading_game.R;
import com.mellador.whiteland_trading.enums.EncounterKind;
import com.mellador.whiteland_trading.model.Battle;
import com.mellador.whiteland_trading.model.Loc_Arizona;
import com.mellador.whiteland_trading.model.Loc_California;
import com.mellador.whiteland_trading.model.Loc_Mexico;
import com.mellador.whiteland_trading.model.Loc_Texas;
import com.mellador.whiteland_trading.model.Location;
import com.mellador.whiteland_trading.model.Player;
import com.mellador.whiteland_trading.model.StatTracker;
import com.mellador.whiteland_trading.utilities.async.EraseGameTask;
import com.mellador.whiteland_trading.utilities.async.SaveGameTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TradingGameApplication extends Application{

    /**
     * Replaced by initialize and, when a saved copy loads, by loadGameData.
     */
    public static Player player;
    public static StatTracker stat;
    public static final int CAPACITY_UPGRADE_INCREMENT_AMOUNT = 10;
    public static final int WAGON_CAPACITY  = 20;
    public static final double COST_TX_TO_MEX = 5.0;
    public static final double COST_AZ_TO_MEX = 7.0;
    public static final double COST_AZ_TO_TX = 10.0;
    public static final double COST_CA_TO_TX = 15.0;
    public static final double COST_CA_TO_AZ = 5.0;
    public static final double COST_CA_TO_MEX = 10.0;
    public static final double HEALING_BASE_COST = 100.0;
    public static final double STARTING_CASH_AMOUNT = 50.0;
    public static final int STARTING_NUM_GUARDS = 0;
    public static final double GUARD_BASE_WORTH = 50.0;

    /**
     * Saved even when null. Loading back a null keeps whatever battle is current.
     */
    public static Battle battle = null;
    public static long animationLength = 1000;
    public static final String LOCATION_ARIZONA_NAME = "Narwhal Town";
    public static final String LOCATION_CALIFORNIA_NAME = "Pirate Harbor";
    public static final String LOCATION_MEXICO_NAME = "Squidland";
    public static final String LOCATION_TEXAS_NAME =  "Yetiton";
    public static boolean isTraveling = false;
    public static List<Location> locations;
    public static EncounterKind encounterKind;

    // Default Product average prices
    public static final double TRUE_WHEAT_AVERAGE = 5.0;
    public static final double TRUE_MEAT_AVERAGE = 10.0;
    public static final double TRUE_FRUIT_AVERAGE = 20.0;
    public static final double TRUE_ALCOHOL_AVERAGE = 50.0;

    public static final String PRODUCT_ALCOHOL_NAME = "Alcohol";
    public static final String PRODUCT_FRUIT_NAME = "Fruit";
    public static final String PRODUCT_MEAT_NAME = "Meat";
    public static final String PRODUCT_WHEAT_NAME = "Wheat";

    /**
     * Set only by initialize. saveObject, saveGameData and eraseFile read it, so calling them
     * earlier throws a NullPointerException.
     */
    public static Context context = null;

    public TradingGameApplication(){
    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    // Create the game data arrays and add locations
    public static void initialize(Context c){
        context = c;
        player = new Player();
        stat = new StatTracker();
        battle = null;
        locations = new ArrayList<>();
        locations.add(new Loc_California());
        locations.add(new Loc_Arizona());
        locations.add(new Loc_Texas());
        locations.add(new Loc_Mexico());
    }

    // Save data files
    public static void saveGameData() {
        saveObject(context.getString(R.string.player_object_filename), player);
        saveObject(context.getString(R.string.stats_object_filename), stat);
        saveObject(context.getString(R.string.locations_object_filename), locations);
        saveObject(context.getString(R.string.battle_object_filename), battle);
    }

    public static void saveAsync(){
        new SaveGameTask().execute();
    }

    public static void eraseAsync(){
        new EraseGameTask().execute();
    }

    // Load game data
    public static void loadGameData(Context context){
        Player p = (Player) loadGame(context, context.getString(R.string.player_object_filename));
        if(p != null){
            player = p;
        }
        StatTracker st = (StatTracker) loadGame(context, context.getString(R.string.stats_object_filename));
        if(st != null){
            stat = st;
        }
        // The cast only checks for List, so element types are not verified here.
        List<Location> l = (List<Location>) loadGame(context, context.getString(R.string.locations_object_filename));
        if(l != null){
            locations = l;
        }
        Battle b = (Battle) loadGame(context, context.getString(R.string.battle_object_filename));
        if(b != null){
            battle = b;
        }
    }

    // Saves a given object with a given file name.
    public static void saveObject(String fileName, Object object) {
        File mFolder = context.getExternalFilesDir(null);
        File outFile = new File(mFolder, fileName + ".data");
        try (FileOutputStream fileOut = new FileOutputStream(outFile);
             ObjectOutput out = new ObjectOutputStream(fileOut)) {
            out.writeObject(object);
        } catch (Exception e) {
        }
    }

    // Load a given fileName
    public static Object loadGame(Context context, String fileName) {
        File mFolder = context.getExternalFilesDir(null);
        Object obj = null;
        try (FileInputStream fileIn = new FileInputStream(mFolder.getPath() + File.separator + fileName + ".data");
             ObjectInput in = new ObjectInputStream(fileIn)) {
            obj = in.readObject();
        } catch (Exception e) {
        }

        return obj;
    }

    // Erase a given fileName
    public static boolean eraseFile(String fileName) {
        File mFolder = context.getExternalFilesDir(null);
        File outFile = new File(mFolder, fileName + ".data");
        return outFile.delete();
    }

    /**
     * Net worth: cash, plus bank savings in every location, plus goods at fixed prices, plus guard
     * value.
     */
    public static double getTotalCash(){
        double result = player.getCash();
        for (Location l : locations) {
            result += l.bank.saving_amount;
        }
        // Goods are priced at the TRUE_*_AVERAGE constants, not at any location's current price.
        result += player.getNum_wheat() * TRUE_WHEAT_AVERAGE;
        result += player.getNum_meat() * TRUE_MEAT_AVERAGE;
        result += player.getNum_fruit() * TRUE_FRUIT_AVERAGE;
        result += player.getNum_alcohol() * TRUE_ALCOHOL_AVERAGE;
        // Uses the running total, goods included. For example, with a total of 200 and 2 guards:
        // (35 + 10) * 2 * 2 = 180, giving 380.
        result += ((GUARD_BASE_WORTH * .7) + (.05 * result)) * 2* player.guardList.size();
        return result;
    }
}
