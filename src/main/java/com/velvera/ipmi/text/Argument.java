/*
 * Models one node of a command-line argument tree. Each node holds a name, a value, alternate
 * spellings, a help comment, an optional Command to run, and a list of child nodes that may follow
 * it. validate checks the value by dispatching on the node's type code to a string, integer,
 * date-time or IP check. clearValue walks the subtree and resets only integer-typed values.
 */
package com.velvera.ipmi.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Argument {

    /**
     * Type codes stored in argumentType and switched on by validate; STRING_TYPE is the default.
     */
    public static final int STRING_TYPE = 0;
    public static final int INTEGER_TYPE = 1;
    public static final int DATETIME_TYPE = 2;
    public static final int IP_TYPE = 3;
    private String value;
    ArrayList<String> alternateValue;
    private String name;
    private int argumentType = STRING_TYPE;
    ArrayList nextArguments;
    Command command;
    private String comment;

    public Argument(String name, String value) {
        this(name, value, "");
    }

    public Argument(String name, String value, String comment) {
        this(name, value, comment, null);
    }

    public Argument(String name, String value, String comment, Command command) {
        this.name = name;
        this.value = value;
        this.comment = comment;
        this.command = command;
        nextArguments = new ArrayList();
        alternateValue = new ArrayList<String>();
    }

    public void addAlternateValue(String value) {
        alternateValue.add(value);
    }

    public ArrayList<String> getAlternateValue() {
        return alternateValue;
    }

    /**
     * Joins the alternates in insertion order with commas inside parentheses, so ["st","stat"]
     * gives "(st,stat)". An empty list gives an empty string rather than "()".
     */
    public String getAlternateValueString() {
        if (alternateValue.size() == 0) {
            return "";
        } else {
            String str = "";
            for (int i = 0; i < alternateValue.size(); i++) {
                str += (String) alternateValue.get(i);
                if (i != alternateValue.size() - 1) {
                    str += ",";
                }
            }
            return "(" + str + ")";
        }
    }

    /**
     * Resets the value to empty only on integer-typed nodes; other types keep theirs. Children are
     * cleared recursively whatever this node's type is.
     */
    public void clearValue() {
        if (argumentType == INTEGER_TYPE) {
            value = "";
        }
        if (nextArguments != null) {
            for (int i = 0; i < nextArguments.size(); i++) {
                ((Argument) nextArguments.get(i)).clearValue();
            }
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public void setArgumentType(int argumentType) {
        this.argumentType = argumentType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getValue() {
        return value;
    }

    public void addNextArgument(Argument argument) {
        nextArguments.add(argument);
    }

    public ArrayList getNextArguments() {
        return nextArguments;
    }

    public String getName() {
        return name;
    }

    public Command getCommand() {
        return command;
    }

    public int getArgumentType() {
        return argumentType;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns false for any type code other than the four constants, because result starts false
     * and there is no default branch.
     */
    public boolean validate() {
        boolean result = false;
        switch (argumentType) {
            case STRING_TYPE:
                result = validateString();
                break;
            case INTEGER_TYPE:
                result = validateInteger();
                break;
            case DATETIME_TYPE:
                result = validateDateTime();
                break;
            case IP_TYPE:
                result = validateIP();
                break;
        }
        return result;
    }

    /**
     * Accepts any value of non-zero length, including one made only of spaces.
     */
    public boolean validateString() {
        if (value.length() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean validateIP() {
        Pattern macPattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
        Matcher m = macPattern.matcher(value);
        return m.matches();
    }

    /**
     * Accepts whatever Integer.parseInt accepts, including a leading sign; values outside the int
     * range fail.
     */
    public boolean validateInteger() {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13 or 02/30.
     * DateFormat.parse(String) does not require the whole string to be consumed, so text after a
     * valid date still passes.
     */
    public boolean validateDateTime() {
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            f.setLenient(false);
            f.parse(value);
            return true;
        } catch (ParseException ex1) {
            return false;
        }
    }
}
