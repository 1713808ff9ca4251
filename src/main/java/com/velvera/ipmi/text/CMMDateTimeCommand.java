/*
 * Reads or sets the clock of the connected CMM. preValidate limits the CMM index to 1 or 2, and
 * runCommand refuses any CMM other than the connected one. With a parameter it parses a strict
 * date-time and sends it; without one it prints the current CMM time and the input format.
 */
package com.velvera.ipmi.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CMMDateTimeCommand extends SuperBladeCommand {

    public boolean preValidate() {
        byte cmmIndex = Byte.parseByte((String) preParameters.get(1));
        if ((cmmIndex < 1) || (cmmIndex > 2)) {
            System.out.println("CMM Index out of range");
            return false;
        }
        return true;
    }

    public void runCommand() throws Exception {
        byte cmmIndex = Byte.parseByte((String) preParameters.get(1));
        // The 1-based index is passed as 0-based, so CMM 1 is checked as 0.
        if (!isConnectToCMM((cmmIndex - 1))) {
            System.out.println("This function is only available for the CMM connected");
            return;
        }
        // Any non-null parameter array means set. Only its first element is used, so the date and
        // time must arrive as one quoted argument.
        if (parameters != null) {
            Calendar c = Calendar.getInstance();
            String inputDTime = parameters[0];

            try {
                SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                // Non-lenient parsing makes 13/01/2007 00:00:00 fail instead of rolling over into
                // the next year.
                f.setLenient(false);
                Date date = f.parse(inputDTime);

                // The Calendar starts at the current time; setTime replaces that with the parsed
                // value in the default time zone.
                c.setTime(date);
            } catch (ParseException ex1) {
                System.out.println("Format error! " + ex1.getMessage());
                System.out.println("Format: MM/dd/yyyy HH:mm:ss");
                System.out.println("Example:\"05/07/2007 17:17:06\" (with double quote)");
                return;
            }

            boolean b = ipmiCMMOEMCommand.setCMMTime(c);
            if (b) {
                System.out.println("Done");
            } else {
                System.out.println("Fail");
            }
        } else {
            // The getter's result is printed as is, followed by a reminder of the format expected
            // for setting.
            System.out.println(ipmiCMMOEMCommand.getCMMTime());

            System.out.println("\n(Data time format for setting: \"MM/dd/yyyy HH:mm:ss\")");

        }

    }
}
