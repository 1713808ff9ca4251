/*
 * Holds one named, typed command-line argument with a string value, an optional comment, an owning
 * Command and a list of follow-on arguments, so arguments can form a tree. validate dispatches on
 * argumentType to a check of the current value for that type, and clearValue walks the tree
 * resetting values. The type codes are the four int constants; any other code makes validate
 * return false.
 */
package com.velvera.ipmi.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Argument {
    public static final int STRING_TYPE = 0;
    public static final int INTEGER_TYPE = 1;
    public static final int DATETIME_TYPE = 2;
    public static final int IP_TYPE = 3;
    
    private String value;
    private String name;
    
    /**
     * Defaults to STRING_TYPE (0), so an argument that never gets setArgumentType is validated as
     * a non-empty string.
     */
    private int argumentType = 0;
    
    
    /**
     * Arguments that may follow this one; clearValue recurses into them, so clearing the root of a
     * chain clears the whole chain.
     */
    ArrayList nextArguments;
    Command command;
    
    private String comment;
    public Argument(String name,String value) {
        this(name,value,"");
    }
    
    public Argument(String name,String value, String comment) {
        this(name,value,comment,null);
    }
    
    public Argument(String name,String value, String comment, Command command) {
        this.name = name;
        this.value = value;
        this.comment = comment;
        this.command = command;
        nextArguments = new ArrayList();
    }
    /**
     * Only integer-typed arguments are reset to ""; string, date-time and IP values survive a
     * clear, while children are cleared recursively whatever this argument's type is.
     */
    public void clearValue() {
        if (this.argumentType == Argument.INTEGER_TYPE)
            this.value = "";
        
        if (nextArguments!=null) {
            for (int i=0; i<nextArguments.size() ; i++) {
                ((Argument)nextArguments.get(i)).clearValue();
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
    public void setArgumentType(int type) {
        this.argumentType = type;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getValue() {
        return value;
    }
    
    public void addNextArgument(Argument arg) {
        nextArguments.add(arg);
    }
    
    public ArrayList getNextArguments() {
        return nextArguments;
    }
    
    public String getName() {
        return this.name;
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
    
    public boolean validate() {
        boolean result = false;
        switch (argumentType) {
            case STRING_TYPE: result =  validateString(); break;
            case INTEGER_TYPE: result = validateInteger(); break;
            case DATETIME_TYPE: result = validateDateTime(); break;
            case IP_TYPE: result = validateIP(); break;
        }
        return result;
    }
    
    /**
     * Needs a non-null value, since length() is called on it; "" fails and any other string
     * passes.
     */
    public boolean validateString() {
        if (this.value.length()!=0)
            return true;
        return false;
    }
    
    public boolean validateIP() {
        Pattern macPattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");

        Matcher m = macPattern.matcher(this.value);

        return m.matches();

    }
    
    /**
     * Accepts anything Integer.parseInt accepts, such as "-5" or "+7"; "2147483648" fails because
     * it overflows int, and a null value fails because parseInt throws NumberFormatException for
     * it.
     */
    public boolean validateInteger() {
        try {
            Integer.parseInt(this.value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
    
    /**
     * Non-lenient parsing rejects out-of-range fields, so a month of 13 or a day of 32 makes the
     * check fail instead of rolling over into the next month or year.
     */
    public boolean validateDateTime() {
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            f.setLenient(false);
            // throws an exception if 'value' is not a valid date
            f.parse(this.value);
            return true;
        }
        catch (ParseException ex1) {
            return false;
        }
    }
    
}
