/*
 * Runs an interactive serial-over-LAN console in the text UI. execute opens the session through
 * SOLSessionController and, only if it reports activation, starts a SOLPacketSender over a fresh
 * Storage, subscribes both the controller and this object to the returned network interface, then
 * blocks in getInput. Keystrokes read in getInput are written into the same Storage instance the
 * sender was given, while byte arrays delivered to update are echoed to standard output. Reading
 * F12 ends the loop, and the session is then closed.
 */
package com.velvera.ipmi.text;

import com.velvera.ipmi.IPMINetworkInterface;
import com.velvera.ipmi.SOLSessionController;
import com.velvera.ipmi.sol.SOLPacketSender;
import EvriVex.sol.Storage;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import jcurses.system.InputChar;
import jcurses.system.Toolkit;

public class SOLStartCommand extends Command implements Observer
{

    //SOL parameters
    Storage storage;
    SOLSessionController solSessionController;
    SOLPacketSender solPacketSender;

    /**
     * Maps a key code, written as the decimal string of InputChar.getCode(), to the bytes handed
     * to Storage.puts; getInput builds its lookup key the same way, so an entry is only found in
     * that form. The raw map holds byte[] values that are cast back on retrieval.
     */
    HashMap javaKeyCodeToSOLKeyCode = new HashMap();

    /**
     * Fills the key table once per instance; a key found here goes through puts with its entry
     * instead of being stored as its own code.
     */
    public SOLStartCommand()
    {
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_UP, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_DOWN, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_LEFT, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_RIGHT, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("10", new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F1, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F2, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F3, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F4, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F5, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F6, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F7, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F8, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F9, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F10, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F11, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_F12, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_IC, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_DC, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_HOME, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_END, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_PPAGE, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("" + InputChar.KEY_NPAGE, new byte[]
                {
                });
        javaKeyCodeToSOLKeyCode.put("263", new byte[]
                {
                });
    }

    public void execute()
    {
        solSessionController = new SOLSessionController();

        storage = new Storage();


        IPMINetworkInterface ipmiInterface = solSessionController.startup(config);
        if (solSessionController.isSOLActivated)
        {
            System.out.println("sol start OK");
            storage.reset();
            solPacketSender = new SOLPacketSender(storage, solSessionController);
            solPacketSender.start();

            // Both observers are registered before the input loop starts, so console output is
            // printed while keys are being read.
            ipmiInterface.addObserver(solSessionController);
            ipmiInterface.addObserver(this);

            clearScreen();
            getInput();
        }
        else
        {
            System.out.println("sol start failed");
            // On failure the session is closed only when startup returned an interface.
            if (ipmiInterface != null)
            {
                solSessionController.closeSession();
            }
        }


    }

    public void update(Observable o, Object arg)
    {
        // Notifications whose argument is not a byte array are ignored.
        if (arg instanceof byte[])
        {
            byte screenData[] = (byte[]) (byte[]) arg;

            for (int i = 0; i < screenData.length; i++)
            {
                // Each byte is cast straight to char with sign extension, so values above 0x7F
                // print as U+FF80 to U+FFFF; for example 0xE9 (-23) prints as U+FFE9.
                System.out.print((char) screenData[i]);
            }

        }
    }

    /**
     * Blocks on Toolkit.readCharacter until F12 is read. F12 has its own table entry, so its
     * mapped bytes are still pushed to storage before the loop test ends input.
     */
    public void getInput()
    {
        InputChar c;

        do
        {
            c = Toolkit.readCharacter();
            byte keycode[] = (byte[]) javaKeyCodeToSOLKeyCode.get("" + c.getCode());

            if (keycode != null)
            {
                storage.puts(keycode);
            }
            else
            {
                // Codes with no table entry are narrowed to their low 8 bits, so a code of 300 is
                // stored as 44.
                storage.put((byte) c.getCode());
            }

        } while (c.getCode() != InputChar.KEY_F12);

        System.out.println("outoutout");

        // Closes the session opened in execute once the loop exits.
        if (solSessionController != null)
        {
            solSessionController.closeSession();
        }
    }

    public void clearScreen()
    {
        // Writes the ESC control character (27) followed by a line break.
        System.out.print((char) 27);

        System.out.println("");
    }
}
