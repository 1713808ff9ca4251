package com.velvera.ipmi.text;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** How the command tree resolves the words of a command line, and its error paths. */
class ParserTest {

    Parser parser = new Parser();
    String printed;

    Command parse(String line) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            parser.argumentRoot.clearValue();
            return parser.parse(parser.argumentRoot, line.split(" "));
        } finally {
            System.setOut(console);
            printed = out.toString();
        }
    }

    @Test
    void leafTakesTheRestAsParameters() {
        Command command = parse("blade 3 power up");
        assertTrue(command instanceof BladePowerCommand);
        assertEquals(Arrays.asList("blade", "3", "power"), command.getPreParameters());
        assertArrayEquals(new String[] {"up"}, command.getParameters());
        // the command object is reused: a line without a tail leaves no parameters behind
        assertNull(parse("blade 3 power").getParameters());
        assertTrue(parse("bl 3 st") instanceof BladeStatusCommand);
        assertTrue(parse("sel clear") instanceof SELClearCommand);
        assertTrue(parse("power 2 fan 1") instanceof PowerSupplyFanCommand);
        assertTrue(parse("ipmi oem clrint") instanceof IPMIOEMClearChassisIntrusionCommand);
    }

    @Test
    void errors() {
        assertNull(parse("blades status"));
        assertEquals("Invalid command\n", printed);
        assertNull(parse("cmm one status"));
        assertEquals("one,<cmm index> format error \n", printed);
        assertNull(parse("cmm 1"));
        assertTrue(printed.startsWith("Command:cmm 1 \nAvailable command(s): \nstatus(st) "));
    }

    @Test
    void shellModeOffersChInsteadOfShell() {
        assertTrue(parse("shell") instanceof ShellCommand);
        assertNull(parse("ch"));
        parser = new Parser(true);
        assertTrue(parse("ch") instanceof ChangeHostCommand);
        assertNull(parse("shell"));
    }
}
