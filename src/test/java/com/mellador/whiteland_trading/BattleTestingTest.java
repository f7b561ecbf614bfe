/*
 * Runs the battle balance simulation's main and checks the shape of its output. It expects eight
 * blocks of six lines, one block for each guard count from 0 to 7.
 */
package com.mellador.whiteland_trading;

import static org.junit.Assert.*;

import com.mellador.whiteland_trading.Testing.BattleTesting;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The battle balance simulation runs on a plain JVM, as its main does.
 */
public class BattleTestingTest {

    @Test
    public void simulationPrintsSixFiguresForZeroToSevenGuards() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for a buffer so the printed lines can be counted, and restored in
        // finally even if main throws.
        System.setOut(new PrintStream(out));
        try {
            BattleTesting.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        String[] lines = out.toString().trim().split("\n");
        assertEquals(48, lines.length);
        assertTrue(lines[2].startsWith("0: Num Guard deaths = 0 /"));
        assertFalse(lines[44].startsWith("7: Num Guard deaths = 0 /"));
        assertTrue(lines[3].startsWith("0: Max and Min num_enemies = "));
        // The sixth word of the second line in the zero-guard block must exceed the same word in
        // the seven-guard block.
        assertTrue(Integer.parseInt(lines[1].split(" ")[5]) > Integer.parseInt(lines[43].split(" ")[5]));
    }
}
